/*
 * Lays out a maintenance-fund screen as a single list. Position 0 is a header showing the fund
 * total and two links, then there is one product row per MaintenanceFundBodyBean, then a footer
 * whose inner RecyclerView is handed to a listener for the caller to fill. getItemViewType,
 * getItemCount and the position-1 lookup in onBindViewHolder all depend on there being size+2
 * positions. fundMoney and the listener are both set from outside and only read when the header or
 * footer is bound. Product rows show the app-wide default car, and tapping either the row or its
 * button opens KeepCarActivity for that car.
 */
package com.example.zhangkai.autozb.adapter.maintenancefund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.MaintenanceFundBodyBean;
import com.example.zhangkai.autozb.popupwindow.HelpPopWindow;
import com.example.zhangkai.autozb.ui.keepcar.activity.KeepCarActivity;
import com.example.zhangkai.autozb.ui.maintenancefund.MaintenanceFundDetailsActivity;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MaintenanceFundAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<MaintenanceFundBodyBean> datasbody;
    /**
     * Stays 0.0 until setFundMoney is called. The header only reads it when it is bound.
     */
    private double fundMoney;

    /**
     * May be null. In that case the footer binds without handing its inner list to anyone.
     */
    private OnRecycleListener recycleListener;


    public MaintenanceFundAdapter(Context context, ArrayList<MaintenanceFundBodyBean> datasbody) {
        this.context = context;
        this.datasbody = datasbody;
    }

    // 0: 头部, 1: 底部, 2: 养护商品
    @Override
    public int getItemViewType(int position) {
        // With 3 beans, position 0 is the header, positions 1 to 3 are products, and position 4 is
        // the footer.
        if (position == 0) {
            return 0;
        }
        // With no beans, position 1 equals size + 1 and becomes the footer. A null datasbody
        // counts as empty.
        if (position == (datasbody == null ? 0 : datasbody.size()) + 1) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            // Each view type inflates its own layout with a null parent, so the root width and
            // height attributes of that layout are not applied.
            return new MaintenanceFundViewHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_maintenancefund_top, null));
        } else if (viewType == 1) {
            return new MaintenanceFundViewFootHolder(LayoutInflater.from(context).inflate(R.layout.item_maintenancefund_bottom, null));
        }
        return new MaintenanceFundViewHolder(LayoutInflater.from(context).inflate(R.layout.item_maintenancefund, null));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MaintenanceFundViewHeadHolder) {
            MaintenanceFundViewHeadHolder headHolder = (MaintenanceFundViewHeadHolder) holder;
            // The total is the rounded fundMoney prefixed with "¥ ".
            headHolder.tv_totalmoney.setText("¥ " + UtilsArith.roundto(fundMoney));

            // setFlags replaces the paint's whole flag set with the underline flag alone.
            headHolder.tv_lookdetalis.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            headHolder.tv_helppop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            headHolder.tv_helppop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every click builds a new help popup and shows it.
                    new HelpPopWindow(context).showView();
                }
            });


            headHolder.tv_lookdetalis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MaintenanceFundDetailsActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        /*******底部礼品推荐至底部再使用recycleview*******/
        if (holder instanceof MaintenanceFundViewFootHolder) {
            if (recycleListener != null) {
                // The callback runs on every bind of the footer, so the caller may receive the
                // same inner list more than once.
                recycleListener.OnRecycle(((MaintenanceFundViewFootHolder) holder).bottom_recycle);
            }
        }

        if (holder instanceof MaintenanceFundViewHolder) {

            // The header takes position 0, so position 1 maps to bean 0 and position n maps to
            // bean n-1.
            final MaintenanceFundBodyBean bodyBean = datasbody.get(position-1);

            // The bean's oil picture name is appended to a fixed logo base URL and loaded by
            // Picasso into the product image.
            RequestCreator creator = Picasso.get().load("https://img-store.example/carlogo/" + bodyBean.getOilPic());
            creator.into(((MaintenanceFundViewHolder) holder).maintenancefund_iv);

            ((MaintenanceFundViewHolder) holder).tv_money.setText(bodyBean.getProductMoney());
            ((MaintenanceFundViewHolder) holder).tv_productname.setText(bodyBean.getOilName());

            // Every product row shows the same default car logo and name, taken from MyApplication
            // rather than from the bean.
            GlideUtils.displayImage(context, ((MaintenanceFundViewHolder) holder).iv_car, "https://img-store.example/carlogo/" + MyApplication.getDefaultCarLogo());

            ((MaintenanceFundViewHolder) holder).tv_carname.setText(MyApplication.getDefaultCarName());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The four car extras are read when the click happens, not when the row was
                    // bound, so they follow the current default car.
                    Intent intent = new Intent(context, KeepCarActivity.class);
                    intent.putExtra("carID", MyApplication.getDefaultCarID() );
                    intent.putExtra("carLogo", MyApplication.getDefaultCarLogo() );
                    intent.putExtra("carName", MyApplication.getDefaultCarName() );
                    intent.putExtra("IdCard", MyApplication.getDefaultCarIDCard() );
                    context.startActivity(intent);
                }
            });
            ((MaintenanceFundViewHolder) holder).btn_buynow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buy button launches the same activity with the same extras as a tap on
                    // the row.
                    Intent intent = new Intent(context, KeepCarActivity.class);
                    intent.putExtra("carID", MyApplication.getDefaultCarID() );
                    intent.putExtra("carLogo", MyApplication.getDefaultCarLogo() );
                    intent.putExtra("carName", MyApplication.getDefaultCarName() );
                    intent.putExtra("IdCard", MyApplication.getDefaultCarIDCard() );
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (datasbody != null && datasbody.size() > 0) {
            // Adds two positions, one for the header and one for the footer.
            return datasbody.size() + 2;
        }
        // A null or empty list still yields the header and the footer.
        return 2;
    }

    static class MaintenanceFundViewHeadHolder extends RecyclerView.ViewHolder {

        private TextView tv_totalmoney;
        private TextView tv_lookdetalis;
        private TextView tv_helppop;

        public MaintenanceFundViewHeadHolder(View itemView) {
            super(itemView);
            tv_totalmoney = itemView.findViewById(R.id.maintenancefund_tv_totalmoney);
            tv_lookdetalis = itemView.findViewById(R.id.maintenancefund_tv_lookdetalis);
            tv_helppop = itemView.findViewById(R.id.maintenancefund_tv_helppop);
        }
    }

    static class MaintenanceFundViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_car;
        private TextView tv_carname;
        private ImageView maintenancefund_iv;
        private TextView tv_productname;
        private TextView tv_producttype;
        private TextView tv_money;
        private Button btn_buynow;

        public MaintenanceFundViewHolder(View itemView) {
            super(itemView);
            iv_car = itemView.findViewById(R.id.item_maintenancefund_iv_car);
            tv_carname = itemView.findViewById(R.id.item_maintenancefund_tv_carname);
            maintenancefund_iv = itemView.findViewById(R.id.item_maintenancefund_iv);
            tv_productname = itemView.findViewById(R.id.item_maintenancefund_tv_productname);
            tv_producttype = itemView.findViewById(R.id.item_maintenancefund_tv_producttype);
            tv_money = itemView.findViewById(R.id.item_maintenancefund_tv_money);
            btn_buynow = itemView.findViewById(R.id.item_maintenancefund_btn_buynow);
        }
    }

    static class MaintenanceFundViewFootHolder extends RecyclerView.ViewHolder {

        private RecyclerView bottom_recycle;

        public MaintenanceFundViewFootHolder(View itemView) {
            super(itemView);
            bottom_recycle = itemView.findViewById(R.id.item_maintenancefund_bottom_recycle);
        }
    }

    /**
     * Must be set before the footer is bound for the footer's inner list to be passed on.
     */
    public void setOnRecycleListener(OnRecycleListener onRecycleListener) {
        this.recycleListener = onRecycleListener;
    }

    public interface OnRecycleListener {
        /**
         * Receives the footer's inner RecyclerView so the caller can attach its own adapter and
         * layout.
         */
        void OnRecycle(RecyclerView recyclerView);
    }

    /**
     * Only stores the value. The header shows it the next time it is rebound.
     */
    public void setFundMoney(double fundMoney) {
        this.fundMoney = fundMoney;
    }
}
