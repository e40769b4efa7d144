/*
 * Lists a car's repair orders using the same row layout as the maintenance list, with some views
 * showing different data. The mileage view is hidden, the next-mileage view shows the repair fee
 * and the project view names the kind of repair. The order type decides which amount is shown.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.RepairRecordBean;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GarageKeepRepairAdapter extends RecyclerView.Adapter<GarageKeepRepairAdapter.GarageCanUseViewHolder> {
    private Context context;
    private ArrayList<RepairRecordBean.RepairOrderListBean> datas;

    public GarageKeepRepairAdapter(Context context, ArrayList<RepairRecordBean.RepairOrderListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public GarageCanUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_garagekeeprecord, null);
        return new GarageCanUseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GarageCanUseViewHolder holder, int position) {
        RepairRecordBean.RepairOrderListBean repairOrderListBean = datas.get(position);

        // The out time, read as a millisecond timestamp, is shown as year, month and day joined by
        // dots, in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String times = simpleDateFormat.format(new Date(repairOrderListBean.getOutTime()));

        holder.tv_time.setText(times);
        // Hidden on every bind, so no recycled holder ever shows it.
        holder.tv_distance.setVisibility(View.GONE);
        holder.tv_shopname.setText(repairOrderListBean.getShop().getShopName());
        // Type 0 shows the self-repair label with the maintenance amount. Type 1 shows the
        // accident-repair label with the fixed amount. Any other type leaves both views as the
        // layout, or the row last bound to this holder, left them.
        if (repairOrderListBean.getOrderType()==0){
            holder.tv_projectname.setText("自主维修");
            holder.tv_nextdistance.setText("维修费 : ¥"+ UtilsArith.roundto(repairOrderListBean.getMaintenanceAmount()));
        }else if (repairOrderListBean.getOrderType()==1){
            holder.tv_projectname.setText("事故维修");
            holder.tv_nextdistance.setText("维修费 : ¥"+UtilsArith.roundto(repairOrderListBean.getFixedAmount()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    /**
     * Same view lookups as the maintenance list, since both adapters inflate the same row layout.
     */
    static class GarageCanUseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_distance;
        private TextView tv_nextdistance;
        private TextView tv_shopname;
        private TextView tv_projectname;

        public GarageCanUseViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.keeprecord_tv_time);
            tv_distance = view.findViewById(R.id.keeprecord_tv_distance);
            tv_nextdistance = view.findViewById(R.id.keeprecord_tv_nextdistance);
            tv_shopname = view.findViewById(R.id.keeprecord_tv_shopname);
            tv_projectname = view.findViewById(R.id.keeprecord_tv_projectname);
        }
    }
}
