/*
 * Lets the user type a place name, shows Baidu map suggestions for it in a list, and returns the
 * chosen place to the calling screen. Every text change with content sends a suggestion request
 * scoped to AppConst.CITY or a fixed default city. Results arrive asynchronously in
 * onGetSuggestionResult, which refills allSuggestions, the list the adapter renders. Tapping an
 * item packs its fields into an Intent, sets it as the result under SEARCHRESULTCODE and closes
 * the screen. The SuggestionSearch instance lives from onCreate to onDestroy.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.AddCommentAddressAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.LogUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图页添加常用地址
 */
public class XiaoBaoAddCommentAddressActivity extends BaseActivity implements OnGetSuggestionResultListener {
    private RecyclerView recycle_result;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Shared with AddCommentAddressAdapter through a cast to ArrayList, which holds because the
     * list is created as one here; it is only changed in place.
     */
    private List<SuggestionResult.SuggestionInfo> allSuggestions = new ArrayList<>();
    private AddCommentAddressAdapter addCommentAddressAdapter;
    private EditText edit;
    private FrameLayout rv_out;
    /**
     * Result code set along with the chosen address; a caller must compare against this same value
     * when it receives the result.
     */
    private int SEARCHRESULTCODE = 521;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addcommentaddress;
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
        // Created and wired before initData, because the text watcher installed there sends
        // requests through it.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance created in onCreate.
        mSuggestionSearch.destroy();
    }

    private void initView() {
        rv_out = findViewById(R.id.addcommentaddress_rv_out);
        ImageButton addcommentaddressivFinish = findViewById(R.id.addcommentaddress_iv_finish);
        addcommentaddressivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edit = findViewById(R.id.addcommentaddress_edit);
        recycle_result = findViewById(R.id.addcommentaddress_recycle_result);
        recycle_result.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // On API 28 and above, when the base-class check getIsRects() is true, the search bar
        // container is moved down by the status bar height plus a px_20 margin, with px_20 side
        // margins and a px_100 height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getIsRects()) {
                int mStatusBarHeight = getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_100));
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.px_20), mStatusBarHeight + (int) getResources().getDimension(R.dimen.px_20), (int) getResources().getDimension(R.dimen.px_20), 0);
                rv_out.setLayoutParams(layoutParams);
            }
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text sends no request, so the last suggestions stay on screen after the
                // field is cleared.
                if (editable.length() <= 0) {
                    return;
                }
                // Searches within the current city when AppConst.CITY is set, and otherwise within
                // a fixed default city.
                if (AppConst.CITY != null) {
                    mSuggestionSearch
                            .requestSuggestion((new SuggestionSearchOption())
                                    .keyword(editable.toString()).city(AppConst.CITY));
                } else {
                    mSuggestionSearch
                            .requestSuggestion((new SuggestionSearchOption())
                                    .keyword(editable.toString()).city("北京"));
                }
            }
        });
        addCommentAddressAdapter = new AddCommentAddressAdapter(this, (ArrayList<SuggestionResult.SuggestionInfo>) allSuggestions);
        recycle_result.setAdapter(addCommentAddressAdapter);
        addCommentAddressAdapter.setOnItemClickListener(new AddCommentAddressAdapter.OnItemClickListener() {
            //点击地址时将地址传回，并关闭本页面
            @Override
            public void onItemClick(String key, String cityname, String address, double longitude, double latitude) {
                // Extras the caller reads: key, info (taken from address), longitude, latitude and
                // city.
                Intent data = new Intent(XiaoBaoAddCommentAddressActivity.this, XiaoBaoCommentAddressActivity.class);
                data.putExtra("key", key);
                data.putExtra("info", address);
                data.putExtra("longitude", longitude);
                data.putExtra("latitude", latitude);
                data.putExtra("city", cityname);
                setResult(SEARCHRESULTCODE, data);
                finish();
            }
        });
    }


    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A missing result or a missing list leaves the current suggestions unchanged.
        if (null == res
                || res.getAllSuggestions() == null) {
            return;
        }
        if (res != null
                && res.getAllSuggestions() != null) {
            // A non-empty list replaces the old suggestions; an empty one shows a not-found toast
            // and keeps them.
            if (res.getAllSuggestions() != null && res.getAllSuggestions().size() > 0) {
                allSuggestions.clear();
                LogUtils.d("sdfsdfsd", "不好使啊");
                allSuggestions.addAll(res.getAllSuggestions());
            } else {
                ToastUtils.showToast(this, "未搜索到");
            }
            // Runs in both cases, so the adapter redraws from the updated shared list.
            addCommentAddressAdapter.notifyDataSetChanged();
        }
    }
}
