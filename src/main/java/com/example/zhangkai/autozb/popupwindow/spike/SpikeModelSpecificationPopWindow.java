/*
 * Shows a dimmed bottom sheet that lists one product's seckill variants and lets the user pick
 * exactly one. On confirm it opens the order-filling activity with that variant's price, stock
 * limit and delivery data. showView inflates the layout, dims the host activity and shows the
 * window, then initView finds the widgets, and initData fills them and wires the listeners, so
 * these steps must run in that order. The views, selection state and handler all live on the
 * object showView was called on, and only the window itself is the copy. Dismissing restores the
 * activity's alpha and clears the check flags on the variant list.
 */
package com.example.zhangkai.autozb.popupwindow.spike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.spike.SpikeModelSpecificationOneAdapter;
import com.example.zhangkai.autozb.itemdecoration.CheckFaultPhenomenonItemDecoration;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.network.bean.SpikeDetailsBean;
import com.example.zhangkai.autozb.ui.spike.SpikeFillOrderActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

/**
 * Bottom sheet for picking one seckill item. The instance built by the caller only keeps the
 * arguments; showView creates a second instance, specificationPopWindow, and that second instance is the
 * one actually displayed and dismissed.
 */
public class SpikeModelSpecificationPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View layoutView;
    /**
     * Set by showView. The close and confirm clicks dismiss this instance, while the listeners and
     * views belong to the outer object.
     */
    private SpikeModelSpecificationPopWindow specificationPopWindow;
    private SpikeDetailsBean.SeckillPrimaryTableBean tablesBean;
    private ImageView iv_close, modelspecification_iv;
    private TextView tv_checkone, tv_confirm, tv_price;
    private RecyclerView modelspecification_recycle;
    private SpikeModelSpecificationOneAdapter adapter;
    /**
     * Holds the bean's own variant list, because the cast does not copy it. Check flags written
     * here therefore stay on tablesBean after the sheet closes, which is why onDismiss clears
     * them.
     */
    private ArrayList<SpikeDetailsBean.SeckillPrimaryTableBean.SeckillsBean> seckills;
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> carriagesDatas;
    private Bitmap bitmapByUrl;




    /**
     * Only stores its arguments, and showView hands them to the copy it displays. context must be
     * an Activity, because showView and the dismiss listener cast it.
     */
    public SpikeModelSpecificationPopWindow(Context context, SpikeDetailsBean.SeckillPrimaryTableBean tablesBean, ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> carriagesDatas) {
        this.context = context;
        this.tablesBean = tablesBean;
        this.carriagesDatas = carriagesDatas;
    }

    public void showView() {
        // The shown window is a fresh copy, so every view lookup and listener below goes through
        // specificationPopWindow and layoutView, not through this object.
        specificationPopWindow = new SpikeModelSpecificationPopWindow(context, tablesBean, carriagesDatas);
        // Inflated into this object's field, so initView and initData, which run on this object,
        // find the widgets the copy is displaying.
        layoutView = View.inflate(context, R.layout.pop_modelspecification, null);
        specificationPopWindow.setContentView(layoutView);//设置主view
        // Alpha 0.6 with FLAG_DIM_BEHIND darkens the activity behind the sheet, and onDismiss sets
        // alpha back to 1.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.6f;
        params.gravity = Gravity.BOTTOM;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
        specificationPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);//设置动画
        specificationPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置宽
        specificationPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);//设置高
        specificationPopWindow.setFocusable(true);//可获取焦点
        specificationPopWindow.setTouchable(true);//可点击
        // This second call replaces the style set above, so PopupWindowBottomAnimation is the one
        // in effect.
        specificationPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        // Anchored at the bottom of the activity's root view with no offset. It is shown before
        // initView and initData fill its contents.
        specificationPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        //初始化控件
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //图片
        modelspecification_iv = layoutView.findViewById(R.id.modelspecification_iv);
        modelspecification_iv.setOnClickListener(this);
        //价格
        tv_price = layoutView.findViewById(R.id.modelspecification_tv_price);
        //关闭按钮
        iv_close = layoutView.findViewById(R.id.modelspecification_iv_close);
        iv_close.setOnClickListener(this);
        //已选择商品类别
        tv_checkone = layoutView.findViewById(R.id.modelspecification_tv_checkone);
        // Hidden until a variant is chosen; onItemClick fills it in and reveals it.
        tv_checkone.setVisibility(View.GONE);
        //车型
        modelspecification_recycle = layoutView.findViewById(R.id.modelspecification_recycle);
        //确认按钮
        tv_confirm = layoutView.findViewById(R.id.modelspecification_tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * isCheck becomes true on the first variant click and gates the confirm button. SelectPosition
     * indexes seckills when the order intent is built.
     */
    private boolean isCheck = false;
    private int SelectPosition = 0;

    /**
     * 初始化数据
     */
    private void initData() {
        Glide.with(context).load(tablesBean.getShowCase()).into(modelspecification_iv);
        // Both prices are parsed, rounded with UtilsArith.roundto and compared with equals. Equal
        // results show one price, otherwise the label reads low~high. A null or non-numeric price
        // string makes parseDouble throw here.
        if (UtilsArith.roundto(Double.parseDouble(tablesBean.getLowPrice())).equals(UtilsArith.roundto(Double.parseDouble(tablesBean.getHighPrice())))) {
            tv_price.setText("¥ " + UtilsArith.roundto(Double.parseDouble(tablesBean.getLowPrice())));
        } else {
            tv_price.setText("¥ " + UtilsArith.roundto(Double.parseDouble(tablesBean.getLowPrice())) + "~" + UtilsArith.roundto(Double.parseDouble(tablesBean.getHighPrice())));
        }
        // Uses the grey confirm colour until a variant is picked; onItemClick switches it to
        // red_tv.
        tv_confirm.setBackgroundColor(context.getResources().getColor(R.color.red_tv_canle));
        // The cast requires getSeckills to return an ArrayList, otherwise a ClassCastException is
        // thrown.
        seckills = (ArrayList<SpikeDetailsBean.SeckillPrimaryTableBean.SeckillsBean>) tablesBean.getSeckills();
        //车型
        adapter = new SpikeModelSpecificationOneAdapter(context, seckills);
        // FlexboxLayoutManager's second constructor argument is the flex direction.
        // setFlexDirection(ROW) below sets it to ROW regardless, and WRAP lets the variant items
        // flow onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context, (int) context.getResources().getDimension(R.dimen.px_20));
        //水平还是垂直：水平
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行：换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //横纵轴方向对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        modelspecification_recycle.setLayoutManager(flexboxLayoutManager);
        modelspecification_recycle.setAdapter(adapter);
        // Each showView inflates a new RecyclerView, so this decoration is added once per view and
        // does not stack.
        modelspecification_recycle.addItemDecoration(new CheckFaultPhenomenonItemDecoration((int) context.getResources().getDimension(R.dimen.px_20)));
        //点击车型
        adapter.setOnItemClickListener(new SpikeModelSpecificationOneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice: the loop marks only the clicked index as checked and clears every
                // other one. For example, clicking position 2 of 4 leaves items 0, 1 and 3
                // unchecked and sets SelectPosition to 2. The price label switches from the range
                // to that variant's seckill price, and the image to its product's showcase.
                for (int i = 0; i < seckills.size(); i++) {
                    if (i == position) {
                        SelectPosition = position;
                        seckills.get(i).setCheck(true);
                        isCheck = true;
                        tv_checkone.setText(seckills.get(i).getSeckillName());
                        tv_checkone.setVisibility(View.VISIBLE);
                        tv_price.setText("¥ " + seckills.get(i).getSeckillPrice());
                        Glide.with(context).load(seckills.get(i).getProduct().getShowCase()).into(modelspecification_iv);
                    } else {
                        seckills.get(i).setCheck(false);
                    }
                }
                // Rebinds every row, because any item's flag may have changed in the loop.
                adapter.notifyDataSetChanged();
                tv_confirm.setBackgroundColor(context.getResources().getColor(R.color.red_tv));
            }
        });
        //关闭监听
        specificationPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity. The loop below clears the check flags because the list
                // belongs to tablesBean and would otherwise carry the last pick into the next
                // showView.
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                params.gravity = Gravity.BOTTOM;
                ((Activity) context).getWindow().setAttributes(params);
                for (int i = 0; i < seckills.size(); i++) {
                    seckills.get(i).setCheck(false);
                }
            }
        });
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modelspecification_iv_close:
                specificationPopWindow.dismiss();
                break;
            case R.id.modelspecification_tv_confirm:
                // Confirm needs a variant picked on this object at least once; otherwise a toast
                // asks for a category.
                if (!isCheck) {
                    ToastUtils.showToast(context, "请选择商品类别");
                } else {
                  try {
                        // The order screen is started from the handler 10 ms later, so dismiss
                        // below, with its alpha restore and flag reset, runs first. SelectPosition
                        // still holds the pick, because dismiss does not change it.
                        handler.sendEmptyMessageDelayed(1, 10);
                    } catch (Exception e) {
                    }
                    specificationPopWindow.dismiss();
                }
                break;
        }

    }

    /**
     * Built during field initialisation with the no-argument constructor, so it uses the Looper of
     * the thread that constructs this object, and startActivity runs there. Message 1 is the only
     * one handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent(context, SpikeFillOrderActivity.class);
                Bundle bundle = new Bundle();
                // The shipping list is passed through unchanged as a Serializable extra.
                bundle.putSerializable("addressCarriages", carriagesDatas);
                intent.putExtras(bundle);
                intent.putExtra("SelectPosition", SelectPosition);
                // Freight amounts and the variant price go out as strings via String.valueOf,
                // while orderID, spikeName and carriageUnit are passed as their getters return
                // them.
                intent.putExtra("increase", String.valueOf(tablesBean.getAddyunfei()));
                intent.putExtra("freight", String.valueOf(tablesBean.getOrgyunfei()));
                intent.putExtra("spikeprice", String.valueOf(seckills.get(SelectPosition).getSeckillPrice()));
                intent.putExtra("orderID", seckills.get(SelectPosition).getSeckillId());
                intent.putExtra("spikeName", seckills.get(SelectPosition).getSeckillName());
                intent.putExtra("lowNumber", String.valueOf(1));
                // The buy limit is the stock left: allNumber 50 with buyNumber 12 gives maxNumber
                // "38". The minimum is fixed at "1".
                intent.putExtra("maxNumber", String.valueOf(seckills.get(SelectPosition).getAllNumber() - seckills.get(SelectPosition).getBuyNumber()));
                intent.putExtra("carriageUnit", seckills.get(SelectPosition).getCarriageUnit());
                // Img is added only when tablesBean has a showcase, and it then holds the chosen
                // variant's product showcase.
                if (tablesBean.getShowCase() != null) {
                    intent.putExtra("Img", seckills.get(SelectPosition).getProduct().getShowCase());
                }
                intent.putExtra("distributionType", String.valueOf(seckills.get(SelectPosition).getDistributionType()));
                context.startActivity(intent);
            }

        }
    };

}
