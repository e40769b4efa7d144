/*
 * Shows cities as tappable name rows, using the same city type as ChoseCityAdapter, and sends the
 * tapped city's name to the registered OnItemClickListener. The list comes from the caller and is
 * read by position with no offset.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.GetAreaBean;

import java.util.ArrayList;

public class ChoseCityHeadAdapter extends RecyclerView.Adapter<ChoseCityHeadAdapter.ChoseCityHeadViewHolder> {

    private Context context;
    private ArrayList<GetAreaBean.XbCityListBean> datas;
    private OnItemClickListener mOnItemClickListener;

    public ChoseCityHeadAdapter(Context context, ArrayList<GetAreaBean.XbCityListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ChoseCityHeadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoseCityHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chosecityheaddetails,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoseCityHeadViewHolder holder, final int position) {

        // Held final so the click handler reports this row's city even after the holder is rebound
        // to another one.
        final GetAreaBean.XbCityListBean data=datas.get(position);
        holder.tv_hotcityname.setText(data.getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the city name is passed, whereas ChoseCityAdapter also sends the province.
                mOnItemClickListener.onItemClick(data.getCity());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class ChoseCityHeadViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_hotcityname;

        public ChoseCityHeadViewHolder(View view) {
            super(view);
            tv_hotcityname=view.findViewById(R.id.chosecity_tv_hotcityname);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(String cityname);
    }

    /**
     * Register this before rows can be tapped, since the click handler calls the stored listener
     * without a check.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
