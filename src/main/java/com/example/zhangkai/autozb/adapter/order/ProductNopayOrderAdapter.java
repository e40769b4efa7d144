/*
 * Shows unpaid flash-sale orders as rows with image, name, order code, quantity and amount due,
 * and sends taps back to the host through three callback interfaces. onCreateViewHolder inflates
 * the row layout and the holder caches its child views. onBindViewHolder fills those views from
 * the order at that position and wires a whole-row tap, a pay button and a cancel button. The host
 * must register all three listeners through their setters before any row is tapped, because each
 * click handler calls its listener without a null check.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ProductNopayOrderAdapter extends RecyclerView.Adapter<ProductNopayOrderAdapter.ProductOrderViewHolder> {

    /**
     * The constructor always overwrites this empty default with the caller's list itself, not a
     * copy, so later edits the caller makes to that list are what the next bind shows.
     */
    private ArrayList<AllSpikellOrderBean.UnPayOrdersBean> datas = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemComfirmClickListener mOnItemComfirmClickListener;
    private OnItemCancleClickListener onItemCancleClickListener;

    /**
     * datas may be null; getItemCount then reports no rows instead of failing.
     */
    public ProductNopayOrderAdapter(Context context, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ProductOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_productorder, null);
        return new ProductOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductOrderViewHolder viewholder, int position) {
        AllSpikellOrderBean.UnPayOrdersBean unPayOrdersBean = datas.get(position);
        // Every row here is an unpaid order, so the status label and both button texts are fixed
        // strings. Both buttons are set visible on every bind rather than relying on the layout's
        // defaults.
        viewholder.tv_ordertype.setText("待支付");
        viewholder.btn_immediately.setVisibility(View.VISIBLE);
        viewholder.btn_cancle.setVisibility(View.VISIBLE);
        viewholder.btn_immediately.setText("立即付款");
        viewholder.btn_cancle.setText("取消订单");
        // The image and name come from the nested seckill and its product, so an order whose
        // getSeckill() or getProduct() returns null cannot be bound here.
        GlideUtils.displayImage(context, viewholder.iv_pic, unPayOrdersBean.getSeckill().getProduct().getShowCase());
        viewholder.tv_projectname.setText(unPayOrdersBean.getSeckill().getSeckillName());
        viewholder.tv_ordercode.setText(unPayOrdersBean.getOrderCode());
        viewholder.tv_projectnumber.setText("数量 : " + unPayOrdersBean.getProductNumber() + "个");
        // The displayed amount goes through UtilsArith.roundto, while the pay callback below sends
        // String.valueOf of the same unrounded price.
        viewholder.tv_realmoney.setText("需付款 : ¥" + UtilsArith.roundto(unPayOrdersBean.getOrderPrice()));
        // The listeners are recreated on each bind and capture this position's order, so a
        // recycled holder always reports the order it currently shows.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(unPayOrdersBean.getOrderId());
            }
        });
        viewholder.btn_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the host everything a payment step needs without a second lookup: the id,
                // the seckill name, the product image, the price as text, the status, and the
                // preferential and original prices.
                mOnItemComfirmClickListener.onItemComfirmClick(unPayOrdersBean.getOrderId(), unPayOrdersBean.getSeckill().getSeckillName(),
                        unPayOrdersBean.getSeckill().getProduct().getShowCase(), String.valueOf(unPayOrdersBean.getOrderPrice())
                        , unPayOrdersBean.getStatus(), unPayOrdersBean.getPreferentialPrice(), unPayOrdersBean.getOriginalPrice());
            }
        });
        viewholder.btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel interface also names its method onItemClick, but this call goes to
                // the separately registered cancel listener, not to the row-tap listener.
                onItemCancleClickListener.onItemClick(unPayOrdersBean.getOrderId());
            }
        });
    }
    @Override
    public int getItemCount() {
        // Covers a null list passed to the constructor; an empty list also yields 0.
        if (null != datas && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }
    /**
     * Looks up each child view once when the holder is created, so that binds do not repeat
     * findViewById.
     */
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

        public ProductOrderViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.spikeorder_iv_pic);
            tv_projectname = (TextView) itemView.findViewById(R.id.spikeorder_tv_projectname);
            tv_projectnumber = (TextView) itemView.findViewById(R.id.spikeorder_tv_projectnumber);
            tv_realmoney = (TextView) itemView.findViewById(R.id.spikeorder_tv_realmoney);
            btn_cancle = (Button) itemView.findViewById(R.id.spikeorder_btn_cancle);
            btn_immediately = (Button) itemView.findViewById(R.id.spikeorder_btn_immediately);
            iv_type = (ImageView) itemView.findViewById(R.id.spikeorder_iv_type);
            tv_ordercode = (TextView) itemView.findViewById(R.id.spikeorder_tv_number);
            tv_ordertype = (TextView) itemView.findViewById(R.id.spikeorder_tv_ordertype);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(String orderId);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The argument order must match the call in the pay button handler. Status and both prices
     * come straight from the order bean, and only orderPrice is converted to text.
     */
    public interface OnItemComfirmClickListener {
        void onItemComfirmClick(String orderId, String seckillName, String showCase, String orderPrice, int status, double preferentialPrice, double originalPrice);
    }

    public void setOnItemComfirmClickListener(OnItemComfirmClickListener mOnItemComfirmClickListener) {
        this.mOnItemComfirmClickListener = mOnItemComfirmClickListener;
    }


    public interface OnItemCancleClickListener {
        void onItemClick(String orderId);
    }

    public void setOnItemCancleClickListener(OnItemCancleClickListener onItemCancleClickListener) {
        this.onItemCancleClickListener = onItemCancleClickListener;
    }

}
