/*
 * Shows an earnings history as a RecyclerView list, one row per entry in the list handed in by the
 * caller. Each row gets a label chosen by entry type, a formatted date, the added amount with a
 * leading plus sign, and a total amount. Both amounts are passed through UtilsArith.roundto.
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
import com.example.zhangkai.autozb.network.bean.XiaoBaoHistoryItemBean;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 赚钱明细
 */
public class MakeMoneyDetailsAdapter extends RecyclerView.Adapter<MakeMoneyDetailsAdapter.MakeMoneyViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, and read on each bind, so the caller must notify the adapter
     * after changing the list.
     */
    private ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> datas;
    /**
     * Built once and reused for every row; it formats with the device's default time zone as a
     * four-digit year, month and day joined by dots.
     */
    private SimpleDateFormat dateFormat;

    public MakeMoneyDetailsAdapter(Context context, ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> datas) {
        this.context = context;
        this.datas = datas;
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    }

    @NonNull
    @Override
    public MakeMoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_makemoneydetails, null);
        return new MakeMoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MakeMoneyViewHolder holder, int position) {
        XiaoBaoHistoryItemBean.PageBean.ContentBean contentBean = datas.get(position);
        // Type 1 gets the first label; every other value, including unexpected ones, falls through
        // to the second.
        if (contentBean.getType() == 1) {
            holder.tv_name.setText("挂机赚钱");
        } else {
            holder.tv_name.setText("驾车赚钱");
        }
        // The date value is treated as epoch milliseconds; if getDate returns text it must be all
        // digits, or Long.valueOf throws NumberFormatException.
        holder.tv_time.setText(dateFormat.format(Long.valueOf(contentBean.getDate())));
        holder.tv_addmoney.setText("+" + UtilsArith.roundto(contentBean.getAmount()));
        holder.tv_totalmoney.setText(UtilsArith.roundto(contentBean.getMaintenanceAmount()));
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so the adapter can be created before any data arrives.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }


    static class MakeMoneyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_addmoney;
        private TextView tv_totalmoney;

        public MakeMoneyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.item_makemoneyDetails_tv_titlename);
            tv_time = itemView.findViewById(R.id.item_makemoneyDetails_tv_date);
            tv_addmoney = itemView.findViewById(R.id.item_makemoneyDetails_tv_incomebreakdownmoney);
            tv_totalmoney = itemView.findViewById(R.id.item_makemoneyDetails_tv_totlamoney);
        }
    }

}
