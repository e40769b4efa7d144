/*
 * Fills the rows of an order list from ArrivalServiceBean.OrderListBean entries. Each row shows
 * the car's idCard, the package type, the first project name, the package image, a shop name, and
 * a status label, price line and buttons chosen by the order status. onBindViewHolder sets every
 * view, then attaches click handlers that capture that row's bean and pass its fields to four
 * listener interfaces, which the hosting screen registers through the setters. A tap on the row
 * goes to OnItemClickListener. btn_immediately goes to the again or confirm listener depending on
 * status, and btn_cancle goes to the cancel listener.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ArrivalServiceAdapter extends RecyclerView.Adapter<ArrivalServiceAdapter.orderViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the one it is given and keeps that reference,
     * so once the adapter is notified, the caller's later changes to the list show up.
     */
    private ArrayList<ArrivalServiceBean.OrderListBean> datas = new ArrayList<>();

    public ArrivalServiceAdapter(Context context, ArrayList<ArrivalServiceBean.OrderListBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public orderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the item is inflated with a null parent, the layout_ attributes on the item's
        // root element are not applied, and the layout manager's default params are used instead.
        return new orderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_arrivalservice, null));
    }

    /**
     * setBackground(Drawable) exists only from API 16. It is used in the status 2, 3, 5 and 6
     * branches, and this annotation declares that need.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(orderViewHolder holder, int position) {
        final ArrivalServiceBean.OrderListBean orderListBean = datas.get(position);
        holder.tv_carcard.setText(orderListBean.getCar().getIdCard());
        holder.tv_ordername.setText(orderListBean.getAPackage().getPackageType().getName());
        // The image URL is the fixed carlogo prefix followed by the package's img field; the
        // cancel handler rebuilds the same URL to pass on.
        GlideUtils.displayImage(context, holder.iv_pic, "https://oss.example/carlogo/" + orderListBean.getAPackage().getImg());
        // Only the first project of the package is shown, so its project list must hold at least
        // one entry. The row, confirm and cancel handlers read that same element again when
        // clicked.
        String projectname = orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName();

        holder.tv_projectname.setText(projectname);
        // The quantity text is a fixed 1; no field of the bean is read for it.
        holder.tv_projectnumber.setText("数量 : 1");
        ArrayList<ArrivalServiceBean.OrderListBean.shopOrderBean> shopOrderList = (ArrayList<ArrivalServiceBean.OrderListBean.shopOrderBean>) orderListBean.getShopOrderList();
        // The shop name comes from the last shop order whose status is not 6; if every entry is 6,
        // or the list is null or empty, the text view is left empty.
        holder.tv_foursname.setText("");
        if (shopOrderList != null && shopOrderList.size() > 0) {
            for (ArrivalServiceBean.OrderListBean.shopOrderBean shopOrderBean : shopOrderList) {
                if (shopOrderBean.getStatus() != 6) {
                    holder.tv_foursname.setText(shopOrderBean.getShop().getShopName());
                }
            }
        }
        // These are the button params for statuses 2, 3 and 5, where btn_cancle is shown alone.
        // The size is px_130 by px_60, with px_20 margins at top, right and bottom and none at the
        // left. getDimension returns a float in pixels, which the casts truncate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.px_130), (int) context.getResources().getDimension(R.dimen.px_60)
        );
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.px_20), (int) context.getResources().getDimension(R.dimen.px_20), (int) context.getResources().getDimension(R.dimen.px_20));
        // The order status picks the label, which buttons are visible, their texts and the price
        // prefix: -1 shows "需付款" and every other matched status shows "实付款". The matched statuses
        // are -1, 0, 1, 2, 3, 5, 6, 8, 9 and 12. Any other value sets none of these views, so a
        // recycled holder keeps what its previous row set. Backgrounds, layout params and text
        // colours applied in some branches are likewise not reset by the others.
        if (orderListBean.getOrderStatus() == -1) {
            // Awaiting payment shows both buttons: btn_immediately pays now and btn_cancle cancels
            // the order.
            holder.tv_ordertype.setText("待支付");
            holder.btn_immediately.setVisibility(View.VISIBLE);
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_immediately.setText("立即付款");
            holder.btn_cancle.setText("取消订单");
            holder.tv_realmoney.setText("需付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
        } else if (orderListBean.getOrderStatus() == 0) {
            // Usable shows btn_immediately for booking and btn_cancle for requesting a refund.
            // Both reach their listeners with status 0, which the receivers use to tell the action
            // apart.
            holder.tv_ordertype.setText("可使用");
            holder.btn_immediately.setText("立即预约");

            holder.btn_cancle.setText("申请退款");
            holder.btn_immediately.setVisibility(View.VISIBLE);
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 1) {
            // Appointment succeeded shows no buttons, only the label and the paid price.
            holder.tv_ordertype.setText("预约成功");
            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 2) {
            // Booking in progress shows only btn_cancle, for cancelling the booking. It gets the
            // order_btncanle_bg background, red text and the params built above.
            holder.tv_ordertype.setText("预约中");
            holder.btn_cancle.setText("取消预约");
            holder.btn_cancle.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_btncanle_bg);
            holder.btn_cancle.setBackground(drawable);
            holder.btn_cancle.setLayoutParams(params);
            holder.btn_cancle.setTextColor(context.getResources().getColor(R.color.red_tv));
            holder.btn_immediately.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 3) {
            // Awaiting review reuses btn_cancle, styled as in status 2, as the review button, so a
            // tap still reaches the cancel listener, with status 3.
            holder.tv_ordertype.setText("待确认评价");
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_btncanle_bg);
            holder.btn_cancle.setBackground(drawable);
            holder.btn_cancle.setText("立即评价");
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_cancle.setLayoutParams(params);
            holder.btn_cancle.setTextColor(context.getResources().getColor(R.color.red_tv));
            holder.btn_immediately.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 5) {
            // Locked shows btn_cancle alone, styled as in status 2, offering unlock through the
            // cancel listener with status 5.
            holder.tv_ordertype.setText("锁定");
            holder.btn_cancle.setText("立即解锁");
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_cancle.setLayoutParams(params);
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_btncanle_bg);
            holder.btn_cancle.setTextColor(context.getResources().getColor(R.color.red_tv));
            holder.btn_cancle.setBackground(drawable);
            holder.btn_immediately.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 6) {
            // Completed shows only btn_immediately, with the register_phone_code_bg background and
            // white text, offering to order again. Its click handler sends status 6 to the again
            // listener instead of the confirm listener.
            holder.tv_ordertype.setText("已完成");
            Drawable drawable = context.getResources().getDrawable(R.drawable.register_phone_code_bg);
            holder.btn_immediately.setBackground(drawable);
            holder.btn_immediately.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_immediately.setVisibility(View.VISIBLE);
            holder.btn_immediately.setText("再来一单");
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 8) {
            // Statuses 8 (refunding), 9 (refund succeeded) and 12 (VIN duplicate lock) show only
            // the label and the paid price, with both buttons gone.
            holder.tv_ordertype.setText("退款中");
            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if (orderListBean.getOrderStatus() == 9) {
            holder.tv_ordertype.setText("退款成功");
            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        }  else if (orderListBean.getOrderStatus() == 12) {
            holder.tv_ordertype.setText("vin重复锁定");
            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 ¥" + UtilsArith.roundto(orderListBean.getPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        // Each bind installs new handlers that capture this row's bean and replace those left on
        // the holder by its previous row. A click therefore reports the bean as it was at bind
        // time. The listeners are called directly, so every one used here must be set before rows
        // can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the order id, the status and the first project's type name, so the
                // receiver can open the matching order.
                mOnItemClickListener.onItemClick(orderListBean.getId(),orderListBean.getOrderStatus(),
                        orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
            }
        });
        holder.btn_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this bind btn_immediately is visible only for statuses -1, 0 and 6, so the
                // else branch serves paying (-1) and booking (0).
                if (orderListBean.getOrderStatus() == 6) {//再来一单
                    // Passes the car's name, img, idCard and carId from the completed order, so
                    // the receiver can start a new order for the same car.
                    mOnItemAgainClickListener.onItemClick(orderListBean.getCar().getName(),orderListBean.getCar().getImg(),
                            orderListBean.getCar().getIdCard(),orderListBean.getCar().getCarId());
                } else {//立即付款或者立即预约
                    // price and orgPrice go through UtilsArith.roundto and are parsed back to
                    // double, so the listener gets the values as shown in the row. cutPrice is
                    // passed unchanged here, while the cancel handler rounds it as well.
                    onItemConfrimClickListener.onItemClick(orderListBean.getId(),
                            orderListBean.getOrderStatus(), Double.parseDouble(UtilsArith.roundto(orderListBean.getPrice())), Double.parseDouble(UtilsArith.roundto(orderListBean.getOrgPrice())),
                            orderListBean.getCutPrice(), orderListBean.getBuyPackageId(), orderListBean.getCarId(), orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
                }
            }
        });

        holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One handler serves every action btn_cancle can show (cancel, refund, cancel
                // booking, review, unlock), and the receiver tells them apart by orderstatus. The
                // price goes out as the roundto string, while diffPrice, orgPrice and cutPrice are
                // rounded and parsed back to double.
                mOnItemCacnleClickListener.onItemClick(orderListBean.getId(), orderListBean.getOrderStatus(), "https://oss.example/carlogo/" + orderListBean.getAPackage().getImg(),
                        orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName(), UtilsArith.roundto(orderListBean.getPrice()), orderListBean.getCar().getName(), Double.parseDouble(UtilsArith.roundto(orderListBean.getDiffPrice())),
                        Double.parseDouble(UtilsArith.roundto(orderListBean.getOrgPrice())),Double.parseDouble(UtilsArith.roundto(orderListBean.getCutPrice())));
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter reports no rows instead of reading it.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets values. The
     * ids must exist in item_order_arrivalservice, or findViewById returns null for them.
     */
    static class orderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_pic;
        private final TextView tv_ordername;
        private final TextView tv_projectname;
        private final TextView tv_projectnumber;
        private final TextView tv_realmoney;
        private final Button btn_cancle;
        private final Button btn_immediately;
        private final ImageView iv_type;
        private final TextView tv_foursname;
        private final TextView tv_carcard;
        private final TextView tv_ordertype;
        private final View order_v;

        public orderViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.order_iv_pic);
            tv_ordername = (TextView) view.findViewById(R.id.order_tv_ordername);
            tv_projectname = (TextView) view.findViewById(R.id.order_tv_projectname);
            tv_projectnumber = (TextView) view.findViewById(R.id.order_tv_projectnumber);
            tv_realmoney = (TextView) view.findViewById(R.id.order_tv_realmoney);
            btn_cancle = (Button) view.findViewById(R.id.order_btn_cancle);
            btn_immediately = (Button) view.findViewById(R.id.order_btn_immediately);
            tv_foursname = (TextView) view.findViewById(R.id.order_tv_foursname);
            iv_type = (ImageView) view.findViewById(R.id.order_iv_type);
            tv_carcard = (TextView) view.findViewById(R.id.order_tv_carcard);
            tv_ordertype = (TextView) view.findViewById(R.id.order_tv_ordertype);
            order_v = view.findViewById(R.id.order_v);
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * orderId is the bean's id, and projectname is the type name of the package's first
         * project.
         */
        public void onItemClick(String orderId, int orderstatus, String projectname);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 确认预约的点击事件
     */
    public interface OnItemConfrimClickListener {
        /**
         * price and orgprice carry the rounded values and cutprice the unrounded one; buyPackageId
         * and carId come straight from the bean.
         */
        public void onItemClick(String orderId, int orderstatus, double price, double orgprice, double cutprice,
                                String buyPackageId, String carId, String projectname);
    }

    private OnItemConfrimClickListener onItemConfrimClickListener;

    public void setOnItemConfrimClickListener(OnItemConfrimClickListener onItemConfrimClickListener) {
        this.onItemConfrimClickListener = onItemConfrimClickListener;
    }

    /**
     * 取消订单的点击事件
     */
    public interface OnItemCacnleClickListener {
        /**
         * pic is the full image URL and price is the rounded string; diffprice, orgPrice and
         * cutPrice are rounded values parsed back to double.
         */
        public void onItemClick(String orderId, int orderstatus, String pic, String name, String price, String carname,
                                double diffprice, double orgPrice,double cutPrice);
    }

    private OnItemCacnleClickListener mOnItemCacnleClickListener;

    public void setOnItemCacnleClickListener(OnItemCacnleClickListener mOnItemCacnleClickListener) {
        this.mOnItemCacnleClickListener = mOnItemCacnleClickListener;
    }

    /**
     * 再来一单的点击事件
     */
    public interface OnItemAgainClickListener {
        /**
         * Receives the car fields of a completed order (status 6) when its order-again button is
         * tapped.
         */
        public void onItemClick(String carName, String carImg, String IdCard, String CarId);
    }

    private OnItemAgainClickListener mOnItemAgainClickListener;

    public void setOnItemAgainClickListener(OnItemAgainClickListener mOnItemAgainClickListener) {
        this.mOnItemAgainClickListener = mOnItemAgainClickListener;
    }
}
