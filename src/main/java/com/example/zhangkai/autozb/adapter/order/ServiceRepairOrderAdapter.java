/*
 * Binds repair orders that are still at the reported stage into the same item_serviceorder row
 * layout. Each row shows the car logo, order code, plate field, shop name, a label picked by
 * orderType and a fixed status label. The tag container gets up to three fault chips plus an
 * ellipsis for orderType 0, or one insurance-company chip for orderType 1. Only the first action
 * button is shown, sized from the px_168 and px_60 dimensions and labelled to cancel the order. A
 * row click and a button click each pass the repair order id to their own listener, and both must
 * be set before the matching click.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.os.Build;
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
import com.example.zhangkai.autozb.utils.DisplayUtil;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ServiceRepairOrderAdapter extends RecyclerView.Adapter<ServiceRepairOrderAdapter.ServiceOrderViewHolder> {
    private Context context;
    private ArrayList<ServiceOrderBean.RepairsBean> datas;
    /**
     * Used by every row click with no null check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used by every first-button click with no null check, so it must be set through
     * setOnmBtn1ItemClickListener first.
     */
    private OnItemBtn1ClickListener onItemBtn1ClickListener;

    /**
     * Keeps the given list by reference, so later changes to it show once the adapter is notified.
     */
    public ServiceRepairOrderAdapter(Context context, ArrayList<ServiceOrderBean.RepairsBean> datas) {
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
     * JELLY_BEAN is the level where View.setBackground, used on the fault chips, became available.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ServiceOrderViewHolder holder, int position) {
        final ServiceOrderBean.RepairsBean repairsBean = datas.get(position);
        // The car and the shop are read without a null check, so each bean must carry both.
        ServiceOrderBean.RepairsBean.CarBeanX carBeanX = repairsBean.getCar();
        // Clearing the image when there is no file name stops a recycled row from keeping the
        // previous logo; otherwise the name is appended to the fixed carlogo base address and
        // loaded through GlideUtils.
        if (carBeanX.getImg() != null) {
            GlideUtils.displayImage(context, holder.iv_pic, "https://assets.example/carlogo/" + carBeanX.getImg());
        } else {
            holder.iv_pic.setImageDrawable(null);
        }
        int orderType = repairsBean.getOrderType();
        String repairOrderCode = repairsBean.getRepairOrderCode();
        holder.tv_ordername.setText(repairOrderCode);
        // Recycled holders still hold the chips of their previous row, so the container is emptied
        // first.
        holder.lin_tvcontainer.removeAllViews();
        if (orderType == 0) {
            holder.tv_projectname.setText("自主维修");
            if (repairsBean.getFailurePhenomenon() != null) {
                /*故障现象，最多显示三个*/
                String failurePhenomenon[] = repairsBean.getFailurePhenomenon().split(",");
                // One right-margin LayoutParams built from px_10 is shared by all fault chips in
                // this row.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.px_10), 0);
                // For "x,y,z,w", indices 0 to 2 add chips and index 3 adds "..." then breaks; a
                // list of three or fewer gets no ellipsis.
                for (int i = 0; i < failurePhenomenon.length; i++) {
                    if (i <= 2) {
                        TextView tv3 = new TextView(context);
                        tv3.setBackground(context.getResources().getDrawable(R.drawable.serviceedit_bg));
                        SpannableString spanString1 = new SpannableString(failurePhenomenon[i]);
                        TextAppearanceSpan span1 = new TextAppearanceSpan(context, R.style.tv_styleradio1);
                        // The tv_styleradio1 appearance spans the whole fault text.
                        spanString1.setSpan(span1, 0, failurePhenomenon[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                        tv3.setText(spanString1);
                        tv3.setPadding(DisplayUtil.dp2px(context, 3), 0, DisplayUtil.dp2px(context, 3), 0);
                        tv3.setLayoutParams(params1);
                        holder.lin_tvcontainer.addView(tv3);
                    } else {
                        // The ellipsis chip has no background or padding, so it reads as plain
                        // text after the chips.
                        TextView tv3 = new TextView(context);
                        SpannableString spanString2 = new SpannableString("...");
                        TextAppearanceSpan span2 = new TextAppearanceSpan(context, R.style.tv_styleradio1);
                        // The span covers all three dots.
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
            // Accident orders show one insurance-company chip with padding but no background or
            // margin; the second setText with the spanned string replaces the plain one.
            if (repairsBean.getInsuranceCompany() != null) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv3 = new TextView(context);
                tv3.setText(repairsBean.getInsuranceCompany());
                tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                SpannableString spanString1 = new SpannableString(repairsBean.getInsuranceCompany());
                TextAppearanceSpan span1 = new TextAppearanceSpan(context, R.style.tv_styleradio1);
                spanString1.setSpan(span1, 0, repairsBean.getInsuranceCompany().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv3.setTextColor(context.getResources().getColor(R.color.normal_description));
                tv3.setText(spanString1);
                tv3.setPadding(DisplayUtil.dp2px(context, 3), 0, DisplayUtil.dp2px(context, 3), 0);
                tv3.setLayoutParams(params1);
                holder.lin_tvcontainer.addView(tv3);
            }
        }
        /*报修中*/
        holder.tv_ordertype.setText("报修中");
        /*显示取消订单按钮*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.px_168), (int) context.getResources().getDimension(R.dimen.px_60));
        // Every bind sets all three visibilities, so a recycled holder never keeps another row's
        // button state.
        holder.serviceorder_btn1.setVisibility(View.VISIBLE);
        holder.serviceorder_btn2.setVisibility(View.GONE);
        holder.serviceorder_btn3.setVisibility(View.GONE);
        // The first button gets top, right and bottom margins of the px_20 dimension and no left
        // margin.
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.px_20), (int) context.getResources().getDimension(R.dimen.px_20), (int) context.getResources().getDimension(R.dimen.px_20));
        holder.serviceorder_btn1.setText("取消订单");
        holder.serviceorder_btn1.setLayoutParams(params);

        // tv_carcard shows the car's getIdCard value, and tv_projectnumber shows the shop name.
        holder.tv_carcard.setText(carBeanX.getIdCard());
        ServiceOrderBean.RepairsBean.ShopBeanX shopBeanX = repairsBean.getShop();
        holder.tv_projectnumber.setText(shopBeanX.getShopName());
        // Listeners are replaced on each bind so they carry the id of the bean shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(repairsBean.getRepairOrderId());
            }
        });
        // The first button reports the same repair order id as the row click, but through its own
        // listener.
        holder.serviceorder_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemBtn1ClickListener.onItemClick(repairsBean.getRepairOrderId());
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, otherwise the list size.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Finds the row's views once per inflated layout. The second and third buttons are looked up
     * only so each bind can hide them.
     */
    static class ServiceOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ordername;
        private TextView tv_ordertype;
        private LinearLayout lin_tvcontainer;
        private ImageView iv_pic;
        private TextView tv_projectname;
        private TextView tv_carcard;
        private TextView tv_projectnumber;
        private Button serviceorder_btn1;
        private Button serviceorder_btn2;
        private Button serviceorder_btn3;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            tv_ordername = (TextView) itemView.findViewById(R.id.serviceorder_tv_ordername);
            tv_ordertype = (TextView) itemView.findViewById(R.id.serviceorder_tv_ordertype);
            iv_pic = (ImageView) itemView.findViewById(R.id.serviceorder_iv_pic);
            tv_projectname = (TextView) itemView.findViewById(R.id.serviceorder_tv_projectname);
            tv_carcard = (TextView) itemView.findViewById(R.id.serviceorder_tv_carcard);
            lin_tvcontainer = (LinearLayout) itemView.findViewById(R.id.serviceorder_lin_tvcontainer);
            tv_projectnumber = (TextView) itemView.findViewById(R.id.serviceorder_tv_projectnumber);
            serviceorder_btn1 = (Button) itemView.findViewById(R.id.serviceorder_btn1);
            serviceorder_btn2 = (Button) itemView.findViewById(R.id.serviceorder_btn2);
            serviceorder_btn3 = (Button) itemView.findViewById(R.id.serviceorder_btn3);
        }
    }


    /**
     * Receives the repair order id of a clicked row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Receives the repair order id when the first button of a row is clicked.
     */
    public void setOnmBtn1ItemClickListener(OnItemBtn1ClickListener onItemBtn1ClickListener) {
        this.onItemBtn1ClickListener = onItemBtn1ClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String orderId);
    }
    public interface OnItemBtn1ClickListener {
        void onItemClick(String orderId);
    }
}
