/*
 * Displays completed repair orders in a RecyclerView, turning each CompleteOrdersBean into a
 * recycled row with the car logo, order code, a repair-type label with tag views, a fixed status
 * text and three action buttons. onBindViewHolder resets every view that a previous order may have
 * changed, then picks texts and visibility from the order type, evaluation, subsidy and rebate
 * fields. Taps go to three listener fields set through the public setters. The subsidy and rebate
 * buttons share one listener and differ only by the int 1 or 2 passed to it. The evaluation button
 * has its own listener.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ServiceCompleteOrderAdapter extends RecyclerView.Adapter<ServiceCompleteOrderAdapter.ServiceOrderViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the host's changes to this list only show after it
     * notifies the adapter.
     */
    private ArrayList<ServiceOrderBean.CompleteOrdersBean> datas;
    /**
     * Each listener field is read when a tap happens, not when the row is bound, so a setter
     * called after binding still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemBtn1ClickListener onItemBtn1ClickListener;
    private OnItemBtn3ClickListener onItemBtn3ClickListener;

    /**
     * The context is used to inflate rows, load resources and build tag TextViews, so it must be
     * able to resolve the app's styles and dimensions.
     */
    public ServiceCompleteOrderAdapter(Context context, ArrayList<ServiceOrderBean.CompleteOrdersBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ServiceOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item's root layout params from
        // the XML.
        return new ServiceOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serviceorder, parent, false));
    }

    /**
     * The annotation is needed because View.setBackground, used on tags and buttons here, only
     * exists from API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ServiceOrderViewHolder holder, int position) {
        // The bean and the values read from it are captured by the click listeners below, so each
        // tap reports the order bound at that moment.
        final ServiceOrderBean.CompleteOrdersBean completeOrdersBean = datas.get(position);
        //车辆属性
        final ServiceOrderBean.CompleteOrdersBean.CarBeanXXX car = completeOrdersBean.getCar();
        if (car.getImg() != null) {
            // With no image the previous row's logo is cleared below.
            GlideUtils.displayImage(context, holder.iv_pic, "https://images.example/carlogo/" + car.getImg());
        } else {
            holder.iv_pic.setImageDrawable(null);
        }


        //订单类型（0：自主维修，1：事故维修）
        final int orderType = completeOrdersBean.getOrderType();
        //维修单单号
        String repairOrderCode = completeOrdersBean.getRepairOrderCode();
        holder.tv_ordername.setText(repairOrderCode);
        //复用的条目先清掉上一次添加的标签
        holder.lin_tvcontainer.removeAllViews();
        // Type 0 shows the comma-separated fault phenomena as tags; type 1 shows one tag with the
        // insurance company; any other type leaves the project label from the recycled row and
        // adds no tags.
        if (orderType == 0) {
            holder.tv_projectname.setText("自主维修");
            if (completeOrdersBean.getFailurePhenomenon() != null) {
                // For example "A,B,C,D,E" splits into five parts: the loop adds tags A, B and C,
                // then at i = 3 adds a single "..." and stops, giving four views. Exactly three
                // parts give no ellipsis. An empty string still yields one part, so one empty tag
                // is added.
                String[] split = completeOrdersBean.getFailurePhenomenon().split(",");
                // One LayoutParams instance is shared by every tag in this row, so each tag gets
                // the same right margin.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // getDimension returns pixels as a float; the cast truncates any fraction.
                tvParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.px_10), 0);
                //最多显示三个故障标签，其余用省略号代替
                for (int i = 0; i < split.length; i++) {
                    if (i <= 2) {
                        TextView textView = new TextView(context);
                        // Only the first three fault tags get the framed background; the ellipsis
                        // view below has none.
                        textView.setBackground(context.getResources().getDrawable(R.drawable.serviceedit_bg));
                        SpannableString spannableString = new SpannableString(split[i]);
                        //通过样式控制文字外观
                        spannableString.setSpan(new TextAppearanceSpan(context, R.style.tv_styleradio1), 0, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The colour set on the TextView is applied alongside the span; the span's
                        // style can override it where the style sets its own colour.
                        textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                        textView.setText(spannableString);
                        // Horizontal padding of 3dp keeps the text off the edge of the background;
                        // dp2px does the density conversion.
                        textView.setPadding(DisplayUtil.dp2px(context, 3), 0, DisplayUtil.dp2px(context, 3), 0);
                        textView.setLayoutParams(tvParams);
                        holder.lin_tvcontainer.addView(textView);
                    } else {
                        TextView textView = new TextView(context);
                        SpannableString spannableString = new SpannableString("...");
                        //通过样式控制文字外观
                        spannableString.setSpan(new TextAppearanceSpan(context, R.style.tv_styleradio1), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableString);
                        textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                        textView.setLayoutParams(tvParams);
                        holder.lin_tvcontainer.addView(textView);
                        // Stops the loop so that only one ellipsis is added, however many parts
                        // remain.
                        break;
                    }

                }

            }

        } else if (orderType == 1) {
            // The accident branch builds a single tag with no margins and no background drawable,
            // unlike the fault tags.
            holder.tv_projectname.setText("事故维修");
            if (completeOrdersBean.getInsuranceCompany() != null) {
                // Fresh LayoutParams with wrap-content sizes and no margins, since this row only
                // ever gets one tag.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                SpannableString spannableString = new SpannableString(completeOrdersBean.getInsuranceCompany());
                //通过样式控制文字外观
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.tv_styleradio1), 0, completeOrdersBean.getInsuranceCompany().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                textView.setText(spannableString);
                textView.setPadding(DisplayUtil.dp2px(context, 3), 0, DisplayUtil.dp2px(context, 3), 0);
                textView.setLayoutParams(tvParams);
                holder.lin_tvcontainer.addView(textView);
            }
        }
        //维修单维修进度状态
        completeOrdersBean.getRepairOrderStatus();
        //优惠补贴状态
        int subsidy = completeOrdersBean.getSubsidy();
        //补贴状态
        final int subsidyStatus = completeOrdersBean.getSubsidyStatus();
        //返利状态 0：无返利，1：有返利
        int rebate = completeOrdersBean.getRebate();
        //返利状态（0：申领返利，1：申请中，2：被驳回，3：已发放）
        final int rebateStatus = completeOrdersBean.getRebateStatus();
        //评价状态（0：待评价，1：已评价）
        final int evaluate = completeOrdersBean.getEvaluate();
        // Fresh drawables are loaded on each bind. drawable1 is used by the subsidy and rebate
        // buttons and drawable2 by the evaluation button, so each button gets its own instance.
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.order_btncanle_bg);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.register_phone_code_bg);
        // Every row in this list gets the same status text, whatever the order's progress field
        // holds.
        holder.tv_ordertype.setText("服务完成");

        // Evaluate 0 restores the button's text, background, colour and visibility, all of which a
        // recycled row may have changed.
        if (evaluate == 0) {
            holder.serviceorder_btn3.setText("验收评价");
            holder.serviceorder_btn3.setBackground(drawable2);
            holder.serviceorder_btn3.setTextColor(context.getResources().getColor(R.color.white));
            holder.serviceorder_btn3.setVisibility(View.VISIBLE);
            holder.tv_comment.setVisibility(View.GONE);

        } else if (evaluate == 1) {
            // Only the evaluate == 1 branch hides the button and shows the comment text, and the
            // evaluate == 0 branch undoes it; any other value leaves both exactly as the
            // recycled row had them.
            holder.serviceorder_btn3.setVisibility(View.GONE);
            holder.tv_comment.setVisibility(View.VISIBLE);
        }

        // Subsidy 1 shows the button and picks its text from subsidyStatus; any other subsidy
        // value hides it. A subsidyStatus outside 0 to 3 keeps the text the recycled button last
        // had.
        if (subsidy == 1) {
            holder.serviceorder_btn1.setVisibility(View.VISIBLE);
            //补贴状态(0：申领补贴，1：申请中，2：被驳回，3：已发放)
            if (subsidyStatus == 1) {
                holder.serviceorder_btn1.setText("补贴申请中");
                holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn1.setBackground(drawable1);
            } else if (subsidyStatus == 2) {
                holder.serviceorder_btn1.setText("补贴被驳回");
                holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn1.setBackground(drawable1);
            } else if (subsidyStatus == 3) {
                holder.serviceorder_btn1.setText("补贴已发放");
                holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn1.setBackground(drawable1);
            } else if (subsidyStatus == 0) {
                //申领补贴
                holder.serviceorder_btn1.setText("申领补贴");
                holder.serviceorder_btn1.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn1.setBackground(drawable1);
            }


        } else {
            holder.serviceorder_btn1.setVisibility(View.GONE);
        }

        // Rebate works like the subsidy block: rebate 1 shows the button with text chosen by
        // rebateStatus, and other values hide it.
        if (rebate == 1) {
            holder.serviceorder_btn2.setVisibility(View.VISIBLE);
            // The rebate status codes 0 to 3 map to claim, pending, rejected and paid, in the same
            // order as the subsidy codes.
            if (rebateStatus == 1) {
                holder.serviceorder_btn2.setText("返利申请中");
                holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn2.setBackground(drawable1);
            } else if (rebateStatus == 2) {
                holder.serviceorder_btn2.setText("返利被驳回");
                holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn2.setBackground(drawable1);
            } else if (rebateStatus == 3) {
                holder.serviceorder_btn2.setText("返利已发放");
                holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn2.setBackground(drawable1);
            } else if (rebateStatus == 0) {
                //申领返利
                holder.serviceorder_btn2.setText("申领返利");
                holder.serviceorder_btn2.setTextColor(context.getResources().getColor(R.color.red_tv));
                holder.serviceorder_btn2.setBackground(drawable1);
            }

        } else {
            holder.serviceorder_btn2.setVisibility(View.GONE);
        }
        // Both car and shop are dereferenced without checks here and again inside the click
        // handlers, so each bean is expected to carry them.
        holder.tv_carcard.setText(car.getIdCard());
        final ServiceOrderBean.CompleteOrdersBean.ShopBeanXXX shop = completeOrdersBean.getShop();
        holder.tv_projectnumber.setText(shop.getShopName());

        // A new listener replaces the old one on each bind, so a recycled row never reports the
        // order it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the repair order id is passed; the host looks up anything else it needs.
                mOnItemClickListener.onItemClick(completeOrdersBean.getRepairOrderId());
            }
        });

        // Sends 1 as the second argument so the shared listener knows the subsidy button was
        // tapped. Both statuses are passed along, so the listener can decide what to do from them.
        holder.serviceorder_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The problem text sent is the fault phenomenon for type 0 or the insurance
                // company for type 1. If that field is null, or the type is neither, the tap does
                // nothing.
                if (orderType == 0) {
                    if (completeOrdersBean.getFailurePhenomenon() != null) {
                        // The logo argument is built with the same URL prefix used to load the
                        // image in this row.
                        onItemBtn1ClickListener.onItemClick(completeOrdersBean.getRepairOrderId(),1, completeOrdersBean.getFailurePhenomenon(), "https://images.example/carlogo/" + car.getImg(), shop.getShopName(), completeOrdersBean.getRepairOrderCode(), car.getIdCard(), String.valueOf(orderType),rebateStatus ,subsidyStatus);
                    }

                } else if (orderType == 1) {
                    if (completeOrdersBean.getInsuranceCompany() != null) {
                        onItemBtn1ClickListener.onItemClick(completeOrdersBean.getRepairOrderId(),1, completeOrdersBean.getInsuranceCompany(), "https://images.example/carlogo/" + car.getImg(), shop.getShopName(), completeOrdersBean.getRepairOrderCode(), car.getIdCard(), String.valueOf(orderType),rebateStatus,subsidyStatus);
                    }
                }

            }
        });
        // The rebate button calls the same listener as the subsidy button but passes 2, so the
        // host must branch on that argument.
        holder.serviceorder_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType == 0) {
                    if (completeOrdersBean.getFailurePhenomenon() != null) {
                        onItemBtn1ClickListener.onItemClick(completeOrdersBean.getRepairOrderId(),2, completeOrdersBean.getFailurePhenomenon(), "https://images.example/carlogo/" + car.getImg(), shop.getShopName(), completeOrdersBean.getRepairOrderCode(), car.getIdCard(), String.valueOf(orderType),rebateStatus ,subsidyStatus);
                    }

                } else if (orderType == 1) {
                    if (completeOrdersBean.getInsuranceCompany() != null) {
                        onItemBtn1ClickListener.onItemClick(completeOrdersBean.getRepairOrderId(),2, completeOrdersBean.getInsuranceCompany(), "https://images.example/carlogo/" + car.getImg(), shop.getShopName(), completeOrdersBean.getRepairOrderCode(), car.getIdCard(), String.valueOf(orderType),rebateStatus,subsidyStatus);
                    }
                }

            }
        });
        // The evaluation listener gets a readable type label instead of the numeric orderType that
        // the other listener receives.
        holder.serviceorder_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType == 0) {
                    if (completeOrdersBean.getFailurePhenomenon() != null) {
                        // The label passed here matches the text shown in tv_projectname for type
                        // 0.
                        onItemBtn3ClickListener.onItemClick(completeOrdersBean.getRepairOrderId(),completeOrdersBean.getFailurePhenomenon(),"https://images.example/carlogo/" + car.getImg(),"自主维修",shop.getShopName());
                    }

                } else if (orderType == 1){
                    if (completeOrdersBean.getInsuranceCompany() != null) {
                        onItemBtn3ClickListener.onItemClick(completeOrdersBean.getRepairOrderId(),completeOrdersBean.getInsuranceCompany(),"https://images.example/carlogo/" + car.getImg(),"事故维修",shop.getShopName());
                    }
                }
            }
        });
    }

    /**
     * A null list counts as empty, so the adapter can be created before data arrives.
     */
    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Looks up each child view once at creation, so binding a recycled row does no findViewById
     * calls.
     */
    static class ServiceOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ordername, tv_ordertype, tv_projectname, tv_carcard, tv_projectnumber,tv_comment;
        private ImageView iv_pic;
        private LinearLayout lin_tvcontainer;
        private Button serviceorder_btn1, serviceorder_btn2, serviceorder_btn3;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            tv_ordername = itemView.findViewById(R.id.serviceorder_tv_ordername);
            tv_ordertype = itemView.findViewById(R.id.serviceorder_tv_ordertype);
            iv_pic = itemView.findViewById(R.id.serviceorder_iv_pic);
            tv_projectname = itemView.findViewById(R.id.serviceorder_tv_projectname);
            tv_carcard = itemView.findViewById(R.id.serviceorder_tv_carcard);
            tv_projectnumber = itemView.findViewById(R.id.serviceorder_tv_projectnumber);
            // Tag views are added to this container at bind time and removed at the start of each
            // bind.
            lin_tvcontainer = itemView.findViewById(R.id.serviceorder_lin_tvcontainer);
            serviceorder_btn1 = itemView.findViewById(R.id.serviceorder_btn1);
            serviceorder_btn2 = itemView.findViewById(R.id.serviceorder_btn2);
            serviceorder_btn3 = itemView.findViewById(R.id.serviceorder_btn3);
            tv_comment = itemView.findViewById(R.id.serviceorder_tv_comment);


        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Registers the handler for both the subsidy and the rebate button, since both call
     * onItemBtn1ClickListener.
     */
    public void setOnmBtn1ItemClickListener(ServiceCompleteOrderAdapter.OnItemBtn1ClickListener onItemClickListener) {
        onItemBtn1ClickListener = onItemClickListener;
    }

    /**
     * Registers the handler for the evaluation button.
     */
    public void setOnmBtn3ItemClickListener(ServiceCompleteOrderAdapter.OnItemBtn3ClickListener onItemClickListener) {
        onItemBtn3ClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String orderID);
    }

    /**
     * pos is 1 for the subsidy button and 2 for the rebate button. ordertype is the numeric order
     * type passed as a string, and problem is either the fault list or the insurance company.
     */
    public interface OnItemBtn1ClickListener {
        void onItemClick(String orderID,int pos ,String problem, String logo, String shopName, String ordername, String cardcode, String ordertype, int rebateStatus,int subsidyStatus);
    }

    /**
     * ordertype here is a label text, not a number. problem is either the fault phenomenon text or
     * the insurance company name, as in the other listener.
     */
    public interface OnItemBtn3ClickListener {
        void onItemClick(String orderID, String problem, String logo, String ordertype, String shopName);
    }
}
