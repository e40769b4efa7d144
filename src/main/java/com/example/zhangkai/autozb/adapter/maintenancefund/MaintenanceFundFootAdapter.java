/*
 * Shows flash-sale entries as tiles. When the entry count is odd, it adds one extra foot tile at
 * the end so the total comes out even. getItemCount and getItemViewType apply the same odd-size
 * rule, so the foot sits at position datasbody.size() and binding never reads past the list.
 * Tapping a body tile or its buy button opens SpikeDetailsActivity with the entry's id, time
 * window, sold percentage and the constructor's newDate. Tapping the foot image opens
 * SpikeActivity with no extras.
 */
package com.example.zhangkai.autozb.adapter.maintenancefund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.SpikeBean.SeckillPrimaryTablesBean;
import com.example.zhangkai.autozb.ui.spike.SpikeActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeDetailsActivity;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class MaintenanceFundFootAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as given, not copied, so later changes to it only show after a
     * notify call.
     */
    private ArrayList<SeckillPrimaryTablesBean> datasbody;
    private Context context;
    /**
     * Passed on unchanged to the details screen as a string; a null value arrives there as the
     * text "null" because String.valueOf(Object) is used.
     */
    private Long newDate;

    public MaintenanceFundFootAdapter(Context context, ArrayList<SeckillPrimaryTablesBean> datasbody, Long newDate) {
        this.context = context;
        this.datasbody = datasbody;
        this.newDate = newDate;
    }

    @Override
    public int getItemViewType(int position) {
        if (datasbody != null && datasbody.size() % 2 != 0) {
            if (position == datasbody.size()) {
                return 0;
            }else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the foot layout and any other type the body layout; both are inflated
        // without a parent view.
        if (viewType == 0) {
            return new MaintenanceFundFFFootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_maintenancefund_bottom_foot_bg, null));
        } else {
            return new MaintenanceFundViewHolder(LayoutInflater.from(context).inflate(R.layout.item_maintenancefund_bottom_bg, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaintenanceFundViewHolder) {
            // Body holders only exist for positions below the list size, so this get stays in
            // range.
            final SeckillPrimaryTablesBean seckillPrimaryTablesBean = datasbody.get(position);
            GlideUtils.displayImage(context, ((MaintenanceFundViewHolder) holder).bottom_iv, seckillPrimaryTablesBean.getShowCase());
            ((MaintenanceFundViewHolder) holder).tv_productmoney.setText(seckillPrimaryTablesBean.getLowPrice());
            ((MaintenanceFundViewHolder) holder).tv_productname.setText(seckillPrimaryTablesBean.getSeckillPrimaryName());

            // Totals are summed over every sub-item of the entry; an empty sub-item list leaves
            // both at zero.
            int buyNumber = 0;
            int allNumber = 0;

            for (SeckillPrimaryTablesBean.SeckillsBean seckillsBean1 : seckillPrimaryTablesBean.getSeckills()) {
                buyNumber += seckillsBean1.getBuyNumber();
                allNumber += seckillsBean1.getAllNumber();
            }
            // Example: sub-items with buy/all counts of 2/5 and 1/5 sum to 3 and 10, so the ratio
            // 3/10 is scaled by 100. The value is computed at bind time and captured by both click
            // handlers below.
            final double precent = UtilsArith.div(buyNumber, allNumber) * 100;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SpikeDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast needs getAddressCarriages to return an ArrayList at runtime; any
                    // other list type throws a ClassCastException when the tile is tapped.
                    bundle.putSerializable("addressCarriages", (ArrayList) seckillPrimaryTablesBean.getAddressCarriages());
                    intent.putExtras(bundle);
                    intent.putExtra("seckillId", seckillPrimaryTablesBean.getSeckillPrimaryTableId());
                    // Every numeric extra is sent as a string, so the receiving screen has to
                    // parse each one back.
                    intent.putExtra("precent", String.valueOf(precent));
                    intent.putExtra("endTime", String.valueOf(seckillPrimaryTablesBean.getEndTime()));
                    intent.putExtra("beginTime", String.valueOf(seckillPrimaryTablesBean.getBeginTime()));
                    intent.putExtra("newDate", String.valueOf(newDate));
                    context.startActivity(intent);
                }
            });

            ((MaintenanceFundViewHolder) holder).btn_buynow.setOnClickListener(new View.OnClickListener() {
                // The buy button sends exactly the same extras as the tile tap above; when one
                // handler changes, the other needs the same change.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SpikeDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressCarriages", (ArrayList) seckillPrimaryTablesBean.getAddressCarriages());
                    intent.putExtras(bundle);
                    intent.putExtra("seckillId", seckillPrimaryTablesBean.getSeckillPrimaryTableId());
                    intent.putExtra("precent", String.valueOf(precent));
                    intent.putExtra("endTime", String.valueOf(seckillPrimaryTablesBean.getEndTime()));
                    intent.putExtra("beginTime", String.valueOf(seckillPrimaryTablesBean.getBeginTime()));
                    intent.putExtra("newDate", String.valueOf(newDate));
                    context.startActivity(intent);
                }
            });
        }

        // Only the foot's image is clickable, and its tap opens the list screen without any
        // extras.
        if (holder instanceof MaintenanceFundFFFootViewHolder) {
            ((MaintenanceFundFFFootViewHolder) holder).bottom_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SpikeActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Examples: a null list or 0 entries gives 0 items, 3 entries give 4 (one foot), and 4
        // entries give 4.
        if (datasbody != null && datasbody.size() > 0) {
            return datasbody.size() % 2 != 0 ? (datasbody.size()+1) : datasbody.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the views of one body tile, looked up once when the holder is created.
     */
    static class MaintenanceFundViewHolder extends RecyclerView.ViewHolder {

        private ImageView bottom_iv;
        private TextView tv_productname;
        private TextView tv_productmoney;
        private Button btn_buynow;

        public MaintenanceFundViewHolder(View itemView) {
            super(itemView);

            bottom_iv = itemView.findViewById(R.id.item_maintenancefund_bottom_iv);
            tv_productname = itemView.findViewById(R.id.item_maintenancefund_bottom_tv_productname);
            tv_productmoney = itemView.findViewById(R.id.item_maintenancefund_bottom_tv_productmoney);
            btn_buynow = itemView.findViewById(R.id.item_maintenancefund_bottom_btn_buynow);
        }
    }

    /**
     * Holds the foot tile's image, looked up in the foot layout under the same view id the body
     * tile uses.
     */
    static class MaintenanceFundFFFootViewHolder extends RecyclerView.ViewHolder {

        private ImageView bottom_iv;

        public MaintenanceFundFFFootViewHolder(View itemView) {
            super(itemView);

            bottom_iv = itemView.findViewById(R.id.item_maintenancefund_bottom_iv);
        }
    }
}
