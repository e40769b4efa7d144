/*
 * Shows a list of coupons in a RecyclerView, one item_outcoupon row per entry of the list given to
 * the constructor. onCreateViewHolder inflates a row, and the holder looks up its views once.
 * onBindViewHolder then fills them from the entry's nested discount coupon: a type label and
 * amount, a validity range, a brand and oil-type restriction line, the name and a collapsible
 * description. The only state that lasts between binds is each coupon bean's expand flag, which
 * the toggle view flips and every later bind reads back.
 */
package com.example.zhangkai.autozb.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class CouponOutUseAdapter extends RecyclerView.Adapter<CouponOutUseAdapter.CouponViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own list, so later changes to
     * that list show up after a notify call; a null list simply gives zero rows.
     */
    private ArrayList<DiscountCouponOutBean.OutCouponListBean>datas=new ArrayList<>();
    public CouponOutUseAdapter(Context context, ArrayList<DiscountCouponOutBean.OutCouponListBean> datas) {
        this.context=context;
        this.datas=datas;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View couponview=layoutInflater.inflate(R.layout.item_outcoupon,null);
        return new CouponViewHolder(couponview);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int i) {
        // Every field in the row comes from the entry's nested discount coupon; the wrapper entry
        // is used for nothing else.
        final DiscountCouponOutBean.OutCouponListBean.DiscountCouponBean couponBean=datas.get(i).getDiscountCoupon();
        // Both timestamps are wrapped in a Date, so they are read as milliseconds since the epoch
        // and printed as two yyyy.MM.dd dates joined by a hyphen, in the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy.MM.dd");
        //重置状态
        holder.tv_moneyreason.setVisibility(View.VISIBLE);
        // The visibility reset above is needed because holders are reused: a type 2 row hides the
        // threshold line, and a type 1 or 3 row bound later into that holder would otherwise lose
        // it. Types other than 1, 2 and 3 set no label or amount, so such a row keeps whatever the
        // holder last showed.
        int couponType=couponBean.getCouponType();
        // Types 1 and 3 fill the same two fields and differ only in label; with full price P and
        // cut price C the row reads "满P可用" and "¥ C".
        if (couponType==1){
            holder.btn_coupontype.setText("保养券");
            holder.tv_moneyreason.setText("满"+couponBean.getFullPrice()+"可用");
            holder.tv_money.setText("¥ "+couponBean.getFullCutPrice());

        }else if (couponType==2){
            // Type 2 shows "免单" in place of an amount and hides the threshold line entirely.
            holder.btn_coupontype.setText("免单券");
            holder.tv_money.setText("免单");
            holder.tv_moneyreason.setVisibility(View.GONE);
        }else if (couponType==3){
            holder.btn_coupontype.setText("秒杀券");
            holder.tv_moneyreason.setText("满"+couponBean.getFullPrice()+"可用");
            holder.tv_money.setText("¥ "+couponBean.getFullCutPrice());
        }
        //获取优惠券时间
        holder.tv_couponusetime.setText(simpleDateFormat.format(new Date(couponBean.getUseBeginTime()))+"-"+simpleDateFormat.format(new Date(couponBean.getUseEndTime())));
        //获取优惠券使用权限
        int useType=couponBean.getUseType();
        // The restriction line is blank only when oil type is "0" and there is no brand; otherwise
        // a missing brand is shown as empty text before the oil type.
        if (couponBean.getCouponServe().getOilType().equals("0")&& couponBean.getCouponServe().getFirstBrand()==null){
            holder.tv_couponpermision.setText("");
        }else {
            // Brand and oil type are joined with no separator: brand B with oil type T gives
            // "仅限BT使用", and a null brand with T gives "仅限T使用".
            holder.tv_couponpermision.setText("仅限" + (couponBean.getCouponServe().getFirstBrand() == null ? "" : couponBean.getCouponServe().getFirstBrand().getFirstBrand()) + couponBean.getCouponServe().getOilType() + "使用");
        }
        //获取优惠卷名字
        holder.tv_couponrule.setText(couponBean.getCouponName());
        // The description text is set on every bind whether or not the row is expanded, so the
        // toggle only has to change visibility.
        holder.tv_description.setText(couponBean.getDiscription());
        //判断详情是否展开
        if (!couponBean.isExpand()){
            holder.tv_description.setVisibility(View.GONE);
        }else {
            holder.tv_description.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on each bind and captures this row's coupon bean. Because
        // the flag lives on the bean rather than the holder, it stays with the coupon when holders
        // are reused. notifyDataSetChanged rebinds every row, and the visibility check above then
        // applies the new flag.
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
        // Gives 0 for a null list as well as for an empty one.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    /**
     * Caches the row's views once per inflated row, so binding does no repeated findViewById
     * lookups.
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
