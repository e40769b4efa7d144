/*
 * Shows the user's product orders in three tabs (all, awaiting payment, awaiting receipt), each
 * backed by its own RecyclerView and adapter. The fragment registers itself with the
 * OrderObserverListener singleton as an OrderCallBack when its view is created and unregisters in
 * onDestroy. Order lists arrive through getProductOrderDatas, which copies them, rebuilds the
 * three adapters and wires their clicks to detail, payment, cancel, after-sale and comment
 * screens. onClick switches tabs and the shared empty-state layout using the stored lists, and
 * NoticeOrder drives a scrolling notice bar. Scroll listeners let the parent OrderFragment's
 * refresh control work only while the visible list sits at its top.
 */
package com.example.zhangkai.autozb.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.order.ProductAllOrderAdapter;
import com.example.zhangkai.autozb.adapter.order.ProductNoCommentOrderAdapter;
import com.example.zhangkai.autozb.adapter.order.ProductNopayOrderAdapter;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.OrderCallBack;
import com.example.zhangkai.autozb.dialog.SpikeRequestRefundDialog;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.popupwindow.spike.SpikeCancleOrderPopWindow;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.ui.order.activity.ArrivalServiceOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.order.activity.SpikeOrderDetalisActivity;
import com.example.zhangkai.autozb.ui.order.activity.UnlockOrderDetailsActivity;
import com.example.zhangkai.autozb.ui.pay.CommentSubmitActivity;
import com.example.zhangkai.autozb.ui.pay.PayMethodActivity;
import com.example.zhangkai.autozb.ui.spike.SpikeApplyAfterSaleActivity;
import com.example.zhangkai.autozb.ui.spike.SubmitOrderNumberActivity;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 秒杀商品单fragment
 */
public class ProductOrderFragment extends BaseFragment implements View.OnClickListener,OrderCallBack{
    /**
     * One list per tab. onClick and getProductOrderDatas change their visibility to switch tabs.
     */
    private RecyclerView mProductallorderRecycle,productnopayorder_recycle,productnocommetlorder_recycle;
    private RadioButton mProductorderRbtnAll;
    private RadioButton mProductorderRbtnNopay;
    private RadioButton mProductorderRbtnNoreceipt;
    private View v_nopay;
    private View v_noreceipt;
    private MarqueeView mMarqueeView;
    private LinearLayout marqueeView_lin;
    private View layoutView;
    /**
     * These copies are built in getProductOrderDatas. They stay null until the first delivery, and
     * onClick treats null the same as empty.
     */
    private ArrayList<AllSpikellOrderBean.ProductOrderListBean> productOrderList1;
    private ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders1;
    private ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders1;
    private View view;

    /**
     * All three adapters are created again on every data delivery, so their click listeners are
     * attached again each time as well.
     */
    private ProductAllOrderAdapter allOrderAdapter;
    private ProductNopayOrderAdapter nopayOrderAdapter;
    private ProductNoCommentOrderAdapter noCommentOrderAdapter;
    /**
     * Empty-state layout shared by all three tabs. Whichever tab is current decides whether it
     * shows.
     */
    private LinearLayout lin_noorder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the container does not take part in this inflate; the
        // view is returned for the framework to attach.
        layoutView= inflater.inflate(R.layout.fragment_productorder, null);
        initView(layoutView);
        // Registers for order callbacks before initData runs. This must stay paired with
        // removeList in onDestroy so the singleton stops holding and calling this fragment.
        OrderObserverListener.getInstance().addList(this);
        initData();
        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addList in onCreateView.
        OrderObserverListener.getInstance().removeList(this);
    }

    /**
     * Looks up every view field and makes this fragment the click handler for the three tab
     * buttons. It must run before initData and before any callback, because both dereference these
     * fields.
     */
    private void initView(View view) {
        mProductorderRbtnAll = (RadioButton) view.findViewById(R.id.productorder_rbtn_all);
        mProductorderRbtnAll.setOnClickListener(this);
        mProductorderRbtnNopay = (RadioButton) view.findViewById(R.id.productorder_rbtn_nopay);
        mProductorderRbtnNopay.setOnClickListener(this);
        mProductorderRbtnNoreceipt = (RadioButton) view.findViewById(R.id.productorder_rbtn_noreceipt);
        mProductorderRbtnNoreceipt.setOnClickListener(this);

        mMarqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        mProductallorderRecycle = (RecyclerView) view.findViewById(R.id.productallorder_recycle);
        productnopayorder_recycle = (RecyclerView) view.findViewById(R.id.productnopayorder_recycle);
        productnocommetlorder_recycle = (RecyclerView) view.findViewById(R.id.productnocommetlorder_recycle);

        marqueeView_lin = (LinearLayout) view.findViewById(R.id.marqueeView_lin);
        lin_noorder = (LinearLayout) view.findViewById(R.id.lin_noorder);
        // Badge views that getProductOrderDatas shows only when the unpaid or awaiting-receipt
        // list is non-empty.
        v_nopay = view.findViewById(R.id.productorder_v_nopay);
        v_noreceipt = view.findViewById(R.id.productorder_v_noreceipt);

    }

    private void initData() {

        // All three lists use the same px_20 dimension for item spacing, truncated to an int pixel
        // value by the cast.
        mProductallorderRecycle.addItemDecoration(new OrderItemDecoration((int) (getActivity().getResources().getDimension(R.dimen.px_20))));
        productnopayorder_recycle.addItemDecoration(new OrderItemDecoration((int) (getActivity().getResources().getDimension(R.dimen.px_20))));
        productnocommetlorder_recycle.addItemDecoration(new OrderItemDecoration((int) (getActivity().getResources().getDimension(R.dimen.px_20))));

        // Each list is a plain vertical LinearLayoutManager, so rows stack in adapter order.
        mProductallorderRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        productnopayorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        productnocommetlorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));


        // This fragment must be hosted inside an OrderFragment. The cast fails for any other
        // parent, and every scroll listener below reads its orderpage_refrseh field.
        OrderFragment fragment = ((OrderFragment) getParentFragment());

        mProductallorderRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx, int dy){
                // Uses the top of the first attached child: 0 when the list has no children,
                // negative once that row is scrolled partly above the list edge. For example, a
                // first row pushed 30 px up gives -30 and disables the parent's refresh; a row
                // resting at the edge gives 0 and enables it.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                fragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Same top-of-list rule as the all-orders list, so the refresh gesture follows whichever
        // tab is scrolling.
        productnopayorder_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx, int dy){
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                fragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Same rule again for the awaiting-receipt list.
        productnocommetlorder_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx, int dy){
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                fragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case shows its own list, then falls back to the empty layout when that tab's data
        // is null or empty. It then updates the checked state and label style of all three
        // buttons.
        switch (view.getId()) {
            case R.id.productorder_rbtn_all:


                mProductallorderRecycle.setVisibility(View.VISIBLE);
                productnopayorder_recycle.setVisibility(View.GONE);
                productnocommetlorder_recycle.setVisibility(View.GONE);

                // Also covers taps made before any data has arrived, when the copy is still null.
                if (productOrderList1 == null || productOrderList1.size() == 0) {
                    mProductallorderRecycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.VISIBLE);
                    // Nested scrolling is turned off while the list is hidden and empty and turned
                    // back on when it has rows.
                    mProductallorderRecycle.setNestedScrollingEnabled(false);
                } else {
                    mProductallorderRecycle.setVisibility(View.VISIBLE);
                    mProductallorderRecycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                }

                mProductorderRbtnAll.setChecked(true);
                mProductorderRbtnNopay.setChecked(false);
                mProductorderRbtnNoreceipt.setChecked(false);

                // Only the selected tab gets the larger text style; the other two are reset to the
                // normal style.
                initTextBig("全部", mProductorderRbtnAll);
                initText("待支付", mProductorderRbtnNopay);
                initText("待收货", mProductorderRbtnNoreceipt);

                break;
            case R.id.productorder_rbtn_nopay:


                mProductallorderRecycle.setVisibility(View.GONE);
                productnopayorder_recycle.setVisibility(View.VISIBLE);
                productnocommetlorder_recycle.setVisibility(View.GONE);

                // The empty check for the unpaid tab, mirroring the all-orders case.
                if (unPayOrders1 == null || unPayOrders1.size() == 0) {
                    productnopayorder_recycle.setVisibility(View.GONE);
                    productnopayorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                } else {
                    productnopayorder_recycle.setVisibility(View.VISIBLE);
                    productnopayorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                }


                mProductorderRbtnAll.setChecked(false);
                mProductorderRbtnNopay.setChecked(true);
                mProductorderRbtnNoreceipt.setChecked(false);

                initText("全部", mProductorderRbtnAll);
                initTextBig("待支付", mProductorderRbtnNopay);
                initText("待收货", mProductorderRbtnNoreceipt);

                break;
            case R.id.productorder_rbtn_noreceipt:

                mProductallorderRecycle.setVisibility(View.GONE);
                productnopayorder_recycle.setVisibility(View.GONE);
                productnocommetlorder_recycle.setVisibility(View.VISIBLE);


                // The empty check for the awaiting-receipt tab, mirroring the all-orders case.
                if (unGetOrders1 == null || unGetOrders1.size() == 0) {
                    productnocommetlorder_recycle.setVisibility(View.GONE);
                    productnocommetlorder_recycle.setNestedScrollingEnabled(false);
                    lin_noorder.setVisibility(View.VISIBLE);
                } else {
                    productnocommetlorder_recycle.setVisibility(View.VISIBLE);
                    productnocommetlorder_recycle.setNestedScrollingEnabled(true);
                    lin_noorder.setVisibility(View.GONE);
                }

                mProductorderRbtnAll.setChecked(false);
                mProductorderRbtnNopay.setChecked(false);
                mProductorderRbtnNoreceipt.setChecked(true);

                initText("全部", mProductorderRbtnAll);
                initText("待支付", mProductorderRbtnNopay);
                initTextBig("待收货", mProductorderRbtnNoreceipt);

                break;

            default:
                break;
        }
    }

    @Override
    public void getArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> orderList) {

    }

    /**
     * Copies each incoming list into a fresh ArrayList that the new adapters hold, so later
     * changes to the caller's lists do not reach them. All three arguments must be non-null, since
     * addAll throws on null.
     */
    @Override
    public void getProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> productOrderList, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders) {

        productOrderList1 = new ArrayList<>();
        productOrderList1.clear();
        productOrderList1.addAll(productOrderList);

        unPayOrders1 = new ArrayList<>();
        unPayOrders1.clear();
        unPayOrders1.addAll(unPayOrders);

        unGetOrders1 = new ArrayList<>();
        unGetOrders1.clear();
        unGetOrders1.addAll(unGetOrders);

        // Badges reflect the new counts. For example, two unpaid orders and zero awaiting receipt
        // shows v_nopay and hides v_noreceipt.
        if (unPayOrders1.size() == 0) {
            v_nopay.setVisibility(View.GONE);
        } else {
            v_nopay.setVisibility(View.VISIBLE);
        }
        if (unGetOrders1.size() == 0) {
            v_noreceipt.setVisibility(View.GONE);
        } else {
            v_noreceipt.setVisibility(View.VISIBLE);
        }

        // Re-applies the empty-state rule for whichever tab is checked. The final else stands for
        // the awaiting-receipt tab being current.
        if (mProductorderRbtnAll.isChecked()) {
            mProductallorderRecycle.setVisibility(View.VISIBLE);
            productnopayorder_recycle.setVisibility(View.GONE);
            productnocommetlorder_recycle.setVisibility(View.GONE);

            if (productOrderList1 == null || productOrderList1.size() == 0) {
                mProductallorderRecycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
                mProductallorderRecycle.setNestedScrollingEnabled(false);
            } else {
                mProductallorderRecycle.setVisibility(View.VISIBLE);
                mProductallorderRecycle.setNestedScrollingEnabled(true);
                lin_noorder.setVisibility(View.GONE);
            }
        } else if (mProductorderRbtnNopay.isChecked()) {
            if (unPayOrders1 == null || unPayOrders1.size() == 0) {
                productnopayorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            } else {
                productnopayorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            }
        } else {
            if (unGetOrders1 == null || unGetOrders1.size() == 0) {
                productnocommetlorder_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            } else {
                productnocommetlorder_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            }
        }
        // 全部
        allOrderAdapter = new ProductAllOrderAdapter(getActivity(), productOrderList1);
        // Replacing the adapter rebinds the list from scratch with the new copy.
        mProductallorderRecycle.setAdapter(allOrderAdapter);
        // The off-screen view cache is sized to the number of orders. With 12 orders, up to 12
        // detached rows are kept instead of being rebound while scrolling.
        mProductallorderRecycle.setItemViewCacheSize(productOrderList1.size());

        // 待支付
        nopayOrderAdapter = new ProductNopayOrderAdapter(getActivity(), unPayOrders1);
        productnopayorder_recycle.setAdapter(nopayOrderAdapter);
        productnopayorder_recycle.setItemViewCacheSize(unPayOrders1.size());

        // 待收货
        noCommentOrderAdapter = new ProductNoCommentOrderAdapter(getActivity(), unGetOrders1);
        productnocommetlorder_recycle.setAdapter(noCommentOrderAdapter);
        productnocommetlorder_recycle.setItemViewCacheSize(unGetOrders1.size());

        //---------------------------全部---------------------------------------------
        allOrderAdapter.setOnItemClickListener(new ProductAllOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // A row tap opens the order detail screen, passing only the order id under the key
                // orderID.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("orderID", orderId);
                getParentActivity().startActivity(SpikeOrderDetalisActivity.class, hashMap);

            }
        });

        allOrderAdapter.setOnItemCancleClickListener(new ProductAllOrderAdapter.OnItemCancleClickListener() {
            @Override
            public void onItemClick(String orderId, String orderName, String orderImage, String orderPrice, String feight,int distributionType ,int state) {

                //0申请退款1申请售后10提交寄货单号
                if (state == 0 || state == 1) {
                    Intent intent = new Intent(getActivity(), SpikeApplyAfterSaleActivity.class);
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("productName", orderName);
                    intent.putExtra("productImgUrl", orderImage);
                    intent.putExtra("orderPrice",orderPrice);
                    intent.putExtra("feight",feight);
                    // distributionType is passed as a String, so the receiving screen must read it
                    // as a string extra.
                    intent.putExtra("distributionType",String.valueOf(distributionType));
                    // Request code 1102 is the code onActivityResult matches for the after-sale
                    // and shipping-number screens.
                    getActivity().startActivityForResult(intent, 1102);
                }else if (state == 10) {
                    Intent intent = new Intent(getActivity(), SubmitOrderNumberActivity.class);
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("productName", orderName);
                    intent.putExtra("productImgUrl", orderImage);
                    // The shipping-number screen gets only id, name and image, not the price or
                    // freight fields.
                    getActivity().startActivityForResult(intent, 1102);
                }else if (state == -1) {
                    // The cancel popup is given only the order id. Any refresh after cancelling
                    // depends on the popup itself.
                    SpikeCancleOrderPopWindow popupWindow = new SpikeCancleOrderPopWindow(getActivity(), orderId);
                    popupWindow.showView();
                }
            }
        });

        allOrderAdapter.setOnItemComfirmClickListener(new ProductAllOrderAdapter.OnItemComfirmClickListener() {
            @Override
            public void onItemComfirmClick(String orderId, String orderName, String orderImage, String orderPrice, int state,double onedeuction,double calculatedValue) {

                //1评论-1去支付
                if (state == -1) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderID", orderId);
                    hashMap.put("type", "spike");
                    getParentActivity().startActivity(PayMethodActivity.class, hashMap);
                } else if(state==1){
                    Intent intent1 = new Intent(getActivity(), CommentSubmitActivity.class);
                    intent1.putExtra("orderid", orderId);
                    intent1.putExtra("image", orderImage);
                    intent1.putExtra("projectName", orderName);
                    // Here the price string is passed unchanged, whereas the awaiting-receipt tab
                    // parses and rounds it first.
                    intent1.putExtra("price", orderPrice);
                    intent1.putExtra("type", "spike");
                    // Request code 1117 is the code onActivityResult pairs with result 1105.
                    getActivity().startActivityForResult(intent1, 1117);
                }
            }
        });

        //---------------------------待支付---------------------------------------------

        nopayOrderAdapter.setOnItemClickListener(new ProductNopayOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("orderID", orderId);
                // Same detail navigation as the all-orders tab, keyed by orderID.
                getParentActivity().startActivity(SpikeOrderDetalisActivity.class, hashMap);
            }
        });

        nopayOrderAdapter.setOnItemCancleClickListener(new ProductNopayOrderAdapter.OnItemCancleClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // In the unpaid tab a cancel click always opens the cancel popup, with no state
                // check.
                SpikeCancleOrderPopWindow popupWindow = new SpikeCancleOrderPopWindow(getActivity(), orderId);
                popupWindow.showView();
            }
        });

        nopayOrderAdapter.setOnItemComfirmClickListener(new ProductNopayOrderAdapter.OnItemComfirmClickListener() {
            @Override
            public void onItemComfirmClick(String orderId, String orderName, String orderImage, String orderPrice, int state,double deduction1,double deduction2) {
                // Every confirm click in the unpaid tab goes to payment with type spike, whatever
                // the state.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("orderID", orderId);
                hashMap.put("type", "spike");
                getParentActivity().startActivity(PayMethodActivity.class, hashMap);

            }
        });

        //---------------------------待收货---------------------------------------------

        noCommentOrderAdapter.setOnItemClickListener(new ProductNoCommentOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // Same detail navigation as the other two tabs.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("orderID", orderId);
                getParentActivity().startActivity(SpikeOrderDetalisActivity.class, hashMap);
            }
        });



        noCommentOrderAdapter.setOnItemCancleClickListener(new ProductNoCommentOrderAdapter.OnItemCancleClickListener() {
            @Override
            public void onItemClick(String orderId, String orderName, String orderImage, String orderPrice,String feight,int distributionType,int state) {
                // Every cancel click here opens the after-sale screen with the same extras as
                // states 0 and 1 of the all-orders tab, whatever the state.
                Intent intent = new Intent(getActivity(), SpikeApplyAfterSaleActivity.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("productName", orderName);
                intent.putExtra("productImgUrl", orderImage);
                intent.putExtra("orderPrice",orderPrice);
                intent.putExtra("feight",feight);
                intent.putExtra("distributionType",String.valueOf(distributionType));
                // Shares request code 1102 with the all-orders after-sale flow, so its results are
                // handled identically.
                getActivity().startActivityForResult(intent, 1102);
            }
        });

        noCommentOrderAdapter.setOnItemComfirmClickListener(new ProductNoCommentOrderAdapter.OnItemComfirmClickListener() {
            @Override
            public void onItemComfirmClick(String orderId, String orderName, String orderImage, String orderPrice, int state) {


                // Only state 1 opens the comment screen; other states are ignored.
                if (state == 1) {
                    Intent intent1 = new Intent(getActivity(), CommentSubmitActivity.class);
                    intent1.putExtra("orderid", orderId);
                    intent1.putExtra("image", orderImage);
                    intent1.putExtra("projectName", orderName);
                    // orderPrice must be a numeric string, because Double.parseDouble throws on
                    // anything else, including null. The parsed value is then passed through
                    // UtilsArith.roundto before being sent.
                    intent1.putExtra("price", UtilsArith.roundto(Double.parseDouble(orderPrice)));
                    intent1.putExtra("type", "spike");
                    getActivity().startActivityForResult(intent1, 1117);
                }
            }
        });

    }

    @Override
    public void quitOrder(String orderId) {

    }

    @Override
    public void getOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrdersBeen, List<ServiceOrderBean.RepairsBean> repairsBeen, List<ServiceOrderBean.ConstructionsBean> constructionsBeen, List<ServiceOrderBean.WaitOrdersBean> waitOrdersBeen, List<ServiceOrderBean.CompleteOrdersBean> completeOrdersBeen) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1103 && requestCode == 1102) {
            new SpikeRequestRefundDialog(getActivity()).show();

            // The event goes through EventBus's default instance, so any registered subscriber can
            // react to the finished after-sale request.
            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
        } else if (resultCode == 1104 && requestCode == 1102) {

            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
        } else if (resultCode == 1105 && requestCode == 1117) {

            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
        }
    }

    /**
     * Wraps the whole label in the tv_styleradio3 appearance. For a two-character label the span
     * covers 0 to 2, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the
     * span.
     */
    private void initText(String str, RadioButton button) {
        SpannableString ss = null;
        ss = new SpannableString(str);
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.tv_styleradio3), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(ss);
    }

    /**
     * Same as initText but with tv_styleradio4; onClick applies it to the selected tab only.
     */
    private void initTextBig(String str, RadioButton button) {
        SpannableString ss = null;
        ss = new SpannableString(str);
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.tv_styleradio4), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(ss);
    }

    //公告
    @Override
    public void NoticeOrder(final List<CharSequence> noticeList, final List<String> orderIDList) {
        // A null or empty notice list hides the whole bar.
        if (noticeList != null && noticeList.size() > 0) {
            marqueeView_lin.setVisibility(View.VISIBLE);

            //设置循环的字符串数据集合,并开始自动滚动
            mMarqueeView.startWithList(noticeList);


            // The click listener is replaced on every call, so it always reads the lists from the
            // most recent call.
            mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int i, TextView textView) {

                    HashMap<String, String> hashMap = new HashMap<>();
                    // orderIDList must be index-aligned with noticeList and at least as long,
                    // since get(i) throws when index i is missing.
                    hashMap.put("orderID", orderIDList.get(i));

                    // The destination is chosen by exact text. Only these two notice strings
                    // navigate; any other notice builds the map and does nothing.
                    if (noticeList.get(i).equals("您有保养订单预约失败，点击查看。")) {
                        getParentActivity().startActivity(ArrivalServiceOrderDetailsActivity.class, hashMap);
                    } else if (noticeList.get(i).equals("您有保养订单被锁定，点击解锁。")) {
                        getParentActivity().startActivity(UnlockOrderDetailsActivity.class, hashMap);
                    }

                }
            });
        } else {
            marqueeView_lin.setVisibility(View.GONE);
        }


    }

}
