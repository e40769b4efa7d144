/*
 * Shows a list of coupons in a RecyclerView, one item_usecoupon row per entry of the list handed
 * to the constructor. onCreateViewHolder inflates a row and its holder looks up the views once.
 * onBindViewHolder fills them from the entry's nested discount coupon: type label and amount,
 * validity range, restriction line, name and a collapsible description. Each coupon bean's expand
 * flag is the only state kept across binds; the toggle view flips it and triggers a full rebind.
 */
package com.example.zhangkai.autozb.adapter.mine;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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

public class CouponUseAdapter extends RecyclerView.Adapter<CouponUseAdapter.CouponViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list directly.
     */
    private ArrayList<DiscountCouponOutBean.UsedCouponListBean> datas=new ArrayList<>();
    public CouponUseAdapter(Context context, ArrayList<DiscountCouponOutBean.UsedCouponListBean> datas) {
        this.context=context;
        this.datas=datas;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View couponview=layoutInflater.inflate(R.layout.item_usecoupon,null);
        return new CouponViewHolder(couponview);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int i) {
        final DiscountCouponOutBean.UsedCouponListBean.DiscountCouponBeanXX couponBean=datas.get(i).getDiscountCoupon();
        // The begin and end timestamps go into new Date, so they are epoch milliseconds, shown as
        // two yyyy.MM.dd dates joined by a hyphen in the default time zone.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy.MM.dd");
        //重置状态
        holder.tv_moneyreason.setVisibility(View.VISIBLE);
        // The threshold line is made visible again above because a reused holder may still hold
        // GONE from an earlier type 2 row. Types other than 1 to 3 leave the label and amount as
        // the holder last showed them.
        int couponType=couponBean.getCouponType();
        if (couponType==1){
            holder.btn_coupontype.setText("保养券");
            // Full price P and cut price C give "¥ C" and "满P可用"; type 3 shows the same pair under
            // a different label.
            holder.tv_money.setText("¥ "+couponBean.getFullCutPrice());
            holder.tv_moneyreason.setText("满"+couponBean.getFullPrice()+"可用");

        }else if (couponType==2){
            holder.btn_coupontype.setText("免单券");
            // Type 2 hides the threshold line and shows "免单" in place of an amount.
            holder.tv_moneyreason.setVisibility(View.GONE);
            holder.tv_money.setText("免单");
        }else if (couponType==3){
            holder.tv_money.setText("¥ "+couponBean.getFullCutPrice());
            holder.btn_coupontype.setText("秒杀券");
            holder.tv_moneyreason.setText("满"+couponBean.getFullPrice()+"可用");
        }
        //获取有效期
        holder.tv_couponusetime.setText(simpleDateFormat.format(new Date(couponBean.getUseBeginTime()))+"-"+simpleDateFormat.format(new Date(couponBean.getUseEndTime())));
        // Blank restriction needs oil type "0" and no brand; a null brand with any other oil type
        // shows the oil type alone.
        if (couponBean.getCouponServe().getOilType().equals("0")&& couponBean.getCouponServe().getFirstBrand()==null){
            holder.tv_couponpermision.setText("");
        }else {
            // Brand B and oil type T give "仅限BT使用", with no separator; a null brand leaves just
            // "仅限T使用".
            holder.tv_couponpermision.setText("仅限" + (couponBean.getCouponServe().getFirstBrand()==null ? "" : couponBean.getCouponServe().getFirstBrand().getFirstBrand()) + couponBean.getCouponServe().getOilType() + "使用");
        }
        //获取优惠券名称
        holder.tv_couponrule.setText(couponBean.getCouponName());
        // The text is set on every bind, so expanding only has to change visibility.
        holder.tv_description.setText(couponBean.getDiscription());
        //判断详情是否展开
        if (!couponBean.isExpand()){
            holder.tv_description.setVisibility(View.GONE);
        }else {
            holder.tv_description.setVisibility(View.VISIBLE);
        }
        // The handler captures this row's bean and flips the flag stored on it, not on the holder.
        // notifyDataSetChanged then rebinds every row, and the check above shows or hides each
        // description.
        holder.coupon_tv_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponBean.isExpand()){
                    couponBean.setExpand(false);
                }else {
                    couponBean.setExpand(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    /**
     * Caches each row's views once per inflated row for use in every later bind.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rv_moneytype;
        private TextView tv_money,tv_moneyreason,tv_couponrule,tv_couponpermision,tv_couponusetime;
        private TextView tv_description;
        private Button btn_coupontype;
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
            tv_description=itemView.findViewById(R.id.coupon_tv_description);
            coupon_tv_immediately=itemView.findViewById(R.id.coupon_tv_immediately);
        }
    }
}
