/*
 * Shows a list of coupons in a RecyclerView, one item_coupon row per entry of the constructor's
 * list, each styled by coupon type. Binding fills a row from the entry's nested discount coupon:
 * per-type backgrounds, label colours and amount, a validity range, a restriction line, the name
 * and a collapsible description. Each coupon bean keeps an expand flag that the toggle view flips
 * before every row is rebound. A second button in each row reports taps through a single listener,
 * which the owner registers with setOnItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.DiscountCouponOutBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponUnuseAdapter extends RecyclerView.Adapter<CouponUnuseAdapter.CouponViewHolder> {
    private Context context;
    /**
     * The constructor swaps in the caller's list, so the adapter reads that list directly; null
     * gives zero rows through getItemCount.
     */
    private ArrayList<DiscountCouponOutBean.UnUsedCouponListBean>datas=new ArrayList<>();

    public CouponUnuseAdapter(Context context, ArrayList<DiscountCouponOutBean.UnUsedCouponListBean> datas) {
        this.context=context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View couponview=layoutInflater.inflate(R.layout.item_coupon,null);
        return new CouponViewHolder(couponview);
    }

    /**
     * setBackground, used in the per-type styling below, needs API 16, which is why the NewApi
     * lint check is suppressed on this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int i) {
        final DiscountCouponOutBean.UnUsedCouponListBean.DiscountCouponBeanX couponBeanX=datas.get(i).getDiscountCoupon();
        // The begin and end values become Date objects, so they are milliseconds since the epoch,
        // shown as yyyy.MM.dd-yyyy.MM.dd in the device's default time zone.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy.MM.dd");
        //重置状态
        holder.tv_moneyreason.setVisibility(View.VISIBLE);
        // The threshold line is made visible again first, because a reused holder may still carry
        // the GONE state left by a type 2 row. A type outside 1 to 3 restyles and relabels
        // nothing, so that row keeps the previous coupon's look.
        int couponType=couponBeanX.getCouponType();
        if (couponType==1){
            // Each of the three types sets the same four things: the money area background, the
            // label background, the immediate button background and that button's text colour.
            // Setting all four every time overwrites whatever styling a reused holder carried.
            Drawable drawable=context.getResources().getDrawable(R.drawable.icon_coupon_keep);
            holder.rv_moneytype.setBackground(drawable);
            Drawable drawable1=context.getResources().getDrawable(R.drawable.coupon_keep_bg);
            holder.btn_coupontype.setBackground(drawable1);
            Drawable drawable2=context.getResources().getDrawable(R.drawable.coupon_immediatelykeep_bg);
            holder.btn_immediately.setBackground(drawable2);
            holder.btn_immediately.setTextColor(context.getResources().getColor(R.color.coupon_tv_keepcolor));
            holder.btn_coupontype.setText("保养券");
            // With full price P and cut price C, types 1 and 3 both read "满P可用" above "¥ C".
            holder.tv_moneyreason.setText("满"+couponBeanX.getFullPrice()+"可用");
            holder.tv_money.setText("¥ "+couponBeanX.getFullCutPrice());

        }else if (couponType==2){
            // Type 2 uses its own drawables and colour, shows "免单" instead of an amount, and hides
            // the threshold line.
            Drawable drawable=context.getResources().getDrawable(R.drawable.icon_coupon_free);
            holder.rv_moneytype.setBackground(drawable);
            Drawable drawable1=context.getResources().getDrawable(R.drawable.coupon_free_bg);
            holder.btn_coupontype.setBackground(drawable1);
            Drawable drawable2=context.getResources().getDrawable(R.drawable.coupon_immediatelyfree_bg);
            holder.btn_immediately.setBackground(drawable2);
            holder.btn_immediately.setTextColor(context.getResources().getColor(R.color.coupon_tv_freecolor));
            holder.btn_coupontype.setText("免单券");
            holder.tv_money.setText("免单");
            holder.tv_moneyreason.setVisibility(View.GONE);
        }else if (couponType==3){
            // Type 3 uses the spike drawables and spike text colour, together with the same
            // threshold and amount text as type 1.
            Drawable drawable=context.getResources().getDrawable(R.drawable.icon_coupon_splie);
            holder.rv_moneytype.setBackground(drawable);
            Drawable drawable1=context.getResources().getDrawable(R.drawable.coupon_spike_bg);
            holder.btn_coupontype.setBackground(drawable1);
            Drawable drawable2=context.getResources().getDrawable(R.drawable.coupon_immediatelyspike_bg);
            holder.btn_immediately.setBackground(drawable2);
            holder.btn_immediately.setTextColor(context.getResources().getColor(R.color.coupon_tv_spikecolor));
            holder.btn_coupontype.setText("秒杀券");
            holder.tv_moneyreason.setText("满"+couponBeanX.getFullPrice()+"可用");
            holder.tv_money.setText("¥ "+couponBeanX.getFullCutPrice());
        }
        //获取优惠卷名字
        holder.tv_couponrule.setText(couponBeanX.getCouponName());
        //获取优惠券时间
        holder.tv_couponusetime.setText(simpleDateFormat.format(new Date(couponBeanX.getUseBeginTime()))+"-"+simpleDateFormat.format(new Date(couponBeanX.getUseEndTime())));
        // The restriction line is blank only when oil type is "0" and there is no brand; a null
        // brand with any other oil type shows the oil type alone.
        if (couponBeanX.getCouponServe().getOilType().equals("0")&& couponBeanX.getCouponServe().getFirstBrand()==null){
            // Brand B with oil type T gives "仅限BT使用", with no separator; oil type is read on both
            // branches, so the comparison with "0" applies whatever the brand is.
            holder.tv_couponpermision.setText("");
        }else {
            holder.tv_couponpermision.setText("仅限" + (couponBeanX.getCouponServe().getFirstBrand()==null ? "" : couponBeanX.getCouponServe().getFirstBrand().getFirstBrand()) + couponBeanX.getCouponServe().getOilType() + "使用");
        }
        // The description's visibility follows the bean's flag, not the holder, so a reused holder
        // shows the right state for its new coupon.
        if (!couponBeanX.isExpand()){
            holder.tv_description.setVisibility(View.GONE);
        }else {
            holder.tv_description.setVisibility(View.VISIBLE);
        }
        holder.tv_description.setText(couponBeanX.getDiscription());
        // The listener captures this position's bean and flips its flag, then rebinds every row
        // through notifyDataSetChanged, which runs the visibility check above again.
        holder.coupon_tv_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponBeanX.isExpand()){
                    couponBeanX.setExpand(false);
                }else {
                    couponBeanX.setExpand(true);
                }
                notifyDataSetChanged();
            }
        });

        // The handler calls the stored listener directly, so a listener has to be registered
        // before any row's button is tapped.
        holder.btn_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position or coupon is passed on, so the receiver cannot tell from this call
                // which row was tapped.
                mOnItemImmediatelyClickListener.onItemClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    /**
     * Callback for the per-row immediate button; onItemClick takes no arguments.
     */
    public interface OnItemImmediatelyClickListener{
        void onItemClick();
    }

    /**
     * Stays null until setOnItemClickListener is called; only one listener is kept.
     */
    private OnItemImmediatelyClickListener mOnItemImmediatelyClickListener;

    /**
     * Replaces any listener set before; rows bound earlier see the change too, because their
     * handlers read this field when clicked.
     */
    public void setOnItemClickListener(OnItemImmediatelyClickListener mOnItemImmediatelyClickListener){
        this.mOnItemImmediatelyClickListener=mOnItemImmediatelyClickListener;
    }

    /**
     * Looks up each row's views once when the row is inflated, including the immediate button,
     * which has no counterpart in the other coupon rows.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rv_moneytype;
        private TextView tv_money,tv_moneyreason,tv_couponrule,tv_couponpermision,tv_couponusetime;
        private Button btn_immediately;
        private Button btn_coupontype;
        private TextView tv_description;
        private TextView coupon_tv_immediately;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_moneytype=itemView.findViewById(R.id.coupon_rv_moneytype);
            tv_money=itemView.findViewById(R.id.coupon_tv_money);
            tv_moneyreason=itemView.findViewById(R.id.coupon_tv_moneyreason);
            btn_coupontype=itemView.findViewById(R.id.coupon_btn_coupontype);
            tv_couponrule=itemView.findViewById(R.id.coupon_tv_couponrule);
            tv_couponpermision=itemView.findViewById(R.id.coupon_tv_couponpermision);
            tv_couponusetime=itemView.findViewById(R.id.coupon_tv_couponusetime);
            btn_immediately=itemView.findViewById(R.id.coupon_btn_immediately);
            tv_description=itemView.findViewById(R.id.coupon_tv_description);
            coupon_tv_immediately=itemView.findViewById(R.id.coupon_tv_immediately);
        }
    }
}
