/*
 * Shows the user's saved common addresses as single-line rows, each holding the entry's result
 * address. A tap on a row passes that entry's address, coordinates, city and info to the
 * registered OnItemClickListener. Only one holder type is ever created, so the instanceof check in
 * onBindViewHolder always matches.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;

import java.util.ArrayList;

/**
 * 常用地址适配器
 */
public class XiaoBaoCommentAddressAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; the caller owns the list and must notify the adapter after changing it.
     */
    private ArrayList<CommonAddressBean> datas;
    private OnItemClickListener mOnItemClickListener;

    public XiaoBaoCommentAddressAdapter(Context context, ArrayList<CommonAddressBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row reuses the history-route holder, so this layout must contain a TextView with id
        // historyroute_tv_name.
        View popupView = LayoutInflater.from(context).inflate(R.layout.item_xiaobaocommentaddress, null);
        return new XiaoBaoHistoryRouteViewHolder(popupView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The adapter is declared with the base holder type, so the holder has to be checked and
        // cast before its TextView can be reached.
        if (holder instanceof XiaoBaoHistoryRouteViewHolder) {
            final CommonAddressBean commonAddressBean = datas.get(position);
            ((XiaoBaoHistoryRouteViewHolder) holder).tv_name.setText(commonAddressBean.getResultaddress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires setOnItemClickListener to have been called first; the values sent
                    // are those of the entry captured at bind time, not whatever the position
                    // holds later.
                    mOnItemClickListener.onItemClick(commonAddressBean.getResultaddress(), commonAddressBean.getResultlongitude(), commonAddressBean.getResultlatitude(), commonAddressBean.getResultcity(), commonAddressBean.getResultinfo());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    static class XiaoBaoHistoryRouteViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public XiaoBaoHistoryRouteViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.historyroute_tv_name);
        }
    }

    static class XiaoBaoHistoryRouteBottomViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv_clear;
        private TextView bottom_tv_collapse;

        public XiaoBaoHistoryRouteBottomViewHolder(View itemView) {
            super(itemView);
            bottom_tv_clear = itemView.findViewById(R.id.baidusearchdestination_bottom_tv_clear);
            bottom_tv_collapse = itemView.findViewById(R.id.baidusearchdestination_bottom_tv_collapse);
        }
    }

    /**
     * Longitude is passed before latitude, and the last parameter, named address, carries the
     * bean's info value rather than its result address.
     */
    public interface OnItemClickListener {
        void onItemClick(String name, double longitude, double latitude, String city, String address);
    }

    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
