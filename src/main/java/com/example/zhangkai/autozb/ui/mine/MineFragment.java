/*
 * Builds the "mine" tab of MainActivity and switches its header, interests list and shortcut rows
 * between a logged-out and a logged-in layout, deciding by whether MyApplication.getToken() is
 * null. When logged in, it loads the user profile and privilege orders through RetrofitClient and
 * fills the views from the asynchronous replies. It registers with four listener singletons and
 * EventBus in onCreateView and removes itself in onDestroy; login and logout callbacks redo the
 * layout switch, while coupon and head-image callbacks reload the profile. Taps either open other
 * activities or drive MainActivity's tab and its order fragment's pager.
 */
package com.example.zhangkai.autozb.ui.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.mine.InterestsAdapter;
import com.example.zhangkai.autozb.base.BaseFragment;
import com.example.zhangkai.autozb.callback.ChangHeadImgCallBack;
import com.example.zhangkai.autozb.callback.CouponCarCallBack;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.callback.couponStatuesCallBack;
import com.example.zhangkai.autozb.event.HFiveEvent;
import com.example.zhangkai.autozb.event.MaintenceFundEvent;
import com.example.zhangkai.autozb.listener.ChangeHeadImgListener;
import com.example.zhangkai.autozb.listener.CouponCarListener;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.listener.couponStatuesListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.PrivilegeOrderBean;
import com.example.zhangkai.autozb.network.bean.UserInfoBean;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.example.zhangkai.autozb.ui.maintenancefund.MaintenanceFundActivity;
import com.example.zhangkai.autozb.ui.mine.activity.AddressActivity;
import com.example.zhangkai.autozb.ui.mine.activity.CouponActivity;
import com.example.zhangkai.autozb.ui.mine.activity.SettingActivity;
import com.example.zhangkai.autozb.ui.mine.activity.UserManagementActivity;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.ui.register.LoginActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the four callback interfaces so the listener singletons can call back into it, and
 * acts as the click listener for the views wired in initView, whose IDs onClick dispatches on.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, LoginCallBack, CouponCarCallBack, couponStatuesCallBack, ChangHeadImgCallBack {

    private TextView tv_addressmanagement, tv_norecycleinterests;
    private TextView tv_lgoincouponnumber, v_lgoincouponname, mMineTvUsername, mMineTvCarnumber, mMineTvLoginlevel;
    private TextView tvfundone, tvfundtwo;
    private RecyclerView recycleinterests;
    private View mineView, v_recycleinterests, view, mMineVToptitle;
    private ImageView iv_person, ivfund, mMineIvLoginlevel, mMineIvLogsautes, mMineIvUserimg, mMineIvSetting;
    private RelativeLayout rvfund, mMineRvToptitle, mMineRvLoginlevel;
    private LinearLayout lin_lgoincoupon, lin_logintop, lin_recycleinterests;
    private RadioGroup rap_unlogintop;
    private RadioButton mMineRbtnOrder, mMineRbtnIncress, mMineRbtnHaveproduct, mMineRbtnArriveservice, mMineRbtnGifttime, mMineRbtnCoupon, mMineRbtnMaintenancefund;
    /**
     * Host activity cast in initData; onClick null-checks it, while couponUse and the car-count
     * listener call it directly.
     */
    private MainActivity activity;
    /**
     * Set by each successful sendUserInfoUrl reply; name falls back to a generated label when the
     * server sends none.
     */
    private String name, phone;
    private SwipeRefreshLayout mine_refresh;
    public static final int REQUEST_CODE = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root element are not
        // resolved against the container.
        mineView = inflater.inflate(R.layout.fragment_mine, null);
        // Each registration here is paired with a removeList or unregister in onDestroy.
        LoginListener.getInstance().addList(this);
        CouponCarListener.getInstance().addList(this);
        couponStatuesListener.getInstance().addList(this);
        ChangeHeadImgListener.getInstance().addList(this);
        // Both subscribers are sticky, so registering also delivers the latest HFiveEvent and
        // MaintenceFundEvent posted with postSticky, if there are any.
        EventBus.getDefault().register(this);
        // initView must run first because initData and every later callback use the fields it
        // fills.
        initView();
        initData();
        return mineView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreateView so the singletons and EventBus stop
        // holding and calling this fragment.
        LoginListener.getInstance().removeList(this);
        CouponCarListener.getInstance().removeList(this);
        couponStatuesListener.getInstance().removeList(this);
        ChangeHeadImgListener.getInstance().removeList(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up every view once and makes the fragment the click listener of each view onClick
     * handles; sendUserInfoUrl later replaces the avatar's listener.
     */
    private void initView() {
        mine_refresh = (SwipeRefreshLayout) mineView.findViewById(R.id.mine_refresh);
        mMineVToptitle = mineView.findViewById(R.id.mine_v_toptitle);
        mMineRvToptitle = (RelativeLayout) mineView.findViewById(R.id.mine_rv_toptitle);
        mMineIvLogsautes = (ImageView) mineView.findViewById(R.id.mine_iv_logsautes);
        mMineIvUserimg = (ImageView) mineView.findViewById(R.id.mine_iv_userimg);
        mMineIvUserimg.setOnClickListener(this);

        mMineIvSetting = (ImageView) mineView.findViewById(R.id.mine_iv_setting);
        mMineIvSetting.setOnClickListener(this);
        mMineTvUsername = (TextView) mineView.findViewById(R.id.mine_tv_username);
        mMineTvUsername.setOnClickListener(this);
        mMineIvLoginlevel = (ImageView) mineView.findViewById(R.id.mine_iv_loginlevel);
        mMineTvLoginlevel = (TextView) mineView.findViewById(R.id.mine_tv_loginlevel);
        mMineRvLoginlevel = (RelativeLayout) mineView.findViewById(R.id.mine_rv_loginlevel);
        mMineTvCarnumber = (TextView) mineView.findViewById(R.id.mine_tv_carnumber);
        mMineRbtnMaintenancefund = (RadioButton) mineView.findViewById(R.id.mine_rbtn_maintenancefund);
        mMineRbtnMaintenancefund.setOnClickListener(this);
        mMineRbtnCoupon = (RadioButton) mineView.findViewById(R.id.mine_rbtn_coupon);
        mMineRbtnCoupon.setOnClickListener(this);
        mMineRbtnGifttime = (RadioButton) mineView.findViewById(R.id.mine_rbtn_gifttime);
        mMineRbtnGifttime.setOnClickListener(this);
        mMineRbtnArriveservice = (RadioButton) mineView.findViewById(R.id.mine_rbtn_arriveservice);
        mMineRbtnArriveservice.setOnClickListener(this);
        mMineRbtnHaveproduct = (RadioButton) mineView.findViewById(R.id.mine_rbtn_haveproduct);
        mMineRbtnHaveproduct.setOnClickListener(this);
        mMineRbtnIncress = (RadioButton) mineView.findViewById(R.id.mine_rbtn_incress);
        mMineRbtnIncress.setOnClickListener(this);
        mMineRbtnOrder = (RadioButton) mineView.findViewById(R.id.mine_rbtn_order);
        mMineRbtnOrder.setOnClickListener(this);
        lin_logintop = (LinearLayout) mineView.findViewById(R.id.mine_lin_logintop);

        tv_addressmanagement = (TextView) mineView.findViewById(R.id.mine_tv_addressmanagement);
        tv_addressmanagement.setOnClickListener(this);
        rap_unlogintop = (RadioGroup) mineView.findViewById(R.id.mine_rap_unlogintop);
        lin_lgoincoupon = (LinearLayout) mineView.findViewById(R.id.mine_lin_lgoincoupon);
        lin_lgoincoupon.setOnClickListener(this);
        tv_lgoincouponnumber = (TextView) mineView.findViewById(R.id.mine_tv_lgoincouponnumber);
        tv_lgoincouponnumber.setOnClickListener(this);
        v_lgoincouponname = (TextView) mineView.findViewById(R.id.mine_tv_lgoincouponname);
        v_lgoincouponname.setOnClickListener(this);
        recycleinterests = (RecyclerView) mineView.findViewById(R.id.mine_recycleinterests);
        lin_recycleinterests = (LinearLayout) mineView.findViewById(R.id.lin_recycleinterests);
        v_recycleinterests = mineView.findViewById(R.id.v_recycleinterests);
        tv_norecycleinterests = (TextView) mineView.findViewById(R.id.mine_tv_norecycleinterests);
        iv_person = (ImageView) mineView.findViewById(R.id.mine_iv_person);
        rvfund = (RelativeLayout) mineView.findViewById(R.id.mine_rvfund);
        rvfund.setOnClickListener(this);
        tvfundone = (TextView) mineView.findViewById(R.id.mine_tvfundone);
        tvfundone.setOnClickListener(this);
        tvfundtwo = (TextView) mineView.findViewById(R.id.mine_tvfundtwo);
        tvfundtwo.setOnClickListener(this);
        ivfund = (ImageView) mineView.findViewById(R.id.mine_ivfund);
        ivfund.setOnClickListener(this);

    }

    private void initData() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (MainActivity) getActivity();
        // On API 28 and above, when getIsRects() on the parent activity returns true, the setting
        // icon gets a px_46 square box aligned to the parent's right, with a top margin equal to
        // the status bar height and a px_20 right margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getParentActivity().getIsRects()) {
                int statusBarHeight = getParentActivity().getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.px_46),
                        (int) getActivity().getResources().getDimension(R.dimen.px_46));
                layoutParams.setMargins(0, statusBarHeight, (int) getActivity().getResources().getDimension(R.dimen.px_20), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mMineIvSetting.setLayoutParams(layoutParams);
            }
        }
        Drawable drawable1;
        // A null token is the only logged-out test here; any other value takes the logged-in
        // branch.
        String token = MyApplication.getToken();
        // Logged-out layout, the same as exit() apart from the listener reset and adapter clearing
        // done there.
        if (token == null) {
            drawable1 = getActivity().getResources().getDrawable(R.drawable.icon_unlogin_bg);
            mMineIvLogsautes.setImageDrawable(drawable1);
            mMineTvUsername.setText("登录/注册");
            mMineTvCarnumber.setVisibility(View.GONE);
            iv_person.setVisibility(View.GONE);
            mMineRvLoginlevel.setVisibility(View.GONE);
            lin_logintop.setVisibility(View.GONE);
            lin_recycleinterests.setVisibility(View.VISIBLE);
            rap_unlogintop.setVisibility(View.VISIBLE);
            tv_norecycleinterests.setVisibility(View.VISIBLE);
            GlideUtils.displayCircleImage(getActivity(), mMineIvUserimg, getActivity().getResources().getDrawable(R.drawable.icon_defultheadimg));

        } else {
            // The logged-in header (lin_logintop) and the logged-out buttons (rap_unlogintop) keep
            // their layout visibility until sendUserInfoUrl replies.
            drawable1 = getActivity().getResources().getDrawable(R.drawable.icon_login_bg);
            mMineIvLogsautes.setImageDrawable(drawable1);
            mMineTvCarnumber.setVisibility(View.VISIBLE);
            iv_person.setVisibility(View.VISIBLE);
            v_recycleinterests.setVisibility(View.VISIBLE);
            mMineRvLoginlevel.setVisibility(View.GONE);
            sendUserInfoUrl();
            // The layout manager is set before the request so the adapter installed in
            // sendAllPrivilegeOrder's callback already has one.
            recycleinterests.setLayoutManager(new LinearLayoutManager(getActivity()));
            sendAllPrivilegeOrder();
        }
        // Pull-to-refresh reloads only the privilege orders, not the profile; without a token no
        // request is made, so the spinner is stopped at once, since nothing else would stop it.
        mine_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyApplication.getToken() != null) {
                    sendAllPrivilegeOrder();
                } else {
                    mine_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fetches the profile asynchronously with the current token and fills the header from it. If
     * isResultFlag() is false, nothing changes, not even the header swap; a network failure still
     * shows the logged-in header, keeping whatever texts it held before. It is called from
     * initData, login, and the coupon and head-image callbacks.
     */
    private void sendUserInfoUrl() {
        RetrofitClient.getApis().getUserUnfo(MyApplication.getToken()).enqueue(new QmCallback<UserInfoBean>() {
            @Override
            public void onSuccess(final UserInfoBean rsp) {
                if (rsp.isResultFlag()) {
                    // Example: with a null name and a share count of 3, the label becomes "小保用户3".
                    if (rsp.getYhUser().getName() != null) {
                        name = rsp.getYhUser().getName();
                    } else {
                        name = "小保用户" + rsp.getYhUser().getShearCount();
                    }
                    // The avatar is loaded from the head-image URL in this reply, replacing the
                    // default image set by the logged-out path.
                    GlideUtils.displayCircleImage(getActivity(), mMineIvUserimg, rsp.getYhUser().getHeadImg());
                    phone = rsp.getYhUser().getPhone();
                    mMineTvUsername.setText(name);
                    // Example: carNum 2 gives "共 2 辆爱车".
                    mMineTvCarnumber.setText("共 " + rsp.getCarNum() + " 辆爱车");
                    // The listeners are attached anew on every successful reply, each replacing
                    // the previous one; setTabIndex(1) switches the host to its second tab.
                    mMineTvCarnumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.setTabIndex(1);
                        }
                    });
                    iv_person.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getParentActivity().startActivity(UserManagementActivity.class);
                        }
                    });
                    // Example: a couponNum of 5 shows "5张".
                    tv_lgoincouponnumber.setText(rsp.getCouponNum() + "张");
                    // The header swap happens only after the texts above are filled, so the
                    // logged-in header never shows before a successful reply fills it.
                    lin_logintop.setVisibility(View.VISIBLE);
                    rap_unlogintop.setVisibility(View.GONE);
                    // This replaces the fragment itself as the avatar's click listener, which is
                    // why onClick has no case for mine_iv_userimg. It captures rsp, so the viewer
                    // opens the head image from this response until the next successful load or
                    // a logout, whose exit() puts the fragment back.
                    mMineIvUserimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                            ArrayList<String> lists = new ArrayList<>();
                            lists.add(rsp.getYhUser().getHeadImg());
                            intent.putStringArrayListExtra("imgLists", lists);
                            intent.putExtra("imgIndex", 0);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailed(UserInfoBean rsp, Throwable t) {
                // The failure path shows the logged-in header without touching its texts.
                lin_logintop.setVisibility(View.VISIBLE);
                rap_unlogintop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads all privilege orders and keeps only those with status 0; for example, statuses [0, 1,
     * 0] give two rows and hide the empty-list text, while all non-zero statuses give an empty
     * adapter and show the text. A new InterestsAdapter replaces the old one on each success, and
     * every path stops the refresh spinner.
     */
    private void sendAllPrivilegeOrder() {
        RetrofitClient.getApis().seleteAllPrivilegeOrder(MyApplication.getToken()).enqueue(new QmCallback<PrivilegeOrderBean>() {
            @Override
            public void onSuccess(PrivilegeOrderBean rsp) {
                if (rsp.isResultFlag()) {
                    List<PrivilegeOrderBean.PrivilegeOrderListBean> privilegeOrderList = rsp.getPrivilegeOrderList();
                    ArrayList<PrivilegeOrderBean.PrivilegeOrderListBean> OrderLists = new ArrayList<>();
                    for (PrivilegeOrderBean.PrivilegeOrderListBean privilegeOrderListBean : privilegeOrderList) {
                        if (privilegeOrderListBean.getStatus() == 0) {
                            OrderLists.add(privilegeOrderListBean);
                        }
                    }
                    if (OrderLists.size() > 0) {
                        tv_norecycleinterests.setVisibility(View.GONE);
                    } else {
                        tv_norecycleinterests.setVisibility(View.VISIBLE);
                    }
                    InterestsAdapter interestsAdapter = new InterestsAdapter(getActivity(), OrderLists);
                    recycleinterests.setAdapter(interestsAdapter);
                    mine_refresh.setRefreshing(false);
                } else {
                    mine_refresh.setRefreshing(false);
                    // On a server-side refusal, the server's own resultMsg is shown as a toast.
                    ToastUtils.showToast(getActivity(), rsp.getResultMsg());
                }
            }

            @Override
            public void onFailed(PrivilegeOrderBean rsp, Throwable t) {
                mine_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view ID. Most cases send a user without a token to LoginActivity and
        // return before acting; the coupon and fund rows and the two logged-out radio buttons do
        // no token check at all.
        switch (v.getId()) {
            case R.id.mine_rbtn_arriveservice://进入预约Fragment到达服务
                if (MyApplication.getToken() == null) {
                    //去登录
                    getParentActivity().startActivity(LoginActivity.class);
                    return;
                }
                // The order cases switch the host to tab 2, then set the order fragment's pager
                // page and check its three radio buttons by hand, choosing page 0 with Arrival,
                // page 1 with Product, or page 2 with Online; the status bar is then set to light
                // mode.
                if (activity != null) {
                    activity.setTabIndex(2);
                    activity.orderFragment.orderpage_viewpager.setCurrentItem(0);
                    activity.orderFragment.mOrderRbtnArrival.setChecked(true);
                    activity.orderFragment.mOrderRbtnOnline.setChecked(false);
                    activity.orderFragment.mOrderRbtnProduct.setChecked(false);
                    getParentActivity().setStatusBarLightMode(getActivity(), true);
                }
                break;
            case R.id.mine_rbtn_haveproduct://进入预约Fragment产品页
                if (MyApplication.getToken() == null) {
                    //去登录
                    getParentActivity().startActivity(LoginActivity.class);
                    return;
                }
                if (activity != null) {
                    activity.setTabIndex(2);
                    activity.orderFragment.orderpage_viewpager.setCurrentItem(1);
                    activity.orderFragment.mOrderRbtnArrival.setChecked(false);
                    activity.orderFragment.mOrderRbtnOnline.setChecked(false);
                    activity.orderFragment.mOrderRbtnProduct.setChecked(true);
                    getParentActivity().setStatusBarLightMode(getActivity(), true);
                }
                break;
            // These two open LoginActivity unconditionally, with no token check.
            case R.id.mine_rbtn_coupon://未登录，去登录
                getParentActivity().startActivity(LoginActivity.class);
                break;
            case R.id.mine_rbtn_maintenancefund://未登录，去登录
                getParentActivity().startActivity(LoginActivity.class);
                break;
            case R.id.mine_rbtn_order://进入预约Fragment第一页
                if (MyApplication.getToken() == null) {
                    //去登录
                    getParentActivity().startActivity(LoginActivity.class);
                    return;
                }
                if (activity != null) {
                    activity.setTabIndex(2);
                    // mine_rbtn_order lands on the same page and button state as
                    // mine_rbtn_arriveservice.
                    activity.orderFragment.orderpage_viewpager.setCurrentItem(0);
                    activity.orderFragment.mOrderRbtnArrival.setChecked(true);
                    activity.orderFragment.mOrderRbtnOnline.setChecked(false);
                    activity.orderFragment.mOrderRbtnProduct.setChecked(false);
                    getParentActivity().setStatusBarLightMode(getActivity(), true);
                }
                break;
            case R.id.mine_rbtn_incress://进入预约Fragment第三页
                if (MyApplication.getToken() == null) {
                    //去登录
                    getParentActivity().startActivity(LoginActivity.class);
                    return;
                }
                if (activity != null) {
                    activity.setTabIndex(2);
                    activity.orderFragment.orderpage_viewpager.setCurrentItem(2);
                    activity.orderFragment.mOrderRbtnArrival.setChecked(false);
                    activity.orderFragment.mOrderRbtnOnline.setChecked(true);
                    activity.orderFragment.mOrderRbtnProduct.setChecked(false);
                    getParentActivity().setStatusBarLightMode(getActivity(), true);
                }
                break;
            case R.id.mine_tv_addressmanagement://进入地址管理
                if (MyApplication.getToken() == null) {
                    //去登录
                    getParentActivity().startActivity(LoginActivity.class);
                    return;
                }
                // AddressActivity receives a null yhUserAddressId and the enterType "mine" through
                // the parent's map-taking startActivity.
                HashMap<String, String> mapMine = new HashMap<>();
                mapMine.put("yhUserAddressId", null);
                mapMine.put("enterType", "mine");
                getParentActivity().startActivity(AddressActivity.class, mapMine);
                break;
            // When logged in, tapping the name does nothing.
            case R.id.mine_tv_username:
                if (MyApplication.getToken() == null) {
                    getParentActivity().startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_iv_setting://设置按钮
                if (MyApplication.getToken() == null) {
                    getParentActivity().startActivity(LoginActivity.class);
                    // Here break plays the role that return plays in the other token checks,
                    // skipping the settings screen.
                    break;
                }
                getParentActivity().startActivity(SettingActivity.class);
                break;
            // The coupon row and its two labels share one target.
            case R.id.mine_lin_lgoincoupon://优惠券
            case R.id.mine_tv_lgoincouponname://优惠券
            case R.id.mine_tv_lgoincouponnumber://优惠券
                getParentActivity().startActivity(CouponActivity.class);
                break;
            // The fund row, its two labels and its icon all open MaintenanceFundActivity.
            case R.id.mine_rvfund://维修基金
            case R.id.mine_tvfundone://维修基金
            case R.id.mine_tvfundtwo://维修基金
            case R.id.mine_ivfund://维修基金
                getParentActivity().startActivity(MaintenanceFundActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void login() {
        Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.icon_login_bg);
        mMineIvLogsautes.setImageDrawable(drawable1);
        mMineTvCarnumber.setVisibility(View.VISIBLE);
        iv_person.setVisibility(View.VISIBLE);
        mMineRvLoginlevel.setVisibility(View.GONE);
        lin_recycleinterests.setVisibility(View.VISIBLE);
        v_recycleinterests.setVisibility(View.VISIBLE);
        tv_norecycleinterests.setVisibility(View.VISIBLE);
        sendUserInfoUrl();
        recycleinterests.setLayoutManager(new LinearLayoutManager(getActivity()));
        sendAllPrivilegeOrder();
    }

    /**
     * Logout callback. It mirrors the null-token branch of initData; keep the two in step.
     * Listeners attached by sendUserInfoUrl stay on their views, except the avatar's, which goes
     * back to this fragment.
     */
    @Override
    public void exit() {
        Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.icon_unlogin_bg);
        mMineIvLogsautes.setImageDrawable(drawable1);
        mMineTvUsername.setText("登录/注册");
        mMineTvCarnumber.setVisibility(View.GONE);
        iv_person.setVisibility(View.GONE);
        mMineRvLoginlevel.setVisibility(View.GONE);
        lin_logintop.setVisibility(View.GONE);
        lin_recycleinterests.setVisibility(View.VISIBLE);
        rap_unlogintop.setVisibility(View.VISIBLE);
        tv_norecycleinterests.setVisibility(View.VISIBLE);
        GlideUtils.displayCircleImage(getActivity(), mMineIvUserimg, getActivity().getResources().getDrawable(R.drawable.icon_defultheadimg));
        // Puts the fragment back as the avatar's listener, dropping the viewer listener that held
        // the previous user's reply.
        mMineIvUserimg.setOnClickListener(this);
        // Clearing the adapter removes the previous user's interest rows.
        recycleinterests.setAdapter(null);
    }

    /**
     * Delivered on the main thread; orders are reloaded only when the event's name equals "mine",
     * and any other name is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(HFiveEvent event) {
        if (event.getHfiveName().equals("mine")) {
            sendAllPrivilegeOrder();
        }
    }

    /**
     * Shows the event's money value in the first fund label.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(MaintenceFundEvent event) {
        tvfundone.setText(event.getMoney());
    }

    /**
     * Reloads the profile, which refreshes the car and coupon counts in the header.
     */
    @Override
    public void getCouponCarData() {
        sendUserInfoUrl();
    }


    /**
     * Reloads the profile, so the coupon count in the header is refreshed.
     */
    @Override
    public void couponRefrsh() {
        sendUserInfoUrl();
    }

    /**
     * Switches the host activity to its first tab.
     */
    @Override
    public void couponUse() {
        activity.setTabIndex(0);
    }

    /**
     * Reloads the profile to pick up the new avatar URL and to rebind the viewer listener to the
     * new reply.
     */
    @Override
    public void changeHeadImg() {
        sendUserInfoUrl();
    }
}
