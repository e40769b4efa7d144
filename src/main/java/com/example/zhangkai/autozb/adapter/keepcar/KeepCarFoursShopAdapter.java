/*
 * Fills a list of service shops in two parts: first the shops that can take the booking, then one
 * tile for each entry of the second list. The position decides which part a row belongs to.
 * Positions below the size of the first list use the full shop card, and the rest use a tile whose
 * image is picked from eight drawables by its offset into the second part. A full card shows the
 * shop's first image, name, address, distance from the stored location, rating and order count. It
 * also holds a nested horizontal RecyclerView of brand logos, fed by Available4SImgAdapter.
 * Tapping a full card passes the shop id to the listener set through setOnItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class KeepCarFoursShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<ServiceShopBean.ShopListAbleBean> datas = new ArrayList<>();
    /**
     * The eight tile images for the second part, chosen by the tile's offset modulo 8.
     */
    private int[] imgRes = {R.drawable.icon_nofours1, R.drawable.icon_nofours2, R.drawable.icon_nofours3, R.drawable.icon_nofours4, R.drawable.icon_nofours5, R.drawable.icon_nofours6, R.drawable.icon_nofours7, R.drawable.icon_nofours8};
    private OnItemClickListener mOnItemClickListener;
    /**
     * Its size sets how many tiles follow the full shop cards.
     */
    private ArrayList<ServiceShopBean.ShopListUnableBean> shopListUnable;

    public KeepCarFoursShopAdapter(Context context, ArrayList<ServiceShopBean.ShopListAbleBean> datas, ArrayList<ServiceShopBean.ShopListUnableBean> shopListUnable) {
        mContext = context;
        this.datas = datas;
        this.shopListUnable = shopListUnable;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // position <= size - 1 is the same as position < size. With 3 available shops, positions 0
        // to 2 are type 1 and positions from 3 on are type 2. With an empty first list, every
        // position is type 2.
        if (position <= datas.size() - 1) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the full shop card; any other type inflates the tile.
        if (viewType == 1) {
            return new KeepCarFoursShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_keepcarreservation, null));
        } else {
            return new KeepCarUnFoursShopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_unkeepcarreservation, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KeepCarFoursShopViewHolder) {
            // The holder type follows getItemViewType, so the position here is always a valid
            // index into datas.
            final ServiceShopBean.ShopListAbleBean shopListAbleBean = datas.get(position);
            //店铺图片
            if (shopListAbleBean.getImgList() != null && shopListAbleBean.getImgList().size() > 0) {
                List<ServiceShopBean.ShopListAbleBean.imgListBean> imgList = shopListAbleBean.getImgList();
                GlideUtils.displayImage(mContext, ((KeepCarFoursShopViewHolder) holder).iv_shop, imgList.get(0).getUrl());
            }
            ((KeepCarFoursShopViewHolder) holder).tv_shopname.setText(shopListAbleBean.getShopName());
            ((KeepCarFoursShopViewHolder) holder).tv_shopallname.setText(shopListAbleBean.getAddress());
            LatLng latLng1 = new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS);
            // Latitude and longitude are used as returned, with no parsing.
            LatLng latLng2 = new LatLng(shopListAbleBean.getLat(), shopListAbleBean.getLon());
            // The distance is then divided by 1000 at scale 2 and shown with "km", so 1234 becomes
            // 1.23km.
            double distance = UtilsLocation.getPurpasePointToMePointDistance(latLng1, latLng2);
            ((KeepCarFoursShopViewHolder) holder).tv_shopdistance.setText(UtilsArith.div(distance, 1000.0, 2)+"km");
            //店铺评分
            ((KeepCarFoursShopViewHolder) holder).tv_shopscore.setText(shopListAbleBean.getAvgLvl()+"分");
            //店铺接受保养数
            ((KeepCarFoursShopViewHolder) holder).tv_shopmenservice.setText(shopListAbleBean.getCountShopOrder()+"人接受服务");
            //点击事件
            ((KeepCarFoursShopViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the bean captured at bind time; the listener field is read
                    // only when the tap happens.
                    mOnItemClickListener.onItemClick(shopListAbleBean.getId());
                }
            });
            // Keeps each logo once, in first-seen order, comparing with equals: logos a, b, a, c
            // give [a, b, c].
            List<ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX> shopBrandList = shopListAbleBean.getShopBrandList();
            ArrayList<String> logo = new ArrayList<>();
            for (ServiceShopBean.ShopListAbleBean.ShopBrandListBeanX shopBrandListBeanX : shopBrandList) {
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
            // Removing at i steps the index back, so the element that shifts into slot i is
            // checked too.
            for (int i = 0; i < logo.size();i++){
                if (logo.get(i).contains(MyApplication.getDefaultCarLogo())){
                    logo.remove(i--);
                }
            }
            // The default logo always comes first, followed by the other distinct logos. This
            // means strings is never empty, so the nested list always has at least one image cell.
            strings.add(MyApplication.getDefaultCarLogo());
            strings.addAll(logo);
            ((KeepCarFoursShopViewHolder) holder).recycle_shopiv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            Available4SImgAdapter adapter = new Available4SImgAdapter(mContext, strings);
            ((KeepCarFoursShopViewHolder) holder).recycle_shopiv.setAdapter(adapter);
        }
        if (holder instanceof KeepCarUnFoursShopViewHolder) {
            // k = position - datas.size() is the tile's index within the second part. For k below
            // 8, imgRes[k] is used. From 8 up, the index is (k - 8) % 8, which equals k % 8, so
            // the eight images repeat. With 3 available shops, position 13 gives k = 10 and
            // imgRes[2].
            if (position - datas.size() < 8) {
                ((KeepCarUnFoursShopViewHolder) holder).iv_all.setImageResource(imgRes[position - datas.size()]);
            } else if ((position - datas.size()) < 8) {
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
        // Returns 0 only when both lists are null; otherwise it returns the sum of both sizes, so
        // 3 available shops and 5 others give 8 rows.
        if (datas == null && shopListUnable == null) {
            return 0;
        } else {
            return datas.size() + shopListUnable.size();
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

    /**
     * 服务店铺布局
     */
    static class KeepCarFoursShopViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_shop;//店铺背景
        private TextView tv_shopname;//店铺名称
        private RecyclerView recycle_shopiv;//店铺都有什么汽车维修过
        private TextView tv_shopallname;//店铺全地址
        private TextView tv_shopdistance;//店铺距离
        private TextView tv_shopscore;//店铺得分
        private TextView tv_shopmenservice;//店铺保养服务过多少人

        public KeepCarFoursShopViewHolder(View itemView) {
            super(itemView);
            iv_shop = itemView.findViewById(R.id.reservation_iv_shop);
            tv_shopname = itemView.findViewById(R.id.reservation_tv_shopname);
            recycle_shopiv = itemView.findViewById(R.id.reservation_recycle_shopiv);
            // The spacing decoration is added once, when the holder is created, so setting a new
            // adapter on each rebind does not stack the spacing.
            recycle_shopiv.addItemDecoration(new Available4SImgDecoration((int) itemView.getResources().getDimension(R.dimen.px_10)));
            tv_shopallname = itemView.findViewById(R.id.reservation_tv_shopallname);
            tv_shopscore = itemView.findViewById(R.id.reservation_tv_shopscore);
            tv_shopmenservice = itemView.findViewById(R.id.reservation_tv_shopmenservice);
            tv_shopdistance = itemView.findViewById(R.id.reservation_tv_shopdistance);
        }
    }

    /**
     * 不服务店铺布局
     */
    static class KeepCarUnFoursShopViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_all;//图片
        private TextView tv_all;//文字内容
        private FrameLayout framcontainer;//容器

        public KeepCarUnFoursShopViewHolder(View itemView) {
            super(itemView);
            framcontainer = itemView.findViewById(R.id.unreservation_framcontainer);
            iv_all = itemView.findViewById(R.id.reservation_iv_all);
            tv_all = itemView.findViewById(R.id.reservation_tv_all);
        }
    }
}
