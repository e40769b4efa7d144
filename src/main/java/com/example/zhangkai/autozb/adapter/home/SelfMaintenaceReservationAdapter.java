/*
 * Binds each shop entry of the list to a card in a RecyclerView. Each card shows the shop's first
 * image, name and address, its distance from the stored current location, its rating and order
 * count, a row of at most three brand logos, and a selected state. The constructor keeps the
 * caller's list reference, so later changes the caller makes to that list show once the adapter is
 * notified. Two callbacks report taps. One reports a tap on the whole card with the shop id. The
 * other reports a tap on the reserve button with the position, id and name. Both listener fields
 * are read only when a tap happens, so their setters must run before the user can tap.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.network.bean.SelfMaintenanceBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfMaintenaceReservationAdapter extends RecyclerView.Adapter<SelfMaintenaceReservationAdapter.SelfMaintenaceReservationViewHolder> {
    private Context context;
    /**
     * Read by position in onBindViewHolder; a null or empty list gives zero rows.
     */
    private ArrayList<SelfMaintenanceBean.ShopListBean> datas;
    /**
     * Receives the shop id when a whole card is tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives the position, shop id and shop name when the reserve button is tapped.
     */
    private OnItemReservationClickListener mOnItemReservationClickListener;

    public SelfMaintenaceReservationAdapter(Context context, ArrayList<SelfMaintenanceBean.ShopListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public SelfMaintenaceReservationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one card layout, because no view types are overridden.
        return new SelfMaintenaceReservationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selfmaintenacereservation, null));
    }

    /**
     * setBackground(Drawable), which the selected state uses, needs API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull SelfMaintenaceReservationViewHolder holder, final int position) {
        final SelfMaintenanceBean.ShopListBean shopListBean = datas.get(position);
        //店铺图片
        if (shopListBean.getImgList() != null && shopListBean.getImgList().size() > 0) {
            List<SelfMaintenanceBean.ShopListBean.imgListBean> imgList = shopListBean.getImgList();
            // Only the first image is loaded; a null or empty image list skips the load.
            GlideUtils.displayImage(context, holder.iv_shop, imgList.get(0).getUrl());
        }
        holder.tv_shopname.setText(shopListBean.getShopName());
        holder.tv_shopallname.setText(shopListBean.getAddress());
        LatLng latLng1 = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
        // The shop coordinates arrive as strings and are parsed here, so a non-numeric value
        // throws NumberFormatException while the row is bound.
        LatLng latLng2 = new LatLng(Double.parseDouble(shopListBean.getLat()), Double.parseDouble(shopListBean.getLon()));
        double distance = UtilsLocation.getPurpasePointToMePointDistance(latLng1, latLng2);
        // The distance is divided by 1000 at scale 2 and "km" is appended, so a distance of 1234
        // shows as 1.23km.
        holder.tv_shopdistance.setText(UtilsArith.div(distance, 1000.0, 2)+"km");
        //店铺评分
        holder.tv_shopscore.setText(shopListBean.getAvgLvl()+"分");
        //店铺接受保养数
        holder.tv_shopmenservice.setText(shopListBean.getCountShopOrder()+"人接受服务");
        //立即预定
        holder.btn_shopmenservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and the bean are captured when the row is bound, so a tap reports
                // the values from this holder's most recent bind.
                mOnItemReservationClickListener.onItemClick(position, shopListBean.getId(), shopListBean.getShopName());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(shopListBean.getId());
            }
        });
        // Builds the shop's distinct logos in first-seen order, using equals to compare: brands
        // with logos a, b, a, c give [a, b, c]. An empty brand list leaves only the default logo
        // for display.
        List<SelfMaintenanceBean.ShopListBean.ShopBrandListBean> shopBrandList = shopListBean.getShopBrandList();
        ArrayList<String> logo = new ArrayList<>();
        logo.clear();
        // Holders are reused, so icons from the shop bound earlier are removed before new ones are
        // added.
        holder.recycle_shopiv.removeAllViews();
        for (SelfMaintenanceBean.ShopListBean.ShopBrandListBean shopBrandListBeanX : shopBrandList) {
            if (logo.size() == 0) {
                logo.add(shopBrandListBeanX.getLogo());
            } else {
                boolean flage = false;
                for (String logolist : logo) {
                    if (logolist.equals(shopBrandListBeanX.getLogo())) {
                        flage = true;
                    }
                }
                if (!flage) {
                    logo.add(shopBrandListBeanX.getLogo());
                }
            }
        }
        ArrayList<String> strings = new ArrayList<>();
        strings.clear();
        // Removing at i shifts the next element into slot i, so i is stepped back to check it.
        // All matches of the default logo are removed.
        for (int i = 0; i < logo.size();i++){
            if (logo.get(i).contains(MyApplication.getDefaultCarLogo())){
                logo.remove(i);
                i--;
            }
        }
        // The default logo is always placed first, followed by the remaining distinct logos.
        // Because matches were removed above, it appears once. The match uses contains, so any
        // logo string that includes the default one is dropped as well.
        strings.add(MyApplication.getDefaultCarLogo());
        strings.addAll(logo);
        // All icons share one square size and a right margin taken from the dimension resources.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.px_25), (int) context.getResources().getDimension(R.dimen.px_25));
        layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.px_10), 0);
        for (int i = 0; i < strings.size();i++){
            // Only indices 0 to 2 are drawn, which means the default logo plus at most two brand
            // logos: with [default, a, b, c], the icon for c is never added.
            if (i > 2){
                break;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            // Each icon URL is the logo string appended to a fixed base path.
            Glide.with(context).load("https://carlogos.example/carlogo/" + strings.get(i)).into(imageView);
            holder.recycle_shopiv.addView(imageView);
        }
        // Both branches set the background, the check mark and the time text, because a reused
        // holder may still show the other state from its previous shop.
        if (shopListBean.isSelect()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.repairreversion_checkbg);
            holder.fv_out.setBackground(drawable);
            holder.iv_reservatiojn.setVisibility(View.VISIBLE);
            holder.tv_time.setText("预约时间:"+shopListBean.getTime());
        }else {
            holder.fv_out.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.iv_reservatiojn.setVisibility(View.GONE);
            holder.tv_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the list size otherwise.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * item单条点击
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }
    public interface OnItemReservationClickListener{
        void onItemClick(int position, String id, String shopName);
    }
    public void setOnItemReservationClickListener(OnItemReservationClickListener mOnItemReservationClickListener){
        this.mOnItemReservationClickListener = mOnItemReservationClickListener;
    }
    static class SelfMaintenaceReservationViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_shop;//店铺背景
        private ImageView iv_reservatiojn;//勾
        private FrameLayout fv_out;
        private TextView tv_shopname;//店铺名称
        private LinearLayout recycle_shopiv;//店铺都有什么汽车维修过
        private TextView tv_shopallname;//店铺全地址
        private TextView tv_shopdistance;//店铺距离
        private TextView tv_shopscore;//店铺得分
        private TextView tv_shopmenservice;//店铺保养服务过多少人
        private TextView tv_time;
        private Button btn_shopmenservice;//立即预定

        public SelfMaintenaceReservationViewHolder(View itemView) {
            super(itemView);
            iv_shop = itemView.findViewById(R.id.selfmaintenacereservation_iv_shop);
            iv_reservatiojn = itemView.findViewById(R.id.selfmaintenacereservation_iv_reservatiojn);
            fv_out = itemView.findViewById(R.id.selfmaintenacereservation_fv_out);
            tv_shopname = itemView.findViewById(R.id.selfmaintenacereservation_tv_shopname);
            recycle_shopiv = itemView.findViewById(R.id.selfmaintenacereservation_recycle_shopiv);
            tv_shopallname = itemView.findViewById(R.id.selfmaintenacereservation_tv_shopallname);
            tv_shopscore = itemView.findViewById(R.id.selfmaintenacereservation_tv_shopscore);
            tv_shopmenservice = itemView.findViewById(R.id.selfmaintenacereservation_tv_shopmenservice);
            tv_shopdistance = itemView.findViewById(R.id.selfmaintenacereservation_tv_shopdistance);
            tv_time = itemView.findViewById(R.id.selfmaintenacereservation_tv_time);
            btn_shopmenservice = itemView.findViewById(R.id.selfmaintenacereservation_btn_shopmenservice);
        }
    }
}
