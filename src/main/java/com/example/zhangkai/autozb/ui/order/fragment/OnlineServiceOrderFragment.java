/*
 * Shows the user's service orders as five lists (all, repairing, waiting for construction,
 * constructing, completed or evaluated), each in its own RecyclerView, with five radio buttons
 * acting as tabs so that only the chosen list is visible, or an empty-state view when that list
 * has no orders. The fragment registers itself with the OrderObserverListener singleton as an
 * OrderCallBack while it exists, and fresh orders reach it through getOnlineServiceOrderDatas.
 * That method copies the lists, builds new adapters, wires their row and button clicks to activity
 * launches or a cancel popup, and redraws the tab that is checked. onClick applies the same
 * show-or-empty rule when a tab is tapped. initView must run before initData and before any data
 * arrives, because both use the view fields it fills.
 */
package com.example.zhangkai.autozb.ui.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.order.ServiceAllOrderAdapter;
import com.example.zhangkai.autozb.adapter.order.ServiceCompleteOrderAdapter;
import com.example.zhangkai.autozb.adapter.order.ServiceConstructionOrderAdapter;
import com.example.zhangkai.autozb.adapter.order.ServiceRepairOrderAdapter;
import com.example.zhangkai.autozb.adapter.order.ServiceWaitOrderAdapter;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.OrderCallBack;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.listener.OrderObserverListener;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.popupwindow.CancelOrderReasonPopWindow;
import com.example.zhangkai.autozb.ui.order.OrderFragment;
import com.example.zhangkai.autozb.ui.order.activity.ServiceOrderActivity;
import com.example.zhangkai.autozb.ui.order.activity.WelfareActivity;
import com.example.zhangkai.autozb.ui.order.activity.WelfaringDetailsActivity;
import com.example.zhangkai.autozb.ui.pay.CommentRepairSubmitActivity;
import com.example.zhangkai.autozb.view.FixedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for clicks on the five tab buttons and implements the OrderCallBack methods, of which
 * only the service-order one does any work.
 */
public class OnlineServiceOrderFragment extends BaseFragment implements View.OnClickListener, OrderCallBack {


    /**
     * Root of the inflated layout, set in onCreateView; every view lookup in initView searches
     * inside it.
     */
    private View layoutView;
    private RadioButton rbtn_all;
    private FixedRecyclerView allorder_recycle;

    /**
     * Tab buttons whose checked state is set by hand in onClick: each case checks one button and
     * clears the other four, so exactly one stays checked after any tap.
     */
    private RadioButton rbtn_repairing,rbtn_waitconstructed,rbtn_constructing,rbtn_completionevaluation;
    /**
     * One list per tab; onClick and the data callback keep at most one of these five lists,
     * including allorder_recycle, visible at a time.
     */
    private FixedRecyclerView repairing_recycle,waitconstructed_recycle,constructing_recycle,completionevaluation_recycle;
    /**
     * One view per tab except "all"; each is made VISIBLE only while the matching list holds at
     * least one order and GONE otherwise.
     */
    private View v_repairing,v_waitconstructed,v_constructing,v_completionevaluation;
    /**
     * Empty-state view, shown instead of any list when the chosen tab's list is null or empty.
     */
    private LinearLayout lin_noorder;
    /**
     * These five lists stay null until the first data callback; after it each is a non-null copy,
     * possibly empty, so onClick's null checks only matter before data arrives.
     */
    private ArrayList<ServiceOrderBean.AllRepairOrdersBean> allRepairOrdersList;
    private ArrayList<ServiceOrderBean.RepairsBean> repairsList;
    private ArrayList<ServiceOrderBean.ConstructionsBean> constructionList;
    private ArrayList<ServiceOrderBean.WaitOrdersBean> waitOrdersList;
    private ArrayList<ServiceOrderBean.CompleteOrdersBean> completeOrdersList;
    /**
     * Adapters are replaced, not updated, on every data callback, so listeners set on an older
     * adapter stop mattering once it is swapped out.
     */
    private ServiceAllOrderAdapter serviceAllOrderAdapter;
    private ServiceRepairOrderAdapter serviceRepairOrderAdapter;
    private ServiceConstructionOrderAdapter serviceConstructionOrderAdapter;
    private ServiceWaitOrderAdapter serviceWaitOrderAdapter;
    private ServiceCompleteOrderAdapter serviceCompleteOrderAdapter;

    /**
     * Inflates the layout, registers for order callbacks, then finds the views and sets up the
     * lists in that order, since initData uses fields that initView fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root is not attached, and the root's XML layout parameters are
        // not applied; the fragment manager attaches the returned view itself.
        layoutView = inflater.inflate(R.layout.fragment_onlineserviceorder, null);
        // Paired with removeList in onDestroy, so the registration covers the fragment's whole
        // life rather than only the life of its view.
        OrderObserverListener.getInstance().addList(this);
        initView();
        initData();
        return layoutView;
    }

    /**
     * Undoes the addList done in onCreateView so the singleton's list no longer points at this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OrderObserverListener.getInstance().removeList(this);
    }

    /**
     * Only looks views up and hooks the five tab buttons to onClick; the lists get their layout
     * managers, decorations and adapters later, in initData and the data callback.
     */
    private void initView() {
        rbtn_all = layoutView.findViewById(R.id.maintenanceorder_rbtn_all);
        rbtn_all.setOnClickListener(this);
        allorder_recycle = layoutView.findViewById(R.id.maintenanceallorder_recycle);

        rbtn_repairing = layoutView.findViewById(R.id.maintenanceorder_rbtn_repairing);
        rbtn_repairing.setOnClickListener(this);
        repairing_recycle = layoutView.findViewById(R.id.maintenancerepairing_recycle);
        rbtn_waitconstructed = layoutView.findViewById(R.id.maintenanceorder_rbtn_waitconstructed);
        rbtn_waitconstructed.setOnClickListener(this);
        waitconstructed_recycle = layoutView.findViewById(R.id.maintenancewaitconstructed_recycle);
        rbtn_constructing = layoutView.findViewById(R.id.maintenanceorder_rbtn_constructing);
        rbtn_constructing.setOnClickListener(this);
        constructing_recycle = layoutView.findViewById(R.id.maintenanceconstructing_recycle);
        rbtn_completionevaluation = layoutView.findViewById(R.id.maintenanceorder_rbtn_completionevaluation);
        rbtn_completionevaluation.setOnClickListener(this);
        completionevaluation_recycle = layoutView.findViewById(R.id.maintenancecompletionevaluation_recycle);
        lin_noorder = layoutView.findViewById(R.id.lin_noorder);
        v_repairing =layoutView.findViewById(R.id.maintenanceorder_v_repairing);
        v_waitconstructed =layoutView.findViewById(R.id.maintenanceorder_v_waitconstructed);
        v_constructing =layoutView.findViewById(R.id.maintenanceorder_v_constructing);
        v_completionevaluation =layoutView.findViewById(R.id.maintenanceorder_v_completionevaluation);

    }
    /**
     * Gives each list its spacing and vertical layout and links its scrolling to the parent's
     * refresh control; adapters are not set here, so the lists stay empty until
     * getOnlineServiceOrderDatas runs.
     */
    private void initData() {
        // getDimension returns pixels as a float and the cast truncates it, so a value of 20.6
        // becomes 20; getActivity must be non-null here, which holds while called from
        // onCreateView.
        allorder_recycle.addItemDecoration(new OrderItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_20)));
        repairing_recycle.addItemDecoration(new OrderItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_20)));
        waitconstructed_recycle.addItemDecoration(new OrderItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_20)));
        constructing_recycle.addItemDecoration(new OrderItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_20)));
        completionevaluation_recycle.addItemDecoration(new OrderItemDecoration((int) getActivity().getResources().getDimension(R.dimen.px_20)));

        // Each list needs its own LinearLayoutManager, because RecyclerView rejects a layout
        // manager that is already attached to another RecyclerView.
        allorder_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        repairing_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        waitconstructed_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        constructing_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        completionevaluation_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pull-to-refresh of the parent page is only enabled while the list is scrolled to its top
        final OrderFragment parentFragment= (OrderFragment) getParentFragment();
        // parentFragment is cast once; a parent that is not an OrderFragment throws
        // ClassCastException here, and a null parent fails later in onScrolled.
        // setOnScrollListener replaces any earlier listener rather than adding one.
        allorder_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Takes the top edge of the first laid-out row: a row scrolled partly above the
                // list's top gives a negative value, for example -35, which disables refresh,
                // while 0 enables it; an empty list also counts as 0. RecyclerView also calls
                // onScrolled with dx and dy of 0 after a layout pass, so this check runs again
                // when the data changes.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // orderpage_refrseh is a field of the parent OrderFragment; turning it off stops a
                // downward drag in mid-list from starting a refresh.
                parentFragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only calls the super method, so scroll state changes have no effect.
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Same top-edge rule as the "all" list, applied to the repairing list.
        repairing_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Same calculation as above: a negative top edge turns refresh off, and zero or an
                // empty list turns it on.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                parentFragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Same rule for the list of orders waiting for construction.
        waitconstructed_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                parentFragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Same rule for the list of orders under construction.
        constructing_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                parentFragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Same rule for the completed list; the parent's refresh state follows whichever list last
        // scrolled.
        completionevaluation_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                parentFragment.orderpage_refrseh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }
    /**
     * Each case checks its own tab and clears the rest, then shows its list if that list is
     * non-empty or the empty-state view otherwise, hiding the other four lists either way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The "all" case does not touch any of the per-tab indicator views; those keep the
            // state set by the last data callback.
            case R.id.maintenanceorder_rbtn_all:
                rbtn_all.setChecked(true);
                rbtn_repairing.setChecked(false);
                rbtn_waitconstructed.setChecked(false);
                rbtn_constructing.setChecked(false);
                rbtn_completionevaluation.setChecked(false);
                // Before the first data callback the list is null, so tapping this tab then shows
                // the empty-state view.
                if (allRepairOrdersList!=null&&allRepairOrdersList.size()>0) {
                    allorder_recycle.setVisibility(View.VISIBLE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.GONE);
                }
                else{
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.maintenanceorder_rbtn_repairing:
                rbtn_all.setChecked(false);
                rbtn_repairing.setChecked(true);
                rbtn_waitconstructed.setChecked(false);
                rbtn_constructing.setChecked(false);
                rbtn_completionevaluation.setChecked(false);
                // For example, with three repair orders the repairing list is shown and its
                // indicator turned on; with zero orders both are hidden and the empty-state view
                // appears.
                if (repairsList!=null&&repairsList.size()>0) {
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.VISIBLE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.GONE);
                    // Only this tab's indicator is set; the other three keep whatever state they
                    // already had.
                    v_repairing.setVisibility(View.VISIBLE);
                }
                else{
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.VISIBLE);
                    v_repairing.setVisibility(View.GONE);
                }

                break;
            case R.id.maintenanceorder_rbtn_waitconstructed:
                rbtn_all.setChecked(false);
                rbtn_repairing.setChecked(false);
                rbtn_waitconstructed.setChecked(true);
                rbtn_constructing.setChecked(false);
                rbtn_completionevaluation.setChecked(false);
                // The wait list is stored in waitOrdersList but shown in waitconstructed_recycle;
                // the two names differ but refer to the same tab.
                if (waitOrdersList!=null&&waitOrdersList.size()>0) {
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.VISIBLE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.GONE);
                    v_waitconstructed.setVisibility(View.VISIBLE);
                }
                else{
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.VISIBLE);
                    v_waitconstructed.setVisibility(View.GONE);
                }

                break;
            case R.id.maintenanceorder_rbtn_constructing:
                rbtn_all.setChecked(false);
                rbtn_repairing.setChecked(false);
                rbtn_waitconstructed.setChecked(false);
                rbtn_constructing.setChecked(true);
                rbtn_completionevaluation.setChecked(false);
                // constructionList feeds constructing_recycle, and v_constructing follows its
                // size.
                if (constructionList!=null&&constructionList.size()>0) {
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.VISIBLE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.GONE);
                    v_constructing.setVisibility(View.VISIBLE);
                }
                else{
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.VISIBLE);
                    v_constructing.setVisibility(View.GONE);
                }

                break;
            // The completed tab follows the same show-or-empty rule, driven by completeOrdersList.
            case R.id.maintenanceorder_rbtn_completionevaluation:
                rbtn_all.setChecked(false);
                rbtn_repairing.setChecked(false);
                rbtn_waitconstructed.setChecked(false);
                rbtn_constructing.setChecked(false);
                rbtn_completionevaluation.setChecked(true);
                if (completeOrdersList!=null&&completeOrdersList.size()>0) {
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.VISIBLE);
                    lin_noorder.setVisibility(View.GONE);
                    v_completionevaluation.setVisibility(View.VISIBLE);
                }
                else{
                    // The else branch sets the checked states again before hiding the lists; the
                    // result matches the states set at the top of this case.
                    rbtn_all.setChecked(false);
                    rbtn_repairing.setChecked(false);
                    rbtn_waitconstructed.setChecked(false);
                    rbtn_constructing.setChecked(false);
                    rbtn_completionevaluation.setChecked(true);
                    allorder_recycle.setVisibility(View.GONE);
                    repairing_recycle.setVisibility(View.GONE);
                    waitconstructed_recycle.setVisibility(View.GONE);
                    constructing_recycle.setVisibility(View.GONE);
                    completionevaluation_recycle.setVisibility(View.GONE);
                    lin_noorder.setVisibility(View.VISIBLE);
                    v_completionevaluation.setVisibility(View.GONE);
                }

                break;

        }

    }

    /**
     * Main data path: copies the five incoming lists, builds a new adapter for each RecyclerView,
     * wires the click handlers, updates the four indicators and finally redraws the checked tab.
     * The views must already exist, so this depends on onCreateView having run.
     */
    @Override
    public void getOnlineServiceOrderDatas(List<ServiceOrderBean.AllRepairOrdersBean> allRepairOrders, List<ServiceOrderBean.RepairsBean> repairs, List<ServiceOrderBean.ConstructionsBean> constructions, List<ServiceOrderBean.WaitOrdersBean> waitOrders, List<ServiceOrderBean.CompleteOrdersBean> completeOrders) {
        // A null argument leaves an empty list, so after this method every list field is non-null;
        // addAll copies only references, so the order beans are shared with the caller while later
        // changes to the caller's list are not seen here.
        allRepairOrdersList =null;
        allRepairOrdersList =new ArrayList<>();
        if (allRepairOrders!=null){
            allRepairOrdersList.addAll(allRepairOrders);
        }
        repairsList =null;
        repairsList =new ArrayList<>();
        if (repairs!=null){
            repairsList.addAll(repairs);
        }
        constructionList =null;
        constructionList =new ArrayList<>();
        if (constructions!=null){
            constructionList.addAll(constructions);
        }
        waitOrdersList =null;
        waitOrdersList =new ArrayList<>();
        if (waitOrders!=null){
            waitOrdersList.addAll(waitOrders);
        }
        completeOrdersList =null;
        completeOrdersList =new ArrayList<>();
        if (completeOrders!=null){
            completeOrdersList.addAll(completeOrders);
        }

        // Building a new adapter each time gives the list its fresh data at once; the old adapter
        // and the listeners set on it are dropped.
        serviceAllOrderAdapter=null;
        serviceAllOrderAdapter= new ServiceAllOrderAdapter(getActivity(), allRepairOrdersList);
        allorder_recycle.setAdapter(serviceAllOrderAdapter);
        // Sizing the view cache to the row count keeps every off-screen row attached for reuse
        // without rebinding; for example, 12 orders allow 12 cached rows, and an empty list sets
        // the cache to 0.
        allorder_recycle.setItemViewCacheSize(allRepairOrdersList.size());
        serviceRepairOrderAdapter=null;
        serviceRepairOrderAdapter=new ServiceRepairOrderAdapter(getActivity(), repairsList);
        repairing_recycle.setAdapter(serviceRepairOrderAdapter);
        repairing_recycle.setItemViewCacheSize(repairsList.size());
        serviceWaitOrderAdapter=null;
        serviceWaitOrderAdapter=new  ServiceWaitOrderAdapter(getActivity(), waitOrdersList);
        waitconstructed_recycle.setAdapter(serviceWaitOrderAdapter);
        waitconstructed_recycle.setItemViewCacheSize(waitOrdersList.size());
        serviceConstructionOrderAdapter=null;
        serviceConstructionOrderAdapter=new  ServiceConstructionOrderAdapter(getActivity(), constructionList);
        constructing_recycle.setAdapter(serviceConstructionOrderAdapter);
        constructing_recycle.setItemViewCacheSize(constructionList.size());
        serviceCompleteOrderAdapter=null;
        serviceCompleteOrderAdapter=new ServiceCompleteOrderAdapter(getActivity(), completeOrdersList);
        completionevaluation_recycle.setAdapter(serviceCompleteOrderAdapter);
        completionevaluation_recycle.setItemViewCacheSize(completeOrdersList.size());

        // Tapping a row opens ServiceOrderActivity, passing the id under the key "repairOrderId";
        // getParentActivity().startActivity receives the class and a string map.
        serviceAllOrderAdapter.setOnItemClickListener(new ServiceAllOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                HashMap<String,String>map=new HashMap<>();
                map.put("repairOrderId",orderId);
                getParentActivity().startActivity(ServiceOrderActivity.class,map);
            }
        });

        // The third button opens CommentRepairSubmitActivity; the id travels under the lowercase
        // key "orderid", not "repairOrderId", so the receiving screen must read that exact key.
        serviceAllOrderAdapter.setOnmBtn3ItemClickListener(new ServiceAllOrderAdapter.OnItemBtn3ClickListener() {
            @Override
            public void onItemClick(String orderId,  String projectName,String image,String repairType, String modelName) {
                HashMap<String,String>map=new HashMap<>();
                map.put("orderid",orderId);
                map.put("modelName",modelName);
                map.put("image",image);
                map.put("projectName",projectName);
                map.put("repairType",repairType);
                getParentActivity().startActivity(CommentRepairSubmitActivity.class,map);
            }
        });
        // First button: buttonType 6 routes to a welfare screen, buttonType 0 or 1 opens the
        // cancel popup, and any other buttonType does nothing.
        serviceAllOrderAdapter.setOnmBtn1ItemClickListener(new ServiceAllOrderAdapter.OnItemBtn1ClickListener() {
            @Override
            public void onItemClick(String orderId, int status, String projectName, String image, String companyName, String orderNumber, String carNumber, String orderType, int secondType , int firstType ,  int  buttonType) {

                    // Types 1-3 open the welfare details, type 0 opens the welfare page
                    if (buttonType==6){
                        // Status decides which type field governs: status 1 looks only at
                        // firstType, status 2 only at secondType, and any other status does
                        // nothing. For example, status 2 with firstType 0 and secondType 3 opens
                        // WelfaringDetailsActivity.
                        if (status==1){
                            if (firstType==1||firstType==2||firstType==3){
                                HashMap<String, String> map = new HashMap<>();
                                map.put("repairOrderId", orderId);
                                // The status travels as text under the key "stautes", spelled
                                // exactly so; for example, status 1 becomes "1".
                                map.put("stautes", String.valueOf(status));
                                map.put("projectName", projectName);
                                map.put("image", image);
                                map.put("companyName", companyName);
                                map.put("orderNumber", orderNumber);
                                map.put("carNumber", carNumber);
                                map.put("orderType", orderType);
                                getParentActivity().startActivity(WelfaringDetailsActivity.class, map);
                            }
                            else	if (firstType==0){
                                HashMap<String, String> map = new HashMap<>();
                                map.put("repairOrderId", orderId);
                                map.put("stautes", String.valueOf(status));
                                map.put("projectName", projectName);
                                map.put("image", image);
                                map.put("companyName", companyName);
                                map.put("orderNumber", orderNumber);
                                map.put("carNumber", carNumber);
                                map.put("orderType", orderType);
                                getParentActivity().startActivity(WelfareActivity.class, map);
                            }
                        }
                        else if (status==2)
                        {
                            // firstType is ignored on this path; only secondType picks the screen.
                            if (secondType==1||secondType==2||secondType==3){
                                HashMap<String, String> map = new HashMap<>();
                                map.put("repairOrderId", orderId);
                                map.put("stautes", String.valueOf(status));
                                map.put("projectName", projectName);
                                map.put("image", image);
                                map.put("companyName", companyName);
                                map.put("orderNumber", orderNumber);
                                map.put("carNumber", carNumber);
                                map.put("orderType", orderType);
                                getParentActivity().startActivity(WelfaringDetailsActivity.class, map);
                            }
                            else	if (secondType==0){
                                HashMap<String, String> map = new HashMap<>();
                                map.put("repairOrderId", orderId);
                                map.put("stautes", String.valueOf(status));
                                map.put("projectName", projectName);
                                map.put("image", image);
                                map.put("companyName", companyName);
                                map.put("orderNumber", orderNumber);
                                map.put("carNumber", carNumber);
                                map.put("orderType", orderType);
                                getParentActivity().startActivity(WelfareActivity.class, map);
                            }
                        }
                    }
                    else if (buttonType==0||buttonType==1){
                        // Opens the cancel-reason popup for this order with the same fixed "6"
                        // that every cancel button in this fragment passes.
                        new CancelOrderReasonPopWindow(getActivity(),orderId,"6").showView();
                    }




            }
        });
        // Repairing rows use the same detail screen and key as the "all" rows.
        serviceRepairOrderAdapter.setOnItemClickListener(new ServiceRepairOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                HashMap<String,String>map=new HashMap<>();
                map.put("repairOrderId",orderId);
                getParentActivity().startActivity(ServiceOrderActivity.class,map);
            }
        });
        // Here the first button opens the cancel popup directly, with no status or type check,
        // unlike the "all" adapter.
        serviceRepairOrderAdapter.setOnmBtn1ItemClickListener(new ServiceRepairOrderAdapter.OnItemBtn1ClickListener() {
            @Override
            public void onItemClick(String orderId) {
                new CancelOrderReasonPopWindow(getActivity(),orderId,"6").showView();
            }
        });
        // Rows waiting for construction open the same detail screen.
        serviceWaitOrderAdapter.setOnItemClickListener(new ServiceWaitOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                HashMap<String,String>map=new HashMap<>();
                map.put("repairOrderId",orderId);
                getParentActivity().startActivity(ServiceOrderActivity.class,map);
            }
        });
        // As with repairing orders, the first button here always opens the cancel popup.
        serviceWaitOrderAdapter.setOnmBtn1ItemClickListener(new ServiceWaitOrderAdapter.OnItemBtn1ClickListener() {
            @Override
            public void onItemClick(String orderId) {
                new CancelOrderReasonPopWindow(getActivity(),orderId,"6").showView();
            }
        });
        // Only a row tap is handled for orders under construction; no button listener is set on
        // this adapter here.
        serviceConstructionOrderAdapter.setOnItemClickListener(new ServiceConstructionOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                HashMap<String,String>map=new HashMap<>();
                map.put("repairOrderId",orderId);
                getParentActivity().startActivity(ServiceOrderActivity.class,map);
            }
        });
        // Completed rows also open ServiceOrderActivity with "repairOrderId".
        serviceCompleteOrderAdapter.setOnItemClickListener(new ServiceCompleteOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                HashMap<String,String>map=new HashMap<>();
                map.put("repairOrderId",orderId);
                getParentActivity().startActivity(ServiceOrderActivity.class,map);
            }
        });
        // Same routing as the buttonType 6 path of the "all" adapter, but with no buttonType gate:
        // every tap is routed by status and type.
        serviceCompleteOrderAdapter.setOnmBtn1ItemClickListener(new ServiceCompleteOrderAdapter.OnItemBtn1ClickListener() {
            @Override
            public void onItemClick(String orderId, int status, String projectName, String image, String companyName, String orderNumber, String carNumber, String orderType, int secondType, int firstType) {
                // Status 1 decides by firstType; a status other than 1 or 2 does nothing.
                if (status==1){
                    if (firstType==1||firstType==2||firstType==3){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("repairOrderId", orderId);
                        map.put("stautes", String.valueOf(status));
                        map.put("projectName", projectName);
                        map.put("image", image);
                        map.put("companyName", companyName);
                        map.put("orderNumber", orderNumber);
                        map.put("carNumber", carNumber);
                        map.put("orderType", orderType);
                        getParentActivity().startActivity(WelfaringDetailsActivity.class, map);
                    }
                    else	if (firstType==0){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("repairOrderId", orderId);
                        map.put("stautes", String.valueOf(status));
                        map.put("projectName", projectName);
                        map.put("image", image);
                        map.put("companyName", companyName);
                        map.put("orderNumber", orderNumber);
                        map.put("carNumber", carNumber);
                        map.put("orderType", orderType);
                        getParentActivity().startActivity(WelfareActivity.class, map);
                    }
                }
                else if (status==2)
                {
                    // Status 2 decides by secondType, sending 1 to 3 to the details screen and 0
                    // to the welfare screen.
                    if (secondType==1||secondType==2||secondType==3){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("repairOrderId", orderId);
                        map.put("stautes", String.valueOf(status));
                        map.put("projectName", projectName);
                        map.put("image", image);
                        map.put("companyName", companyName);
                        map.put("orderNumber", orderNumber);
                        map.put("carNumber", carNumber);
                        map.put("orderType", orderType);
                        getParentActivity().startActivity(WelfaringDetailsActivity.class, map);
                    }
                    else	if (secondType==0){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("repairOrderId", orderId);
                        map.put("stautes", String.valueOf(status));
                        map.put("projectName", projectName);
                        map.put("image", image);
                        map.put("companyName", companyName);
                        map.put("orderNumber", orderNumber);
                        map.put("carNumber", carNumber);
                        map.put("orderType", orderType);
                        getParentActivity().startActivity(WelfareActivity.class, map);
                    }
                }

            }
        });
        // Same extras and keys as the "all" adapter's third button, including the lowercase
        // "orderid".
        serviceCompleteOrderAdapter.setOnmBtn3ItemClickListener(new ServiceCompleteOrderAdapter.OnItemBtn3ClickListener() {
            @Override
            public void onItemClick(String orderId,  String projectName,String image,String repairType, String modelName) {
                HashMap<String,String>map=new HashMap<>();
                map.put("orderid",orderId);
                map.put("modelName",modelName);
                map.put("image",image);
                map.put("projectName",projectName);
                map.put("repairType",repairType);
                getParentActivity().startActivity(CommentRepairSubmitActivity.class,map);
            }
        });

        // The lists are non-null at this point, so each indicator depends only on size and is
        // updated whichever tab is checked.
        if (repairsList!=null&&repairsList.size()>0){
            v_repairing.setVisibility(View.VISIBLE);
        }
        else {
            v_repairing.setVisibility(View.GONE);
        }
        if (constructionList!=null&&constructionList.size()>0){
            v_constructing.setVisibility(View.VISIBLE);
        }
        else {
            v_constructing.setVisibility(View.GONE);
        }
        if (waitOrdersList!=null&&waitOrdersList.size()>0){
            v_waitconstructed.setVisibility(View.VISIBLE);
        }
        else {
            v_waitconstructed.setVisibility(View.GONE);
        }
        if (completeOrdersList!=null&&completeOrdersList.size()>0){
            v_completionevaluation.setVisibility(View.VISIBLE);
        }
        else {
            v_completionevaluation.setVisibility(View.GONE);
        }

        // Redraws only the checked tab; if no button is checked, none of these branches runs and
        // every list keeps its previous visibility.
        if (rbtn_all.isChecked()) {
            // With data loaded, an empty "all" list shows the empty-state view, just as a tap on
            // the tab does.
            if (allRepairOrdersList!=null&&allRepairOrdersList.size()>0) {
                allorder_recycle.setVisibility(View.VISIBLE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.GONE);
            }
            else{
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
            }
        }
        else if (rbtn_repairing.isChecked()) {
            if (repairsList!=null&&repairsList.size()>0) {
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.VISIBLE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.GONE);
            }
            else{
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
                v_repairing.setVisibility(View.GONE);
            }
        }
        else if (rbtn_waitconstructed.isChecked()) {
            if (waitOrdersList!=null&&waitOrdersList.size()>0) {
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.VISIBLE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.GONE);
            }
            else{
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
                v_waitconstructed.setVisibility(View.GONE);
            }
        }
        else if (rbtn_constructing.isChecked()) {
            if (constructionList!=null&&constructionList.size()>0) {
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.VISIBLE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.GONE);
            }
            else{
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
                v_constructing.setVisibility(View.GONE);
            }

        }
        else if (rbtn_completionevaluation.isChecked()) {
            if (completeOrdersList!=null&&completeOrdersList.size()>0) {
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.VISIBLE);
                lin_noorder.setVisibility(View.GONE);
            }
            else{
                allorder_recycle.setVisibility(View.GONE);
                repairing_recycle.setVisibility(View.GONE);
                waitconstructed_recycle.setVisibility(View.GONE);
                constructing_recycle.setVisibility(View.GONE);
                completionevaluation_recycle.setVisibility(View.GONE);
                lin_noorder.setVisibility(View.VISIBLE);
                v_completionevaluation.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Left empty: the titles and order ids passed here are ignored by this fragment.
     */
    @Override
    public void NoticeOrder(List<CharSequence> titles, List<String> orderIds) {

    }

    /**
     * Left empty: arrival-service orders are not shown in this fragment.
     */
    @Override
    public void getArrivalServiceDatas(ArrayList<ArrivalServiceBean.OrderListBean> orderList) {

    }

    /**
     * Left empty: product order lists are not used here.
     */
    @Override
    public void getProductOrderDatas(ArrayList<AllSpikellOrderBean.ProductOrderListBean> productOrderList, ArrayList<AllSpikellOrderBean.UnPayOrdersBean> unPayOrders, ArrayList<AllSpikellOrderBean.UnGetOrdersBean> unGetOrders) {

    }

    /**
     * Left empty: this fragment takes no action here and only reacts to
     * getOnlineServiceOrderDatas.
     */
    @Override
    public void quitOrder(String orderId) {

    }
}
