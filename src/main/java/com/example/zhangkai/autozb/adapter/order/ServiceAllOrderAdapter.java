/*
 * Fills a RecyclerView with repair orders. Each bind reads one order bean and sets the car logo,
 * order code, shop name and the car's id card value. It adds small text chips from the fault
 * phenomena or the insurance company, then sets a status label and up to three buttons chosen from
 * the repair, subsidy, rebate and evaluation fields. Rows in status 2 run a one-second TimerTask
 * on one shared Timer, which advances the bean's repair time off the main thread and posts to a
 * per-bind Handler that redraws the duration. A holder's task is cancelled when the holder is
 * rebound or recycled, and the shared Timer is cancelled and dropped when the adapter leaves its
 * RecyclerView. Clicks go to three caller-supplied listeners, which are called without null checks
 * and must be set before the list can be tapped.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ServiceAllOrderAdapter extends RecyclerView.Adapter<ServiceAllOrderAdapter.ServiceOrderViewHolder> {
    /**
     * Backing list, held by the reference passed to the constructor; getItemCount treats null as
     * empty, but onBindViewHolder indexes it directly.
     */
    private ArrayList<ServiceOrderBean.AllRepairOrdersBean> datas;
    private Context context;
    /**
     * One Timer thread shared by every in-progress row; created lazily in onBindViewHolder and
     * cancelled and nulled in onDetachedFromRecyclerView.
     */
    private Timer countTimer;
    /**
     * Holds the task scheduled most recently; per-row cancellation goes through the holder's
     * repairTask, not through this field.
     */
    private TimerTask timedelayThreetask ;
    /**
     * Receives taps on the whole row.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives taps on both btn1 and btn2, told apart by the type argument (1 or 2).
     */
    private OnItemBtn1ClickListener onItemBtn1ClickListener;
    /**
     * Receives taps on btn3, the evaluation button.
     */
    private OnItemBtn3ClickListener onItemBtn3ClickListener;


    /**
     * The context is used for inflation, resources, chip TextViews and Glide, so it must stay
     * valid for as long as the adapter binds rows.
     */
    public ServiceAllOrderAdapter(Context context,ArrayList<ServiceOrderBean.AllRepairOrdersBean> datas){
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ServiceAllOrderAdapter.ServiceOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates against the parent without attaching, so the root layout params from the
        // XML are kept.
        return new ServiceAllOrderAdapter.ServiceOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serviceorder,parent,false));
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final ServiceAllOrderAdapter.ServiceOrderViewHolder holder, int position) {
        final ServiceOrderBean.AllRepairOrdersBean allRepairOrdersBean = datas.get(position);
        ServiceOrderBean.AllRepairOrdersBean.CarBean car = allRepairOrdersBean.getCar();
       // car is dereferenced without a null check here and again below, so every order must carry
       // a car. Only the logo image is cleared when its image name is null.
       if (car.getImg()!=null){
            // The logo URL is the fixed base plus the car's image name; each click handler below
            // rebuilds the same string for its listener.
            String carurl = "https://assets.example/carlogo/" + car.getImg();
            GlideUtils.displayImage(context,holder.iv_pic,carurl);
        }else {
            // Without this, a recycled ImageView would keep showing the logo of the order it was
            // last bound to.
            holder.iv_pic.setImageDrawable(null);
        }
        final int orderType = allRepairOrdersBean.getOrderType();
        final String repairOrderCode = allRepairOrdersBean.getRepairOrderCode();
        holder.tv_ordername.setText(repairOrderCode);
        // recycled holders still carry the tags of the previous item
        holder.lin_tvcontainer.removeAllViews();
        // Type 0 orders (labelled as self-initiated repair) turn the comma-separated fault
        // phenomena into chips; a null phenomenon string gives no chips.
        if (orderType==0){
            holder.tv_projectname.setText("自主维修");
            if (allRepairOrdersBean.getFailurePhenomenon()!=null){
                String[] phenomenons = allRepairOrdersBean.getFailurePhenomenon().split(",");
                LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // One LayoutParams instance with a px_10 right margin is shared by every chip of
                // this row, which spaces them apart.
                tvparams.setMargins(0,0, (int) context.getResources().getDimension(R.dimen.px_10),0);
                TextView rightTv ;
                for (int i=0;i<phenomenons.length;i++){
                    // At most three chips are shown, followed by an ellipsis when there are more.
                    // For "A,B,C,D,E", indexes 0–2 add A, B and C; at index 3 the else branch adds
                    // "..." and stops the loop, so E is never read.
                    if (i<=2){
                        rightTv = new TextView(context);
                        // Only real chips get the bordered background; the ellipsis below is plain
                        // text.
                        rightTv.setBackground(context.getResources().getDrawable(R.drawable.serviceedit_bg));
                        SpannableString txtspan = new SpannableString(phenomenons[i]);
                        // The appearance span covers the whole phenomenon text, so the style from
                        // tv_styleradio1 applies to every character.
                        txtspan.setSpan(new TextAppearanceSpan(this.context, R.style.tv_styleradio1), 0, phenomenons[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rightTv.setTextColor(context.getResources().getColor(R.color.normal_description));
                        rightTv.setText(txtspan);
                        rightTv.setPadding(DisplayUtil.dp2px(context, 3f), 0, DisplayUtil.dp2px(context, 3f), 0);
                        rightTv.setLayoutParams(tvparams);
                        holder.lin_tvcontainer.addView(rightTv);
                    }else {
                        rightTv = new TextView(context);
                        SpannableString txtspan = new SpannableString("...");
                        // The span covers all three dots.
                        txtspan.setSpan(new TextAppearanceSpan(this.context, R.style.tv_styleradio1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rightTv.setText(txtspan);
                        rightTv.setTextColor(context.getResources().getColor(R.color.normal_description));
                        rightTv.setPadding(DisplayUtil.dp2px(context, 3f), 0, DisplayUtil.dp2px(context, 3f), 0);
                        rightTv.setLayoutParams(tvparams);
                        holder.lin_tvcontainer.addView(rightTv);
                        // Breaking here ensures that exactly one ellipsis is added, however many
                        // phenomena follow.
                        break;
                    }

                }

            }
        }
        else if (orderType==1){
            holder.tv_projectname.setText("事故维修");
            // Type 1 orders (labelled as accident repair) get at most one chip, holding the
            // insurance company name, with no right margin. Other order types leave the container
            // empty.
            if (allRepairOrdersBean.getInsuranceCompany()!=null){
                LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView rightTv = new TextView(context);
                rightTv.setText(allRepairOrdersBean.getInsuranceCompany());
                rightTv.setTextColor(context.getResources().getColor(R.color.normal_description));
                SpannableString txtspan = new SpannableString(allRepairOrdersBean.getInsuranceCompany());
                txtspan.setSpan(new TextAppearanceSpan(this.context, R.style.tv_styleradio1), 0, allRepairOrdersBean.getInsuranceCompany().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rightTv.setTextColor(context.getResources().getColor(R.color.normal_description));
                rightTv.setText(txtspan);
                rightTv.setPadding(DisplayUtil.dp2px(context, 3f), 0, DisplayUtil.dp2px(context, 3f), 0);
                rightTv.setLayoutParams(tvparams);
                holder.lin_tvcontainer.addView(rightTv);
            }
        }
        // These are final so that the click listeners and the TimerTask created below can capture
        // them.
        final int repairOrderStatus = allRepairOrdersBean.getRepairOrderStatus();
        final int subsidy = allRepairOrdersBean.getSubsidy();
        final int subsidyStatus = allRepairOrdersBean.getSubsidyStatus();
        final int rebate = allRepairOrdersBean.getRebate();
        final int rebateStatus = allRepairOrdersBean.getRebateStatus();
        int evaluate = allRepairOrdersBean.getEvaluate();
        // A rebound holder may still own a ticking task from its previous order; cancelling it
        // stops that order's clock from running on this row.
        if (holder.repairTask!=null) holder.repairTask.cancel();
        holder.repairTask = null;
        // The Handler is created on the binding thread, normally the main thread, so handleMessage
        // runs there and may touch views, while the Timer thread only changes the bean and posts
        // messages.
        Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A run that had already started before its task was cancelled can still post one
                // message. Comparing msg.obj with the holder's current task drops such stale
                // ticks, so an old order's time never overwrites the row.
                if (msg.what==0&&msg.obj==holder.repairTask){
                    holder.tv_repairtime.setText("维修时长 "+ FmortDateUtils.formatHourAndMinuteTime(allRepairOrdersBean.getRepairTime()));
                }
            }
        };
        // Statuses 0 and 1 differ only in their label (repair reported versus awaiting work); both
        // show a single cancel-order button in btn1.
        if (repairOrderStatus==0){
            holder.tv_ordertype.setText("报修中");
            // btn1 gets a fixed px_168 by px_60 size, with px_20 margins on the top, right and
            // bottom and none on the left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.px_168), (int) context.getResources().getDimension(R.dimen.px_60));
            holder.serviceorder_btn1.setVisibility(View.VISIBLE);
            holder.serviceorder_btn2.setVisibility(View.GONE);
            holder.serviceorder_btn3.setVisibility(View.GONE);
            params.setMargins(0,(int) context.getResources().getDimension(R.dimen.px_20),(int) context.getResources().getDimension(R.dimen.px_20),(int) context.getResources().getDimension(R.dimen.px_20));
            holder.serviceorder_btn1.setText("取消订单");
            holder.serviceorder_btn1.setLayoutParams(params);
        }else if (repairOrderStatus==1){
            holder.tv_ordertype.setText("待施工");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.px_168), (int) context.getResources().getDimension(R.dimen.px_60));
            holder.serviceorder_btn1.setVisibility(View.VISIBLE);
            holder.serviceorder_btn2.setVisibility(View.GONE);
            holder.serviceorder_btn3.setVisibility(View.GONE);
            params.setMargins(0,(int) context.getResources().getDimension(R.dimen.px_20),(int) context.getResources().getDimension(R.dimen.px_20),(int) context.getResources().getDimension(R.dimen.px_20));
            holder.serviceorder_btn1.setText("取消订单");
            holder.serviceorder_btn1.setLayoutParams(params);
        }else if (repairOrderStatus==2){
            // Status 2 (work in progress) hides all three buttons and starts a live duration clock
            // for the row.
            holder.tv_ordertype.setText("施工中");
            holder.serviceorder_btn1.setVisibility(View.GONE);
            holder.serviceorder_btn2.setVisibility(View.GONE);
            holder.serviceorder_btn3.setVisibility(View.GONE);
            // A cancelled Timer cannot accept new tasks, so after a detach the field is null and a
            // fresh Timer is created here.
            if (countTimer==null) countTimer = new Timer();
            // Elapsed time is seeded as NowDate minus the order's inTime. The task adds 1000 on
            // each run, so a seed of 60000 becomes 61000 on the immediate first run and 62000 one
            // period later.
            allRepairOrdersBean.setRepairTime(AppConst.NowDate-allRepairOrdersBean.getInTime());
            timedelayThreetask = new TimerTask() {
                @Override
                public void run() {
                    allRepairOrdersBean.setRepairTime(allRepairOrdersBean.getRepairTime()+1000);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    // The task passes itself as msg.obj so that the handler can check whether the
                    // tick comes from the holder's current task.
                    msg.obj = this;
                    mHandler.sendMessage(msg);
                }
            };
            // The holder records its task so that a rebind or onViewRecycled can cancel it.
            holder.repairTask = timedelayThreetask;
            // The task runs with no initial delay and a 1000 period; schedule uses fixed-delay
            // timing, so late runs shift later ticks while repairTime still grows by exactly 1000
            // each run.
            countTimer.schedule(timedelayThreetask,0,1000);
        }else if (repairOrderStatus==6){
            // tvbtnbg2 is the background for the evaluation button, and tvbtnbg1 is the background
            // for both the subsidy and the rebate buttons.
            final  Drawable tvbtnbg1 = context.getResources().getDrawable(R.drawable.order_btncanle_bg);
            final Drawable tvbtnbg2 = context.getResources().getDrawable(R.drawable.register_phone_code_bg);
            holder.tv_ordertype.setText("服务完成");

            // Status 6 (service finished): evaluate 0 shows the accept-and-review button and hides
            // the comment view, and evaluate 1 does the reverse. Any other value leaves both views
            // as they were.
            if (evaluate==0){
                holder.serviceorder_btn3.setVisibility(View.VISIBLE);
                holder.tv_comment.setVisibility(View.GONE);
                holder.serviceorder_btn3.setText("验收评价");
                holder.serviceorder_btn3.setBackground(tvbtnbg2);
                holder.serviceorder_btn3.setTextColor(context.getResources().getColor(R.color.white));
            }else if (evaluate==1){
                holder.serviceorder_btn3.setVisibility(View.GONE);
                holder.tv_comment.setVisibility(View.VISIBLE);
            }
           // btn1 shows only when subsidy is 1. Its label follows subsidyStatus: 0 claim, 1
           // applying, 2 rejected, 3 issued. A status outside 0–3 leaves the text unchanged.
           if (subsidy==1){
               holder.serviceorder_btn1.setVisibility(View.VISIBLE);
               if (subsidyStatus==1){
                   holder.serviceorder_btn1.setText("补贴申请中");
                   holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn1.setBackground(tvbtnbg1);
               }else if (subsidyStatus==2){
                   holder.serviceorder_btn1.setText("补贴被驳回");
                   holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn1.setBackground(tvbtnbg1);
               }else  if (subsidyStatus==3){
                   holder.serviceorder_btn1.setText("补贴已发放");
                   holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn1.setBackground(tvbtnbg1);
               }else if (subsidyStatus==0){
                   holder.serviceorder_btn1.setText("申领补贴");
                   holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn1.setBackground(tvbtnbg1);
               }
           }else {
               holder.serviceorder_btn1.setVisibility(View.GONE);

           }

           // btn2 mirrors the subsidy logic for rebates, with rebate == 1 showing it and
           // rebateStatus 0–3 picking the label.
           if (rebate==1){
                holder.serviceorder_btn2.setVisibility(View.VISIBLE);
               if (rebateStatus==1){
                   holder.serviceorder_btn2.setText("返利申请中");
                   holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn2.setBackground(tvbtnbg1);
               }else if (rebateStatus==2){
                   holder.serviceorder_btn2.setText("返利被驳回");
                   holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn2.setBackground(tvbtnbg1);
               }else if (rebateStatus==3){
                   holder.serviceorder_btn2.setText("返利已发放");
                   holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn2.setBackground(tvbtnbg1);
               }else if (rebateStatus==0){
                   holder.serviceorder_btn2.setText("申领返利");
                   holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                   holder.serviceorder_btn2.setBackground(tvbtnbg1);
               }
           }else {
               holder.serviceorder_btn2.setVisibility(View.GONE);

           }

        }
        // The car is read again here and the shop just below, with no null check on the shop, so
        // every order must also carry a shop.
        holder.tv_carcard.setText(car.getIdCard());
        final ServiceOrderBean.AllRepairOrdersBean.ShopBean shop = allRepairOrdersBean.getShop();
        holder.tv_projectnumber.setText(shop.getShopName());

        // A tap on the row reports only the repair order id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId());
            }
        });

        // btn1 forwards type 1 plus the order's display data and its rebate, subsidy and repair
        // statuses. It does so only when the order's type-specific text (phenomena for type 0,
        // insurance company for type 1) is non-null; otherwise the tap does nothing.
        holder.serviceorder_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType==0){
                    if (allRepairOrdersBean.getFailurePhenomenon()!=null){
                        onItemBtn1ClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId(),1,allRepairOrdersBean.getFailurePhenomenon(),"https://assets.example/carlogo/" + car.getImg(),shop.getShopName(),allRepairOrdersBean.getRepairOrderCode(),car.getIdCard(),String.valueOf(orderType),rebateStatus,subsidyStatus,repairOrderStatus);

                    }
                }else if (orderType==1){
                    if (allRepairOrdersBean.getInsuranceCompany()!=null){
                        onItemBtn1ClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId(),1,allRepairOrdersBean.getInsuranceCompany(),"https://assets.example/carlogo/" + car.getImg(),shop.getShopName(),allRepairOrdersBean.getRepairOrderCode(),car.getIdCard(),String.valueOf(orderType),rebateStatus,subsidyStatus,repairOrderStatus);

                    }
                }
            }
        });
        // btn2 goes to the same btn1 listener with type 2, so the listener must branch on type to
        // tell a rebate tap from a subsidy tap.
        holder.serviceorder_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType==0){
                    if (allRepairOrdersBean.getFailurePhenomenon()!=null){
                        onItemBtn1ClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId(),2,allRepairOrdersBean.getFailurePhenomenon(),"https://assets.example/carlogo/" + car.getImg(),shop.getShopName(),allRepairOrdersBean.getRepairOrderCode(),car.getIdCard(),String.valueOf(orderType),rebateStatus,subsidyStatus,repairOrderStatus);

                    }
                }else if (orderType==1){
                    if (allRepairOrdersBean.getInsuranceCompany()!=null){
                        onItemBtn1ClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId(),2,allRepairOrdersBean.getInsuranceCompany(),"https://assets.example/carlogo/" + car.getImg(),shop.getShopName(),allRepairOrdersBean.getRepairOrderCode(),car.getIdCard(),String.valueOf(orderType),rebateStatus,subsidyStatus,repairOrderStatus);

                    }
                }
            }
        });
        // btn3 passes the order type as its display label rather than as the numeric string that
        // the btn1 listener receives.
        holder.serviceorder_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType==0){
                    if (allRepairOrdersBean.getFailurePhenomenon()!=null){
                        onItemBtn3ClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId(),allRepairOrdersBean.getFailurePhenomenon(),"https://assets.example/carlogo/" + car.getImg(),"自主维修",shop.getShopName());

                    }
                }else if (orderType==1){
                    if (allRepairOrdersBean.getInsuranceCompany()!=null){
                        onItemBtn3ClickListener.onItemClick(allRepairOrdersBean.getRepairOrderId(),allRepairOrdersBean.getInsuranceCompany(),"https://assets.example/carlogo/" + car.getImg(),"事故维修",shop.getShopName());

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    @Override
    public void onViewRecycled(@NonNull ServiceOrderViewHolder holder) {
        super.onViewRecycled(holder);
        // A row scrolled off screen stops its clock; the Timer thread keeps running for the other
        // rows.
        if (holder.repairTask!=null) holder.repairTask.cancel();
        holder.repairTask = null;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling the shared Timer discards every task still scheduled on it and ends its
        // thread; nulling it lets a later bind in status 2 create a new one.
        if (countTimer!=null) countTimer.cancel();
        countTimer = null;
    }
    /**
     * Caches the row's child views once, so binds avoid repeated findViewById calls, and carries
     * the row's current timer task.
     */
    static class ServiceOrderViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_ordername;
        private TextView tv_ordertype;
        private ImageView iv_pic;
        private TextView tv_projectname;
        private TextView tv_carcard;
        private TextView tv_projectnumber;
        private LinearLayout lin_tvcontainer;
        private Button serviceorder_btn1;
        private Button serviceorder_btn2;
        private Button serviceorder_btn3;
        private TextView tv_comment;
        private TextView tv_repairtime;
        /**
         * The task currently updating this row's duration, or null when the row is not ticking;
         * the Handler compares incoming messages against it.
         */
        private TimerTask repairTask;
        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            tv_ordername = itemView.findViewById(R.id.serviceorder_tv_ordername);
            tv_ordertype = itemView.findViewById(R.id.serviceorder_tv_ordertype);
            iv_pic = itemView.findViewById(R.id.serviceorder_iv_pic);
            tv_projectname = itemView.findViewById(R.id.serviceorder_tv_projectname);
            tv_carcard = itemView.findViewById(R.id.serviceorder_tv_carcard);
            tv_projectnumber = itemView.findViewById(R.id.serviceorder_tv_projectnumber);
            lin_tvcontainer = itemView.findViewById(R.id.serviceorder_lin_tvcontainer);
            serviceorder_btn1 = itemView.findViewById(R.id.serviceorder_btn1);
            serviceorder_btn2 = itemView.findViewById(R.id.serviceorder_btn2);
            serviceorder_btn3 = itemView.findViewById(R.id.serviceorder_btn3);
            tv_comment = itemView.findViewById(R.id.serviceorder_tv_comment);
            tv_repairtime = itemView.findViewById(R.id.order_tv_foursname);

        }
    }
   /**
    * Called with the repair order id when a row is tapped.
    */
   public interface OnItemClickListener {
        void onItemClick(String id);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * Called for btn1 (type 1) and btn2 (type 2); ordertype is "0" or "1", and projecetname holds
     * the phenomena or the insurance company, depending on the order type.
     */
    public interface OnItemBtn1ClickListener {
        void onItemClick(String ordernumber,int type,String projecetname,String carurl,String foursname,String repairOrderCode,String idCard,String ordertype,int rebateStatus,int subsidyStatus,int repairOrderStatus);
    }

    public void setOnmBtn1ItemClickListener(OnItemBtn1ClickListener mOnItemBtn1ClickListener){
        this.onItemBtn1ClickListener = mOnItemBtn1ClickListener;
    }
    /**
     * Called for btn3; ordertype holds the Chinese repair-type label and content holds the
     * phenomena or the insurance company.
     */
    public interface OnItemBtn3ClickListener {
        void onItemClick(String ordernumber,String content,String carurl,String ordertype,String foursname);
    }

    public void setOnmBtn3ItemClickListener(OnItemBtn3ClickListener mOnItemBtn3ClickListener){
        this.onItemBtn3ClickListener = mOnItemBtn3ClickListener;
    }
}
