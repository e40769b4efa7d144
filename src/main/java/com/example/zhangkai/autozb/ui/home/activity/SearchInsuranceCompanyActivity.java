/*
 * Lets the user pick an insurance company from a list loaded from the server, with a text box that
 * narrows the list and a letter side bar that jumps to a letter group. initView wires the views
 * and starts the load. On success the full list is sorted with PinyinCompanyComparator, and the
 * rows shown come from a second list that filterData clears and refills from the full list on
 * every text change. Text typed before the load finishes has no effect, and the first fill happens
 * when onSuccess calls filterData with an empty string. Tapping a row posts a ChoseCompanyEvent
 * with the company name and id on the default EventBus and closes the screen.
 */
package com.example.zhangkai.autozb.ui.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.home.SearchInsuranceCompanyAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.ChoseCompanyEvent;
import com.example.zhangkai.autozb.itemdecoration.CompanyItemDecoration;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.InsuranceCompanyBean;
import com.example.zhangkai.autozb.utils.PinyinUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.view.PinyinCompanyComparator;
import com.example.zhangkai.autozb.view.WaveSideBar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 搜索保险公司
 */
public class SearchInsuranceCompanyActivity extends BaseActivity implements View.OnClickListener {

        private RecyclerView recycle_insurancecompany;
        /**
         * Full company list from the server, sorted by pinyin once in onSuccess; it stays null
         * until a successful load, which makes filterData return without doing anything.
         */
        private ArrayList<InsuranceCompanyBean.InsuranceCompanyListBean> insuranceCompanyList;
        private SearchInsuranceCompanyAdapter companyAdapter;
        /**
         * Created in onSuccess before the first filter can run, and reused in filterData to
         * re-sort the matches.
         */
        private PinyinCompanyComparator mComparator;
        private LinearLayoutManager manager;
        private KProgressHUD hud;
        /**
         * Rows the adapter displays; created empty in initView so the adapter can be built around
         * it, then cleared and refilled in place by filterData rather than reassigned.
         */
        private ArrayList<InsuranceCompanyBean.InsuranceCompanyListBean> filterInsuranceCompanyList;
        private EditText searchinsurancecompany_edit;
        private WaveSideBar sldebar;
        private TextView tv_all;
        private ImageView iv_back;
        private RelativeLayout rv_title;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStatusBarLightMode(this, true);
            initView();
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_searchinsurancecompany;
        }

        private void initView() {
            rv_title = findViewById(R.id.searchinsurancecompany_rv_title);
            iv_back = findViewById(R.id.searchinsurancecompany_iv_back);
            iv_back.setOnClickListener(this);
            searchinsurancecompany_edit = findViewById(R.id.searchinsurancecompany_edit);
            tv_all = findViewById(R.id.searchinsurancecompany_tv_all);
            tv_all.setOnClickListener(this);
            recycle_insurancecompany = findViewById(R.id.searchinsurancecompany_recycle_insurancecompany);
            sldebar = findViewById(R.id.searchinsurancecompany_sldebar);
            // From Android P on, when getIsRects() is true, the title bar is pushed down by the
            // status bar height and given the px_90 dimen as a fixed height, replacing the layout
            // params it had from XML.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getIsRects()) {
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px_90));
                params.setMargins(0, statusBarHeight, 0, 0);
                rv_title.setLayoutParams(params);
            }
            filterInsuranceCompanyList = new ArrayList<>();
            manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycle_insurancecompany.setLayoutManager(manager);
            searchinsurancecompany_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit, including the setText calls from the clear button and
                    // from a row tap, so the list follows the box without a separate refresh.
                    filterData(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Started last, once the RecyclerView has its layout manager and the text watcher is
            // attached.
            sendSelectInsuranceCompany();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.searchinsurancecompany_iv_back:
                    if (filterInsuranceCompanyList.size() > 0) {
                        for (InsuranceCompanyBean.InsuranceCompanyListBean insuranceCompanyListBean : filterInsuranceCompanyList) {
                            String baoXianGongSiName = insuranceCompanyListBean.getBaoXianGongSiName();
                            if (baoXianGongSiName.equals(searchinsurancecompany_edit.getText().toString().trim())) {
                                if (!TextUtils.isEmpty(searchinsurancecompany_edit.getText().toString().trim())) {
                                }
                            }
                        }
                    }
                    // Leaves the screen without posting a ChoseCompanyEvent; in this activity that
                    // event is sent only from a row tap.
                    finish();
                    break;
                case R.id.searchinsurancecompany_tv_all:
                    // Emptying the box fires the watcher, which calls filterData with an empty
                    // string and so shows every company again.
                    searchinsurancecompany_edit.setText("");
                    break;
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            if (filterInsuranceCompanyList.size() > 0) {
                for (InsuranceCompanyBean.InsuranceCompanyListBean insuranceCompanyListBean : filterInsuranceCompanyList) {
                    String baoXianGongSiName = insuranceCompanyListBean.getBaoXianGongSiName();
                    if (baoXianGongSiName.equals(searchinsurancecompany_edit.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(searchinsurancecompany_edit.getText().toString().trim())) {
                        }
                    }
                }
            }
            finish();
        }

        private void sendSelectInsuranceCompany() {
            // Blocking spinner that the user cannot cancel; it is dismissed first thing in both
            // onSuccess and onFailed.
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("数据加载中")
                    .setCancellable(false);
            hud.show();
            RetrofitClient.getApis()
                    .getInsuranceCompany(MyApplication.getToken())
                    .enqueue(new QmCallback<InsuranceCompanyBean>() {
                        @Override
                        public void onSuccess(InsuranceCompanyBean model) {
                            hud.dismiss();
                            // When the server reports a failure, its message is toasted and the
                            // list and adapter stay unset after a first load, so the screen shows
                            // no rows and typing has no effect.
                            if (model.isResultFlag()) {
                                mComparator = new PinyinCompanyComparator();
                                insuranceCompanyList = (ArrayList<InsuranceCompanyBean.InsuranceCompanyListBean>) model.getInsuranceCompanyList();
                                filterInsuranceCompanyList.addAll(filterInsuranceCompanyList);
                                // The full list is sorted by pinyin, so the rows copied from it
                                // for the adapter and the decoration come in their letter-group
                                // order.
                                Collections.sort(insuranceCompanyList, mComparator);
                                companyAdapter = new SearchInsuranceCompanyAdapter(SearchInsuranceCompanyActivity.this, filterInsuranceCompanyList);
                                // The decoration reads the list the adapter shows, so its letter
                                // titles follow the filtered rows.
                                CompanyItemDecoration companyItemDecoration = new CompanyItemDecoration(SearchInsuranceCompanyActivity.this, filterInsuranceCompanyList);
                                recycle_insurancecompany.addItemDecoration(companyItemDecoration);
                                recycle_insurancecompany.setAdapter(companyAdapter);
                                sldebar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
                                    @Override
                                    public void onLetterChange(String letter) {
                                        // Asks the adapter for the row it maps to the touched
                                        // letter; -1 means no company falls under it, and the list
                                        // is left where it is. An offset of 0 puts the found row
                                        // at the top of the view.
                                        int position = companyAdapter.getPositionForSection(letter.charAt(0));
                                        if (position != -1) {
                                            manager.scrollToPositionWithOffset(position, 0);
                                        }
                                    }
                                });
                                companyAdapter.setOnItemClickListener(new SearchInsuranceCompanyAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String baoXianGongSiName, String baoXianGongSiId) {
                                        // Setting the text fires the watcher and narrows the list
                                        // to this name before the event is posted and the screen
                                        // closes.
                                        searchinsurancecompany_edit.setText(baoXianGongSiName);
                                        EventBus.getDefault().post(new ChoseCompanyEvent(baoXianGongSiName, baoXianGongSiId));
                                        finish();
                                    }
                                });
                                // The adapter was built over an empty list, and this fills it with
                                // every sorted company and notifies it so the rows appear. Any
                                // text typed while loading is not applied here, because the call
                                // passes an empty string.
                                filterData("");
                            } else {
                                ToastUtils.showToast(SearchInsuranceCompanyActivity.this, model.getResultMsg());
                            }
                        }

                        @Override
                        public void onFailed(InsuranceCompanyBean model, Throwable e) {
                            // On a failed request only the spinner is removed; no message is shown
                            // and the lists stay unset.
                            hud.dismiss();
                        }
                    });
        }

        /**
         * 根据输入框中的值来过滤数据并更新RecyclerView
         */
        private void filterData(String filterStr) {
            // Covers edits made before the load has finished or after it failed, when there is
            // nothing to filter and no adapter to notify.
            if (insuranceCompanyList == null || companyAdapter == null) {
                return;
            }
            List<InsuranceCompanyBean.InsuranceCompanyListBean> filterModels = new ArrayList<>();
            // An empty filter copies the whole list, which is already in pinyin order, so no sort
            // is needed on this branch.
            if (TextUtils.isEmpty(filterStr)) {
                filterInsuranceCompanyList.clear();
                filterInsuranceCompanyList.addAll(insuranceCompanyList);
                companyAdapter.notifyDataSetChanged();
            } else {
                filterModels.clear();
                for (InsuranceCompanyBean.InsuranceCompanyListBean listBean : insuranceCompanyList) {
                    String companyName = listBean.getBaoXianGongSiName();
                    // A company matches if its name contains the typed text, or if the string
                    // PinyinUtils.getFirstSpell returns for it starts with the text as returned,
                    // lowercased or uppercased. The typed text itself is never case-changed: if
                    // that string were PA, typing pa or PA matches through the case variants, but
                    // Pa matches only if the name itself contains Pa.
                    if (companyName.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(companyName).startsWith(filterStr.toString())
                            || PinyinUtils.getFirstSpell(companyName).toLowerCase().startsWith(filterStr.toString())
                            || PinyinUtils.getFirstSpell(companyName).toUpperCase().startsWith(filterStr.toString())) {
                        filterModels.add(listBean);
                    }
                }
                // 根据a-z进行排序
                Collections.sort(filterModels, mComparator);
                // Refilled in place, so the list object given to the adapter and decoration at
                // load time is the one that now holds the matches.
                filterInsuranceCompanyList.clear();
                filterInsuranceCompanyList.addAll(filterModels);
                companyAdapter.notifyDataSetChanged();
            }
        }
    }
