/*
 * Collects a star rating, a text review and up to four photos for an order, then uploads them
 * together as one multipart request. The launching intent supplies the order id, the order type
 * and the product shown in the header, and the type decides which endpoint sendSubmit calls.
 * Photos arrive either from a camera capture (doPickCameraPhoto, onActivityResult,
 * dealPhotoResult) or from an EasyPhotos album pick. After every change to imgList the code
 * recomputes defaurtImg (the album's selection limit) and the adapter's isSine flag, then redraws
 * the grid. The activity stays registered with CameraListener for its whole lifetime so the
 * photo-source callbacks can reach it.
 */
package com.example.zhangkai.autozb.ui.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.zhangkai.autozb.network.bean.SpikeCommentBean;
import com.example.zhangkai.autozb.network.bean.UpLoadImgBean;
import com.example.zhangkai.autozb.popupwindow.ChoseCameraPopWindow;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.AppConst;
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
 * Implements CameraCallBack so that takePhoto and takeAlbum can be triggered while it is
 * registered with CameraListener; takeVideo is left empty.
 */
public class CommentSubmitActivity extends BaseActivity implements View.OnClickListener,CameraCallBack{

    private ImageView mCommentsubmitIvBack;
    private TextView mCommentsubmitTvSubmit;
    private ImageView mCommentsubmitIvModel;
    private TextView mCommentsubmitTvModelname;
    private TextView mCommentsubmitTvCarname;
    private EditText mCommentsubmitEditContent;
    private RecyclerView commentsubmit_recycle;
    /**
     * Local file paths of the chosen photos; this same list object is handed to the adapter, so it
     * is changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<String> imgList;
    private CommentChoseImgAdapter adapter;
    /**
     * Target file of the pending camera capture, set in doPickCameraPhotoImp and read back in
     * onActivityResult, because the camera writes the image to this path instead of returning it
     * in the result intent.
     */
    private String photoFilePath;
    private String orderid;
    private TextView mCommentsubmitTvPrice;
    private String type;//订单类型spike 秒杀，keep 保养
    /**
     * For list sizes 0 to 3 it is set to 4 minus the size, e.g. one photo held leaves 3 more for
     * the album; at four photos it is left unchanged.
     */
    private int defaurtImg=4;//默认选择4张图片
    private KProgressHUD hud;
    /**
     * Rating sent with the review; starts at 1 to match the initial star display and is
     * overwritten by the rating listener.
     */
    private float starNumber=1;
    /**
     * Request code of the album pick that takeAlbum starts; onActivityResult recognises the album
     * result by it.
     */
    private static final int REQUEST_PICK_ALBUM_PHOTO = 101;

    private static final int REQUEST_PICK_ALBUM_VIDEO = 23102;

    /**
     * Request code for the camera capture intent started in doPickCameraPhotoImp.
     */
    private static final int REQUEST_PICK_CAMERA_PHOTO = 23104;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentsubmit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        // Paired with removeList in onDestroy, so the callback registration ends when the activity
        // is destroyed.
        CameraListener.getInstance().addList(this);
        initView();
        initData();
    }

    private void initView() {
        RelativeLayout rv_title = findViewById(R.id.commentsubmit_rv_title);
        mCommentsubmitIvBack = findViewById(R.id.commentsubmit_iv_back);
        mCommentsubmitIvBack.setOnClickListener(this);
        mCommentsubmitTvSubmit = findViewById(R.id.commentsubmit_tv_submit);
        mCommentsubmitTvSubmit.setOnClickListener(this);
        mCommentsubmitIvModel = findViewById(R.id.commentsubmit_iv_model);
        mCommentsubmitTvModelname = findViewById(R.id.commentsubmit_tv_modelname);
        mCommentsubmitTvCarname = findViewById(R.id.commentsubmit_tv_carname);
        mCommentsubmitTvPrice = findViewById(R.id.commentsubmit_tv_price);
        mCommentsubmitEditContent = findViewById(R.id.commentsubmit_edit_content);
        commentsubmit_recycle = findViewById(R.id.commentsubmit_recycle);
        CommentRatingStar commentratingstar=(CommentRatingStar)findViewById(R.id.commentratingstar);
        commentratingstar.setClickable(true);
        Drawable fillDrawable = getResources().getDrawable(R.drawable.icon_starhave);
        Drawable emptyDrawable =  getResources().getDrawable(R.drawable.icon_starno);
        commentratingstar.setStarFillDrawable(fillDrawable);
        commentratingstar.setStarEmptyDrawable(emptyDrawable);
        // Starting at 1 with Full step size keeps ratings on whole stars and in step with the
        // initial starNumber.
        commentratingstar.setStar(1);
        commentratingstar.setStepSize(CommentRatingStar.StepSize.Full);

        commentratingstar.setOnRatingChangeListener(new CommentRatingStar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                starNumber = RatingCount;
            }
        });

        // On API 28 and above the title bar gets a fixed px_90 height and a top margin equal to
        // the status bar height, so it sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            int statusBarHeight = getStatusBarHeight(this);
            //dp和px转换
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
            layoutParams.setMargins(0, statusBarHeight,0 , 0);
            rv_title.setLayoutParams(layoutParams);

        }

    }



    private void initData() {
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        type = intent.getStringExtra("type");
        // The intent must carry type, since equals is called on it here and again in sendSubmit;
        // only keep orders fill the car name, spike orders leave that view as laid out.
        if (type.equals("keep")){
            String carname = intent.getStringExtra("carName");
            mCommentsubmitTvCarname.setText(carname);
        }else if (type.equals("spike")){
        }
        String image = intent.getStringExtra("image");
        String projectName = intent.getStringExtra("projectName");
        String price = intent.getStringExtra("price");
        GlideUtils.displayImage(this,mCommentsubmitIvModel,image);
        mCommentsubmitTvModelname.setText(projectName);
        // The price string is shown after a yuan sign exactly as received, without formatting.
        mCommentsubmitTvPrice.setText("¥ "+price);

        imgList = new ArrayList<>();
        adapter = new CommentChoseImgAdapter(this, imgList);
        // Four columns, one row per four photos.
        commentsubmit_recycle.setLayoutManager(new GridLayoutManager(this,4));
        commentsubmit_recycle.setAdapter(adapter);
        //间距
        commentsubmit_recycle.addItemDecoration(new RightItemDecoration((int)getResources().getDimension(R.dimen.px_15)));
        adapter.setOnFootClickListener(new CommentChoseImgAdapter.OnFootClickListener() {
            @Override
            public void onItemClick() {
                // The footer cell opens ChoseCameraPopWindow to choose a photo source.
                new ChoseCameraPopWindow(CommentSubmitActivity.this).showView();
            }
        });
       adapter. setOnItemDeleteClickListener(new CommentChoseImgAdapter.OnItemDeleteClickListener() {
           @Override
           public void onItemDeleteClick(int position, String imgPath) {

               // Removes the photo, then maps the new size to the limit and flag; e.g. deleting
               // one of three photos leaves two, so defaurtImg becomes 2 and isSine true.
               imgList.remove(position);

               if (imgList.size()==4) {
                   adapter.isSine=false;
               } else if (imgList.size()==3) {
                   defaurtImg=1;
                   adapter.isSine=true;
               }else {
                   if (imgList.size()==2) {
                       defaurtImg=2;
                       adapter.isSine=true;
                   }else {
                       if (imgList.size()==1) {
                           defaurtImg=3;
                           adapter.isSine=true;
                       }else {
                           if (imgList.size()==0) {
                               defaurtImg=4;
                               adapter.isSine=true;
                           }

                       }

                   }


               }
               adapter.notifyDataSetChanged();
           }
       });

        adapter.setOnItemClickListener(new CommentChoseImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a photo opens PhotoViewActivity with the whole path list and the tapped
                // index.
                Intent intent = new Intent(CommentSubmitActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imgLists",imgList);
                intent.putExtra("imgIndex",position);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commentsubmit_iv_back:
                finish();
            break;
            case R.id.commentsubmit_tv_submit:
                sendSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void takePhoto() {
        // Goes through the permission check before the camera is opened.
        doPickCameraPhoto();
    } //拍摄


    @Override
    public void takeAlbum() {
        // Caps the album selection at defaurtImg, the number of slots left as computed from
        // imgList.
        EasyPhotos.createAlbum(this,false,GlideEngine.getInstance())
                .setCount(defaurtImg)
                .start(REQUEST_PICK_ALBUM_PHOTO);
    }

    @Override
    public void takeVideo() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraListener.getInstance().removeList(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(getClass().getSimpleName(), "onActivityResult requestCode:" + requestCode
                + ", resultCode:" + resultCode);
        // Camera results count only on RESULT_OK; the image is read from photoFilePath because the
        // capture wrote it there.
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_CAMERA_PHOTO) {
                dealPhotoResult(photoFilePath);
            }

        }
        // a cancelled album pick returns no data
        if (requestCode == REQUEST_PICK_ALBUM_PHOTO && data != null){
            data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
           // Appends the picked paths and applies the same size mapping as the delete handler:
           // four photos set isSine false, fewer set it true and set defaurtImg to 4 minus the
           // size.
           ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
           imgList.addAll(resultPaths);
           if (imgList.size()==4) {
               adapter.isSine=false;
           } else if (imgList.size()==3) {
               defaurtImg=1;
               adapter.isSine=true;
           }else {
               if (imgList.size()==2) {
                   defaurtImg=2;
                   adapter.isSine=true;
               }else {
                   if (imgList.size()==1) {
                       defaurtImg=3;
                       adapter.isSine=true;
                   }else {
                       if (imgList.size()==0) {
                           defaurtImg=4;
                           adapter.isSine=true;
                       }

                   }

               }


           }
           adapter.notifyDataSetChanged();

        }
        // The result is forwarded to the base class after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void dealPhotoResult(String photoOrigin) {
        // Adds nothing unless the path is non-empty and the file exists, so a capture that wrote
        // no file leaves the list unchanged.
        if(TextUtils.isEmpty(photoOrigin)) {
            return;
        }
        if(!new File(photoOrigin).exists()) {
            return;
        }

        // Converting through a file Uri and back with getPath yields the path string that is
        // stored and later uploaded.
        String imagePath = Uri.fromFile(new File(photoOrigin)).getPath();
        imgList.add(imagePath);
        // Same mapping as the other two handlers; e.g. a capture taken while two photos are held
        // makes three, so defaurtImg becomes 1.
        if (imgList.size()==4) {
            adapter.isSine=false;
        } else if (imgList.size()==3) {
            defaurtImg=1;
            adapter.isSine=true;
        }else {
            if (imgList.size()==2) {
                defaurtImg=2;
                adapter.isSine=true;
            }else {
                if (imgList.size()==1) {
                    defaurtImg=3;
                    adapter.isSine=true;
                }else {
                    if (imgList.size()==0) {
                        defaurtImg=4;
                        adapter.isSine=true;
                    }

                }

            }


        }
        adapter.notifyDataSetChanged();
    }

    public void doPickCameraPhoto() {
        // The capture runs only through PermissionUtils, which receives the real work as a
        // Runnable.
        PermissionUtils.checkPermissonBeforeCamera(this, new Runnable() {
            @Override
            public void run() {
                doPickCameraPhotoImp();
            }
        });
    }

    protected void doPickCameraPhotoImp() {
        Date date = new Date();
        // The file name is built in the external cache from the current date text, so each capture
        // gets a new path; the field keeps it for onActivityResult.
        photoFilePath = getExternalCacheDir().getAbsolutePath() + "/CarComment" + date.toString() + ".png";
        File fileOrigin = new File(photoFilePath);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app save the full image to this file.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileOrigin));
        startActivityForResult(intentFromCapture, REQUEST_PICK_CAMERA_PHOTO);
    }


    /**
     * Shows a non-cancellable progress dialog, packs every path in imgList into multipart parts
     * named evaluateImgList, and posts to the endpoint chosen by type; each callback branch
     * dismisses the dialog.
     */
    private void sendSubmit() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        List<MultipartBody.Part> multipartBodyPartList = RetrofitImgClient.getMultipartBodyPartList("evaluateImgList",imgList);

        if (type.equals("keep")) {
            String cityName,provinceName;
            // If either location value is missing, both fall back to the same fixed city name, so
            // city and province are never taken from two different sources.
            if (AppConst.CITY==null||AppConst.PROVINCE==null){
                cityName="北京市";
                provinceName="北京市";
            }else {
                cityName=AppConst.CITY;
                provinceName=AppConst.PROVINCE;
            }
            // Keep orders send the rating, trimmed text, location and token; success and refusal
            // both only dismiss the dialog and show the server message, leaving the screen open.
            RetrofitImgClient.getApis().addEvaluate(orderid, starNumber, mCommentsubmitEditContent.getText().toString().trim(),cityName,provinceName, MyApplication.getToken(),multipartBodyPartList).enqueue(new QmCallback<UpLoadImgBean>() {
                @Override
                public void onSuccess(UpLoadImgBean bean) {
                   if (bean.isResultFlag()) {
                       hud.dismiss();
                       ToastUtils.showToast(CommentSubmitActivity.this,bean.getResultMsg());
                   }else {
                       hud.dismiss();
                       ToastUtils.showToast(CommentSubmitActivity.this,bean.getResultMsg());
                   }
                }

                @Override
                public void onFailed(UpLoadImgBean bean, Throwable t) {
                    hud.dismiss();
                }
            });
        }else {
            if (type.equals("spike")) {
                // Spike orders send the same fields without any location.
                RetrofitImgClient.getApis().addSeckillEvaluate(orderid, starNumber, mCommentsubmitEditContent.getText().toString().trim(),MyApplication.getToken(), multipartBodyPartList).enqueue(new QmCallback<SpikeCommentBean>() {
                    @Override
                    public void onSuccess(SpikeCommentBean spikeCommentBean) {



                        // Only a successful spike submit posts DownOrderSuccessEvent, returns
                        // result code 1105 to the caller and closes the screen.
                        if (spikeCommentBean.isResultFlag()){
                            hud.dismiss();
                            EventBus.getDefault().post(new DownOrderSuccessEvent(true, 2));
                            ToastUtils.showToast(CommentSubmitActivity.this,spikeCommentBean.getResultMsg());
                            setResult(1105);
                            finish();
                        }else {
                            hud.dismiss();
                            ToastUtils.showToast(CommentSubmitActivity.this,spikeCommentBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(SpikeCommentBean spikeCommentBean, Throwable t) {
                        hud.dismiss();
                    }
                });
            }
        }
    }

}
