/*
 * Lists all reviews of a shop, a product or a flash-sale (spike) item, ten per page. The launching
 * screen passes shopId (a shop) or productId (a product, or the seckill table id when commentType
 * is "spike"), plus evaluateType. Spike reviews come from findSpikeEvaluatePage, everything else
 * from findEvaluatePage with the current city (北京市 when unknown, as on the details screens).
 * Scrolling to the list's footer asks ProductDetailsCommentsAdapter for the next page, which is
 * fetched until the list holds the server's total.
 */
package com.example.zhangkai.autozb.ui.other;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.ProductDetailsCommentsAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 全部评论页面
 */
public class CommentDetailsPageActivity extends BaseActivity {

    /**
     * 每页评论条数
     */
    private static final int PAGE_SIZE = 10;

    private RelativeLayout rv_title;
    private TextView tv_title;
    private TextView tv_empty;
    private RecyclerView recycle;
    private KProgressHUD hud;

    private String shopId;
    private String productId;
    private String evaluateType;
    private String commentType;

    /**
     * Reviews shown so far; the adapter keeps this list and each page is appended to it.
     */
    private ArrayList<AllCommentBean.EvaluateListBean.ContentBean> commentList;
    private ProductDetailsCommentsAdapter adapter;
    /**
     * The last page loaded, and the server's total number of reviews.
     */
    private int pageNum = 0;
    private int totalCount;
    /**
     * True while a page request is under way, so the footer does not ask for the same page twice.
     */
    private boolean isLoading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentdetailspage;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this, true);
        initView();
        initData();
    }

    private void initView() {
        rv_title = findViewById(R.id.commentdetailspage_rv_title);
        tv_title = findViewById(R.id.commentdetailspage_tv_title);
        tv_empty = findViewById(R.id.commentdetailspage_tv_empty);
        recycle = findViewById(R.id.commentdetailspage_recycle);
        findViewById(R.id.commentdetailspage_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()) {
            int statusBarHeight = getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.px_90));
            params.setMargins(0, statusBarHeight, 0, 0);
            rv_title.setLayoutParams(params);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        productId = intent.getStringExtra("productId");
        evaluateType = intent.getStringExtra("evaluateType");
        commentType = intent.getStringExtra("commentType");

        commentList = new ArrayList<>();
        adapter = new ProductDetailsCommentsAdapter(this, commentList, new ProductDetailsCommentsAdapter.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                if (isLoading) {
                    return;
                }
                if (commentList.size() >= totalCount) {
                    ToastUtils.showToast(CommentDetailsPageActivity.this, "没有更多评论了");
                    return;
                }
                sendCommentUrl(pageNum + 1);
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycle.setAdapter(adapter);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        sendCommentUrl(1);
    }

    /**
     * Fetches one page of reviews and appends it; the first page also dismisses the spinner.
     */
    private void sendCommentUrl(final int page) {
        isLoading = true;
        Call<AllCommentBean> call;
        if ("spike".equals(commentType)) {
            call = RetrofitClient.getApis().findSpikeEvaluatePage(productId, null, null, evaluateType, PAGE_SIZE, page);
        } else {
            String city = "北京市";
            String province = "北京市";
            if (AppConst.CITY != null && AppConst.PROVINCE != null) {
                city = AppConst.CITY;
                province = AppConst.PROVINCE;
            }
            call = RetrofitClient.getApis().findEvaluatePage(productId, null, shopId, evaluateType, PAGE_SIZE, page, city, province);
        }
        call.enqueue(new QmCallback<AllCommentBean>() {
            @Override
            public void onSuccess(AllCommentBean allCommentBean) {
                isLoading = false;
                hud.dismiss();
                if (allCommentBean.isResultFlag()) {
                    pageNum = page;
                    totalCount = allCommentBean.getEvaluateList().getTotalElements();
                    tv_title.setText("全部评论(共" + totalCount + ")");
                    commentList.addAll(allCommentBean.getEvaluateList().getContent());
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(commentList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.showToast(CommentDetailsPageActivity.this, allCommentBean.getResultMsg());
                }
            }

            @Override
            public void onFailed(AllCommentBean allCommentBean, Throwable t) {
                isLoading = false;
                hud.dismiss();
            }
        });
    }
}
