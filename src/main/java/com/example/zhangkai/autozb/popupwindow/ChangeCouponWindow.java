/*
 * Shows a bottom coupon picker over an Activity and reports the user's choice. showView builds a
 * second ChangeCouponWindow, which is the window actually shown, dims the host window, and then
 * runs initView and initData against that window's inflated layout. initData puts the coupons into
 * a local list that backs the adapter. It checks the row matching the coupon already in use, and
 * keeps at most one row checked as rows are tapped. couponUserIdX and CouponIdX hold the current
 * choice, and the confirm button hands them to the listener set through
 * setOnChangeCouponClickListener before closing the window.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.mine.ChangeCouponAdapter;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.network.bean.keepFullOrderBean;

import java.util.ArrayList;

/**
 * 切换优惠券
 */

public class ChangeCouponWindow extends PopupWindow{
    private RecyclerView changecoupon_recycle;
    private Button pop_btn_confrim;
    private Context mCnotext;
    private ImageView iv_close;
    /**
     * The window that is actually displayed; the object showView is called on only holds the
     * inputs and view references and never shows itself.
     */
    private ChangeCouponWindow couponWindow;
    private View layoutView;
    /**
     * Coupon rows from the caller. initData copies the same bean objects into a new list, so the
     * check flags it sets are also seen through this list.
     */
    private ArrayList<keepFullOrderBean.CouponUserListBean> couponUserList;
    private OnChangeCouponClickListener mOnChangeCouponClickListener;
    /**
     * couponUserId of the coupon currently applied, or null when there is none; it decides which
     * row starts checked.
     */
    private String couponUserIdInter;
    /**
     * Amount shown for a type 2 coupon in place of that coupon's own fullCutPrice.
     */
    private double discountPrice;
    private TextView tv_money;
    /**
     * couponUserIdX and CouponIdX hold the current selection; both are null while no row is
     * checked.
     */
    private String couponUserIdX;
    private String CouponIdX;
    /**
     * Holds the amount line; it is made visible whenever a coupon gets checked and hidden when the
     * choice is cleared.
     */
    private LinearLayout linchose;

    /**
     * Only stores the arguments; nothing is inflated or shown until showView runs.
     */
    public ChangeCouponWindow(Context context, ArrayList<keepFullOrderBean.CouponUserListBean> couponUserList, String couponUserIdInter, double discountPrice){
        this.mCnotext=context;
        this.couponUserList = couponUserList;
        this.couponUserIdInter = couponUserIdInter;
        this.discountPrice = discountPrice;
    }

    /**
     * context must be an Activity, because its window is cast and changed for dimming and the
     * popup is anchored to its decor view.
     */
    public void showView(){
        couponWindow = new ChangeCouponWindow(mCnotext,couponUserList,couponUserIdInter,discountPrice);
        layoutView=View.inflate(mCnotext, R.layout.pop_changecoupon,null);
        couponWindow.setContentView(layoutView);
        final WindowManager.LayoutParams params=((Activity)mCnotext).getWindow().getAttributes();
        // Sets the host window's alpha to 0.6 and adds FLAG_DIM_BEHIND while the picker is open;
        // the dismiss listener sets alpha back to 1.0.
        params.alpha=0.6f;
        params.gravity= Gravity.BOTTOM ;
        ((Activity)mCnotext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity)mCnotext).getWindow().setAttributes(params);
        couponWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        couponWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height comes from the px_860 dimension resource, cut to whole pixels by the int cast.
        couponWindow.setHeight((int) mCnotext.getResources().getDimension(R.dimen.px_860));
        couponWindow.setFocusable(true);
        couponWindow.setTouchable(true);
        // Replaces the animation style set a few lines above, so the bottom animation is the one
        // in effect.
        couponWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        couponWindow.showAtLocation(((Activity)mCnotext).getWindow().getDecorView().getRootView(), Gravity.BOTTOM,0,0);
        // initView must run before initData, because initData uses the views it looks up and the
        // couponWindow set in showView.
        initView();
        initData();
    }

    private void initView() {
        changecoupon_recycle = layoutView.findViewById(R.id.pop_changcoupon_recycle);
        pop_btn_confrim = layoutView.findViewById(R.id.pop_btn_confrim);
        iv_close = layoutView.findViewById(R.id.pop_changcoupon_iv_close);
        tv_money = layoutView.findViewById(R.id.pop_changcoupon_tv_money);
        linchose = layoutView.findViewById(R.id.pop_changcoupon_linchose);

        // PopupWindow keeps a single dismiss listener, so this one is replaced when initData sets
        // its own listener at its end.
        couponWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams params=((Activity)mCnotext).getWindow().getAttributes();
                params.alpha=1.0f;
                ((Activity)mCnotext).getWindow().setAttributes(params);
                ((Activity)mCnotext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponWindow.dismiss();
            }
        });
    }

    private void initData() {
        // A separate list object backs the adapter, but it holds the same bean instances as
        // couponUserList.
        final ArrayList<keepFullOrderBean.CouponUserListBean> newCouponUserList = new ArrayList<>();
        newCouponUserList.addAll(couponUserList);


        changecoupon_recycle.setLayoutManager(new LinearLayoutManager(mCnotext));
        final ChangeCouponAdapter couponAdapter = new ChangeCouponAdapter(mCnotext, newCouponUserList);
        changecoupon_recycle.setAdapter(couponAdapter);
        changecoupon_recycle.addItemDecoration(new OrderItemDecoration((int) mCnotext.getResources().getDimension(R.dimen.px_20)));
        // Keeps as many off-screen item views as there are coupons, so scrolled-away rows are
        // retained rather than rebound.
        changecoupon_recycle.setItemViewCacheSize(newCouponUserList.size());

        // A non-null couponUserIdInter marks the coupon already in use: that row starts checked
        // and chosen, and its amount is shown. With null, every row starts unchecked and the
        // amount line is hidden.
        if (couponUserIdInter != null){
            for (keepFullOrderBean.CouponUserListBean couponUserListBean : newCouponUserList) {
                // Example: with couponUserIdInter "A" and rows A and B, A is checked and B
                // unchecked. If A is type 2 and discountPrice is 15.5, the amount reads ¥15.5;
                // otherwise it shows A's fullCutPrice, so 20.0 reads ¥20.0. If no row matches, all
                // rows end unchecked and linchose keeps its layout visibility.
                if (couponUserIdInter.equals(couponUserListBean.getCouponUserId())){
                    couponUserListBean.setCheck(true);
                    couponUserIdX = couponUserIdInter;
                    CouponIdX = couponUserListBean.getDiscountCoupon().getCouponId();
                    linchose.setVisibility(View.VISIBLE);
                    if (couponUserListBean.getDiscountCoupon().getCouponType() == 2){
                        tv_money.setText("¥" + discountPrice);
                    }else{
                        tv_money.setText("¥" + couponUserListBean.getDiscountCoupon().getFullCutPrice());
                    }
                }else{
                    couponUserListBean.setCheck(false);
                }
                couponAdapter.notifyDataSetChanged();
            }
        }else{
            for (keepFullOrderBean.CouponUserListBean couponUserListBean : newCouponUserList) {
                couponUserListBean.setCheck(false);
            }
            couponAdapter.notifyDataSetChanged();
            linchose.setVisibility(View.GONE);
        }

        couponAdapter.setOnItemClickListener(new ChangeCouponAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(String couponUserId,double fullCutPrice, String couponId) {
                // Works as a single-choice toggle. Tapping an unchecked row checks it and unchecks
                // every other row, while tapping the checked row unchecks it and clears both ids.
                // couponUserId must not be null, since equals is called on it.
                for (keepFullOrderBean.CouponUserListBean couponUserListBean : newCouponUserList) {
                    if (couponUserId.equals(couponUserListBean.getCouponUserId())) {
                        if (!couponUserListBean.isCheck()){
                            couponUserListBean.setCheck(true);
                            couponUserIdX = couponUserId;
                            CouponIdX = couponId;
                            linchose.setVisibility(View.VISIBLE);
                            if (couponUserListBean.getDiscountCoupon().getCouponType() == 2){
                                // A type 2 coupon shows discountPrice whichever coupon was tapped;
                                // other types show the fullCutPrice the adapter passes in.
                                tv_money.setText("¥" + discountPrice);
                            }else{
                                tv_money.setText("¥" + fullCutPrice);
                            }
                        }else{
                            couponUserListBean.setCheck(false);
                            couponUserIdX = null;
                            CouponIdX = null;
                            linchose.setVisibility(View.GONE);
                        }
                    } else {
                        couponUserListBean.setCheck(false);
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            }
        });

        pop_btn_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ids of the checked coupon, or nulls if none is checked.
                // setOnChangeCouponClickListener must be called before the confirm button is used.
                mOnChangeCouponClickListener.onItemClick(couponUserIdX,CouponIdX);
                couponWindow.dismiss();
            }
        });

        // This replaces the listener from initView and is the one in effect when the window
        // closes; it restores alpha 1.0 and bottom gravity on the host window.
        couponWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams params=((Activity)mCnotext).getWindow().getAttributes();
                params.alpha=1.0f;
                params.gravity= Gravity.BOTTOM ;
                ((Activity)mCnotext).getWindow().setAttributes(params);
            }
        });
    }

    public void setOnChangeCouponClickListener(OnChangeCouponClickListener onChangeCouponClickListener) {
        this.mOnChangeCouponClickListener = onChangeCouponClickListener;
    }


    /**
     * Receives the confirmed choice: both ids of the checked coupon, or both null when none is
     * checked.
     */
    public interface OnChangeCouponClickListener{
        void onItemClick(String couponUserId, String couponId);
    }
}
