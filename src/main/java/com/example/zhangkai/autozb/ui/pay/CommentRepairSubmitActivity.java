/*
 * Lets the user rate a repair order with stars, text and up to four photos, then uploads the
 * rating. initData fills the header from intent extras and sets up a four-column picker whose
 * footer opens ChoseCameraPopWindow. The popup's choices come back through the CameraCallBack
 * methods because onCreate registers this activity with CameraListener, and onDestroy unregisters
 * it. Photos arrive from the camera or the EasyPhotos album in onActivityResult, and every add or
 * delete recomputes defaurtImg and adapter.isSine from imgList's size. sendSubmit posts everything
 * as a multipart request and, on success, broadcasts DownOrderSuccessEvent and closes the screen.
 */
package com.example.zhangkai.autozb.ui.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.example.zhangkai.autozb.itemdecoration.RightItemDecoration;
import com.example.zhangkai.autozb.listener.CameraListener;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitImgClient;
import com.example.zhangkai.autozb.network.bean.UpLoadImgBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCameraPopWindow;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.DisplayUtil;
import com.example.zhangkai.autozb.utils.GlideEngine;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.PermissionUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.CommentRatingStar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * API level 16 is required because the project chips call View.setBackground, which was added in
 * that level.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class CommentRepairSubmitActivity extends BaseActivity implements View.OnClickListener, CameraCallBack {

    private ImageView mCommentsubmitIvBack, mCommentsubmitIvModel;
    private TextView mCommentsubmitTvSubmit, mCommentsubmitTvModelname, tv_shopname;
    private LinearLayout lin_repair;
    private EditText mCommentsubmitEditContent;
    private String type;
    private KProgressHUD hud;
    private String orderid;
    private RecyclerView commentsubmit_recycle;
    private CommentChoseImgAdapter adapter;
    /**
     * Holds the local file paths of the chosen photos in display order; the adapter, the photo
     * viewer intent and the upload all share it, so it is changed in place and assigned only in
     * initData.
     */
    private ArrayList<String> imgList;
    //用于保存拍照生成的照片实际位置的路径
    private String photoFilePath;
    //还可选择的图片数量
    private int defaurtImg = 4;
    //默认显示一颗星
    private float starNumber = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        //参数 传入本类对象
        CameraListener.getInstance().addList(this);
        // initView must run before initData, which writes into the views that initView binds.
        initView();
        initData();
    }

    private void initView() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.commentrepairsubmit_rv_title);
        mCommentsubmitIvBack = (ImageView) findViewById(R.id.commentrepairsubmit_iv_back);
        mCommentsubmitIvBack.setOnClickListener(this);
        mCommentsubmitTvSubmit = (TextView) findViewById(R.id.commentrepairsubmit_tv_submit);
        mCommentsubmitTvSubmit.setOnClickListener(this);
        mCommentsubmitIvModel = (ImageView) findViewById(R.id.commentrepairsubmit_iv_model);
        mCommentsubmitTvModelname = (TextView) findViewById(R.id.commentrepairsubmit_tv_modelname);
        lin_repair = (LinearLayout) findViewById(R.id.commentrepairsubmit_lin_projectname);
        tv_shopname = (TextView) findViewById(R.id.commentrepairsubmit_tv_shopname);
        mCommentsubmitEditContent = (EditText) findViewById(R.id.commentrepairsubmit_edit_content);
        commentsubmit_recycle = (RecyclerView) findViewById(R.id.commentrepairsubmit_recycle);

        //服务评星星
        CommentRatingStar commentratingstar = (CommentRatingStar) findViewById(R.id.commentratingstar);
        // The widget starts at one filled star with whole-star steps, matching starNumber's
        // default of 1, so submitting without touching it sends 1.
        commentratingstar.setClickable(true);
        Drawable starFill = this.getResources().getDrawable(R.drawable.icon_starhave);
        Drawable star = this.getResources().getDrawable(R.drawable.icon_starno);
        commentratingstar.setStarFillDrawable(starFill);
        commentratingstar.setStarEmptyDrawable(star);
        commentratingstar.setStar(1f);
        commentratingstar.setStepSize(CommentRatingStar.StepSize.Full);
        //监听事件监听到星星的颗数
        commentratingstar.setOnRatingChangeListener(new CommentRatingStar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                starNumber = RatingCount;
            }
        });
        // On API level 28 and later, with getIsRects() true, the title bar gets a fixed px_90
        // height and a top margin equal to the status bar height so it sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                //获取通知栏的高度
                int statusBarHeight = getStatusBarHeight(this);
                //将标题栏下移一个状态栏的高度
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                relativeLayout.setLayoutParams(params);
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // orderid is kept for sendSubmit; the other extras only fill the header.
        orderid = intent.getStringExtra("orderid");
        String image = intent.getStringExtra("image");
        String projectName = intent.getStringExtra("projectName");
        String modelname = intent.getStringExtra("modelName");
        String repairType = intent.getStringExtra("repairType");
        GlideUtils.displayImage(this, mCommentsubmitIvModel, image);
        mCommentsubmitTvModelname.setText(repairType);
        // repairType must be present because equals is called on it; the two recognised values
        // pick the chip layout, and any other value adds no chips.
        if (repairType.equals("自主维修")) {
            // Comma-separated names become chips, but only the first three are shown; a fourth
            // name adds one "..." chip and stops the loop, so "A,B,C,D,E" shows A, B, C and "...".
            String[] split = projectName.split(",");
            // One params object is shared by all chips and gives each a px_10 right margin.
            LinearLayout.LayoutParams childParams = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            childParams.setMargins(0, 0,
                    (int) getResources().getDimension(R.dimen.px_10), 0);
            for (int i = 0; i < split.length; i++) {
                if (i <= 2) {
                    TextView textView = new TextView(this);
                    textView.setBackground(this.getResources().getDrawable(R.drawable.serviceedit_bg));
                    SpannableString spannableString = new SpannableString(split[i]);
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.tv_styleradio1);
                    spannableString.setSpan(textAppearanceSpan, 0, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setTextColor(this.getResources().getColor(R.color.normal_description));
                    textView.setText(spannableString);
                    textView.setPadding(DisplayUtil.dp2px(this, 3), 0, DisplayUtil.dp2px(this, 3), 0);
                    textView.setLayoutParams(childParams);
                    lin_repair.addView(textView);
                } else {
                    TextView textView = new TextView(this);
                    SpannableString spannableString = new SpannableString("...");
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.tv_styleradio1);
                    spannableString.setSpan(textAppearanceSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                    textView.setTextColor(this.getResources().getColor(R.color.normal_description));
                    textView.setLayoutParams(childParams);
                    lin_repair.addView(textView);
                    break;
                }
            }
        } else if (repairType.equals("事故维修")) {
            // For this type the whole projectName, commas included, becomes a single chip with no
            // right margin.
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setTextColor(this.getResources().getColor(R.color.normal_description));
            SpannableString spannableString = new SpannableString(projectName);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.tv_styleradio1);
            spannableString.setSpan(textAppearanceSpan, 0, projectName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setTextColor(this.getResources().getColor(R.color.normal_description));
            textView.setText(spannableString);
            textView.setPadding(DisplayUtil.dp2px(this, 3), 0, DisplayUtil.dp2px(this, 3), 0);
            textView.setLayoutParams(params);
            lin_repair.addView(textView);
        }
        tv_shopname.setText(modelname);
        imgList = new ArrayList<>();
        adapter = new CommentChoseImgAdapter(this, imgList);
        //四列的网格布局
        commentsubmit_recycle.setLayoutManager(new GridLayoutManager(this, 4));
        commentsubmit_recycle.setAdapter(adapter);
        commentsubmit_recycle.addItemDecoration(new RightItemDecoration((int) getResources().getDimension(R.dimen.px_15)));
        // A footer click opens the camera/album popup; the choice reaches takePhoto, takeAlbum or
        // takeVideo through the CameraListener registration made in onCreate.
        adapter.setOnFootClickListener(new CommentChoseImgAdapter.OnFootClickListener() {
            @Override
            public void onItemClick() {
                new ChoseCameraPopWindow(CommentRepairSubmitActivity.this).showView();
            }
        });
        //点击删除图片监听
        adapter.setOnItemDeleteClickListener(new CommentChoseImgAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position, String imgPath) {
                //先移除当前删除的位置的图片，然后根据list大小赋值给defaurtImg，按需选择图片
                imgList.remove(position);
                // After a delete, defaurtImg becomes 4 minus the new size, so deleting one of
                // three photos leaves 2 and allows 2 more, and isSine is set true; a size of 4
                // only clears isSine and leaves defaurtImg as it was.
                if (imgList.size() == 4) {
                    adapter.isSine = false;
                } else if (imgList.size() == 3) {
                    defaurtImg = 1;
                    adapter.isSine = true;
                } else if (imgList.size() == 2) {
                    defaurtImg = 2;
                    adapter.isSine = true;
                } else if (imgList.size() == 1) {
                    defaurtImg = 3;
                    adapter.isSine = true;
                } else if (imgList.size() == 0) {
                    defaurtImg = 4;
                    adapter.isSine = true;
                }
                // The whole grid is redrawn because both the items and the isSine flag may have
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
        //图片点击查看
        adapter.setOnItemClickListener(new CommentChoseImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CommentRepairSubmitActivity.this, PhotoViewActivity.class);
                // The viewer reads these exact "imgLists" and "imgIndex" keys and opens on the
                // tapped photo.
                intent.putStringArrayListExtra("imgLists", imgList);
                intent.putExtra("imgIndex", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.commentrepairsubmit_iv_back) {
            finish();
        } else if (id == R.id.commentrepairsubmit_tv_submit) {
            sendSubmit();
        }
    }

    /**
     * These request codes tell camera and album results apart in onActivityResult; the album code
     * is the one passed to EasyPhotos' start.
     */
    private final static int REQUEST_PICK_CAMERA_PHOTO = 23104;
    private final static int REQUEST_PICK_ALBUM_VIDEO = 23102;
    private final static int REQUEST_PICK_ALBUM_PHOTO = 101;


    @Override
    public void takePhoto() {
        // Permission handling runs first, and doPickCameraPhotoImp is handed to PermissionUtils as
        // the Runnable.
        doPickCameraPhoto();
    }

    /**
     * Opens the EasyPhotos album without a camera button and caps the pick at defaurtImg, the
     * number of free slots, so with one photo already chosen at most 3 more can be picked.
     */
    @Override
    public void takeAlbum() {
        //相册多选
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                //参数说明：上下文，是否显示相机按钮，[配置Glide为图片加载引擎]
                .setCount(defaurtImg)//参数说明：选择数量,根据当前图片集合大小传参
                .start(REQUEST_PICK_ALBUM_PHOTO);
    }

    @Override
    public void takeVideo() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addList in onCreate, so the singleton CameraListener no longer calls back
        // into a destroyed activity.
        CameraListener.getInstance().removeList(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(this.getClass().getSimpleName(),
                "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // The camera returns no path, so the photo is read back from photoFilePath, which was set
        // before launch, and only when the result is RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CAMERA_PHOTO) {
            dealPhotoResult(photoFilePath);
        }
        // Album results are handled whenever data is non-null, whatever the resultCode, and
        // EasyPhotos' path list is appended after the photos already held.
        if (requestCode == REQUEST_PICK_ALBUM_PHOTO && data != null) {
            data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            imgList.addAll(resultPaths);
            // Uses the same size-to-state mapping as a delete: with 1 photo held and 2 picked,
            // size 3 gives defaurtImg 1 and isSine true, and reaching 4 clears isSine.
            if (imgList.size() == 4) {
                adapter.isSine = false;
            } else if (imgList.size() == 3) {
                defaurtImg = 1;
                adapter.isSine = true;
            } else if (imgList.size() == 2) {
                defaurtImg = 2;
                adapter.isSine = true;
            } else if (imgList.size() == 1) {
                defaurtImg = 3;
                adapter.isSine = true;
            } else if (imgList.size() == 0) {
                defaurtImg = 4;
                adapter.isSine = true;
            }
            adapter.notifyDataSetChanged();
        }
        // The superclass handling runs last, after this screen's own result handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 对拍摄的图片进行处理，显示或上传等。
     *
     * @param imgPath
     */
    protected void dealPhotoResult(String imgPath) {
        // An empty path means no capture was set up; the file check that follows covers a capture
        // that wrote nothing.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        //判断imgPath对应的文件是否存在，不存在直接返回
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            return;
        }
        // The path goes to a file Uri and back, so the stored entry is the Uri's path form of the
        // same file.
        Uri destination = Uri.fromFile(new File(imgPath));
        String filePath = destination.getPath();
        imgList.add(filePath);
        //判断当前请求时需要的参数，先赋值，在判断当前上传根据list的size选择不同的请求参数
        if (imgList.size() == 4) {
            // A new camera photo follows the same mapping: the fourth photo clears isSine, and
            // smaller sizes set defaurtImg to 4 minus the size.
            adapter.isSine = false;
        } else if (imgList.size() == 3) {
            defaurtImg = 1;
            adapter.isSine = true;
        } else if (imgList.size() == 2) {
            defaurtImg = 2;
            adapter.isSine = true;
        } else if (imgList.size() == 1) {
            defaurtImg = 3;
            adapter.isSine = true;
        } else if (imgList.size() == 0) {
            defaurtImg = 4;
            adapter.isSine = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 调起系统相机进行拍摄。
     */
    public void doPickCameraPhoto() {
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    protected void doPickCameraPhotoImp() {
        Date date = new Date();
        // The file name includes Date.toString(), so shots taken in different seconds go to
        // different files in the external cache directory; the path is kept in the field because
        // onActivityResult needs it.
        photoFilePath = this.getExternalCacheDir().getAbsolutePath() + "/CarComment" + date.toString() + ".png";
        File file = new File(photoFilePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    //定义消息，此为需要传递的对象。
        // EXTRA_OUTPUT makes the camera write the full image to that file instead of returning it
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));    //设置输出。
        startActivityForResult(intent, REQUEST_PICK_CAMERA_PHOTO);    //调用系统相机。
    }

    private void sendSubmit() {
        //显示进度条
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        // The spinner cannot be cancelled, so the screen stays blocked until onSuccess or onFailed
        // dismisses it.
        hud.show();
        // RetrofitImgClient turns each path in imgList into multipart parts under the
        // "evaluateImgList" name.
        List<MultipartBody.Part> fileParts = RetrofitImgClient.getMultipartBodyPartList("evaluateImgList", imgList);
        // Sends the order id, the star count, the trimmed review text and the app token along with
        // the photos; the call is enqueued, so the result comes back through the QmCallback.
        RetrofitImgClient.getApis().addRepairEvaluate(orderid, starNumber, mCommentsubmitEditContent.getText().toString().trim(),
                MyApplication.getToken(), fileParts).enqueue(new QmCallback<UpLoadImgBean>() {
            @Override
            public void onSuccess(UpLoadImgBean bean) {
                hud.dismiss();
                // Only a true result flag posts DownOrderSuccessEvent(true, 3) on the default
                // EventBus and closes the screen; otherwise the server message is shown and the
                // form stays open for another try.
                if (bean.isResultFlag()) {
                    EventBus.getDefault().post(new DownOrderSuccessEvent(true, 3));
                    ToastUtils.showToast(CommentRepairSubmitActivity.this, bean.getResultMsg());
                    finish();
                } else {
                    ToastUtils.showToast(CommentRepairSubmitActivity.this, bean.getResultMsg());
                }
            }

            @Override
            public void onFailed(UpLoadImgBean bean, Throwable t) {
                // On failure only the spinner is dismissed, and the form is left as it was so the
                // user can submit again.
                hud.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentrepairsubmit;
    }
}
