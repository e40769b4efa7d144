/*
 * Builds a two-section list: one shop row for each entry in datas, then one placeholder row for
 * each entry in undatas. getItemViewType splits positions at datas.size(), and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills a shop row with its image, name, address,
 * distance from the location held in AppConst, rating, served count and a horizontal strip of
 * distinct brand logos. Placeholder rows read nothing from undatas; each gets an icon chosen from
 * imgRes by its offset and italic text. Row taps and booking-button taps go to the two listeners
 * set through the setters, and both must be set before a shop row is tapped.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.itemdecoration.Available4SImgDecoration;
import com.example.zhangkai.autozb.network.bean.ServiceShopBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 4s店预约
 */

public class KeepCarReservationAdapter extends RecyclerView.Adapter {


    private Context mContext;
    /**
     * Shop rows, which take positions 0 to datas.size()-1; the empty list created here is replaced
     * by the constructor argument.
     */
    private ArrayList<ServiceShopBean.ShopListAbleBean> datas = new ArrayList<>();
    /**
     * Only the size of this list is used, and it gives the number of placeholder rows after the
     * shops.
     */
    private ArrayList<ServiceShopBean.ShopListUnableBean> undatas = new ArrayList<>();
    /**
     * Eight placeholder icons, used in turn across the placeholder rows by each row's offset in
     * that section.
     */
    private int imgRes[] = new int[]{
            R.drawable.icon_nofours1,
            R.drawable.icon_nofours2,
            R.drawable.icon_nofours3,
            R.drawable.icon_nofours4,
            R.drawable.icon_nofours5,
            R.drawable.icon_nofours6,
            R.drawable.icon_nofours7,
            R.drawable.icon_nofours8
    };

    /**
     * Keeps the caller's list references, so later changes to those lists show after this adapter
     * is notified.
     */
    public KeepCarReservationAdapter(Context mContext, ArrayList<ServiceShopBean.ShopListAbleBean> datas, ArrayList<ServiceShopBean.ShopListUnableBean> undatas) {
        this.mContext = mContext;
        this.datas = datas;
        this.undatas = undatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 shops, positions 0 to 2 give type 1 and position 3 onward gives type 2.
        if (position <= datas.size() - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new KeepCarReservationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_keepreservation, null));
        } else {
            return new KeepCarUnFoursShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_unkeepcarreservation, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof KeepCarReservationViewHolder) {
            // The position indexes datas directly because the shop rows come before any
            // placeholder row.
            final ServiceShopBean.ShopListAbleBean shopBean = datas.get(position);

            // Without images the picture is cleared so a recycled holder shows nothing stale.
            if (shopBean.getImgList() != null && shopBean.getImgList().size() > 0) {
                GlideUtils.displayImage(mContext,
                        ((KeepCarReservationViewHolder) holder).iv_shop,
                        shopBean.getImgList().get(0).getUrl());
            } else {
                ((KeepCarReservationViewHolder) holder).iv_shop.setImageDrawable(null);
            }

            KeepCarReservationViewHolder holdk = (KeepCarReservationViewHolder) holder;
            holdk.tv_shopname.setText(shopBean.getShopName());
            holdk.tv_shopallname.setText(shopBean.getAddress());

            // The current location is read from static fields at bind time, so a row bound before
            // the location changes keeps the old distance until it is bound again.
            LatLng locationPoint = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
            LatLng purposePoint = new LatLng(shopBean.getLat(), shopBean.getLon());

            // The point-to-point distance is treated as metres and divided by 1000 at scale 2, so
            // about 1534 becomes 1.53 before "km" is appended.
            double distanceKm = UtilsArith.div(UtilsLocation.getPurpasePointToMePointDistance(locationPoint, purposePoint), 1000, 2);

            holdk.tv_shopdistance.setText(distanceKm + "km");
            holdk.tv_shopscore.setText(shopBean.getAvgLvl() + "分");
            holdk.tv_shopmenservice.setText(shopBean.getCountShopOrder() + "人接受服务");

            //预约按钮点击
            holdk.btn_shopmenservice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound, plus the shop's id and
                    // name.
                    mOnItemReservationClickListener.onItemClick(position, shopBean.getId(), shopBean.getShopName());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere else on the row reports only the shop id.
                    mOnItemClickListener.onItemClick(shopBean.getId());
                }
            });

            //brandlist
            List<ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX> brandList = shopBean.getShopBrandList();
            //获得所有的品牌logo
            ArrayList<String> logos = new ArrayList<>();
            // Keeps each distinct logo URL once, in first-seen order, by comparing it with every
            // logo kept so far; for example brands with logos A, B, A give [A, B].
            for (ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX brandBean : brandList) {
                if (logos.size() == 0) {
                    logos.add(brandBean.getLogo());
                } else {
                    boolean bool = false;
                    for (String s : logos) {
                        if (s.equals(brandBean.getLogo())) {
                            bool = true;
                        }
                    }
                    if (!bool) {
                        logos.add(brandBean.getLogo());
                    }
                }
            }

            //移除默认logo
            ArrayList<String> copylogos = new ArrayList<>();
            // Drops every logo whose URL contains the default logo string; the i-- keeps the index
            // on the element that shifted into the removed slot, so two matches in a row are both
            // removed.
            for (int i = 0; i < logos.size(); i++) {
                    if(logos.get(i).contains(MyApplication.getDefaultCarLogo())){
                        logos.remove(i);
                        i--;
                }
            }

            // The default logo is then put first, so the strip starts with it exactly once,
            // followed by the other distinct logos.
            copylogos.add(MyApplication.getDefaultCarLogo());
            copylogos.addAll(logos);

            // A new single-row horizontal layout manager and logo adapter are set on each bind, so
            // the strip always matches the current shop.
            holdk.recycle_shopiv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            Available4SImgAdapter shopbrandlogoAdapter = new Available4SImgAdapter(mContext, copylogos);
            holdk.recycle_shopiv.setAdapter(shopbrandlogoAdapter);
        }

        if (holder instanceof KeepCarUnFoursShopViewHolder) {
            // Let k be position minus datas.size(). For k below 8 the icon is imgRes[k]; from 8 on
            // the chain picks imgRes[(k-8)%8], which equals k%8, so k=10 shows imgRes[2].
            if ((position - datas.size()) < 8) {
                ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[position - datas.size()]);
            } else if ((position - datas.size()) >= 8) {
                if ((position - datas.size() - 8) % 8 == 0) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[0]);
                } else if ((position - datas.size() - 8) % 8 == 1) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[1]);
                } else if ((position - datas.size() - 8) % 8 == 2) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[2]);
                } else if ((position - datas.size() - 8) % 8 == 3) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[3]);
                } else if ((position - datas.size() - 8) % 8 == 4) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[4]);
                } else if ((position - datas.size() - 8) % 8 == 5) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[5]);
                } else if ((position - datas.size() - 8) % 8 == 6) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[6]);
                } else if ((position - datas.size() - 8) % 8 == 7) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[7]);
                } else if ((position - datas.size() - 8) % 8 == 8) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[0]);
                } else if ((position - datas.size() - 8) % 8 == 9) {
                    ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[1]);
                }
            }
            ((KeepCarUnFoursShopViewHolder) holder).tv_all.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }
    }

    @Override
    public int getItemCount() {
        // Nothing shows unless both lists are non-null; the count covers datas followed by undatas.
        if (datas == null || undatas == null) {
            return 0;
        }
        return datas.size() + undatas.size();
    }

    /**
     * Holder for shop rows; it looks up every child view once, when the view is created.
     */
    static class KeepCarReservationViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_shop;
        private TextView tv_shopname;
        private RecyclerView recycle_shopiv;
        private TextView tv_shopallname;
        private TextView tv_shopscore;
        private TextView tv_shopmenservice;
        private TextView tv_shopdistance;
        private Button btn_shopmenservice;

        public KeepCarReservationViewHolder(View itemView) {
            super(itemView);
            iv_shop = itemView.findViewById(R.id.reservation_iv_shop);
            tv_shopname = itemView.findViewById(R.id.reservation_tv_shopname);
            recycle_shopiv = itemView.findViewById(R.id.reservation_recycle_shopiv);
            // Added once per holder, so rebinding does not stack the spacing.
            recycle_shopiv.addItemDecoration(new Available4SImgDecoration((int) itemView.getResources().getDimension(R.dimen.px_10)));
            tv_shopallname = itemView.findViewById(R.id.reservation_tv_shopallname);
            tv_shopscore = itemView.findViewById(R.id.reservation_tv_shopscore);
            tv_shopmenservice = itemView.findViewById(R.id.reservation_tv_shopmenservice);
            tv_shopdistance = itemView.findViewById(R.id.reservation_tv_shopdistance);
            btn_shopmenservice = itemView.findViewById(R.id.reservation_btn_shopmenservice);
        }
    }

    /**
     * Holder for placeholder rows: one icon and one label.
     */
    static class KeepCarUnFoursShopViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_all;
        private TextView tv_all;

        public KeepCarUnFoursShopViewHolder(View itemView) {
            super(itemView);
            iv_all = itemView.findViewById(R.id.reservation_iv_all);
            tv_all = itemView.findViewById(R.id.reservation_tv_all);

        }
    }

    //item点击接口
    public interface OnItemClickListener {
        /**
         * Receives the id of the shop whose row was tapped.
         */
        void onItemClick(String id);
    }

    /**
     * Called on whole-row taps of shop rows, so it must be set before the user can tap one.
     */
    private KeepCarReservationAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(KeepCarReservationAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //预约点击
    public interface OnItemReservationClickListener {
        /**
         * pos is the adapter position that was captured when the row was bound.
         */
        void onItemClick(int pos, String id, String shopName);
    }

    /**
     * Called from the booking button of each shop row.
     */
    private OnItemReservationClickListener mOnItemReservationClickListener;

    public void setOnItemReservationClickListener(OnItemReservationClickListener onItemReservationClickListener) {
        this.mOnItemReservationClickListener = onItemReservationClickListener;
    }

}
