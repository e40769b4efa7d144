/*
 * Lists a car's maintenance orders in a RecyclerView, one row per order, in the order of the list
 * given to the constructor. Each row shows the service month, the mileage, the shop and the type
 * name of the order's first project. Only the row at position 0 also shows the next maintenance
 * mileage, taken from that order's car.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.KeepCarRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GarageKeepRecordAdapter extends RecyclerView.Adapter<GarageKeepRecordAdapter.GarageCanUseViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<KeepCarRecordBean.ShopOrderListBean> datas = new ArrayList<>();

    public GarageKeepRecordAdapter(Context context, ArrayList<KeepCarRecordBean.ShopOrderListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public GarageCanUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters from XML are not measured
        // against the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_garagekeeprecord, null);
        return new GarageCanUseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GarageCanUseViewHolder holder, int position) {
        KeepCarRecordBean.ShopOrderListBean shopOrderListBeans = datas.get(position);

        // A new formatter is made on each bind. It formats the server date, read as a millisecond
        // timestamp, as year and month joined by a dot, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM");
        String times = simpleDateFormat.format(new Date(shopOrderListBeans.getServerDate()));
        holder.tv_time.setText(times);
        holder.tv_distance.setText(shopOrderListBeans.getLastKm()+"km");
        // The other rows hide the view explicitly, because a recycled holder may have shown it for
        // the first row.
        if(position==0){
            holder.tv_nextdistance.setVisibility(View.VISIBLE);
            holder.tv_nextdistance.setText("下次保养 : "+shopOrderListBeans.getCar().getNextKM()+"km");
        }else {
            holder.tv_nextdistance.setVisibility(View.GONE);
        }
        holder.tv_shopname.setText(shopOrderListBeans.getShop().getShopName());
        // An empty project list clears the project name view. Only the first project's
        // type name is shown.
        if(shopOrderListBeans.getProjectList().size()>0){
            holder.tv_projectname.setText(shopOrderListBeans.getProjectList().get(0).getProjectType().getName());
        }else {
            holder.tv_projectname.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    /**
     * Looks up the five text views once, so binding can reuse them.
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
