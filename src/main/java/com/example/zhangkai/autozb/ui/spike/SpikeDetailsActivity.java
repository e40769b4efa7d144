/*
 * Shows the details of one flash-sale product, as a screen built in two stages. The launching
 * Intent supplies the seckill id and a shipping list. initData sends a detail request, and its
 * success fills the banner, name, prices and detail images, then sends a comment request keyed by
 * the returned table id. A scroll listener and three header tabs share the same vertical offsets
 * to highlight Product, Comment or Details as the NestedScrollView moves. The buy button opens a
 * specification popup only after the detail response has stored seckillPrimaryTable.
 */
package com.example.zhangkai.autozb.ui.spike;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.ShopServicesDetailsCommentAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.network.bean.SpikeDetailsBean;
import com.example.zhangkai.autozb.popupwindow.spike.SpikeModelSpecificationPopWindow;
import com.example.zhangkai.autozb.ui.other.CommentDetailsPageActivity;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小保秒杀商品详情页面
 */
public class SpikeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mSpkiedetailsIvBack;
    public TextView mSpkiedetailsTvProduct;
    public TextView mSpkiedetailsTvComment;
    public TextView mSpkiedetailsTvDetails;
    private ImageView mSpkiedetailsIvShare;
    private LinearLayout top_line;
    private Banner spike_viewpager_iv;
    private TextView viewpager_tv;
    private TextView spike_tv_productname;
    private TextView tv_spikeprice;
    private RecyclerView spike_recycle_comment;
    private TextView spike_tv_allcomment;
    private TextView spike_tv_commentnumber;
    private TextView tv_price;
    private TextView tv_brand;
    private LinearLayout lin_container;
    private LinearLayout lin_typecontainer;
    private TextView tv_agomoney;
    private TextView tv_nowmoney;
    private TextView tv_buynow;
    private NestedScrollView nestscrollview;
    private LinearLayout lin_out;
    private RelativeLayout rv_title;
    /**
     * Set only by a successful detail response, so it stays null while loading or after a failure;
     * onClick checks it before opening the popup.
     */
    private SpikeDetailsBean.SeckillPrimaryTableBean seckillPrimaryTable;
    /**
     * Blocking spinner shown before the detail request and dismissed on every outcome: success, a
     * false result flag, or failure.
     */
    private KProgressHUD hud;
    private String precent;
    private String endTime;
    private String beginTime;
    /**
     * Shipping entries from the Intent's "addressCarriages" extra, passed unchanged to the
     * specification popup; null if the extra is absent.
     */
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean> addressCarriagesList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spikedetails;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Looks up every view and routes the back, tab, share and buy-now clicks to onClick.
     */
    private void initView() {
        rv_title = findViewById(R.id.spkiedetails_rv_title);
        mSpkiedetailsIvBack = findViewById(R.id.spkiedetails_iv_back);
        mSpkiedetailsIvBack.setOnClickListener(this);
        mSpkiedetailsTvProduct = findViewById(R.id.spkiedetails_tv_product);
        mSpkiedetailsTvProduct.setOnClickListener(this);
        mSpkiedetailsTvComment = findViewById(R.id.spkiedetails_tv_comment);
        mSpkiedetailsTvComment.setOnClickListener(this);
        mSpkiedetailsTvDetails = findViewById(R.id.spkiedetails_tv_details);
        mSpkiedetailsTvDetails.setOnClickListener(this);
        mSpkiedetailsIvShare = findViewById(R.id.spkiedetails_iv_share);
        mSpkiedetailsIvShare.setOnClickListener(this);
        top_line = findViewById(R.id.pageOne_top_line);
        spike_viewpager_iv = findViewById(R.id.spike_viewpager_iv);
        viewpager_tv = findViewById(R.id.spiketone_viewpager_tv);
        spike_tv_productname = findViewById(R.id.spike_tv_productname);
        tv_spikeprice = findViewById(R.id.spike_tv_spikeprice);
        spike_recycle_comment = findViewById(R.id.spike_recycle_comment);
        spike_tv_allcomment = findViewById(R.id.spike_tv_allcomment);
        spike_tv_commentnumber = findViewById(R.id.spike_tv_commentnumber);
        tv_price = findViewById(R.id.spike_tv_price);
        tv_brand = findViewById(R.id.spike_tv_brand);
        lin_container = findViewById(R.id.spiketwo_lin_container);
        lin_typecontainer = findViewById(R.id.spiketwo_lin_typecontainer);
        tv_agomoney = findViewById(R.id.spikedetails_tv_agomoney);
        tv_nowmoney = findViewById(R.id.spikedetails_tv_nowmoney);
        tv_buynow = findViewById(R.id.spikedetails_tv_buynow);
        tv_buynow.setOnClickListener(this);
        nestscrollview = findViewById(R.id.spikedetails_nestscrollview);
        lin_out = findViewById(R.id.spikedetails_lin_out);

        // The original price is drawn struck through and in italic so it reads as the crossed-out
        // old price.
        tv_agomoney.getPaint().setFlags(tv_agomoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_agomoney.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
    }

    /**
     * Reads the Intent extras, prepares the comment list and scroll tracking, then starts the
     * network chain that fills the page.
     */
    private void initData() {
        // On API 28+, when getIsRects() is true, the title bar gets a top margin equal to the
        // status bar height and a fixed height of px_90, so it sits below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(layoutParams);
            }
        }
        Intent intent = getIntent();
        String seckillId = intent.getStringExtra("seckillId");
        precent = intent.getStringExtra("precent");
        endTime = intent.getStringExtra("endTime");
        beginTime = intent.getStringExtra("beginTime");
        addressCarriagesList = (ArrayList<SpikeBean.SeckillPrimaryTablesBean.addressCarriagesBean>) intent.getSerializableExtra("addressCarriages");
        // The comment RecyclerView scrolls with the outer NestedScrollView instead of on its own,
        // and is not focusable so it does not pull the scroll position to itself.
        spike_recycle_comment.setNestedScrollingEnabled(false);
        spike_recycle_comment.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        spike_recycle_comment.setFocusable(false);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        nestscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= top_line.getHeight() + getResources().getDimension(R.dimen.px_30) && scrollY < (top_line.getHeight() + spike_recycle_comment.getHeight() + spike_tv_commentnumber.getHeight())) {
                    mSpkiedetailsTvComment.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                    mSpkiedetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                    mSpkiedetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                } else if (scrollY < top_line.getHeight() + getResources().getDimension(R.dimen.px_30)) {
                    mSpkiedetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                    mSpkiedetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                    mSpkiedetailsTvProduct.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                } else if (scrollY >= top_line.getHeight() + getResources().getDimension(R.dimen.px_30) + spike_recycle_comment.getHeight() + spike_tv_commentnumber.getHeight()) {
                    mSpkiedetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                    mSpkiedetailsTvDetails.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                    mSpkiedetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                }
            }
        });
        // The token from MyApplication is sent with the seckill id; every later step of the page
        // depends on this response.
        RetrofitClient.getApis().getSeckillProductDetails(seckillId, MyApplication.getToken()).enqueue(new QmCallback<SpikeDetailsBean>() {
            @Override
            public void onSuccess(SpikeDetailsBean spikeDetailsBean) {
                if (spikeDetailsBean.isResultFlag()) {
                    hud.dismiss();
                    seckillPrimaryTable = spikeDetailsBean.getSeckillPrimaryTable();
                    // getLowPrice must be a numeric string, because Double.parseDouble throws on
                    // null or non-numeric text, and that would stop the rest of this callback.
                    initText("小保秒杀 ¥" + UtilsArith.roundto(Double.parseDouble(seckillPrimaryTable.getLowPrice())) + "元购", tv_nowmoney);
                    ArrayList<SpikeDetailsBean.SlideshowListBean> slideshowLists = (ArrayList<SpikeDetailsBean.SlideshowListBean>) spikeDetailsBean.getSlideshowList();
                    ArrayList<String> bannerImgList = new ArrayList<>();
                    // Only the URLs of the slideshow entries are kept, in response order, and that
                    // order is the banner page order.
                    for (SpikeDetailsBean.SlideshowListBean slideshowList : slideshowLists) {
                        bannerImgList.add(slideshowList.getUrl());
                    }
                    spike_viewpager_iv.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            Picasso.get().load((String) path).into(imageView);
                        }
                    });
                    spike_viewpager_iv.setImages(bannerImgList);
                    spike_viewpager_iv.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            if (position == 0 && seckillPrimaryTable.getVideo() != null) {
                                ArrayList<String> bannerImgListTwo = new ArrayList<>();
                                bannerImgListTwo.add(seckillPrimaryTable.getVideo() + "@@");
                                Intent intent = new Intent(SpikeDetailsActivity.this, PhotoViewActivity.class);
                                intent.putStringArrayListExtra("imgLists", bannerImgListTwo);
                                intent.putExtra("imgIndex", 0);
                                startActivity(intent);
                            }
                        }
                    });
                    spike_viewpager_iv.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            viewpager_tv.setText(position + 1 + "/" + bannerImgList.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Autoplay is stopped before start() builds the pages. onStart starts autoplay
                    // again later, and onStop stops it.
                    spike_viewpager_iv.stopAutoPlay();
                    spike_viewpager_iv.start();
                    spike_tv_productname.setText(seckillPrimaryTable.getSeckillPrimaryName());
                    tv_spikeprice.setText("¥ " + UtilsArith.roundto(Double.parseDouble(seckillPrimaryTable.getLowPrice())));
                    tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_price.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                    // Each detail entry becomes a full-width ImageView, with its height taken from
                    // the image's aspect ratio through adjustViewBounds, added to lin_container in
                    // list order.
                    ArrayList<SpikeDetailsBean.DetailListBean> detailLists = (ArrayList<SpikeDetailsBean.DetailListBean>) spikeDetailsBean.getDetailList();
                    for (SpikeDetailsBean.DetailListBean detailList : detailLists) {
                        ImageView imageView = new ImageView(SpikeDetailsActivity.this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        imageView.setAdjustViewBounds(true);
                        Glide.with(SpikeDetailsActivity.this).load(detailList.getUrl()).into(imageView);
                        lin_container.addView(imageView);

                        spike_tv_allcomment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full comment page with this product's table id,
                                // evaluate type "1" and comment type "spike".
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("productId", seckillPrimaryTable.getSeckillPrimaryTableId());
                                hashMap.put("evaluateType", "1");
                                hashMap.put("commentType", "spike");
                                startActivity(CommentDetailsPageActivity.class, hashMap);
                            }
                        });
                    }
                    // This request needs getSeckillPrimaryTableId(), so it is sent only after the
                    // detail success, and it never runs when the detail request fails.
                    RetrofitClient.getApis().findSpikeEvaluatePage(seckillPrimaryTable.getSeckillPrimaryTableId(), null, null, "1", 10, 1).enqueue(new QmCallback<AllCommentBean>() {
                        @Override
                        public void onSuccess(AllCommentBean allCommentBean) {
                            if (allCommentBean.isResultFlag()) {
                                spike_tv_commentnumber.setText(" (共" + allCommentBean.getEvaluateList().getTotalElements() + ")");
                                ArrayList<AllCommentBean.EvaluateListBean.ContentBean> allCommentBeans = (ArrayList<AllCommentBean.EvaluateListBean.ContentBean>) allCommentBean.getEvaluateList().getContent();
                                spike_recycle_comment.setLayoutManager(new LinearLayoutManager(SpikeDetailsActivity.this));
                                ShopServicesDetailsCommentAdapter shopServicesDetailsCommentAdapter = new ShopServicesDetailsCommentAdapter(SpikeDetailsActivity.this, allCommentBeans);
                                spike_recycle_comment.setAdapter(shopServicesDetailsCommentAdapter);
                            } else {
                                ToastUtils.showToast(SpikeDetailsActivity.this, allCommentBean.getResultMsg());
                            }
                        }

                        @Override
                        public void onFailed(AllCommentBean allCommentBean, Throwable throwable) {

                        }
                    });
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(SpikeDetailsActivity.this, spikeDetailsBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(SpikeDetailsBean spikeDetailsBean, Throwable throwable) {
                hud.dismiss();
            }
        });
    }

    /**
     * Styles characters from index 4 up to the last two, which covers the price and leaves the
     * leading label and trailing unit plain. Example: "小保秒杀 ¥12.5元购" has length 12, so the span is
     * 4 to 10, which is " ¥12.5". The input must be at least 6 characters long, or the span range
     * is invalid.
     */
    private void initText(String str, TextView textView) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio8), 4, str.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Applies tv_styleradio5 to the whole string, from 0 to its length.
     */
    private void initSmallText(String str, TextView textView) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio5), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected void onStart() {
        // The banner advances pages on its own only while the activity is visible.
        super.onStart();
        spike_viewpager_iv.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        spike_viewpager_iv.stopAutoPlay();
    }

    /**
     * The three tabs scroll the NestedScrollView and highlight themselves directly, using the same
     * offsets as the scroll listener. Buy-now waits for the detail data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spkiedetails_iv_back:
                finish();
                break;
            case R.id.spkiedetails_tv_product:
                // fling(0) is called before the smooth scroll.
                nestscrollview.fling(0);
                nestscrollview.smoothScrollTo(0, 0);
                mSpkiedetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                mSpkiedetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                mSpkiedetailsTvProduct.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                break;
            case R.id.spkiedetails_tv_comment:
                nestscrollview.fling(0);
                // The Comment tab scrolls to the bottom of top_line, without the px_30 added in
                // the listener threshold.
                nestscrollview.smoothScrollTo(0, top_line.getHeight());
                mSpkiedetailsTvComment.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                mSpkiedetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                mSpkiedetailsTvDetails.setTextColor(getResources().getColor(R.color.text_color));
                break;
            case R.id.spkiedetails_tv_details:
                nestscrollview.fling(0);
                // The Details tab uses the exact lower bound of the listener's Details range, cast
                // to int.
                nestscrollview.smoothScrollTo(0, (int) (top_line.getHeight() + getResources().getDimension(R.dimen.px_30) + spike_recycle_comment.getHeight() + spike_tv_commentnumber.getHeight()));
                mSpkiedetailsTvComment.setTextColor(getResources().getColor(R.color.text_color));
                mSpkiedetailsTvDetails.setTextColor(getResources().getColor(R.color.product_top_selectcolor));
                mSpkiedetailsTvProduct.setTextColor(getResources().getColor(R.color.text_color));
                break;
            case R.id.spikedetails_tv_buynow:
                // A tap before the detail response arrives only shows a toast. After it arrives,
                // the popup gets the product table and the shipping list from the Intent.
                if (seckillPrimaryTable == null) {
                    ToastUtils.showToast(SpikeDetailsActivity.this, "请耐心等待数据加载完比");
                } else {
                    SpikeModelSpecificationPopWindow spikeModelSpecificationPopWindow = new SpikeModelSpecificationPopWindow(this, seckillPrimaryTable, addressCarriagesList);
                    spikeModelSpecificationPopWindow.showView();
                }
                break;
            default:
                break;
        }
    }
}
