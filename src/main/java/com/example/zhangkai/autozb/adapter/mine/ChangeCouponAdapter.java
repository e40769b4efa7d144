/*
 * Binds the coupons a user can pick into rows and reports taps through a single listener. For each
 * row, the coupon type chooses the background art and the money text, and the validity period is
 * formatted from two timestamps. The check box mirrors the entry's isCheck flag. A tap on the row
 * or on the box sends the coupon-user id, cut amount and coupon id to the listener, which must be
 * set before any tap. The adapter itself never changes isCheck.
 */
package com.example.zhangkai.autozb.adapter.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.keepFullOrderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 优惠券选择列表适配器.
 */
public class ChangeCouponAdapter extends RecyclerView.Adapter<ChangeCouponAdapter.CouponViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, which may be null; getItemCount
     * then reports no rows.
     */
    private ArrayList<keepFullOrderBean.CouponUserListBean> datas = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public ChangeCouponAdapter(Context context, ArrayList<keepFullOrderBean.CouponUserListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_changecoupon, null));
    }

    /**
     * View.setBackground(Drawable) needs API 16, which is why this method carries the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        final keepFullOrderBean.CouponUserListBean couponUserListBean = datas.get(position);
        final keepFullOrderBean.CouponUserListBean.DiscountCouponBeanX discountCoupon = couponUserListBean.getDiscountCoupon();
        // Formats each date as a four-digit year, month and day joined by dots; a new formatter is
        // built on every bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        // Types 1 and 3 show the threshold line and the cut amount, each with its own artwork.
        // Type 2 hides the threshold and shows a fixed free-order label instead of an amount. Any
        // other type leaves these views as the recycled holder last had them.
        int couponType = discountCoupon.getCouponType();
        if (couponType == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_coupon_keep);
            holder.rv_moneytype.setBackground(drawable);
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.coupon_keep_bg);
            holder.tv_coupontype.setBackground(drawable1);
            holder.tv_moneyreason.setVisibility(View.VISIBLE);
            // The threshold from getFullPrice is placed between 满 and 可用, and the cut amount
            // follows the "¥ " prefix.
            holder.tv_moneyreason.setText("满" + discountCoupon.getFullPrice() + "可用");
            holder.tv_money.setText("¥ " + discountCoupon.getFullCutPrice());
        } else if (couponType == 2) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_coupon_free);
            holder.rv_moneytype.setBackground(drawable);
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.coupon_free_bg);
            holder.tv_coupontype.setBackground(drawable1);
            holder.tv_moneyreason.setVisibility(View.GONE);
            holder.tv_money.setText("免单");
        } else if (couponType == 3) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_coupon_splie);
            holder.rv_moneytype.setBackground(drawable);
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.coupon_spike_bg);
            holder.tv_coupontype.setBackground(drawable1);
            holder.tv_moneyreason.setVisibility(View.VISIBLE);
            holder.tv_moneyreason.setText("满" + discountCoupon.getFullPrice() + "可用");
            holder.tv_money.setText("¥ " + discountCoupon.getFullCutPrice());
        }

        holder.tv_coupontype.setText(discountCoupon.getCouponName());
        // Both times are read as epoch milliseconds through new Date(long) and joined with a
        // hyphen, start date first.
        holder.tv_couponusetime.setText(dateFormat.format(new Date(discountCoupon.getUseBeginTime())) + "-" + dateFormat.format(new Date(discountCoupon.getUseEndTime())));
        // The rule line also shows the coupon name, the same text as the type tag.
        holder.tv_couponrule.setText(discountCoupon.getCouponName());
        // The box is set in both branches because holders are reused and would otherwise keep the
        // previous row's state.
        if (couponUserListBean.isCheck()) {
            holder.changecoupon_check.setChecked(true);
        } else {
            holder.changecoupon_check.setChecked(false);
        }

        // Row and box taps send the same three values. A CheckBox flips its own display when
        // tapped, so the shown state only matches the model if the listener updates isCheck and
        // the row is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(couponUserListBean.getCouponUserId(), discountCoupon.getFullCutPrice(), discountCoupon.getCouponId());
            }
        });

        holder.changecoupon_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(couponUserListBean.getCouponUserId(), discountCoupon.getFullCutPrice(), discountCoupon.getCouponId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rv_moneytype;
        private TextView tv_money;
        private TextView tv_moneyreason;
        private TextView tv_coupontype;
        private TextView tv_couponrule;
        private TextView tv_couponpermision;
        private TextView tv_couponusetime;
        private CheckBox changecoupon_check;

        public CouponViewHolder(View itemView) {
            super(itemView);

            rv_moneytype = itemView.findViewById(R.id.changecoupon_rv_moneytype);
            tv_money = itemView.findViewById(R.id.changecoupon_tv_money);
            tv_moneyreason = itemView.findViewById(R.id.changecoupon_tv_moneyreason);
            tv_coupontype = itemView.findViewById(R.id.changecoupon_tv_coupontype);
            tv_couponrule = itemView.findViewById(R.id.changecoupon_tv_couponrule);
            tv_couponpermision = itemView.findViewById(R.id.changecoupon_tv_couponpermision);
            tv_couponusetime = itemView.findViewById(R.id.changecoupon_tv_couponusetime);
            changecoupon_check = itemView.findViewById(R.id.changecoupon_check);
        }
    }

    //设置接口回调用于点击事件
    public interface OnItemClickListener{
        /**
         * couponUserId comes from the list entry, while money (the cut amount) and couponID come
         * from its nested coupon.
         */
        void onItemClick(String couponUserId,double money,String couponID);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
