/*
 * Shows product order beans as rows with picture, name, order code, quantity, a status label, a
 * price line and up to two action buttons chosen by the order status. Each bind first puts the
 * cancel button and price text back to the looks the holder captured when it was created. It then
 * applies per-status text and visibility, and for some statuses a different background, size and
 * color. Taps on the row, the cancel button and the immediate button are forwarded to three
 * listeners, with fields read from the bound bean and prices passed through UtilsArith.roundto.
 * The listeners are called without null checks, so all three are set before rows can be tapped.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * Typed to its own holder, so onBindViewHolder gets ProductOrderViewHolder without casts.
 */
public class ProductAllOrderAdapter extends RecyclerView.Adapter<ProductAllOrderAdapter.ProductOrderViewHolder>{
    //数据源
    private ArrayList<AllSpikellOrderBean.ProductOrderListBean> datas = new ArrayList<>();
    //上下文
    private Context context;

    //Item的点击监听
    public interface OnItemClickListener {
        /**
         * Row taps carry only the order id.
         */
        void onItemClick(String orderId);
    }
    private OnItemClickListener mOnItemClickListener;

    //Item的取消点击监听
    public interface OnItemCancleClickListener {
        /**
         * The status is passed along because the cancel button stands for a different action per
         * status, and the receiver decides what the tap means. Order and carriage prices arrive as
         * rounded strings.
         */
        void onItemClick(String orderId, String seckillName, String showCase, String orderPrice, String carragePrice, int distributionType,int status);
    }
    private OnItemCancleClickListener mOnItemCancleClickListener;

    //Item的确认点击监听
    public interface OnItemComfirmClickListener {
        /**
         * The order price arrives as a rounded string. The preferential and original prices are
         * rounded and then parsed back to double.
         */
        void onItemComfirmClick(String orderId, String seckillName, String showCase, String orderPrice,int status,double preferentialPrice,double originalPrice);
    }
    private OnItemComfirmClickListener mOnItemComfirmClickListener;




    //构造方法
    public ProductAllOrderAdapter(Context context, ArrayList<AllSpikellOrderBean.ProductOrderListBean> datas) {
        this.context = context;
        // The caller's list is kept by reference, replacing the initial empty list. Later edits
        // appear once the adapter is notified.
        this.datas = datas;
    }

    @NonNull
    @Override
    public ProductOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, so every row inflates the same layout.
        return new ProductOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_productorder, null));
    }

    /**
     * setBackground(Drawable), used in this bind, needs API 16, which this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ProductOrderViewHolder holder,final int position) {
        // The bean at this position supplies everything below. The final local lets the click
        // handlers keep reading the same bean.
        final AllSpikellOrderBean.ProductOrderListBean productOrderListBean = datas.get(position);

        // The fixed size given to the cancel button only for statuses 0 and 10, where it is
        // restyled. It is rebuilt from dimension resources on each bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.px_130),(int)context.getResources().getDimension(R.dimen.px_60));
        // Margins go in left, top, right, bottom order: none on the left and px_20 on the other
        // three sides.
        params.setMargins(0,(int)context.getResources().getDimension(R.dimen.px_20),(int)context.getResources().getDimension(R.dimen.px_20),(int)context.getResources().getDimension(R.dimen.px_20));

        // Holders are reused across positions, so the cancel button's original background, size
        // and text color are restored before the status branches. Without this, a holder once
        // bound with status 0 or 10 would keep that red, resized styling for every later status.
        holder.btn_cancle.setBackground(holder.cancleBackground);
        holder.btn_cancle.setLayoutParams(holder.cancleParams);
        holder.btn_cancle.setTextColor(holder.cancleTextColors);
        // Restored as well, because status -1 never sets a price color and so falls back to the
        // layout's own color, while every other listed status sets text_color.
        holder.tv_realmoney.setTextColor(holder.realmoneyTextColors);

        //状态 -1待支付, 0已支付待发货, 1已发货, 6已完成, 7已取消, 8退款中, 9已退款, 10待退货, 11待退款

        if(productOrderListBean.getStatus() == -1){
            // Unpaid order: both buttons are shown, the immediate one labelled for payment and the
            // cancel one for cancelling. The price line reads as the amount still due rather than
            // the amount paid.
            holder.tv_ordertype.setText("待支付");
            holder.btn_immediately.setVisibility(View.VISIBLE);
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_immediately.setText("立即付款");
            holder.btn_cancle.setText("取消订单");
            holder.tv_realmoney.setText("需付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));


        } else if(productOrderListBean.getStatus() == 0){
            // Paid but not shipped: only the cancel button shows. It is relabelled for after-sales
            // and given the order button background, the fixed params size and red text.
            holder.tv_ordertype.setText("已支付待发货");
            holder.btn_cancle.setText("申请售后");
            Drawable drawable= context.getResources().getDrawable(R.drawable.order_btncanle_bg);

            holder.btn_cancle.setBackground(drawable);
            holder.btn_cancle.setLayoutParams(params);

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_cancle.setTextColor(context.getResources().getColor(R.color.red_tv));
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else if(productOrderListBean.getStatus() == 1){
            // Shipped: both buttons are shown, the immediate one for confirming evaluation and the
            // cancel one for a refund request. The cancel button keeps the default styling
            // restored above.
            holder.tv_ordertype.setText("已发货");
            holder.btn_immediately.setVisibility(View.VISIBLE);
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_immediately.setText("确认评价");
            holder.btn_cancle.setText("申请退款");
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));

        } else  if(productOrderListBean.getStatus() == 6){
            // Statuses 6, 7, 8 and 9 differ only in the label. Each hides both buttons and shows
            // the paid amount.
            holder.tv_ordertype.setText("已完成");

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else  if(productOrderListBean.getStatus() == 7){
            holder.tv_ordertype.setText("已取消");

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else  if(productOrderListBean.getStatus() == 8){
            holder.tv_ordertype.setText("退款中");

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else  if(productOrderListBean.getStatus() == 9){
            holder.tv_ordertype.setText("已退款");

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        else  if(productOrderListBean.getStatus() == 10){
            // Awaiting return: the cancel button is relabelled for submitting a tracking number
            // and styled like status 0, and the immediate button is hidden.
            holder.tv_ordertype.setText("待退货");

            holder.btn_cancle.setText("提交单号");
            Drawable drawable= context.getResources().getDrawable(R.drawable.order_btncanle_bg);
            holder.btn_cancle.setBackground(drawable);
            holder.btn_cancle.setLayoutParams(params);

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.VISIBLE);
            holder.btn_cancle.setTextColor(context.getResources().getColor(R.color.red_tv));

            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        } else  if(productOrderListBean.getStatus() == 11){
            // Status 11 hides both buttons like 6 to 9. A status not handled by any branch sets no
            // label, button visibility or price text, so the row keeps what the reused view showed
            // before.
            holder.tv_ordertype.setText("待退款");

            holder.btn_immediately.setVisibility(View.GONE);
            holder.btn_cancle.setVisibility(View.GONE);
            holder.tv_realmoney.setText("实付款 : ¥"+ UtilsArith.roundto(productOrderListBean.getOrderPrice()));
            holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));
        }



        //展示图片
        GlideUtils.displayImage(context,holder.iv_pic,productOrderListBean.getSeckill().getProduct().getShowCase());
        // The picture loaded above and this name both come from the nested seckill object and its
        // product.
        holder.tv_projectname.setText(productOrderListBean.getSeckill().getSeckillName());
        holder.tv_ordercode.setText(productOrderListBean.getOrderCode());
        // The quantity is wrapped in a fixed label prefix and unit suffix.
        holder.tv_projectnumber.setText("数量 : "+productOrderListBean.getProductNumber()+"个");


        //Item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(productOrderListBean.getOrderId());
            }
        });

        //取消点击监听
        holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires for every visible cancel button whatever its label, so this one call
                // covers cancelling, after-sales, refund and tracking-number submission. The
                // status argument tells them apart.
                mOnItemCancleClickListener.onItemClick(productOrderListBean.getOrderId(),productOrderListBean.getSeckill().getSeckillName(),productOrderListBean.getSeckill().getProduct().getShowCase(),
                        UtilsArith.roundto(productOrderListBean.getOrderPrice()),UtilsArith.roundto(productOrderListBean.getCarragePrice()),productOrderListBean.getDistributionType(),productOrderListBean.getStatus());

            }
        });

        //确认点击监听
        holder.btn_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferential and original prices go through roundto and then Double.parseDouble,
                // so the listener gets the rounded values as doubles, while the order price stays
                // a string.
                mOnItemComfirmClickListener.onItemComfirmClick(productOrderListBean.getOrderId(),productOrderListBean.getSeckill().getSeckillName(),productOrderListBean.getSeckill().getProduct().getShowCase(),
                        UtilsArith.roundto(productOrderListBean.getOrderPrice()),productOrderListBean.getStatus(),Double.parseDouble(UtilsArith.roundto(productOrderListBean.getPreferentialPrice())),Double.parseDouble
                                (UtilsArith.roundto(productOrderListBean.getOriginalPrice())));

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows. Otherwise there is one row per bean, with no extra
        // header or foot.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }



    //创建ViewHolder
    static class ProductOrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private TextView tv_projectname;
        private TextView tv_projectnumber;
        private TextView tv_realmoney;
        private Button btn_cancle;
        private Button btn_immediately;
        private ImageView iv_type;
        private TextView tv_ordercode;
        private TextView tv_ordertype;
        /**
         * Background, size and text colors of the cancel button and price text are kept per holder
         * so each bind can restore them on reuse.
         */
        private Drawable cancleBackground;
        private ViewGroup.LayoutParams cancleParams;
        private ColorStateList cancleTextColors;
        private ColorStateList realmoneyTextColors;

        public ProductOrderViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.spikeorder_iv_pic);
            tv_projectname = (TextView) view.findViewById(R.id.spikeorder_tv_projectname);
            tv_projectnumber = (TextView) view.findViewById(R.id.spikeorder_tv_projectnumber);
            tv_realmoney = (TextView) view.findViewById(R.id.spikeorder_tv_realmoney);
            btn_cancle = (Button) view.findViewById(R.id.spikeorder_btn_cancle);
            btn_immediately = (Button) view.findViewById(R.id.spikeorder_btn_immediately);
            // Read right after inflation, before any bind has changed the button, so these are the
            // layout's own values.
            cancleBackground = btn_cancle.getBackground();
            cancleParams = btn_cancle.getLayoutParams();
            cancleTextColors = btn_cancle.getTextColors();
            // The price text color is captured for the same restore step, used only by the status
            // -1 path.
            realmoneyTextColors = tv_realmoney.getTextColors();


            iv_type = (ImageView) view.findViewById(R.id.spikeorder_iv_type);
            tv_ordercode = (TextView) view.findViewById(R.id.spikeorder_tv_number);
            tv_ordertype= (TextView) view.findViewById(R.id.spikeorder_tv_ordertype);
        }
    }

    /**
     * Each setter replaces any listener set before.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemCancleClickListener(OnItemCancleClickListener onItemCancleClickListener) {
        this.mOnItemCancleClickListener = onItemCancleClickListener;
    }

    public void setOnItemComfirmClickListener(OnItemComfirmClickListener onItemComfirmClickListener) {
        this.mOnItemComfirmClickListener = onItemComfirmClickListener;
    }
}
