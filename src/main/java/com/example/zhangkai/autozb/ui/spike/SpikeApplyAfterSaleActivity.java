/*
 * Lets the user file a refund or return request for a spike order: shows the product passed in by
 * the caller, gathers a refund method, goods status, reason, amount and up to three photos, then
 * uploads them as one multipart request. Three popup windows call back into the activity, which
 * writes each choice into a TextView. Those TextViews are also the state that the submit checks
 * and the request body read. Photos come from the camera or the album via CameraCallBack, land in
 * imgList, and that list's size drives both the adapter's isSine flag and how many more images the
 * album may pick.
 */
package com.example.zhangkai.autozb.ui.spike;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitImgClient;
import com.example.zhangkai.autozb.network.bean.SpikeRequsetReturnBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCameraPopWindow;
import com.example.zhangkai.autozb.popupwindow.spike.SpikeProductStautesPopWindow;
import com.example.zhangkai.autozb.popupwindow.spike.SpikeReturnMethodPopWindow;
import com.example.zhangkai.autozb.popupwindow.spike.SpikeReturnReasonPopWindow;
import com.example.zhangkai.autozb.utils.GlideEngine;
import com.example.zhangkai.autozb.utils.LogUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every row and as the listener for all three pickers, so each
 * popup result lands in a method below rather than in a separate object.
 */
public class SpikeApplyAfterSaleActivity extends BaseActivity implements View.OnClickListener, SpikeReturnMethodPopWindow.onGetMethodListener, SpikeProductStautesPopWindow.onProductStautesListener, SpikeReturnReasonPopWindow.onReturnReasonListener, CameraCallBack {


    private RelativeLayout rv_title;
    private ImageView mSpikeapplyaftersaleIvBack;
    private ImageView mSpikeapplyaftersaleIvProduct;
    private TextView mSpikeapplyaftersaleTvProductname;
    private TextView tv_returnmethod;
    private ImageView mSpikeapplyaftersaleIvChoseproductsatuts;
    private TextView mSpikeapplyaftersaleTvChoseproductsatuts;
    private RelativeLayout mSpikeapplyaftersaleRvChoseproductsatuts;
    private ImageView mSpikeapplyaftersaleIvReasonreturn;
    private TextView mSpikeapplyaftersaleTvReasonreturn;
    private RelativeLayout mSpikeapplyaftersaleRvReasonreturn;
    private TextView mSpikeapplyaftersaleTvReturnmoney;
    private TextView mSpikeapplyaftersaleTvMaxmoney;
    private TextView mSpikeapplyaftersaleTvFeight;
    private EditText mSpikeapplyaftersaleEditReturnmoney;
    private RecyclerView mSpikeapplyaftersaleRecycleImg;
    private Button mSpikeapplyaftersaleBtnSubmit;


    /**
     * Copied from Intent extras in initData; orderID is sent with the refund request, the rest
     * only fill the header views.
     */
    private String orderID;
    private String productName;
    private String productImgUrl;
    private String orderPrice;
    private String feight;


    /**
     * 相机拍照的请求码
     */
    private static final int REQUEST_PICK_CAMERA_PHOTO = 23104;
    private static final int REQUEST_PICK_ALBUM_PHOTO = 102;
    /**
     * Target file for the camera app, set just before launching it and read back in
     * onActivityResult; it must outlive the round trip to the camera.
     */
    private String photoFilePath;

    /**
     * Local image paths shown by the adapter and uploaded on submit; the same list instance is
     * shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<String> imgList;
    private CommentChoseImgAdapter adapter;
    /**
     * Built from imgList only at submit time, so edits to imgList after a failed submit are picked
     * up on the next attempt.
     */
    private List<MultipartBody.Part> productImgParts;
    /**
     * Number of images the album picker may still return, kept equal to 3 minus imgList.size() for
     * sizes 0 to 2; at size 3 it is left unchanged.
     */
    private int defaurtImg = 3;

    private KProgressHUD hud;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spikeapplyaftersale;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Registers this activity as a CameraCallBack so takePhoto, takeAlbum and takeVideo can be
        // reached through CameraListener; the matching removeList in onDestroy stops callbacks
        // into a finished activity.
        CameraListener.getInstance().addList(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraListener.getInstance().removeList(this);
    }

    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() makes sure the screen closes even if a base class
        // handles back differently.
        super.onBackPressed();
        finish();
    }

    private void initView() {
        rv_title = (RelativeLayout) findViewById(R.id.spikeapplyaftersale_rv_title);
        mSpikeapplyaftersaleIvBack = (ImageView) findViewById(R.id.spikeapplyaftersale_iv_back);
        mSpikeapplyaftersaleIvBack.setOnClickListener(this);
        mSpikeapplyaftersaleIvProduct = (ImageView) findViewById(R.id.spikeapplyaftersale_iv_product);
        mSpikeapplyaftersaleTvProductname = (TextView) findViewById(R.id.spikeapplyaftersale_tv_productname);
        RelativeLayout mSpikeapplyaftersaleRvReturnmethod = (RelativeLayout) findViewById(R.id.spikeapplyaftersale_rv_returnmethod);
        mSpikeapplyaftersaleRvReturnmethod.setOnClickListener(this);
        ImageView mSpikeapplyaftersaleIvReturnmethod = (ImageView) findViewById(R.id.spikeapplyaftersale_iv_returnmethod);
        mSpikeapplyaftersaleIvReturnmethod.setOnClickListener(this);
        tv_returnmethod = (TextView) findViewById(R.id.spikeapplyaftersale_tv_returnmethod);
        tv_returnmethod.setOnClickListener(this);

        mSpikeapplyaftersaleIvChoseproductsatuts = (ImageView) findViewById(R.id.spikeapplyaftersale_iv_choseproductsatuts);
        mSpikeapplyaftersaleIvChoseproductsatuts.setOnClickListener(this);
        mSpikeapplyaftersaleTvChoseproductsatuts = (TextView) findViewById(R.id.spikeapplyaftersale_tv_choseproductsatuts);
        mSpikeapplyaftersaleTvChoseproductsatuts.setOnClickListener(this);
        mSpikeapplyaftersaleRvChoseproductsatuts = (RelativeLayout) findViewById(R.id.spikeapplyaftersale_rv_choseproductsatuts);
        mSpikeapplyaftersaleRvChoseproductsatuts.setOnClickListener(this);

        mSpikeapplyaftersaleIvReasonreturn = (ImageView) findViewById(R.id.spikeapplyaftersale_iv_reasonreturn);
        mSpikeapplyaftersaleIvReasonreturn.setOnClickListener(this);
        mSpikeapplyaftersaleTvReasonreturn = (TextView) findViewById(R.id.spikeapplyaftersale_tv_reasonreturn);
        mSpikeapplyaftersaleTvReasonreturn.setOnClickListener(this);
        mSpikeapplyaftersaleRvReasonreturn = (RelativeLayout) findViewById(R.id.spikeapplyaftersale_rv_reasonreturn);
        mSpikeapplyaftersaleRvReasonreturn.setOnClickListener(this);

        mSpikeapplyaftersaleTvReturnmoney = (TextView) findViewById(R.id.spikeapplyaftersale_tv_returnmoney);
        mSpikeapplyaftersaleTvMaxmoney = (TextView) findViewById(R.id.spikeapplyaftersale_tv_maxmoney);
        mSpikeapplyaftersaleTvFeight = (TextView) findViewById(R.id.spikeapplyaftersale_tv_feight);
        mSpikeapplyaftersaleEditReturnmoney = (EditText) findViewById(R.id.spikeapplyaftersale_edit_returnmoney);
        mSpikeapplyaftersaleRecycleImg = (RecyclerView) findViewById(R.id.spikeapplyaftersale_recycle_img);
        mSpikeapplyaftersaleBtnSubmit = (Button) findViewById(R.id.spikeapplyaftersale_btn_submit);
        mSpikeapplyaftersaleBtnSubmit.setOnClickListener(this);
    }

    private void initData() {
        // On API 28+ devices where getIsRects() is true, the title bar gets a fixed height and a
        // top margin equal to the status bar height, so it sits below the status bar instead of
        // under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean rects = getIsRects();
            if (rects) {
                int statusBarHeight = getStatusBarHeight(this);//获取状态栏的高度
                int lin_titleH = (int) getResources().getDimension(R.dimen.px_90);//设置标题的高度
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lin_titleH);
                linearParams.setMargins(0, statusBarHeight, 0, 0); // left, top, right, bottom
                rv_title.setLayoutParams(linearParams);
            }
        }

        // The caller must supply these extras; distributionType is read with equals() directly, so
        // it has to be present.
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderID");
        productName = intent.getStringExtra("productName");
        productImgUrl = intent.getStringExtra("productImgUrl");
        orderPrice = intent.getStringExtra("orderPrice");
        feight = intent.getStringExtra("feight");
        String distributionType = intent.getStringExtra("distributionType");
        GlideUtils.displayImage(this, mSpikeapplyaftersaleIvProduct, productImgUrl);
        mSpikeapplyaftersaleTvProductname.setText(productName);
        mSpikeapplyaftersaleTvReturnmoney.setText("¥ " + orderPrice);
        // Both types show the order price as the maximum refund; type "2" also appends the
        // shipping fee text, while other values leave the max-money line unset.
        if (distributionType.equals("1")) {
            mSpikeapplyaftersaleTvMaxmoney.setText("最多 ¥ " + orderPrice);
        } else if (distributionType.equals("2")) {
            mSpikeapplyaftersaleTvMaxmoney.setText("最多 ¥ " + orderPrice);
            mSpikeapplyaftersaleTvFeight.setText(" , 含发货邮费" + feight);
        }

        imgList = new ArrayList<>();
        adapter = new CommentChoseImgAdapter(this, imgList);

        // Four columns in a vertically stacked grid; nested scrolling is off so the grid scrolls
        // with its parent rather than on its own.
        mSpikeapplyaftersaleRecycleImg.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mSpikeapplyaftersaleRecycleImg.setAdapter(adapter);
        mSpikeapplyaftersaleRecycleImg.addItemDecoration(new OrderItemDecoration((int) getResources().getDimension(R.dimen.px_20)));
        mSpikeapplyaftersaleRecycleImg.setNestedScrollingEnabled(false);
        // Tapping the footer opens the camera/album chooser, whose choice comes back through
        // takePhoto or takeAlbum.
        adapter.setOnFootClickListener(new CommentChoseImgAdapter.OnFootClickListener() {
            @Override
            public void onItemClick() {
                ChoseCameraPopWindow choseCameraPopWindow = new ChoseCameraPopWindow(SpikeApplyAfterSaleActivity.this);
                choseCameraPopWindow.showView();
            }
        });
        // Tapping an image removes it, then recomputes the picker quota from the new size, e.g.
        // removing one of three images leaves size 2, so defaurtImg becomes 1 and isSine becomes
        // true. The image's delete mark does the same.
        final CommentChoseImgAdapter.OnItemClickListener removeImg = new CommentChoseImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                imgList.remove(position);
                if (imgList.size() == 3) {
                    adapter.isSine = false;
                } else if (imgList.size() == 2) {
                    defaurtImg = 1;
                    adapter.isSine = true;
                } else if (imgList.size() == 1) {
                    defaurtImg = 2;
                    adapter.isSine = true;
                } else if (imgList.size() == 0) {
                    defaurtImg = 3;
                    adapter.isSine = true;
                }
                adapter.notifyDataSetChanged();
            }
        };
        adapter.setOnItemClickListener(removeImg);
        adapter.setOnItemDeleteClickListener(new CommentChoseImgAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position, String imgPath) {
                removeImg.onItemClick(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The return-method, goods-status and reason rows each map their ImageView, TextView and
        // container to the same case, so any part of a row opens the same popup.
        switch (v.getId()) {
            case R.id.spikeapplyaftersale_iv_back://返回
                finish();
                break;
            case R.id.spikeapplyaftersale_rv_returnmethod://选择退款方式
            case R.id.spikeapplyaftersale_iv_returnmethod:
            case R.id.spikeapplyaftersale_tv_returnmethod:
                SpikeReturnMethodPopWindow methodPopWindow = new SpikeReturnMethodPopWindow(SpikeApplyAfterSaleActivity.this);
                methodPopWindow.showView();
                // The listener is attached after showView(); the selection arrives later through
                // getMethord.
                methodPopWindow.setMethodListener(this);
                break;
            case R.id.spikeapplyaftersale_iv_choseproductsatuts://选择货物状态
            case R.id.spikeapplyaftersale_rv_choseproductsatuts:
            case R.id.spikeapplyaftersale_tv_choseproductsatuts:
                SpikeProductStautesPopWindow productStautesPopWindow = new SpikeProductStautesPopWindow(SpikeApplyAfterSaleActivity.this);
                productStautesPopWindow.showView();
                productStautesPopWindow.setProductStautesListener(this);
                break;
            case R.id.spikeapplyaftersale_iv_reasonreturn://选择退货原因
            case R.id.spikeapplyaftersale_rv_reasonreturn:
            case R.id.spikeapplyaftersale_tv_reasonreturn:
                // The reason popup depends on the goods status, so "请选择" (the unselected label)
                // blocks it with a toast.
                if (mSpikeapplyaftersaleTvChoseproductsatuts.getText().toString().trim().equals("请选择")) {
                    ToastUtils.showToast(SpikeApplyAfterSaleActivity.this, "未选择货物状态方式");
                    return;
                }
                // Passes "5" for the not-received status and "4" for the received status; any
                // other status text opens no popup.
                if (mSpikeapplyaftersaleTvChoseproductsatuts.getText().toString().trim().equals("未收到货")) {
                    SpikeReturnReasonPopWindow returnReasonPopWindow = new SpikeReturnReasonPopWindow(SpikeApplyAfterSaleActivity.this, "5");
                    returnReasonPopWindow.showView();
                    returnReasonPopWindow.setReturnReasonListener(this);
                } else if (mSpikeapplyaftersaleTvChoseproductsatuts.getText().toString().trim().equals("已收到货")) {
                    SpikeReturnReasonPopWindow returnReasonPopWindow = new SpikeReturnReasonPopWindow(SpikeApplyAfterSaleActivity.this, "4");
                    returnReasonPopWindow.showView();
                    returnReasonPopWindow.setReturnReasonListener(this);
                }
                break;

            case R.id.spikeapplyaftersale_btn_submit://确认提交
                // Submit only checks that a refund method and a reason have been chosen; the goods
                // status and amount are sent as they are, and photos may be empty.
                if (tv_returnmethod.getText().toString().trim().equals("请选择")) {
                    ToastUtils.showToast(SpikeApplyAfterSaleActivity.this, "未选择退款方式");
                    return;
                }
                if (mSpikeapplyaftersaleTvReasonreturn.getText().toString().trim().equals("请选择")) {
                    ToastUtils.showToast(SpikeApplyAfterSaleActivity.this, "未选择退款原因");
                    return;
                }
                sendRequestRefundUrl();
                break;
        }
    }

    /**
     * Shows a non-cancellable spinner, uploads the form, and on a positive result notifies other
     * screens and closes with result code 1103; in every callback path the spinner is dismissed.
     */
    private void sendRequestRefundUrl() {
        hud = KProgressHUD.create(SpikeApplyAfterSaleActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        // Each path in imgList becomes a part under the name "productImgList".
        productImgParts = RetrofitImgClient.getMultipartBodyPartList("productImgList", imgList);
        // The reason and the typed amount share one field joined by "@@", e.g. reason "X" with
        // amount "10" is sent as "X@@10"; an empty amount gives "X@@".
        RetrofitImgClient.getApis().SpikeRequestRefund(orderID, mSpikeapplyaftersaleTvChoseproductsatuts.getText().toString().trim(),
                tv_returnmethod.getText().toString().trim(),
                mSpikeapplyaftersaleTvReasonreturn.getText().toString().trim() + "@@" + mSpikeapplyaftersaleEditReturnmoney.getText().toString().trim(), MyApplication.getToken(), productImgParts).enqueue(new QmCallback<SpikeRequsetReturnBean>() {
            @Override
            public void onSuccess(SpikeRequsetReturnBean spikeRequsetReturnBean) {
                // resultFlag false keeps the form open and only shows the server message, so the
                // user can change fields and submit again.
                if (spikeRequsetReturnBean.isResultFlag()) {
                    hud.dismiss();
                    ToastUtils.showToast(SpikeApplyAfterSaleActivity.this, spikeRequsetReturnBean.getResultMsg());
                    // Broadcasts a DownOrderSuccessEvent(true, 2) on the default EventBus so
                    // subscribers elsewhere can refresh before this screen finishes.
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
                    setResult(1103);
                    finish();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(SpikeApplyAfterSaleActivity.this, spikeRequsetReturnBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(SpikeRequsetReturnBean spikeRequsetReturnBean, Throwable e) {
                // On transport failure the spinner is removed and no message is shown here.
                hud.dismiss();
            }
        });
    }


    /**
     * Adds a captured photo to the grid only if the path is non-empty and the file exists, so a
     * cancelled or failed capture leaves imgList unchanged.
     */
    protected void dealPhotoResult(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;

        File f = new File(filePath);
        if (!f.exists())
            return;

        // Uri.fromFile(...).getPath() turns the file back into a plain path string, the same form
        // the album picker returns.
        String imgURL = Uri.fromFile(f).getPath();
        imgList.add(imgURL);
        // Same size-to-quota mapping as on removal, e.g. a first photo gives size 1, so defaurtImg
        // becomes 2 and isSine stays true.
        if (imgList.size() == 3) {
            adapter.isSine = false;
        } else if (imgList.size() == 2) {
            defaurtImg = 1;
            adapter.isSine = true;
        } else if (imgList.size() == 1) {
            defaurtImg = 2;
            adapter.isSine = true;
        } else if (imgList.size() == 0) {
            defaurtImg = 3;
            adapter.isSine = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(getClass().getSimpleName(), "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // The camera result is taken from the photoFilePath saved before launch, since the capture
        // intent was given an output file.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CAMERA_PHOTO) {
            dealPhotoResult(photoFilePath);
        }

        try {
            // Album results are taken only when both EasyPhotos result lists are present; if data
            // is null, as after a back press, the resulting NullPointerException is caught below
            // and the method still reaches super.
            if (requestCode == REQUEST_PICK_ALBUM_PHOTO && data.getParcelableArrayListExtra("keyOfEasyPhotosResult") != null && data.getStringArrayListExtra("keyOfEasyPhotosResultPaths") != null) {
                data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> photoPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                // The picker was limited to defaurtImg items, so adding its paths keeps the total
                // within three when the quota is current.
                imgList.addAll(photoPaths);
                if (imgList.size() == 3) {
                    adapter.isSine = false;
                } else if (imgList.size() == 2) {
                    defaurtImg = 1;
                    adapter.isSine = true;
                } else if (imgList.size() == 1) {
                    defaurtImg = 2;
                    adapter.isSine = true;
                } else if (imgList.size() == 0) {
                    defaurtImg = 3;
                    adapter.isSine = true;
                }
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
        }
        // Called last so BaseActivity still sees every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The camera is opened only through PermissionUtils' runnable, after its permission check.
     */
    public void doPickCameraPhoto() {
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    /**
     * 调用相机拍摄照片功能
     *
     */
    protected void doPickCameraPhotoImp() {
        Date date = new Date();
        // Names the file in the app's external cache directory after Date.toString(), so captures
        // taken at different times get different names; getExternalCacheDir() must be available
        // here.
        photoFilePath = getExternalCacheDir().getAbsolutePath() + "/tempic" + date.toString() + ".png";
        File file = new File(photoFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app to write the full image to this file, which is why
        // onActivityResult reads photoFilePath instead of the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_PICK_CAMERA_PHOTO);
    }


    @Override
    public void getMethord(String methord) {
        // The chosen text is displayed and later sent as is, so clearing the "请选择" label here is
        // what lets submit pass its first check.
        tv_returnmethod.setText(methord);
    }

    @Override
    public void getProductStautes(String stautes) {
        // This text is both the displayed status and the key used to pick the reason list, so it
        // must match "未收到货" or "已收到货" exactly for the reason popup to open.
        mSpikeapplyaftersaleTvChoseproductsatuts.setText(stautes);
    }

    /**
     * Only reasonName is kept; reasonCode is not stored or sent.
     */
    @Override
    public void getReturnReson(String reasonCode, String reasonName) {
        mSpikeapplyaftersaleTvReasonreturn.setText(reasonName);
    }

    /**
     * 调用相机拍摄照片功能
     *
     */
    @Override
    public void takePhoto() {
        // Reached through CameraCallBack when the chooser picks the camera.
        doPickCameraPhoto();
    }

    /**
     * Video capture does nothing on this screen.
     */
    @Override
    public void takeVideo() {

    }

    /**
     * 调用相册选取照片功能
     */
    @Override
    public void takeAlbum() {
        // Opens the album without a camera button and caps the selection at defaurtImg, e.g. with
        // two images already chosen only one more may be picked; results return under
        // REQUEST_PICK_ALBUM_PHOTO.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(defaurtImg)
                .start(REQUEST_PICK_ALBUM_PHOTO);

    }
}
