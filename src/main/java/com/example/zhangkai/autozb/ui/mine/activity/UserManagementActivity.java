/*
 * Loads the signed-in user's account details once and routes each edit from here. onCreate
 * registers with LoginListener and CameraListener, builds the views, then sends one user-info
 * request whose reply fills the name, gender, masked phone and round avatar. Row taps open other
 * screens; the avatar row opens a chooser whose pick comes back through takePhoto or takeAlbum.
 * Those start the camera or album for a result, and onActivityResult passes the chosen file to
 * sendUpHeadImgUrl or copies the returned name and gender onto the screen. The hud, phone and
 * photoFilePath fields carry state between these steps.
 */
package com.example.zhangkai.autozb.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.CameraCallBack;
import com.example.zhangkai.autozb.callback.LoginCallBack;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.listener.ChangeHeadImgListener;
import com.example.zhangkai.autozb.listener.LoginListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.RetrofitImgClient;
import com.example.zhangkai.autozb.network.bean.UpDataHeadImgBean;
import com.example.zhangkai.autozb.network.bean.UserInfoBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCameraPopWindow;
import com.example.zhangkai.autozb.utils.GlideEngine;
import com.example.zhangkai.autozb.utils.PermissionUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 账户管理界面：显示头像、姓名、性别、手机号；头像在本页拍照或从相册选择后上传，
 * 姓名和性别交给 ChangeUserInfoActivity 修改并带回结果，手机号进入 ChangePhoneAgoActivity，
 * 修改密码进入 ChangPassWordActivity。退出登录（包括换绑手机号后）时关闭本页。
 */
public class UserManagementActivity extends BaseActivity implements View.OnClickListener, LoginCallBack, CameraCallBack {

    /**
     * 修改姓名、性别，ChangeUserInfoActivity 以 resultCode 1 带回新值
     */
    private static final int REQUEST_CHANGE_USERINFO = 1;
    /**
     * onActivityResult tells the three results apart only by request code, so these values must
     * stay different from each other and from REQUEST_CHANGE_USERINFO.
     */
    private static final int REQUEST_PICK_ALBUM_PHOTO = 101;
    private static final int REQUEST_PICK_CAMERA_PHOTO = 23104;

    /**
     * Only used in initData, to push the title bar below the status bar on cutout screens.
     */
    private RelativeLayout rv_title;
    private TextView mUsermanagementTvBack;
    private RelativeLayout mUsermanagementRvHeadimg;
    private ImageView mUsermanagementIvHeadimg;
    private RelativeLayout mUsermanagementRvName;
    private TextView mUsermanagementTvName;
    private RelativeLayout mUsermanagementRvGender;
    private TextView mUsermanagementTvGender;
    private RelativeLayout mUsermanagementRvPhone;
    private TextView mUsermanagementTvPhone;
    private RelativeLayout mUsermanagementRvPassword;
    /**
     * Holds the dialog of the latest request; each callback dismisses it on success and on
     * failure, so the spinner goes away whatever the reply.
     */
    private KProgressHUD hud;
    /**
     * 当前绑定的手机号，进入换绑手机号页面时传过去
     */
    private String phone;
    /**
     * 拍照时照片保存的路径
     */
    private String photoFilePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_management;
    }

    /**
     * The two registrations come before the views are built and are undone in onDestroy, so a
     * closed screen is taken off both listener lists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Needed so that exit() can close this screen when the user logs out.
        LoginListener.getInstance().addList(this);
        // Registration is how the chooser opened from the avatar row reaches takePhoto and
        // takeAlbum here.
        CameraListener.getInstance().addList(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addList calls in onCreate one for one; without it the finished activity
        // would stay in the lists.
        LoginListener.getInstance().removeList(this);
        CameraListener.getInstance().removeList(this);
    }

    /**
     * Only the back text and the five rows get click listeners; the avatar image and the value
     * texts are display only.
     */
    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.usermanagement_rv_title);
        mUsermanagementTvBack = (TextView) findViewById(R.id.usermanagement_tv_back);
        mUsermanagementTvBack.setOnClickListener(this);
        mUsermanagementRvHeadimg = (RelativeLayout) findViewById(R.id.usermanagement_rv_headimg);
        mUsermanagementRvHeadimg.setOnClickListener(this);
        mUsermanagementIvHeadimg = (ImageView) findViewById(R.id.usermanagement_iv_headimg);
        mUsermanagementRvName = (RelativeLayout) findViewById(R.id.usermanagement_rv_name);
        mUsermanagementRvName.setOnClickListener(this);
        mUsermanagementTvName = (TextView) findViewById(R.id.usermanagement_tv_name);
        mUsermanagementRvGender = (RelativeLayout) findViewById(R.id.usermanagement_rv_gender);
        mUsermanagementRvGender.setOnClickListener(this);
        mUsermanagementTvGender = (TextView) findViewById(R.id.usermanagement_tv_gender);
        mUsermanagementRvPhone = (RelativeLayout) findViewById(R.id.usermanagement_rv_phone);
        mUsermanagementRvPhone.setOnClickListener(this);
        mUsermanagementTvPhone = (TextView) findViewById(R.id.usermanagement_tv_phone);
        mUsermanagementRvPassword = (RelativeLayout) findViewById(R.id.usermanagement_rv_password);
        mUsermanagementRvPassword.setOnClickListener(this);
    }

    private void initData() {
        //版本不低于28且为异形屏时，标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                // The parent is a LinearLayout, so its LayoutParams are needed; the height is a
                // fixed px_90 and only the top margin changes.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
        // The screen's values stay as the layout defines them until this request replies.
        sendUserInfoUrl();
    }

    /**
     * 查询用户信息
     */
    private void sendUserInfoUrl() {
        // Not cancellable, so the user cannot dismiss the spinner while the info loads.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().getUserUnfo(MyApplication.getToken()).enqueue(new QmCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean rsp) {
                hud.dismiss();
                // When the flag is false, the server message is shown as a toast and every field
                // keeps its layout value.
                if (rsp.isResultFlag()) {
                    UserInfoBean.YhUserBean yhUser = rsp.getYhUser();
                    //未设置姓名时与“我的”页面一样显示默认名称
                    if (yhUser.getName() != null) {
                        mUsermanagementTvName.setText(yhUser.getName());
                    } else {
                        mUsermanagementTvName.setText("小保用户" + yhUser.getShearCount());
                    }
                    showGender(yhUser.getSex());
                    // The full number is kept before masking, because the phone row passes this
                    // field unmasked to the next screen.
                    phone = yhUser.getPhone();
                    showPhone(phone);
                    // Null and empty both count as no avatar and get the default drawable, drawn
                    // round like a real image.
                    if (TextUtils.isEmpty(yhUser.getHeadImg())) {
                        GlideUtils.displayCircleImage(UserManagementActivity.this, mUsermanagementIvHeadimg, getResources().getDrawable(R.drawable.icon_defultheadimg));
                    } else {
                        GlideUtils.displayCircleImage(UserManagementActivity.this, mUsermanagementIvHeadimg, yhUser.getHeadImg());
                    }
                } else {
                    ToastUtils.showToast(UserManagementActivity.this, rsp.getResultMsg());
                }
            }

            @Override
            public void onFailed(UserInfoBean rsp, Throwable t) {
                // A failed request only hides the spinner; no toast is shown and phone stays null.
                hud.dismiss();
            }
        });
    }

    /**
     * Null or empty shows "未设置"; any other value is shown exactly as the server or the edit screen
     * sent it.
     */
    private void showGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            mUsermanagementTvGender.setText("未设置");
        } else {
            mUsermanagementTvGender.setText(gender);
        }
    }

    /**
     * 手机号中间四位显示为*，如 138****0001
     */
    private void showPhone(String phone) {
        // Only an 11-character number is masked; null, shorter or longer values go to the TextView
        // unchanged.
        if (phone != null && phone.length() == 11) {
            mUsermanagementTvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        } else {
            mUsermanagementTvPhone.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row is matched by its view id, so a new row needs both a listener in initView and a
        // case here.
        switch (v.getId()) {
            case R.id.usermanagement_tv_back:
                finish();
                break;
            case R.id.usermanagement_rv_headimg:
                //选择拍照或相册，结果回到 takePhoto / takeAlbum
                new ChoseCameraPopWindow(this).showView();
                break;
            case R.id.usermanagement_rv_name:
                // The string names which field ChangeUserInfoActivity edits; onActivityResult
                // reads back an extra with the same key.
                startChangeUserInfo("name");
                break;
            case R.id.usermanagement_rv_gender:
                startChangeUserInfo("gender");
                break;
            case R.id.usermanagement_rv_phone:
                HashMap<String, String> map = new HashMap<>();
                // If the user-info request failed, phone is still null and null is what gets
                // passed.
                map.put("phone", phone);
                startActivity(ChangePhoneAgoActivity.class, map);
                break;
            case R.id.usermanagement_rv_password:
                // Started without a result, so this screen shows nothing new when the password is
                // changed.
                startActivity(ChangPassWordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * change 告诉 ChangeUserInfoActivity 修改哪一项：name 姓名，gender 性别
     */
    private void startChangeUserInfo(String change) {
        Intent intent = new Intent(this, ChangeUserInfoActivity.class);
        intent.putExtra("change", change);
        // The reply comes back to onActivityResult under REQUEST_CHANGE_USERINFO.
        startActivityForResult(intent, REQUEST_CHANGE_USERINFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent ifs keyed on request code. This one needs resultCode 1,
        // which is not RESULT_OK (-1), so the edit screen must set exactly 1.
        if (requestCode == REQUEST_CHANGE_USERINFO && resultCode == 1 && data != null) {
            // Name and gender are checked separately, so the reply may carry either or both.
            if (data.getStringExtra("name") != null) {
                mUsermanagementTvName.setText(data.getStringExtra("name"));
                //“我的”页面收到后重新查询用户信息，刷新显示的姓名
                ChangeHeadImgListener.getInstance().changHeadImg();
            }
            if (data.getStringExtra("gender") != null) {
                showGender(data.getStringExtra("gender"));
            }
        }
        // The camera returns no data here; success is judged by RESULT_OK and by the file that
        // doPickCameraPhotoImp named now existing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CAMERA_PHOTO) {
            if (!TextUtils.isEmpty(photoFilePath) && new File(photoFilePath).exists()) {
                sendUpHeadImgUrl(photoFilePath);
            }
        }
        //相册取消选择时没有数据
        if (requestCode == REQUEST_PICK_ALBUM_PHOTO && data != null) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
            if (resultPaths != null && resultPaths.size() > 0) {
                sendUpHeadImgUrl(resultPaths.get(0));
            }
        }
        // The superclass gets the result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传新头像，成功后显示并通知“我的”页面刷新头像
     */
    private void sendUpHeadImgUrl(final String imgPath) {
        // A new dialog replaces the hud field, so the upload callback dismisses this one.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("头像上传中")
                .setCancellable(false);
        hud.show();
        // The image goes as a multipart part named "file" built from the local path, along with
        // the login token.
        RetrofitImgClient.getApis().UpHeadImg(RetrofitImgClient.getMultipartBodyPart("file", imgPath), MyApplication.getToken()).enqueue(new QmCallback<UpDataHeadImgBean>() {
            @Override
            public void onSuccess(UpDataHeadImgBean bean) {
                hud.dismiss();
                if (bean.isResultFlag()) {
                    ToastUtils.showToast(UserManagementActivity.this, "头像修改成功");
                    // The new avatar is drawn from the local file just uploaded, not reloaded from
                    // the server.
                    GlideUtils.displayCircleImage(UserManagementActivity.this, mUsermanagementIvHeadimg, imgPath);
                    ChangeHeadImgListener.getInstance().changHeadImg();
                } else {
                    // A false result flag shows a fixed failure text, not the server message.
                    ToastUtils.showToast(UserManagementActivity.this, "头像修改失败");
                }
            }

            @Override
            public void onFailed(UpDataHeadImgBean bean, Throwable t) {
                hud.dismiss();
            }
        });
    }

    @Override
    public void takeAlbum() {
        // One picture only; the result arrives in onActivityResult under REQUEST_PICK_ALBUM_PHOTO.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(1)
                .start(REQUEST_PICK_ALBUM_PHOTO);
    }

    @Override
    public void takePhoto() {
        // The camera is opened only through the Runnable that the permission check runs.
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    /**
     * 头像不需要视频
     */
    @Override
    public void takeVideo() {

    }

    private void doPickCameraPhotoImp() {
        // A millisecond timestamp in the name gives each capture its own file in the app's
        // external cache. The path is stored so onActivityResult can find the photo.
        photoFilePath = getExternalCacheDir().getAbsolutePath() + "/HeadImg" + new Date().getTime() + ".png";
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoFilePath)));
        // The camera writes to the EXTRA_OUTPUT file and reports back under
        // REQUEST_PICK_CAMERA_PHOTO.
        startActivityForResult(intentFromCapture, REQUEST_PICK_CAMERA_PHOTO);
    }

    /**
     * Needs no action; this screen is reached only by a logged-in user, and only exit() matters to
     * it.
     */
    @Override
    public void login() {

    }

    @Override
    public void exit() {
        finish();
    }
}
