/*
 * Shows the user's maintenance fund screen as a pull-to-refresh list, with a fund amount and
 * product row on top and a nested grid of recommended seckill items below it. initData builds the
 * adapters and calls requestData, which fetches the fund amount. If a default car is set, it goes
 * on to getDefultPackage, which fills the single body row and ends the refresh. Otherwise
 * requestData rebuilds the adapters and ends the refresh itself. The footer grid is filled by
 * getRecommendSeckill, which the adapter's OnRecycleListener triggers only while the shared
 * isRresh flag is true.
 */
package com.example.zhangkai.autozb.ui.maintenancefund;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.maintenancefund.MaintenanceFundAdapter;
import com.example.zhangkai.autozb.adapter.maintenancefund.MaintenanceFundFootAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.itemdecoration.MaintenanceFundFootItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.DefaultPackageBean;
import com.example.zhangkai.autozb.network.bean.MaintenanceFundBodyBean;
import com.example.zhangkai.autozb.network.bean.MaintenceFundMoneyBean;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class MaintenanceFundActivity extends BaseActivity {
    private LRecyclerView lRecycle;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Holds at most one item, because getDefultPackage clears it before adding the shared
     * fundBodyBean. The same list is handed to every adapter instance, so rebuilt adapters see the
     * same contents.
     */
    private ArrayList<MaintenanceFundBodyBean> datas;
    private MaintenanceFundAdapter fundAdapter;
    private ImageView iv_back;
    private KProgressHUD hud;
    /**
     * A single instance reused across refreshes, so a field that a new response does not set keeps
     * the value from the previous load.
     */
    private MaintenanceFundBodyBean fundBodyBean;
    /**
     * Passed to every refreshComplete call that ends a pull refresh.
     */
    private int REQUEST_COUNT = 10;
    private View vv_title;
    /**
     * Gates the footer request. It starts true, is set true again on refresh when there is no
     * default car, and is set false by every getDefultPackage outcome and by the listeners
     * installed in requestData.
     */
    private boolean isRresh=true;
    /**
     * Starts as "0.00" and is replaced by the rounded price of the level-0 package.
     */
    private String oilMoney="0.00";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenancefund;
    }
    private void initView()
    {
        vv_title=findViewById(R.id.maintenancefund_vv_title);
        // Only on API 28 and above, and only when getIsRects returns true, the spacer view is
        // resized to the status bar height, with width matching its parent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()){
            int statusBarHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            vv_title.setLayoutParams(layoutParams);
        }
        lRecycle = findViewById(R.id.maintenancefund_recycle);
        iv_back=findViewById(R.id.maintenancefund_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData()
    {
        datas=new ArrayList<>();
        fundBodyBean=new MaintenanceFundBodyBean();
        requestData();
        fundAdapter = new MaintenanceFundAdapter(this,datas);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(fundAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        lRecycle.setLayoutManager(mLayoutManager);
        lRecycle.setAdapter(mLRecyclerViewAdapter);
        // Load-more is off, so a pull refresh is the only way to reload after the first request.
        lRecycle.setLoadMoreEnabled(false);
        lRecycle.setPullRefreshEnabled(true);
        lRecycle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a default car, isRresh is re-armed so the adapter rebuilt in requestData
                // requests the footer again. With a car it stays false after the first package
                // response, and the footer is not fetched again.
                if (MyApplication.getDefaultCarID()==null){
                    isRresh=true;
                }
                requestData();
            }
        });
        // This first listener also requires a default car. The replacement listeners installed in
        // requestData drop that check and clear isRresh themselves after one request.
        fundAdapter.setOnRecycleListener(new MaintenanceFundAdapter.OnRecycleListener() {
            @Override
            public void OnRecycle(RecyclerView recyclerView) {
                if (isRresh&&MyApplication.getDefaultCarID()!=null){
                    getRecommendSeckill(recyclerView);

                }
            }
        });
    }

    /**
    *获取顶部数据，同时调用车辆接口
    */
    private void requestData()
    {
        // A new non-cancellable HUD is created on every call, and the field always points to the
        // latest one, which the callbacks dismiss.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getUserMaintenanceFund(MyApplication.getToken())
                .enqueue(new QmCallback<MaintenceFundMoneyBean>() {
                    @Override
                    public void onSuccess(MaintenceFundMoneyBean bean) {
                        if (bean.isResultFlag()){
                            // With a default car only the amount is set here. Dismissing the HUD,
                            // ending the refresh and notifying the list are left to
                            // getDefultPackage, which runs next.
                            if (MyApplication.getDefaultCarID()!=null){
                                fundAdapter.setFundMoney(bean.getMaintenanceFund().getFundamount());
                                getDefultPackage();
                            }else {
                                // Without a default car, both adapters are recreated over the same
                                // datas list and set on the view before the amount is applied. The
                                // notifyDataSetChanged below then binds the new amount.
                                fundAdapter=null;
                                mLRecyclerViewAdapter=null;
                                fundAdapter= new MaintenanceFundAdapter(MaintenanceFundActivity.this, datas);
                                mLRecyclerViewAdapter= new LRecyclerViewAdapter(fundAdapter);
                                fundAdapter.setOnRecycleListener(new MaintenanceFundAdapter.OnRecycleListener() {
                                    @Override
                                    public void OnRecycle(RecyclerView recyclerView) {
                                        if (isRresh){
                                            getRecommendSeckill(recyclerView);

                                        }
                                        isRresh=false;
                                    }
                                });
                                lRecycle.setAdapter(mLRecyclerViewAdapter);
                                lRecycle.refreshComplete(REQUEST_COUNT);
                                fundAdapter.setFundMoney(bean.getMaintenanceFund().getFundamount());
                                hud.dismiss();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // With a car and a false result flag, setFundMoney is not called, so
                            // the adapter keeps whatever amount it already had.
                            if (MyApplication.getDefaultCarID()!=null){
                                getDefultPackage();
                            }else {
                                fundAdapter=null;
                                mLRecyclerViewAdapter=null;
                                fundAdapter= new MaintenanceFundAdapter(MaintenanceFundActivity.this, datas);
                                mLRecyclerViewAdapter= new LRecyclerViewAdapter(fundAdapter);
                                fundAdapter.setOnRecycleListener(new MaintenanceFundAdapter.OnRecycleListener() {
                                    @Override
                                    public void OnRecycle(RecyclerView recyclerView) {
                                        if (isRresh){
                                            getRecommendSeckill(recyclerView);

                                        }
                                        isRresh=false;
                                    }
                                });
                                lRecycle.setAdapter(mLRecyclerViewAdapter);
                                lRecycle.refreshComplete(REQUEST_COUNT);
                                fundAdapter.setFundMoney(0.00);
                                hud.dismiss();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailed(MaintenceFundMoneyBean response, Throwable t) {
                        // On a failed request the no-car branch rebuilds the same way as in
                        // onSuccess.
                        if (MyApplication.getDefaultCarID()!=null){
                            getDefultPackage();
                        }else {
                            fundAdapter=null;
                            mLRecyclerViewAdapter=null;
                            fundAdapter= new MaintenanceFundAdapter(MaintenanceFundActivity.this, datas);
                            mLRecyclerViewAdapter= new LRecyclerViewAdapter(fundAdapter);
                            fundAdapter.setOnRecycleListener(new MaintenanceFundAdapter.OnRecycleListener() {
                                @Override
                                public void OnRecycle(RecyclerView recyclerView) {
                                    if (isRresh){
                                        getRecommendSeckill(recyclerView);

                                    }
                                    isRresh=false;
                                }
                            });
                            lRecycle.setAdapter(mLRecyclerViewAdapter);
                            lRecycle.refreshComplete(REQUEST_COUNT);
                            // With no response to read, the amount shown is 0.00.
                            fundAdapter.setFundMoney(0.00);
                            hud.dismiss();
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
    *底部数据
    */
    private void getRecommendSeckill(RecyclerView recyclerView){
        // The result is applied to the RecyclerView passed in by the adapter's listener, not to
        // lRecycle.
        RetrofitClient.getApis().getRecommendSeckill(MyApplication.getToken())
                .enqueue(new QmCallback<SpikeBean>() {
                    @Override
                    public void onSuccess(SpikeBean bean) {
                        if (bean.isResultFlag()){
                            // The cast requires the list returned by getSeckillPrimaryTables to be
                            // an ArrayList.
                            ArrayList<SpikeBean.SeckillPrimaryTablesBean> seckillPrimaryTablesBeans=(ArrayList<SpikeBean.SeckillPrimaryTablesBean>)bean.getSeckillPrimaryTables();
                            MaintenanceFundFootAdapter fundFootAdapter=new MaintenanceFundFootAdapter(MaintenanceFundActivity.this,seckillPrimaryTablesBeans,bean.getNewDate());
                            // Items are laid out in a two-column vertical grid.
                            recyclerView.setLayoutManager(new GridLayoutManager(MaintenanceFundActivity.this, 2,GridLayoutManager.VERTICAL,false));
                            recyclerView.setAdapter(fundFootAdapter);
                            // getDimension returns a float, which the cast truncates to whole
                            // pixels for the spacing.
                            MaintenanceFundFootItemDecoration  spacing = new MaintenanceFundFootItemDecoration((int) getResources().getDimension(R.dimen.px_30));
                            recyclerView.addItemDecoration(spacing);
                        }
                    }

                    @Override
                    public void onFailed(SpikeBean response, Throwable t) {

                    }
                });
    }
    private void getDefultPackage()
    {
        // Both values are replaced only when AppConst.CITY and AppConst.PROVINCE are both
        // non-null. If only CITY is set, both defaults stay.
        String city="北京市";
        String provicne="北京市";
        if (AppConst.CITY!=null&&AppConst.PROVINCE!=null){
            city=AppConst.CITY;
            provicne=AppConst.PROVINCE;
        }
        RetrofitClient.getApis().getDefultPackage(MyApplication.getDefaultCarID(),"1",city,provicne,MyApplication.getToken())
                .enqueue(new QmCallback<DefaultPackageBean>() {
                    @Override
                    public void onSuccess(final DefaultPackageBean bean) {
                        if (bean.isResultFlag()){
                            // Only level-0 packages are used, and each one clears datas before
                            // adding the shared bean. With two level-0 packages, the second one's
                            // values win and datas still holds one item.
                            for (DefaultPackageBean.PackageListBean packageListBean:bean.getPackageList()){
                                if (packageListBean.getPackageLvl()==0){
                                    String oilPic=packageListBean.getImg();
                                    fundBodyBean.setOilPic(oilPic);
                                    // Only the first project's products are checked. Each product
                                    // of type 1 overwrites the oil name, so the last one wins.
                                    for (DefaultPackageBean.PackageListBean.ProjectListBean.ProjectProductListBean productListBean:packageListBean.getProjectList().get(0).getProjectProductList()){
                                        //判断循环出来的产品属于哪一个分类
                                        if (productListBean.getProduct().getType()==1){
                                            String oilName=productListBean.getProduct().getProductName();
                                            fundBodyBean.setOilName(oilName);
                                        }
                                    }
                                    // The rounded price string is kept both in oilMoney and on the
                                    // bean.
                                    oilMoney= UtilsArith.roundto(packageListBean.getXbOrgPrice());
                                    fundBodyBean.setProductMoney(oilMoney);
                                    datas.clear();
                                    datas.add(fundBodyBean);
                                }
                            }
                            // The view cache is sized from the row count. For example, one body
                            // row gives a cache of 3.
                            lRecycle.setItemViewCacheSize(datas.size()+2);
                            // isRresh is cleared on every outcome before the notify, so rebinding
                            // the list does not fetch the footer again through the first listener.
                            isRresh=false;
                            lRecycle.refreshComplete(REQUEST_COUNT);
                            mLRecyclerViewAdapter.notifyDataSetChanged();

                        }else {
                            lRecycle.setItemViewCacheSize(datas.size()+2);
                            isRresh=false;
                            lRecycle.refreshComplete(REQUEST_COUNT);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            // The server message is shown only after the list has been finalized.
                            ToastUtils.showToast(MaintenanceFundActivity.this,bean.getResultMsg());
                        }
                        // The HUD is dismissed here for both values of the result flag.
                        hud.dismiss();

                    }

                    @Override
                    public void onFailed(DefaultPackageBean response, Throwable t) {
                        lRecycle.setItemViewCacheSize(datas.size()+2);
                        isRresh=false;
                        lRecycle.refreshComplete(REQUEST_COUNT);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        // The null check keeps the failure path from dereferencing a missing HUD.
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }
                });
    }
}
