/*
 * Renders maintenance-fund transaction rows from IncomeBreakdownBean page content. Each row shows
 * the time formatted by the caller-supplied SimpleDateFormat, the rounded total, a title chosen by
 * type, a refund badge and a signed amount. The amount's sign chooses a color for both amount
 * fields. Each holder records its layout's default text colors when it is created, so a zero
 * amount can restore them on a recycled row.
 */
package com.example.zhangkai.autozb.adapter.maintenancefund;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.IncomeBreakdownBean;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MaintenanceFundDetailsAdapter extends RecyclerView.Adapter<MaintenanceFundDetailsAdapter.MaintenanceFundDetailsViewHolder> {

    private Context context;
    private ArrayList<IncomeBreakdownBean.PageBean.ContentBean> datas;
    /**
     * Supplied by the caller, so the caller decides the date pattern and time zone used for every
     * row.
     */
    private SimpleDateFormat dateFormat ;

    public MaintenanceFundDetailsAdapter(Context context, ArrayList<IncomeBreakdownBean.PageBean.ContentBean> datas, SimpleDateFormat dateFormat) {
        this.context = context;
        this.datas = datas;
        this.dateFormat = dateFormat;
    }

    @NonNull
    @Override
    public MaintenanceFundDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaintenanceFundDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_maintenancefunddetails, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MaintenanceFundDetailsViewHolder holder, int position) {

        IncomeBreakdownBean.PageBean.ContentBean content = datas.get(position);

        // The time becomes a Long, which DateFormat.format accepts as epoch milliseconds.
        holder.tv_date.setText(dateFormat.format(Long.valueOf(content.getTime())));

        /*******************总金额**********************/
        holder.tv_totlamoney.setText(UtilsArith.roundto(content.getAllamount()));
        // Only type 1 counts as income. Any other value is shown as spending.
        if (content.getType() == 1) {
            holder.tv_titlename.setText("养护金收益");
        }else{
            holder.tv_titlename.setText("养护金消费");
        }

        /**********************退款标签***********************/
        if (content.getWhereFrom() != null && content.getWhereFrom().equals("退款")) {
            holder.iv_type.setVisibility(View.VISIBLE);
        } else {
            holder.iv_type.setVisibility(View.GONE);
        }

        /************************收益/消费 金额**************************/
        if (content.getFundamount() < 0) {
            // A negative amount gets an explicit "-" prefix before its magnitude.
            holder.tv_incomebreakdownmoney.setTextColor(context.getResources().getColor(R.color.maintenancefunddetails_sub));
            holder.tv_totlamoney.setTextColor(context.getResources().getColor(R.color.maintenancefunddetails_sub));
            // For example, -12.5 is negated to 12.5 and shown as "-" followed by the rounded 12.5.
            holder.tv_incomebreakdownmoney.setText("-" + UtilsArith.roundto(-content.getFundamount()));
        } else if (content.getFundamount() > 0) {
            holder.tv_incomebreakdownmoney.setTextColor(context.getResources().getColor(R.color.maintenancefunddetails_add));
            holder.tv_totlamoney.setTextColor(context.getResources().getColor(R.color.maintenancefunddetails_add));
            // A positive amount gets an explicit "+" and the income color on both amount fields.
            holder.tv_incomebreakdownmoney.setText("+" + UtilsArith.roundto(content.getFundamount()));
        } else {
            // A zero amount has no sign and goes back to the colors captured when the holder was
            // created, undoing any color a previous row set.
            holder.tv_incomebreakdownmoney.setTextColor(holder.defaultMoneyColor);
            holder.tv_totlamoney.setTextColor(holder.defaultTotalColor);
            holder.tv_incomebreakdownmoney.setText(UtilsArith.roundto(content.getFundamount()));
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class MaintenanceFundDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_titlename;
        private TextView tv_date;
        private ImageView iv_type;
        private TextView tv_incomebreakdownmoney;
        private TextView tv_totlamoney;
        private int defaultMoneyColor;
        private int defaultTotalColor;

        public MaintenanceFundDetailsViewHolder(View itemView) {
            super(itemView);
            tv_titlename = itemView.findViewById(R.id.item_MaintenanceFundDetails_tv_titlename);
            tv_date = itemView.findViewById(R.id.item_MaintenanceFundDetails_tv_date);
            iv_type = itemView.findViewById(R.id.item_MaintenanceFundDetails_iv_type);
            tv_incomebreakdownmoney = itemView.findViewById(R.id.item_MaintenanceFundDetails_tv_incomebreakdownmoney);
            tv_totlamoney = itemView.findViewById(R.id.item_MaintenanceFundDetails_tv_totlamoney);
            // Read right after inflation, before any bind has recolored the view, so these are the
            // layout's own colors.
            defaultMoneyColor = tv_incomebreakdownmoney.getCurrentTextColor();
            defaultTotalColor = tv_totlamoney.getCurrentTextColor();
        }
    }
}
