/*
 * Applies for a subsidy ("stautes" 1) or a rebate ("stautes" 2) on a finished repair order. The
 * launching screen passes the order summary (repairOrderId, image, projectName, orderType,
 * carNumber, companyName, orderNumber) that fills the header. The user adds up to two proof photos
 * (camera or album, through ChoseCameraPopWindow and CameraListener, as on the review screens);
 * submitting uploads them with createSubsidyWelfareOrder or createRebateWelfareOrder. On success a
 * type-3 DownOrderSuccessEvent refreshes the service orders (and closes the stale order and
 * welfare details screens), WelfareSubmitActivity confirms the submission, and this screen closes.
 */
package com.example.zhangkai.autozb.ui.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.order.CommentChoseImgAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.callback.CameraCallBack;
import com.example.zhangkai.autozb.event.DownOrderSuccessEvent;
import com.example.zhangkai.autozb.itemdecoration.RightItemDecoration;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitImgClient;
import com.example.zhangkai.autozb.network.bean.AddSelfMaintenanceOrderBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCameraPopWindow;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.ui.other.WelfareSubmitActivity;
import com.example.zhangkai.autozb.utils.DisplayUtil;
import com.example.zhangkai.autozb.utils.GlideEngine;
import com.example.zhangkai.autozb.utils.PermissionUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：申请福利（补贴 / 返利）
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class WelfareActivity extends BaseActivity implements View.OnClickListener, CameraCallBack {

    /**
     * 最多上传的凭证照片数（福利详情页展示两张凭证）
     */
    private static final int MAX_IMG = 2;
    /**
     * These codes match the values used by UserManagementActivity, which does not matter, since
     * each activity gets back only the results it asked for.
     */
    private final static int REQUEST_PICK_CAMERA_PHOTO = 23104;
    private final static int REQUEST_PICK_ALBUM_PHOTO = 101;

    private RelativeLayout rv_title;
    private TextView tv_title;
    private TextView tv_ordercode;
    private ImageView iv_model;
    private TextView tv_modeltype;
    private TextView tv_carnumber;
    /**
     * initData appends one project label per project here.
     */
    private LinearLayout lin_container;
    private TextView tv_shopname;
    private TextView tv_hint;
    /**
     * Shows the chosen photos in a 4-column grid, plus the add button while there is room.
     */
    private RecyclerView recycle;
    private Button btn_submit;
    /**
     * Holds the dialog of the submit request; both callbacks dismiss it.
     */
    private KProgressHUD hud;

    /**
     * Sent as the first argument of both welfare calls in sendWelfareUrl.
     */
    private String repairOrderId;
    /**
     * "1" applies for a subsidy, "2" for a rebate.
     */
    private String stautes;

    /**
     * Local paths of the chosen proof photos; the adapter, the photo viewer and the upload share it.
     */
    private ArrayList<String> imgList;
    /**
     * Built around imgList itself, so list changes appear after notifyDataSetChanged. Its isSine
     * flag is set by refreshImgs.
     */
    private CommentChoseImgAdapter adapter;
    //拍照生成的照片路径
    private String photoFilePath;
    //还可选择的图片数量
    private int defaurtImg = MAX_IMG;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Registering before the views exist lets the chooser opened from the add button reach
     * takePhoto and takeAlbum here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        CameraListener.getInstance().addList(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration in onCreate so the closed screen leaves the listener list.
        CameraListener.getInstance().removeList(this);
    }

    private void initView() {
        rv_title = findViewById(R.id.welfare_rv_title);
        // Only the click listener is needed, so the back view is not kept in a field.
        findViewById(R.id.welfare_iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.welfare_tv_title);
        tv_ordercode = findViewById(R.id.welfare_tv_ordercode);
        iv_model = findViewById(R.id.welfare_iv_model);
        tv_modeltype = findViewById(R.id.welfare_tv_modeltype);
        tv_carnumber = findViewById(R.id.welfare_tv_carnumber);
        lin_container = findViewById(R.id.welfare_lin_container);
        tv_shopname = findViewById(R.id.welfare_tv_shopname);
        tv_hint = findViewById(R.id.welfare_tv_hint);
        recycle = findViewById(R.id.welfare_recycle);
        btn_submit = findViewById(R.id.welfare_btn_submit);
        btn_submit.setOnClickListener(this);

        // Same cutout handling as the account screen: on API 28 and above the title bar keeps its
        // px_90 height and gets a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
        }
    }

    /**
     * Every order field comes from string extras put by the launching screen; only carNumber is
     * checked for null.
     */
    private void initData() {
        Intent intent = getIntent();
        repairOrderId = intent.getStringExtra("repairOrderId");
        stautes = intent.getStringExtra("stautes");
        String image = intent.getStringExtra("image");
        String projectName = intent.getStringExtra("projectName");
        String companyName = intent.getStringExtra("companyName");
        String orderType = intent.getStringExtra("orderType");
        String carNumber = intent.getStringExtra("carNumber");
        String orderNumber = intent.getStringExtra("orderNumber");

        // A value other than "1" or "2" leaves the title and hint as the layout defines them.
        if (stautes.equals("1")) {
            tv_title.setText("申请补贴");
            tv_hint.setText("请上传维修凭证照片（最多2张），审核通过后补贴将发到您的微信");
        } else if (stautes.equals("2")) {
            tv_title.setText("申请返利");
            tv_hint.setText("请上传维修凭证照片（最多2张），审核通过后返利将发到您的微信");
        }

        GlideUtils.displayImage(this, iv_model, image);
        tv_ordercode.setText(orderNumber);
        // 自主维修显示最多三个项目标签，事故维修整串显示为一个标签（同福利详情页）
        if (orderType.equals("0")) {
            tv_modeltype.setText("自主维修");
            String[] split = projectName.split(",");
            // Shared by every label in this branch, giving each a right margin of px_10.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, (int) getResources().getDimension(R.dimen.px_10), 0);
            for (int i = 0; i < split.length; i++) {
                if (i <= 2) {
                    lin_container.addView(createChip(split[i], params1, true));
                } else {
                    lin_container.addView(createChip("...", params1, false));
                    break;
                }
            }
        } else if (orderType.equals("1")) {
            // The whole projectName goes in one label with no margin. Any other orderType adds no
            // labels and leaves the type text unchanged.
            tv_modeltype.setText("事故维修");
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lin_container.addView(createChip(projectName, params1, true));
        }
        // When the extra is missing, the layout's text is kept.
        if (carNumber != null) {
            tv_carnumber.setText(carNumber);
        }
        tv_shopname.setText(companyName);

        // Starts empty, so the add button shows from the start.
        imgList = new ArrayList<>();
        adapter = new CommentChoseImgAdapter(this, imgList);
        recycle.setLayoutManager(new GridLayoutManager(this, 4));
        recycle.setAdapter(adapter);
        // Adds px_15 of spacing to the right of each grid cell.
        recycle.addItemDecoration(new RightItemDecoration((int) getResources().getDimension(R.dimen.px_15)));
        adapter.setOnFootClickListener(new CommentChoseImgAdapter.OnFootClickListener() {
            @Override
            public void onItemClick() {
                // The chooser's pick comes back through takePhoto or takeAlbum.
                new ChoseCameraPopWindow(WelfareActivity.this).showView();
            }
        });
        adapter.setOnItemDeleteClickListener(new CommentChoseImgAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position, String imgPath) {
                // After removal by position, refreshImgs brings back the add button and raises the
                // album limit. For example, removing one of two photos leaves one slot.
                imgList.remove(position);
                refreshImgs();
            }
        });
        adapter.setOnItemClickListener(new CommentChoseImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The viewer gets the whole list and the tapped index, so it opens on that photo
                // and can page through the rest.
                Intent intent = new Intent(WelfareActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imgLists", imgList);
                intent.putExtra("imgIndex", position);
                startActivity(intent);
            }
        });
    }

    /**
     * A project label: bordered with padding for a name, plain for the "..." that ends a long list.
     */
    private TextView createChip(String text, LinearLayout.LayoutParams params, boolean bordered) {
        TextView textView = new TextView(this);
        if (bordered) {
            // The padding is 3dp left and right, converted to pixels for this screen.
            textView.setBackground(getResources().getDrawable(R.drawable.serviceedit_bg));
            textView.setPadding(DisplayUtil.dp2px(this, 3), 0, DisplayUtil.dp2px(this, 3), 0);
        }
        SpannableString msp = new SpannableString(text);
        // The style covers the whole text through a span; the colour is set on the view
        // separately.
        msp.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio1), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTextColor(getResources().getColor(R.color.normal_description));
        textView.setText(msp);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * After a photo is added or removed: how many more may be picked, and whether the add button
     * shows.
     */
    private void refreshImgs() {
        // With one photo, defaurtImg becomes 1 and the add button stays; with two, it becomes 0
        // and the button hides, so takeAlbum is not reached with a count of 0 from the grid.
        defaurtImg = MAX_IMG - imgList.size();
        adapter.isSine = imgList.size() < MAX_IMG;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welfare_iv_back:
                finish();
                break;
            case R.id.welfare_btn_submit:
                // At least one proof photo is needed before anything is sent.
                if (imgList.size() == 0) {
                    ToastUtils.showToast(this, "请上传维修凭证照片");
                } else {
                    sendWelfareUrl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the proof photos for the repair order to the subsidy or rebate endpoint.
     */
    private void sendWelfareUrl() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Each local path in imgList becomes one part under the same name, "welfareImgList".
        List<MultipartBody.Part> parts = RetrofitImgClient.getMultipartBodyPartList("welfareImgList", imgList);
        Call<AddSelfMaintenanceOrderBean> call;
        // Only "1" goes to the subsidy endpoint; any other value, including an unexpected one,
        // goes to the rebate endpoint.
        if (stautes.equals("1")) {
            call = RetrofitImgClient.getApis().createSubsidyWelfareOrder(repairOrderId, MyApplication.getToken(), parts);
        } else {
            call = RetrofitImgClient.getApis().createRebateWelfareOrder(repairOrderId, MyApplication.getToken(), parts);
        }
        call.enqueue(new QmCallback<AddSelfMaintenanceOrderBean>() {
            @Override
            public void onSuccess(AddSelfMaintenanceOrderBean bean) {
                hud.dismiss();
                if (bean.isResultFlag()) {
                    // 刷新服务订单列表
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                    // The server's message is shown both when the request succeeds and when it is
                    // refused.
                    ToastUtils.showToast(WelfareActivity.this, bean.getResultMsg());
                    startActivity(WelfareSubmitActivity.class);
                    // Closing after starting the confirmation screen means Back from there does
                    // not return to this finished form.
                    finish();
                } else {
                    ToastUtils.showToast(WelfareActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(AddSelfMaintenanceOrderBean bean, Throwable t) {
                // A failed request only hides the spinner; the chosen photos stay in the grid so
                // the user can submit again.
                hud.dismiss();
            }
        });
    }

    @Override
    public void takePhoto() {
        // The camera opens only through the Runnable that the permission check runs.
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    @Override
    public void takeAlbum() {
        // The album allows only the slots left. With one photo already chosen, defaurtImg is 1, so
        // only one more can be picked.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(defaurtImg)
                .start(REQUEST_PICK_ALBUM_PHOTO);
    }

    @Override
    public void takeVideo() {

    }

    /**
     * 调起系统相机拍照，照片写到外部缓存目录
     */
    protected void doPickCameraPhotoImp() {
        // The millisecond timestamp gives each capture its own file, so a second photo does not
        // overwrite the first one already in imgList.
        photoFilePath = this.getExternalCacheDir().getAbsolutePath() + "/CarWelfare" + new Date().getTime() + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoFilePath)));
        // The result comes back to onActivityResult under REQUEST_PICK_CAMERA_PHOTO; the camera
        // writes to the file named above.
        startActivityForResult(intent, REQUEST_PICK_CAMERA_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The path is added only when the camera reports RESULT_OK and the file exists, so a
        // cancelled capture adds nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CAMERA_PHOTO) {
            if (!TextUtils.isEmpty(photoFilePath) && new File(photoFilePath).exists()) {
                imgList.add(photoFilePath);
                refreshImgs();
            }
        }
        // This branch relies on data being present rather than on resultCode. The returned paths
        // are appended, then refreshImgs recounts the free slots.
        if (requestCode == REQUEST_PICK_ALBUM_PHOTO && data != null) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            imgList.addAll(resultPaths);
            refreshImgs();
        }
        // The superclass gets the result only after the photo list is updated.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
