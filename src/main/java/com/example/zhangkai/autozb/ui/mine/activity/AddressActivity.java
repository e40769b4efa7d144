/*
 * Lists the signed-in user's saved delivery addresses and lets them add, edit, delete, set a
 * default or pick one to use. onCreate registers for AddressEvent and calls initView, which reads
 * the launch extras and starts sendGetAllAddress; that request rebuilds the RecyclerView adapter
 * and wires its callbacks. Delete and default changes go through their own requests. Add and edit
 * open AddressTransparentActivity, whose AddressEvent triggers a refetch through receiveEventBus.
 * All requests share one hud field, so each callback dismisses whichever HUD was created last.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.mine.AddressAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.dialog.DeleteAddressDialog;
import com.example.zhangkai.autozb.event.AddressEvent;
import com.example.zhangkai.autozb.itemdecoration.BottomItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.DeleteAddressBean;
import com.example.zhangkai.autozb.network.bean.GetAllAddressBean;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity {

    /**
     * Last list returned by the server; sendDefaultAddressUrl edits these objects in place, so it
     * must be filled before any default-address callback runs.
     */
    private ArrayList<GetAllAddressBean.YhUserAddressListBean> yhUserAddressList;
    private RecyclerView address_recycle;
    private AddressAdapter addressAdapter;
    /**
     * Replaced by every request method; callbacks read the field, not the instance they started
     * with.
     */
    private KProgressHUD hud;
    /**
     * Address id passed in by the caller; in "spike" mode it marks which row is currently in use.
     */
    private String adddressId;
    /**
     * Launch mode from the "enterType" extra: "spike" highlights the caller's chosen address,
     * "mine" highlights the server default, and it is also passed to AddressAdapter.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
        // Registered before initView so an event that arrives during the first fetch is not lost;
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        View address_vv_title = findViewById(R.id.address_vv_title);
        ImageView address_iv_back = findViewById(R.id.address_iv_back);
        address_recycle = findViewById(R.id.address_recycle);
        address_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Spacing below each row, taken from the px_20 dimension and converted to whole pixels.
        address_recycle.addItemDecoration(new BottomItemDecoration((int) getResources().getDimension(R.dimen.px_20)));
        // On API 28+ when getIsRects reports true, the title spacer view is resized to the status
        // bar height so content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()) {
            int statusBarHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            address_vv_title.setLayoutParams(linearParams);
        }
        Intent intent = getIntent();
        adddressId = intent.getStringExtra("yhUserAddressId");
        type = intent.getStringExtra("enterType");

        // Runs last so adddressId and type are already set when the response marks rows.
        sendGetAllAddress();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void sendGetAllAddress() {
        // Non-cancellable, so the spinner stays until a callback dismisses it.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getAllAddress(MyApplication.getToken()).enqueue(new QmCallback<GetAllAddressBean>() {
            @Override
            public void onSuccess(GetAllAddressBean getAllAddressBean) {
                // Every fetch replaces the list and the adapter below, so old adapter callbacks
                // and row state are dropped.
                yhUserAddressList = (ArrayList<GetAllAddressBean.YhUserAddressListBean>) getAllAddressBean.getYhUserAddressList();
                if (yhUserAddressList == null) {
                    yhUserAddressList = new ArrayList<>();
                }
                // Exactly one row gets use=true when an id matches. Example: ids [a, b, c] with
                // adddressId "b" give use flags [false, true, false]; with no match every row is
                // false.
                if (adddressId!=null&&type.equals("spike")){
                    for (int i = 0; i < yhUserAddressList.size(); i++) {
                        if (yhUserAddressList.get(i).getYhUserAddressId().equals(adddressId)){
                            yhUserAddressList.get(i).setUse(true);
                        }else{
                            yhUserAddressList.get(i).setUse(false);
                        }
                    }
                }else if (type.equals("mine")){
                    // In "mine" mode the in-use mark follows the server default: a row is used
                    // only when getDefaultAddress() is 1. Other modes keep the flags as returned.
                    for (GetAllAddressBean.YhUserAddressListBean yhUserAddressListBean:yhUserAddressList){
                        if (yhUserAddressListBean.getDefaultAddress()==1){
                            yhUserAddressListBean.setUse(true);
                        }else{
                           yhUserAddressListBean.setUse(false);
                        }
                    }
                }

                if (yhUserAddressList != null && yhUserAddressList.size() != 0) {

                } else {
                    // An empty list is announced with type "5"; receiveEventBus ignores that type,
                    // so this post does not start another fetch.
                    EventBus.getDefault().post(new AddressEvent(null, null, null, null, "5"));
                }
                addressAdapter = new AddressAdapter(AddressActivity.this, yhUserAddressList, type);
                address_recycle.setLayoutManager(new LinearLayoutManager(AddressActivity.this));
                address_recycle.setAdapter(addressAdapter);
                // Caches a view for every row, so rows are not rebound while scrolling.
                address_recycle.setItemViewCacheSize(yhUserAddressList.size());
                // Dismissed only after the adapter is attached, so the spinner covers the whole
                // rebuild.
                hud.dismiss();
                // The footer row opens the editor in add mode ("1") with no prefilled fields.
                addressAdapter.setOnItemFootClickListener(new AddressAdapter.OnItemFootClickListener() {
                    @Override
                    public void onItemClick() {
                        HashMap<String, String> values = new HashMap<>();
                        values.put("addressType", "1");
                        startActivity(AddressTransparentActivity.class, values);
                    }
                });
                addressAdapter.setOnItemDeleteClickListener(new AddressAdapter.OnItemDeleteClickListener() {
                    @Override
                    public void onItemClick(final String YhUserAddressId) {
                        // Deletion waits for the dialog's confirm button; dismissing the dialog
                        // sends nothing.
                        DeleteAddressDialog addressDialog = new DeleteAddressDialog(AddressActivity.this) {
                            @Override
                            public void doConfirm() {
                                sendDeleteAddressUrl(YhUserAddressId);
                            }
                        };
                        addressDialog.show();
                    }
                });
                // Setting a default does not refetch; the success callback updates the local list
                // directly.
                addressAdapter.setOnItemDefaultClickListener(new AddressAdapter.OnItemDefaultClickListener() {
                    @Override
                    public void onItemClick(String yhUserAddressId) {
                        sendDefaultAddressUrl(yhUserAddressId);
                    }
                });
                addressAdapter.setOnItemEditClickListener(new AddressAdapter.OnItemEditClickListener() {
                    @Override
                    public void onItemClick(String yhUserAddressId, String userName, String userPhone, String address) {
                        HashMap<String, String> values = new HashMap<>();
                        // Edit mode ("2") passes the row's id and current values so the editor can
                        // prefill them and send an update instead of an add.
                        values.put("addressType", "2");
                        values.put("YhUserAddressId", yhUserAddressId);
                        values.put("userName", userName);
                        values.put("userPhone", userPhone);
                        values.put("address", address);
                        startActivity(AddressTransparentActivity.class, values);
                    }
                });
                addressAdapter.setOnItemUseClickListener(new AddressAdapter.OnItemUseClickListener() {
                    @Override
                    public void onItemClick(String yhUserAddressId, String userName, String userPhone, String address) {
                        // Type "6" carries the picked address back to the screen that opened this
                        // list, and then this screen closes.
                        EventBus.getDefault().post(new AddressEvent(userPhone,yhUserAddressId,userName,address,"6"));
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(GetAllAddressBean getAllAddressBean, Throwable t) {
                // On failure the list and adapter stay as they were; only the spinner is removed.
                hud.dismiss();
            }
        });
    }

    private void sendDeleteAddressUrl(String yhUserAddressId) {
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().delUserAddress(yhUserAddressId, MyApplication.getToken()).enqueue(new QmCallback<DeleteAddressBean>() {
            @Override
            public void onSuccess(DeleteAddressBean deleteAddressBean) {
                if (deleteAddressBean.isResultFlag()) {
                    // Dismissed before sendGetAllAddress, because that call puts a new HUD in the
                    // hud field and this line would otherwise close the new one.
                    hud.dismiss();
                    // A successful delete reloads the whole list rather than removing one row
                    // locally.
                    sendGetAllAddress();
                    ToastUtils.showToast(AddressActivity.this, deleteAddressBean.getResultMsg());
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(AddressActivity.this, deleteAddressBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(DeleteAddressBean deleteAddressBean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void sendDefaultAddressUrl(final String yhUserAddressId) {
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().changeDefultAddress(yhUserAddressId, MyApplication.getToken()).enqueue(new QmCallback<DeleteAddressBean>() {
            @Override
            public void onSuccess(DeleteAddressBean deleteAddressBean) {
                if (deleteAddressBean.isResultFlag()) {
                    // Keeps a single default: the matching id gets 1 and every other row gets 0.
                    // Example: rows a(1), b(0) with id "b" become a(0), b(1).
                    for (GetAllAddressBean.YhUserAddressListBean yhUserAddressListBean : yhUserAddressList) {
                        if (yhUserAddressListBean.getYhUserAddressId().equals(yhUserAddressId)) {
                            yhUserAddressListBean.setDefaultAddress(1);
                        } else {
                            yhUserAddressListBean.setDefaultAddress(0);
                        }
                    }
                    // The adapter holds the same objects, so a full redraw shows the new flags
                    // without another request.
                    addressAdapter.notifyDataSetChanged();

                    ToastUtils.showToast(AddressActivity.this, deleteAddressBean.getResultMsg());
                } else {
                    ToastUtils.showToast(AddressActivity.this, deleteAddressBean.getResultMsg());
                }
                hud.dismiss();
            }

            @Override
            public void onFailed(DeleteAddressBean deleteAddressBean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * sticky = true means an AddressEvent posted with postSticky before register also arrives;
     * main-thread delivery lets the refetch touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(AddressEvent addressEvent) {
        // Every type except "5" and "6" reloads the list; skipping "5" stops the empty-list post
        // above from starting a fetch loop, and "6" is posted just before this screen closes.
        if (!addressEvent.getAddressType().equals("5") && !addressEvent.getAddressType().equals("6")) {
            sendGetAllAddress();
        }
    }
}
