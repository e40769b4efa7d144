/*
 * Shows one card per service order. Each card holds the package image, the first project's type
 * name and remaining uses, the first shop's address and phone, and the validity end date. The
 * order status sets the action label and icon: 0 shows the reservation icon, 1 the navigation
 * icon, and 2 hides the icon and keeps only a label. The icon and the label forward a tap to
 * OnNativitiveClickListener. Status 0 sends zero coordinates and a null address, status 1 sends
 * the first shop's position and address, and any other status sends nothing. Every order's package
 * must hold at least one project, because binding reads the first entry.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GarageCanUseAdapter extends RecyclerView.Adapter<GarageCanUseAdapter.GarageCanUseViewHolder> {
    private Context context;
    private ArrayList<ArrivalServiceBean.OrderListBean> datas = new ArrayList<>();
    private OnNativitiveClickListener onNativitiveClickListener;
    public GarageCanUseAdapter(Context context, ArrayList<ArrivalServiceBean.OrderListBean> datas) {
        this.context = context;
        this.datas = datas;
    }
    @Override
    public int getItemCount() {
        // There is no header, so the count equals the list size; null gives 0.
        return datas != null&&datas.size()>0?datas.size():0;
    }
    /**
     * The listener must be set before any icon or label tap on a status 0 or 1 order, since the
     * handlers call it directly.
     */
    public void setOnItemClickListener(OnNativitiveClickListener listener) {
        this.onNativitiveClickListener = listener;
    }
    @Override
    public GarageCanUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_garagecanuse, null);
        GarageCanUseViewHolder holder = new GarageCanUseViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(GarageCanUseViewHolder holder, int position) {
        // Declared final so the click handlers created below can read the same order.
        final ArrivalServiceBean.OrderListBean orderListBean = datas.get(position);
        GlideUtils.displayImage(context,holder.iv_pic, "https://images.example/carlogo/"+orderListBean.getAPackage().getImg());
        // Only the first project of the package is shown; an empty project list makes get(0) throw
        // IndexOutOfBoundsException.
        holder.tv_projectname.setText(orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
        // Each status branch sets the label and the icon visibility again, because a recycled
        // holder keeps the previous order's values.
        if(orderListBean.getOrderStatus()==0){
            holder.tv_gowhere.setText("去预约");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_garagecanuse_reservation);
            holder.iv_gowhere.setImageDrawable(drawable);
            holder.iv_gowhere.setVisibility(View.VISIBLE);
        }else if(orderListBean.getOrderStatus()==1){
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_garagecanuse_navigation);
            holder.iv_gowhere.setImageDrawable(drawable);
            holder.tv_gowhere.setText("导航到店");
            holder.iv_gowhere.setVisibility(View.VISIBLE);
        }else if(orderListBean.getOrderStatus()==2){
            holder.tv_gowhere.setText("预约中");
            holder.iv_gowhere.setVisibility(View.GONE);
        }
        List<ArrivalServiceBean.OrderListBean.shopOrderBean> shopOrderList = orderListBean.getShopOrderList();
        // Address and phone are set only when a shop order exists; otherwise they are cleared.
        if(shopOrderList!=null&& shopOrderList.size()>0){
            holder.tv_address.setText(shopOrderList.get(0).getShop().getAddress());
            holder.tv_phone.setText(shopOrderList.get(0).getShop().getPhone());
        }else{
            holder.tv_address.setText("");
            holder.tv_phone.setText("");
        }
        // Formats the date as year, month and day with Chinese unit characters; a new formatter is
        // made on every bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        // A null end time clears the validity text.
        if(orderListBean.getEndTime()!=null){
            // The end time is taken as epoch milliseconds by the Date(long) constructor.
            holder.tv_validityperiod.setText("有效期至 : "+formatter.format(new Date(orderListBean.getEndTime())));
        }else{
            holder.tv_validityperiod.setText("");
        }
        // Remaining uses come from the first project, so times 3 shows "剩余3次".
        holder.tv_remainingtimes.setText("剩余"+orderListBean.getAPackage().getProjectList().get(0).getTimes()+"次");
        // The icon and the label carry identical handlers, so either one triggers the same
        // callback.
        holder.iv_gowhere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderListBean.getOrderStatus()==0){
                    // Status 0 has no shop yet, so it passes 0 and 0 for latitude and longitude
                    // and null for the address.
                    onNativitiveClickListener.onNativitiveClick(orderListBean.getOrderStatus(),orderListBean.getId(),orderListBean.getCarId(),orderListBean.getBuyPackageId(),0,0,null, orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
                }else if(orderListBean.getOrderStatus()==1){
                    // Status 1 reads the first shop order directly, so it needs a non-empty shop
                    // order list, unlike the display code above, which falls back to blank text.
                    onNativitiveClickListener.onNativitiveClick(orderListBean.getOrderStatus(),orderListBean.getId(),orderListBean.getCarId(),orderListBean.getBuyPackageId(),orderListBean.getShopOrderList().get(0).getShop().getLat(),orderListBean.getShopOrderList().get(0).getShop().getLon(),orderListBean.getShopOrderList().get(0).getShop().getAddress(), orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
                }
            }
        });
        holder.tv_gowhere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderListBean.getOrderStatus()==0){
                    onNativitiveClickListener.onNativitiveClick(orderListBean.getOrderStatus(),orderListBean.getId(),orderListBean.getCarId(),orderListBean.getBuyPackageId(),0,0,null, orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
                }else if(orderListBean.getOrderStatus()==1){
                    onNativitiveClickListener.onNativitiveClick(orderListBean.getOrderStatus(),orderListBean.getId(),orderListBean.getCarId(),orderListBean.getBuyPackageId(),orderListBean.getShopOrderList().get(0).getShop().getLat(),orderListBean.getShopOrderList().get(0).getShop().getLon(),orderListBean.getShopOrderList().get(0).getShop().getAddress(), orderListBean.getAPackage().getProjectList().get(0).getProjectType().getName());
                }
            }
        });
    }
    static class GarageCanUseViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_pic;
        private TextView tv_projectname;
        private TextView tv_gowhere ;
        private ImageView iv_gowhere ;
        private TextView tv_address ;
        private TextView tv_phone ;
        private TextView tv_validityperiod ;
        private TextView tv_remainingtimes ;
        public GarageCanUseViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.garagecanuse_iv_pic);
            tv_projectname = itemView.findViewById(R.id.garagecanuse_tv_projectname);
            tv_gowhere  = itemView.findViewById(R.id.garagecanuse_tv_gowhere );
            iv_gowhere = itemView.findViewById(R.id.garagecanuse_iv_gowhere);
            tv_address = itemView.findViewById(R.id.garagecanuse_tv_address);
            tv_phone = itemView.findViewById(R.id.garagecanuse_tv_phone);
            tv_validityperiod = itemView.findViewById(R.id.garagecanuse_tv_validityperiod);
            tv_remainingtimes = itemView.findViewById(R.id.garagecanuse_tv_remainingtimes);
        }
    }
    /**
     * lat, lon and address hold real values only for status 1; projectName is the first project's
     * type name.
     */
    public interface OnNativitiveClickListener {
        void onNativitiveClick(int orderStatus, String orderId, String carId, String buyPackageId, double lat, double lon, String address, String projectName);
    }

}
