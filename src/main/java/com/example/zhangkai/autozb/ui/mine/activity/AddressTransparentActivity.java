/*
 * Form for adding a new delivery address or editing an existing one, chosen by the "addressType"
 * extra ("1" add, "2" edit). initView finds the views, prefills them in edit mode and adds
 * watchers that switch the save button's background as fields fill or empty. The area comes from
 * ChoseAreaPopWindow through onItemClick. On save, onClick validates the input and packs the area
 * and street into one string. It then calls the add or update request, whose success posts an
 * AddressEvent for the list screen and closes this one.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.event.AddressEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AddUserAddressBean;
import com.example.zhangkai.autozb.network.bean.DeleteAddressBean;
import com.example.zhangkai.autozb.popupwindow.ChoseAreaPopWindow;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.StringUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class AddressTransparentActivity extends AppCompatActivity implements View.OnClickListener, ChoseAreaPopWindow.OnClickListener {

    private ImageView iv_finish;
    private EditText edit_username, edit_userphone;
    private TextView tv_chosearea;
    private EditText edit_detailsarea;
    private Button btn_save;
    /**
     * Read once in initView and checked again on save to choose between the add and update
     * requests.
     */
    private String addressType;
    private KProgressHUD hud;
    /**
     * Set only in edit mode; sent with the update request and echoed in its AddressEvent.
     */
    private String yhUserAddressId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresstransparent);
        initView();
    }

    private void initView() {
        // Both the backdrop layout and the close icon close the form without saving.
        RelativeLayout addresstransparent_rv_finish = findViewById(R.id.addresstransparent_rv_finish);
        addresstransparent_rv_finish.setOnClickListener(this);
        iv_finish = findViewById(R.id.addresstransparent_iv_finish);
        iv_finish.setOnClickListener(this);
        edit_username = findViewById(R.id.addresstransparent_edit_username);
        edit_userphone = findViewById(R.id.addresstransparent_edit_userphone);
        tv_chosearea = findViewById(R.id.addresstransparent_tv_chosearea);
        tv_chosearea.setOnClickListener(this);
        edit_detailsarea = findViewById(R.id.addresstransparent_edit_detailsarea);
        btn_save = findViewById(R.id.addresstransparent_btn_save);
        btn_save.setOnClickListener(this);

        Intent intent = getIntent();
        addressType = intent.getStringExtra("addressType");
        // Add mode starts with the empty-state save background, since every field begins blank.
        if (addressType != null && addressType.equals("1")) {
            Drawable addressdrawable = getResources().getDrawable(R.drawable.register_cantphonebg);
            btn_save.setBackground(addressdrawable);
        } else if (addressType != null && addressType.equals("2")) {
            // Edit mode prefills the name, phone, area and street from the extras sent by the list
            // screen.
            yhUserAddressId = intent.getStringExtra("YhUserAddressId");
            String userName = intent.getStringExtra("userName");
            edit_username.setText(userName);
            String userPhone = intent.getStringExtra("userPhone");
            edit_userphone.setText(userPhone);
            String address = intent.getStringExtra("address");
            // Stored addresses look like "area||parts@@street". Joining the area parts with spaces
            // first lets the "@@" split yield display text. Example: "A||B||C@@D" becomes "A B
            // C@@D", so the area reads "A B C" and the street reads "D".
            address = address.replaceAll("\\|\\|", " ");
            try {
                String[] split1 = address.split("@@");
                // Index 0 is the area label and index 1 is the street detail.
                tv_chosearea.setText(split1[0]);
                // Without "@@" the array has one element, so this line throws and the catch leaves
                // the street field blank while the area is already set.
                edit_detailsarea.setText(split1[1]);
            } catch (Exception e) {

            }
            // Edit mode starts with the filled-state save background, since the fields are
            // prefilled.
            Drawable addressdrawable = getResources().getDrawable(R.drawable.register_phone_code_bg);
            btn_save.setBackground(addressdrawable);
        }

        // The three watchers share one rule: an empty field shows the empty-state background, and
        // the filled one shows only when name, phone and street are all non-blank. Only the
        // background changes; the button stays clickable, so onClick repeats the checks.
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    Drawable addressdrawable = getResources().getDrawable(R.drawable.register_cantphonebg);
                    btn_save.setBackground(addressdrawable);
                }
                // The other two fields are trimmed before the check, so whitespace-only input
                // counts as empty. The area text is not part of this rule.
                if (s.length() > 0 && !TextUtils.isEmpty(edit_userphone.getText().toString().trim()) && !TextUtils.isEmpty(edit_detailsarea.getText().toString().trim())) {

                    Drawable addressdrawable = getResources().getDrawable(R.drawable.register_phone_code_bg);
                    btn_save.setBackground(addressdrawable);
                }
            }
        });
        edit_userphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    Drawable addressdrawable = getResources().getDrawable(R.drawable.register_cantphonebg);
                    btn_save.setBackground(addressdrawable);
                }
                if (s.length() > 0 && !TextUtils.isEmpty(edit_username.getText().toString().trim()) && !TextUtils.isEmpty(edit_detailsarea.getText().toString().trim())) {

                    Drawable addressdrawable = getResources().getDrawable(R.drawable.register_phone_code_bg);
                    btn_save.setBackground(addressdrawable);
                }
            }
        });
        edit_detailsarea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    Drawable addressdrawable = getResources().getDrawable(R.drawable.register_cantphonebg);
                    btn_save.setBackground(addressdrawable);
                }
                if (s.length() > 0 && !TextUtils.isEmpty(edit_username.getText().toString().trim()) && !TextUtils.isEmpty(edit_userphone.getText().toString().trim())) {

                    Drawable addressdrawable = getResources().getDrawable(R.drawable.register_phone_code_bg);
                    btn_save.setBackground(addressdrawable);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, so each id must have its own case and unknown
        // ids fall through with no action.
        switch (v.getId()) {
            case R.id.addresstransparent_rv_finish:
            case R.id.addresstransparent_iv_finish:
                finish();
                break;
            case R.id.addresstransparent_tv_chosearea:
                // The "2" tag is echoed back to onItemClick, which only accepts selections
                // carrying that tag.
                ChoseAreaPopWindow choseAreaPopWindow = new ChoseAreaPopWindow(this, "2");
                choseAreaPopWindow.showView();
                choseAreaPopWindow.setOnClickListener(this);
                break;
            case R.id.addresstransparent_btn_save:
                // Checks run in screen order and stop at the first failure, so only one toast
                // shows per tap.
                if (TextUtils.isEmpty(edit_username.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请添加收货姓名");
                    return;
                }
                if (TextUtils.isEmpty(edit_userphone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请添加联系电话");
                    return;
                }
                // The phone must pass StringUtils.isMobileNO as well as being non-blank.
                if (!StringUtils.isMobileNO(edit_userphone.getText().toString().trim())) {
                    ToastUtils.showToast(this, "电话号不是手机格式");
                    return;
                }
                // The area field must no longer hold its fixed prompt text, meaning a selection
                // was made through the popup.
                if (tv_chosearea.getText().toString().trim().equals("选择地区")) {
                    ToastUtils.showToast(this, "请选择收货地区");
                    return;
                }
                if (TextUtils.isEmpty(edit_detailsarea.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请添加详细街道信息");
                    return;
                }
                // When addressType is neither "1" nor "2", validation passes but no request is
                // sent.
                if (addressType.equals("1")) {
                    // Packs the address as area with spaces turned into "||", then "@@", then the
                    // street. Example: area "A B C" and street "D" give "A||B||C@@D", the same
                    // format initView unpacks in edit mode.
                    sendAddUserAddressUrl(edit_username.getText().toString().trim(), edit_userphone.getText().toString().trim(), tv_chosearea.getText().toString().trim().replaceAll(" ", "||") + "@@" + edit_detailsarea.getText().toString().trim());
                } else if (addressType.equals("2")) {
                    sendUpdateUserAddressUrl(edit_username.getText().toString().trim(), edit_userphone.getText().toString().trim(), tv_chosearea.getText().toString().trim().replaceAll(" ", "||") + "@@" + edit_detailsarea.getText().toString().trim(), yhUserAddressId);
                }

                break;
        }
    }

    private void sendUpdateUserAddressUrl(final String name, final String userPhone, final String address, final String yhUserAddressId) {
        // Non-cancellable spinner, dismissed first in either callback.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().updateUserAddress(name, userPhone, address, yhUserAddressId, MyApplication.getToken()).enqueue(new QmCallback<DeleteAddressBean>() {
            @Override
            public void onSuccess(DeleteAddressBean updateAddressBean) {
                hud.dismiss();
                // On success the toast shows, the update is broadcast as type "4" so the list
                // refetches, and the form closes; on a server-side refusal the form stays open
                // with its message.
                if (updateAddressBean.isResultFlag()) {
                    ToastUtils.showToast(AddressTransparentActivity.this, updateAddressBean.getResultMsg());
                    // The argument order here is address, name, phone, id, followed by the type.
                    EventBus.getDefault().post(new AddressEvent(address, name, userPhone, yhUserAddressId, "4"));
                    finish();
                } else {
                    ToastUtils.showToast(AddressTransparentActivity.this, updateAddressBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(DeleteAddressBean updateAddressBean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void sendAddUserAddressUrl(final String userName, final String userPhone, final String address) {
        // Same spinner pattern as the update request; this HUD replaces any earlier one in the
        // field.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().addUserAddress(userName, userPhone, address, MyApplication.getToken()).enqueue(new QmCallback<AddUserAddressBean>() {
            @Override
            public void onSuccess(AddUserAddressBean addUserAddressBean) {
                hud.dismiss();

                if (addUserAddressBean.isResultFlag()) {
                    // The new address's id comes from the response object, and the broadcast uses
                    // type "1". Unlike an update, success closes the form without a toast.
                    EventBus.getDefault().post(new AddressEvent(address, userName, userPhone, addUserAddressBean.getYhUserAddress().getYhUserAddressId(), "1"));
                    finish();
                } else {
                    ToastUtils.showToast(AddressTransparentActivity.this, addUserAddressBean.getResultMsg());
                }
            }

            // Network failures only dismiss the spinner and log the throwable's message, so the
            // form stays filled for another try.
            @Override
            public void onFailed(AddUserAddressBean addUserAddressBean, Throwable t) {
                hud.dismiss();

                LogUtils.d("fdsfsdfsf", t.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(String userArea, String cityId, String provinceName, String type) {
        // Only selections tagged "2", the tag this form passes to the popup, replace the area
        // text; other values of type are ignored.
        if (type.equals("2")) {
            tv_chosearea.setText(userArea);
        }
    }
}
