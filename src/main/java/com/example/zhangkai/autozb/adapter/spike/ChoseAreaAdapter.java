/*
 * Shows a list of provinces, one text row each. The row whose check flag is set gets the red text
 * color and every other row gets the normal text color. The adapter keeps the list it is given
 * rather than a copy, so check flags the caller changes show up after a notify call. A row tap
 * passes the province code, name and row position to the listener registered through
 * setOnItemClickListener, which must be set before any row can be tapped.
 */
package com.example.zhangkai.autozb.adapter.spike;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ProvinceOutBean;

import java.util.ArrayList;

public class ChoseAreaAdapter extends RecyclerView.Adapter<ChoseAreaAdapter.ChoseAreaViewHolder> {

    /**
     * The constructor replaces this with its argument, so the empty list only exists until
     * construction finishes.
     */
    private ArrayList<ProvinceOutBean.ProvinceBean> datas = new ArrayList<>();
    private Context context;
    public ChoseAreaAdapter(Context context, ArrayList<ProvinceOutBean.ProvinceBean> datas){
        this.context=context;
        this.datas=datas;
    }

    @NonNull
    @Override
    public ChoseAreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choseareaone, null);
        return new ChoseAreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoseAreaViewHolder viewHolder, final int position) {
        // The click listener captures this bean and the bound position, so a tap reports the item
        // as it was when the row was last bound.
        final ProvinceOutBean.ProvinceBean provinceBean = datas.get(position);
        viewHolder.tv_name.setText(provinceBean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(provinceBean.getCode(),provinceBean.getName(),position);
            }
        });
        // Color is chosen from the check flag on every bind, so a recycled row is always reset to
        // one of the two colors.
        if (provinceBean.isCheck()){
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.red_tv));
        }else {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color));
        }
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    /**
     * Looks up the name view once per created row, so binding does not search the layout again.
     */
    static class ChoseAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        public ChoseAreaViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.chosearea_tv_name);
        }
    }

    /**
     * Set through setOnItemClickListener and called directly by each row's click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the tapped province's code, name and adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(String code, String name, int position);
    }
}
