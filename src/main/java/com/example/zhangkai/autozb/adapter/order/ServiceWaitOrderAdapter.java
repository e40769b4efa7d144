/*
 * Binds a list of waiting repair orders into RecyclerView rows. Each row shows the car logo, order
 * code, shop name and car ID, plus a row of small tag views built at bind time from the order's
 * type. onCreateViewHolder inflates the row and the holder caches its child views;
 * onBindViewHolder then fills those views from the bean at that position and wires two clicks.
 * Both clicks pass the order's repair order id to callbacks registered through the two setters,
 * which the hosting screen calls before rows are tapped. The list passed in is held by reference,
 * so the caller changes it and then notifies the adapter.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ServiceWaitOrderAdapter extends RecyclerView.Adapter<ServiceWaitOrderAdapter.ServiceOrderViewHolder>{

    private Context context;
    private ArrayList<ServiceOrderBean.WaitOrdersBean> datas;

    public ServiceWaitOrderAdapter(Context context, ArrayList<ServiceOrderBean.WaitOrdersBean> datas){
        this.context = context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public ServiceOrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView, while the RecyclerView does the attaching itself.
        return new ServiceOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_serviceorder,viewGroup,false));
    }

    /**
     * View.setBackground, used for the tag views below, exists only from API 16, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ServiceOrderViewHolder holder, int i) {
        // Declared final so the click listeners created at the end of this method can capture it.
        final ServiceOrderBean.WaitOrdersBean waitOrdersBean = datas.get(i);
        ServiceOrderBean.WaitOrdersBean.CarBeanXXXX carbean = waitOrdersBean.getCar();
        //车辆logo图片
        if(carbean.getImg()!=null){
            GlideUtils.displayImage(context,holder.iv_pic, "https://oss.example/carlogo/"+carbean.getImg());
        }else{
            // Rows are recycled, so a row without a logo must clear the image left over from the
            // order it showed before.
            holder.iv_pic.setImageDrawable(null);
        }
        // Only types 0 and 1 add tags to lin_tvcontainer; any other value leaves the container
        // empty.
        holder.lin_tvcontainer.removeAllViews();
        int orderType = waitOrdersBean.getOrderType();
        String ordercode = waitOrdersBean.getRepairOrderCode();
        holder.tv_ordername.setText(ordercode);
        // Type 0 splits the failure phenomenon text on commas into tags, and type 1 shows the
        // insurance company as a single tag. The container is emptied just above because a
        // recycled row would otherwise still hold the previous order's tags.
        if(orderType == 0){
            //保养预约单
            holder.tv_projectname.setText("自主维修");
            if(waitOrdersBean.getFailurePhenomenon()!=null){
                String[] split = waitOrdersBean.getFailurePhenomenon().split(",");
                // One LayoutParams with a px_10 right margin is shared by every tag in this row,
                // so the tags are spaced evenly.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0, (int) context.getResources().getDimension(R.dimen.px_10),0);
                for(int a = 0;a < split.length;a++){
                    // At most three tags are shown. Indexes 0 to 2 each get a tag, and a fourth
                    // item adds a plain "..." marker and ends the loop. For "a,b,c,d,e" the row
                    // shows a, b, c and "..."; for "a,b,c" no marker appears.
                    if(a<=2){
                        TextView textView = new TextView(context);
                        textView.setBackground(context.getResources().getDrawable(R.drawable.serviceedit_bg));
                        SpannableString text = new SpannableString(split[a]);
                        // The span covers the whole tag text, so the tv_styleradio1 text
                        // appearance applies to all of it.
                        text.setSpan(new TextAppearanceSpan(context,R.style.tv_styleradio1), 0, split[a].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                        textView.setText(text);
                        textView.setPadding(DisplayUtil.dp2px(context,3),0,DisplayUtil.dp2px(context,3),0);
                        textView.setLayoutParams(layoutParams);
                        holder.lin_tvcontainer.addView(textView);
                    }else{
                        TextView textView = new TextView(context);
                        SpannableString text = new SpannableString("...");
                        // The marker gets the same style and shared margins but no background or
                        // padding, so it reads as trailing text rather than another tag.
                        text.setSpan(new TextAppearanceSpan(context,R.style.tv_styleradio1), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(text);
                        textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                        textView.setLayoutParams(layoutParams);
                        holder.lin_tvcontainer.addView(textView);
                        break;
                    }
                }
            }
        }else if(orderType == 1){
            //事故预约单
            holder.tv_projectname.setText("事故维修");
            // When the insurance company is null no tag is added, and the row shows only the type
            // label.
            if(waitOrdersBean.getInsuranceCompany()!=null){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setText(waitOrdersBean.getInsuranceCompany());
                textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                // The plain setText above is replaced below by the styled span version of the same
                // text.
                SpannableString text = new SpannableString(waitOrdersBean.getInsuranceCompany());
                text.setSpan(new TextAppearanceSpan(context,R.style.tv_styleradio1), 0, waitOrdersBean.getInsuranceCompany().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setTextColor(context.getResources().getColor(R.color.normal_description));
                textView.setText(text);
                textView.setPadding(DisplayUtil.dp2px(context,3),0,DisplayUtil.dp2px(context,3),0);
                textView.setLayoutParams(layoutParams);
                holder.lin_tvcontainer.addView(textView);
            }
        }
        holder.tv_ordertype.setText("待施工");
        // Every bind reapplies the same button layout. Only the first button is visible, sized
        // px_168 by px_60 with px_20 margins on the top, right and bottom, and it always gets the
        // same fixed label.
        LinearLayout.LayoutParams mBtnParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.px_168), (int) context.getResources().getDimension(R.dimen.px_60));
        holder.serviceorder_btn1.setVisibility(View.VISIBLE);
        holder.serviceorder_btn2.setVisibility(View.GONE);
        holder.serviceorder_btn3.setVisibility(View.GONE);
        mBtnParams.setMargins(0,(int) context.getResources().getDimension(R.dimen.px_20),(int) context.getResources().getDimension(R.dimen.px_20),(int) context.getResources().getDimension(R.dimen.px_20));
        holder.serviceorder_btn1.setText("取消订单");
        holder.serviceorder_btn1.setLayoutParams(mBtnParams);
        // Row fields are filled from the nested car and shop beans; the shop name goes into the
        // field named tv_projectnumber.
        holder.tv_carcard.setText(carbean.getIdCard());
        ServiceOrderBean.WaitOrdersBean.ShopBeanXXXX shopBean = waitOrdersBean.getShop();
        holder.tv_projectnumber.setText(shopBean.getShopName());
        //其它点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row reports the order's repair order id to the listener
                // set by setOnItemClickListener.
                mOnItemClickListener.onItemClick(waitOrdersBean.getRepairOrderId());
            }
        });
        holder.serviceorder_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first button reports the same id to a separate callback, so the screen can
                // tell a row tap from a button tap.
                onItemBtn1ClickListener.onItemClick(waitOrdersBean.getRepairOrderId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if(datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    /**
     * 接口回调监听RecyclerView的item的点击事件
     */
    //声明一个自定义接口
    public interface OnItemClickListener {
        /**
         * Receives the repair order id of the tapped row.
         */
        void onItemClick(String orderid);
    }
    //声明自定义的接口
    private OnItemClickListener mOnItemClickListener;
    //提供方法供外部传入自定义的监听
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Separate callback type for the first button, registered through setOnmBtn1ItemClickListener.
     */
    public interface OnItemBtn1ClickListener {
        void onItemClick(String orderid);
    }
    private OnItemBtn1ClickListener onItemBtn1ClickListener;
    public void setOnmBtn1ItemClickListener(OnItemBtn1ClickListener onBtn1ItemClickListener){
        this.onItemBtn1ClickListener = onBtn1ItemClickListener;
    }


    /**
     * Looks up each child view once, when a row is inflated, so each bind only sets content. All
     * three buttons are looked up here, and onBindViewHolder decides their visibility.
     */
    static class ServiceOrderViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_pic;
        private TextView tv_projectname;
        private TextView tv_projectnumber;
        private TextView tv_ordername;
        private TextView tv_ordertype;
        private TextView tv_carcard;
        private LinearLayout lin_tvcontainer;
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

}
