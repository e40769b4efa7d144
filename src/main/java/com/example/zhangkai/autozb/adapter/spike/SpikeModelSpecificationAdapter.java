/*
 * Shows the specification options of a flash-sale item as text labels. A label's colour reflects
 * stock and selection: options with stock left use the normal colour, or red when the bean's
 * isCheck flag is set, and sold-out options use a muted colour. Taps on options with stock forward
 * the position to the listener; this adapter reads isCheck but never changes it, so the caller
 * updates the flag and refreshes the list.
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
import com.example.zhangkai.autozb.network.bean.SpikeBean;

import java.util.ArrayList;

/**
 * 描述：型号规格Adapter
 */
public class SpikeModelSpecificationAdapter extends RecyclerView.Adapter<SpikeModelSpecificationAdapter.SpikeModelSpecificationViewHolder> {

    private Context context;
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean.SeckillsBean> datas;

    public SpikeModelSpecificationAdapter(Context context, ArrayList<SpikeBean.SeckillPrimaryTablesBean.SeckillsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public SpikeModelSpecificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spikemodelspecification, null);
        return new SpikeModelSpecificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpikeModelSpecificationViewHolder holder, final int position) {
        // position indexes datas directly; getItemCount reports zero rows for a null list, so
        // binds only happen on a non-null one.
        final SpikeBean.SeckillPrimaryTablesBean.SeckillsBean seckillsBean = datas.get(position);
        holder.spikeModelspecification_tv.setText(seckillsBean.getSeckillName());

        // Stock remains only while bought is below total; 5 bought of 5 fails the test, so the
        // label is muted and taps on it are ignored.
        if (seckillsBean.getBuyNumber() < seckillsBean.getAllNumber()) {
            holder.spikeModelspecification_tv.setTextColor(context.getResources().getColor(R.color.text_color));
            if (seckillsBean.isCheck()) {
                holder.spikeModelspecification_tv.setTextColor(context.getResources().getColor(R.color.red_tv));
            } else {
                holder.spikeModelspecification_tv.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        } else {
            holder.spikeModelspecification_tv.setTextColor(context.getResources().getColor(R.color.normal_description));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the stock test used for the colour, so muted labels never reach the
                // listener; the listener must be set before an in-stock option is tapped.
                if (seckillsBean.getBuyNumber() < seckillsBean.getAllNumber()) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty data reports zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    static class SpikeModelSpecificationViewHolder extends RecyclerView.ViewHolder {
        private TextView spikeModelspecification_tv;

        public SpikeModelSpecificationViewHolder(View itemView) {
            super(itemView);
            spikeModelspecification_tv = itemView.findViewById(R.id.spikeModelspecification_tv);
        }
    }

    /**
     * @param listener 设置点击事件的监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Set through setOnItemClickListener and called without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 自定义item主要的内容点击事件
     */
    public interface OnItemClickListener {
        /**
         * 自定义item主要的内容点击事件
         *
         * @param position 点击的itemView的索引
         */
        void onItemClick(int position);
    }
}
