/*
 * Lists area beans, the third and lowest level, using the same row layout as the province and city
 * lists. Rows whose check flag is set are drawn in red, the rest in the normal text color. A tap
 * passes the area code, name and position to the listener set through setOnItemClickListener. The
 * list is shared with the owner by reference, so flags the owner sets appear after it notifies
 * this adapter.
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
import com.example.zhangkai.autozb.network.bean.AreaOutBean;

import java.util.ArrayList;

public class ChoseAreaMinAdapter extends RecyclerView.Adapter<ChoseAreaMinAdapter.ChoseAreaViewHolder> {

    /**
     * Replaced in the constructor by the list passed in.
     */
    private ArrayList<AreaOutBean.AreaBean> datas = new ArrayList<>();
    private Context context;
    public ChoseAreaMinAdapter(Context context, ArrayList<AreaOutBean.AreaBean> datas){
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
        // The bean and position captured here are what the click handler reports later.
        final AreaOutBean.AreaBean areaBean = datas.get(position);
        viewHolder.tv_name.setText(areaBean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(areaBean.getCode(),areaBean.getName(),position);
            }
        });
        // The color is reapplied on every bind from the check flag alone.
        if (areaBean.isCheck()){
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.red_tv));
        }else {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color));
        }
    }
    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list, otherwise one row per area.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    /**
     * Finds the name view once when the row is created.
     */
    static class ChoseAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        public ChoseAreaViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.chosearea_tv_name);
        }
    }

    /**
     * Called directly from each row's click handler, so it has to be set first.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Reports the tapped area's code, name and row position.
     */
    public interface OnItemClickListener{
        void onItemClick(String code, String name, int position);
    }
}
