/*
 * Shows a list of brands, each row with its logo and first-brand name, and passes the brand id of
 * a tapped row to the listener set through setOnItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.sortModelTopBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class SortTopAdapter extends RecyclerView.Adapter<SortTopAdapter.SortTopViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<sortModelTopBean.BrandListBean> datas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public SortTopAdapter(Context context, ArrayList<sortModelTopBean.BrandListBean> datas) {
        this.context = context;
        this.datas = datas;

    }
    @Override
    public SortTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters from XML are not measured
        // against the list.
        return new SortTopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cartop, null));
    }
    @Override
    public void onBindViewHolder(SortTopViewHolder holder, final int position) {
        if(holder instanceof SortTopViewHolder){
            GlideUtils.displayImage(context,holder.iv_chosecar,"https://img.example/carlogo/"+datas.get(position).getLogo());
            holder.tv_chosecar.setText(datas.get(position).getFirstBrand());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the list when the row is tapped, using the position
                    // captured at bind time. The listener must already be set by then.
                    mOnItemClickListener.onItemClick(datas.get(position).getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the other adapters, so the constructor must be given
        // a non-null list.
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }


    /**
     * Looks up the logo and name views once per holder, so binding can reuse them.
     */
    static class SortTopViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_chosecar;
        public final TextView tv_chosecar;

        public SortTopViewHolder(View itemView) {
            super(itemView);
            iv_chosecar =  itemView.findViewById(R.id.chosecar_topcaradapter_iv);
            tv_chosecar =  itemView.findViewById(R.id.chosecar_topcaradapter_tv);
        }
    }
}
