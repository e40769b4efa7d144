/*
 * Binds a list of repair orders that are under construction into rows of the shared
 * item_serviceorder layout. Each row shows the car logo, order code, plate field, shop name, a
 * label picked by orderType and a live repair duration. onBindViewHolder fills the row's tag
 * container with up to three fault chips and an ellipsis, or with one insurance-company chip, and
 * hides all three action buttons. Each bind starts a java.util.Timer that adds one second to the
 * bean's repairTime on a background thread and posts a message to a Handler, which writes the
 * formatted duration on the main thread. The holder keeps its timer so a rebind or onViewRecycled
 * can cancel it.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.DisplayUtil;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceConstructionOrderAdapter extends RecyclerView.Adapter<ServiceConstructionOrderAdapter.ServiceOrderViewHolder> {
    private Context context;
    private ArrayList<ServiceOrderBean.ConstructionsBean> datas;
    /**
     * Called on every row click with no null check, so it must be set through
     * setOnItemClickListener before any row is clicked.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * These hold the timer and task made by the most recent bind; every bind overwrites them, and
     * cancelling goes through each holder's own countTimer, not these fields.
     */
    private Timer countTimer;
    private TimerTask timedelayThreetask;

    /**
     * Keeps the given list by reference, so changes made to it later show once the adapter is
     * notified.
     */
    public ServiceConstructionOrderAdapter(Context context, ArrayList<ServiceOrderBean.ConstructionsBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public ServiceOrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the root layout params of
        // item_serviceorder.
        ServiceOrderViewHolder serviceOrderViewHolder = new ServiceOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serviceorder, viewGroup, false));
        return serviceOrderViewHolder;
    }

    /**
     * The JELLY_BEAN requirement matches View.setBackground, which styles the fault chips.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final ServiceOrderViewHolder holder, int position) {
        final ServiceOrderBean.ConstructionsBean constructionsBean = datas.get(position);
        // The car and, further down, the shop are dereferenced without a null check, so every bean
        // needs both.
        ServiceOrderBean.ConstructionsBean.CarBeanXX carBeanX = constructionsBean.getCar();
        // Clearing the drawable when there is no image keeps a recycled row from showing the
        // previous car's logo; otherwise the logo file name is appended to the fixed carlogo base
        // address and loaded through GlideUtils.
        if (carBeanX.getImg() != null) {
            GlideUtils.displayImage(context, holder.iv_pic, "https://assets.example/carlogo/" + carBeanX.getImg());
        } else {
            holder.iv_pic.setImageDrawable(null);
        }
        int orderType = constructionsBean.getOrderType();
        String repairOrderCode = constructionsBean.getRepairOrderCode();
        holder.tv_ordername.setText(repairOrderCode);
        // Drops the chips added by this holder's previous bind before new ones go in.
        holder.lin_tvcontainer.removeAllViews();
        if (orderType == 0) {
            holder.tv_projectname.setText("自主维修");
            if (constructionsBean.getFailurePhenomenon() != null) {
                /*故障现象，最多显示三个*/
                String failurePhenomenon[] = constructionsBean.getFailurePhenomenon().split(",");
                // One LayoutParams instance is shared by every chip in the row, giving each a
                // right margin of the px_10 dimension.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.px_10), 0);
                // For "a,b,c,d,e", indices 0 to 2 become chips, index 3 adds one "..." view and
                // breaks, so d and e never show; for "a,b" only two chips appear and there is no
                // ellipsis.
                for (int i = 0; i < failurePhenomenon.length; i++) {
                    if (i <= 2) {
                        TextView tv3 = new TextView(context);
                        tv3.setBackground(context.getResources().getDrawable(R.drawable.serviceedit_bg));
                        SpannableString spanString1 = new SpannableString(failurePhenomenon[i]);
                        TextAppearanceSpan span1 = new TextAppearanceSpan(context, R.style.tv_styleradio1);
                        // Applies the tv_styleradio1 text appearance over the whole fault text,
                        // from 0 to its length.
                        spanString1.setSpan(span1, 0, failurePhenomenon[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                        tv3.setText(spanString1);
                        tv3.setPadding(DisplayUtil.dp2px(context, 3), 0, DisplayUtil.dp2px(context, 3), 0);
                        tv3.setLayoutParams(params1);
                        holder.lin_tvcontainer.addView(tv3);
                    } else {
                        TextView tv3 = new TextView(context);
                        SpannableString spanString2 = new SpannableString("...");
                        TextAppearanceSpan span2 = new TextAppearanceSpan(context, R.style.tv_styleradio1);
                        // The span covers all three characters of "...".
                        spanString2.setSpan(span2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv3.setText(spanString2);
                        tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                        tv3.setLayoutParams(params1);
                        holder.lin_tvcontainer.addView(tv3);
                        break;
                    }
                }
            }
        } else if (orderType == 1) {
            holder.tv_projectname.setText("事故维修");
            // Accident orders get one chip with the insurance company name, without the background
            // or right margin of the fault chips; the spanned text set last is what shows.
            if (constructionsBean.getInsuranceCompany() != null) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv3 = new TextView(context);
                tv3.setText(constructionsBean.getInsuranceCompany());
                tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                SpannableString spanString1 = new SpannableString(constructionsBean.getInsuranceCompany());
                TextAppearanceSpan span1 = new TextAppearanceSpan(context, R.style.tv_styleradio1);
                spanString1.setSpan(span1, 0, constructionsBean.getInsuranceCompany().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                tv3.setText(spanString1);
                tv3.setPadding(DisplayUtil.dp2px(context, 3), 0, DisplayUtil.dp2px(context, 3), 0);
                tv3.setLayoutParams(params1);
                holder.lin_tvcontainer.addView(tv3);
            }
        }
        /*施工中*/
        holder.tv_ordertype.setText("施工中");
        /*隐藏三个按钮*/
        holder.serviceorder_btn1.setVisibility(View.GONE);
        holder.serviceorder_btn2.setVisibility(View.GONE);
        holder.serviceorder_btn3.setVisibility(View.GONE);
        /*计时器*/
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if(msg.what == 0)
                {
                    // Reads repairTime, which the timer task changes off the main thread, and
                    // formats it with FmortDateUtils.formatHourAndMinuteTime.
                    holder.tv_repairtime.setText("维修时长 "+ FmortDateUtils.formatHourAndMinuteTime(constructionsBean.getRepairTime()));
                }
            }
        };
        // Without this cancel, a rebound holder would keep an older timer that still posts
        // durations for the bean it showed before.
        if (holder.countTimer != null) {
            holder.countTimer.cancel();
        }
        countTimer= new Timer();
        holder.countTimer = countTimer;
        // repairTime starts as AppConst.NowDate minus inTime. With NowDate 10,000,000 and inTime
        // 9,400,000 it is 600,000; because the first tick runs at once, the first shown value is
        // 601,000, and it grows by 1000 each second after that.
        constructionsBean.setRepairTime(AppConst.NowDate - constructionsBean.getInTime());
        timedelayThreetask = new TimerTask() {
            @Override
            public void run() {
                // 修改界面的操作需要切换到主线程
                constructionsBean.setRepairTime(constructionsBean.getRepairTime()+1000);
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        };
       // The first tick runs at once, then once every 1000 ms. Binding the row again cancels the
       // holder's previous timer before scheduling a new one.
       countTimer.schedule(timedelayThreetask, 0, 1000);
        // The plate field gets the car's getIdCard value and tv_projectnumber gets the shop name.
        holder.tv_carcard.setText(carBeanX.getIdCard());
        ServiceOrderBean.ConstructionsBean.ShopBeanXX shopBeanXX = constructionsBean.getShop();
        holder.tv_projectnumber.setText(shopBeanXX.getShopName());
        // A fresh listener on each bind makes the click carry the id of the bean the holder shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(constructionsBean.getRepairOrderId());
            }
        });
    }



    /**
     * Stops the row's timer when its view is recycled, so rows that scroll away stop ticking, and
     * nulls the reference so the next bind skips its cancel.
     */
    @Override
    public void onViewRecycled(@NonNull ServiceOrderViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.countTimer != null) {
            holder.countTimer.cancel();
            holder.countTimer = null;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per inflated layout. countTimer is set only in
     * onBindViewHolder and cleared in onViewRecycled.
     */
    static class ServiceOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ordername;
        private TextView tv_ordertype;
        private ImageView iv_pic;
        private TextView tv_projectname;
        private TextView tv_carcard;
        private LinearLayout lin_tvcontainer;
        private TextView tv_projectnumber;
        private Button serviceorder_btn1;
        private Button serviceorder_btn2;
        private Button serviceorder_btn3;
        private TextView tv_repairtime;
        private Timer countTimer;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            tv_ordername = (TextView) itemView.findViewById(R.id.serviceorder_tv_ordername);
            tv_ordertype = (TextView) itemView.findViewById(R.id.serviceorder_tv_ordertype);
            iv_pic = (ImageView) itemView.findViewById(R.id.serviceorder_iv_pic);
            tv_projectname = (TextView) itemView.findViewById(R.id.serviceorder_tv_projectname);
            tv_carcard = (TextView) itemView.findViewById(R.id.serviceorder_tv_carcard);
            tv_projectnumber = (TextView) itemView.findViewById(R.id.serviceorder_tv_projectnumber);
            lin_tvcontainer = (LinearLayout) itemView.findViewById(R.id.serviceorder_lin_tvcontainer);
            serviceorder_btn1 = (Button) itemView.findViewById(R.id.serviceorder_btn1);
            serviceorder_btn2 = (Button) itemView.findViewById(R.id.serviceorder_btn2);
            serviceorder_btn3 = (Button) itemView.findViewById(R.id.serviceorder_btn3);
            // The repair duration is written into the view with id order_tv_foursname.
            tv_repairtime = (TextView) itemView.findViewById(R.id.order_tv_foursname);
        }
    }

    /**
     * The listener receives the repair order id of the clicked row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String orderId);
    }
}
