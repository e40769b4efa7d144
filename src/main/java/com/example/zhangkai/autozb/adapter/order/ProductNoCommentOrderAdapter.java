/*
 * Shows orders awaiting evaluation as rows, using the same row layout as the all-orders adapter,
 * with a fixed status label and both action buttons always visible. The bind fills picture, name,
 * order code, quantity and the unrounded order price from the bean and wires three taps to
 * listeners. The row tap passes the order id. The immediate button passes order details for
 * evaluation. The cancel button passes details for after-sales only when the status is 0 or 1. The
 * cancel button's background, size and colors are never changed, so the holder keeps no defaults
 * to restore, and the listeners are called without null checks.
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
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ProductNoCommentOrderAdapter extends RecyclerView.Adapter<ProductNoCommentOrderAdapter.ProductOrderViewHolder>{
    //数据源
    private ArrayList<AllSpikellOrderBean.UnGetOrdersBean> datas = new ArrayList<>();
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
         * Prices reach this callback as String.valueOf of the bean values, not through roundto as
         * in the all-orders adapter.
         */
        void onItemClick(String orderId,String seckillName,String showCase,String orderPrice,String carragePrice,int distributionType,int status);
    }
    private OnItemCancleClickListener mOnItemCancleClickListener;

    //Item的确认点击监听
    public interface OnItemComfirmClickListener {
        /**
         * Carries only the order price as a string and the status, with no preferential or
         * original price.
         */
        void onItemComfirmClick(String orderId,String seckillName,String showCase,String orderPrice,int status);
    }
    private OnItemComfirmClickListener mOnItemComfirmClickListener;




    //构造方法
    public ProductNoCommentOrderAdapter(Context context, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> datas) {
        this.context = context;
        // The caller's list is kept by reference, replacing the initial empty list.
        this.datas = datas;
    }

    @NonNull
    @Override
    public ProductOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the shared row layout, so the view ids match those of the all-orders holder.
        return new ProductOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_productorder, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductOrderViewHolder holder, final int position) {
        // Final so the click handlers keep reading the bean bound here.
        final AllSpikellOrderBean.UnGetOrdersBean unGetOrdersBean = datas.get(position);

        // Label and button texts are the same for every row and set on each bind, so a reused
        // holder never keeps other text.
        holder.tv_ordertype.setText("待评价");
        holder.btn_immediately.setVisibility(View.VISIBLE);
        holder.btn_cancle.setVisibility(View.VISIBLE);
        holder.btn_immediately.setText("立即评价");
        holder.btn_cancle.setText("申请售后");

        //展示图片
        GlideUtils.displayImage(context,holder.iv_pic,unGetOrdersBean.getSeckill().getProduct().getShowCase());
        holder.tv_projectname.setText(unGetOrdersBean.getSeckill().getSeckillName());
        holder.tv_ordercode.setText(unGetOrdersBean.getOrderCode());
        holder.tv_projectnumber.setText("数量 : "+unGetOrdersBean.getProductNumber()+"个");
        // The price is concatenated as getOrderPrice returns it, with no rounding applied here.
        holder.tv_realmoney.setText("实付款 : ¥"+unGetOrdersBean.getOrderPrice());
        // Only the price color is set. The cancel button's styling is never changed, so it stays
        // as the layout defines it.
        holder.tv_realmoney.setTextColor(context.getResources().getColor(R.color.text_color));

        //Item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(unGetOrdersBean.getOrderId());
            }
        });

        //取消点击监听  申请售后
        holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only statuses 0 and 1 forward the after-sales tap. For any other status the
                // button stays visible, but the tap does nothing.
                if(unGetOrdersBean.getStatus() == 0 ||  unGetOrdersBean.getStatus() == 1){
                    mOnItemCancleClickListener.onItemClick(unGetOrdersBean.getOrderId(),unGetOrdersBean.getSeckill().getSeckillName(),unGetOrdersBean.getSeckill().getProduct().getShowCase(),
                            String.valueOf(unGetOrdersBean.getOrderPrice()), String.valueOf(unGetOrdersBean.getCarragePrice()),unGetOrdersBean.getDistributionType(),unGetOrdersBean.getStatus());

                }

            }
        });

        //确认评价
        holder.btn_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires for every row whatever its status, passing the order price as
                // String.valueOf of the bean value.
                mOnItemComfirmClickListener.onItemComfirmClick(unGetOrdersBean.getOrderId(),unGetOrdersBean.getSeckill().getSeckillName(),unGetOrdersBean.getSeckill().getProduct().getShowCase(),
                        String.valueOf(unGetOrdersBean.getOrderPrice()),unGetOrdersBean.getStatus());

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows. Otherwise there is one row per bean.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }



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
         * Looks up the same view ids as the all-orders holder but captures no default styling,
         * since this adapter never changes it.
         */
        public ProductOrderViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.spikeorder_iv_pic);
            tv_projectname = (TextView) view.findViewById(R.id.spikeorder_tv_projectname);
            tv_projectnumber = (TextView) view.findViewById(R.id.spikeorder_tv_projectnumber);
            tv_realmoney = (TextView) view.findViewById(R.id.spikeorder_tv_realmoney);
            btn_cancle = (Button) view.findViewById(R.id.spikeorder_btn_cancle);
            btn_immediately = (Button) view.findViewById(R.id.spikeorder_btn_immediately);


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
