/*
 * Shows an earnings screen with current mileage and income, lifetime income and mileage, and a
 * seven-day income chart. onCreate binds the views, then starts four independent
 * token-authenticated Retrofit calls. Each callback fills only its own widgets, so the calls may
 * complete in any order. A response is shown only when its result flag is set, and failures are
 * ignored, which leaves the layout's default text in place. The help icon opens a popup and the
 * details text opens the order-record list.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllIncomeBean;
import com.example.zhangkai.autozb.network.bean.AllKmBean;
import com.example.zhangkai.autozb.network.bean.CurrentKmAndIncomeBean;
import com.example.zhangkai.autozb.network.bean.SevenInComeBean;
import com.example.zhangkai.autozb.popupwindow.HelpPopWindow;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.UtilsDate;
import com.example.zhangkai.autozb.view.HistoryLineOne;

import java.util.ArrayList;
import java.util.Collections;

public class XiaoBaoMakeMoneyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_currentincome;
    private TextView tv_currentkm;
    private TextView tv_totalincome;
    private TextView tv_currentincomedetails;
    private TextView tv_totalkm;
    private HistoryLineOne sevenrecord;
    /**
     * Date labels for the chart's x-axis, rebuilt on each seven-day response.
     */
    private ArrayList<String> pastDate;
    /**
     * Seven-day amounts as strings, paired by index with pastDate once both lists are reversed.
     */
    private ArrayList<String> historY;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏图标变黑
        setStatusBarLightMode(this,true);
        // Views are bound before any request starts, because the callbacks write into these
        // fields.
        initView();
        queryMileageTrack();
        queryAllKm();
        queryAllIncome();
        querySevenInCome();
    }

    //初始化View
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.xiaobaomakemoney_iv_back);
        iv_back.setOnClickListener(this);
        ImageView iv_help = (ImageView) findViewById(R.id.xiaobaomakemoney_iv_help);
        iv_help.setOnClickListener(this);
        tv_currentincome = (TextView) findViewById(R.id.xiaobaomakemoney_tv_currentincome);
        tv_currentkm = (TextView) findViewById(R.id.xiaobaomakemoney_tv_currentkm);
        tv_currentincomedetails = (TextView) findViewById(R.id.xiaobaomakemoeny_tv_currentincomedetails);
        tv_currentincomedetails.setOnClickListener(this);
        tv_totalincome = (TextView) findViewById(R.id.xiaobaomakemoeny_tv_totalincome);
        tv_totalkm = (TextView) findViewById(R.id.xiaobaomakemoeny_tv_totalkm);
        sevenrecord = (HistoryLineOne) findViewById(R.id.xiaobaomakemoeny_sevenrecord);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiaobaomakemoney_iv_back:
                finish();
                break;
            case R.id.xiaobaomakemoney_iv_help:
                new HelpPopWindow(this).showView();
                break;
            case R.id.xiaobaomakemoeny_tv_currentincomedetails:
                //查看接单的详情
                startActivity(MakeMoneyRecycleViewActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 查询自己的收益
     */
    private void queryAllIncome() {
        RetrofitClient.getApis().getAllAmount(MyApplication.getToken()).enqueue(new QmCallback<AllIncomeBean>() {
            @Override
            public void onSuccess(AllIncomeBean data) {
                if (data.isResultFlag()) {
                    // Total income is rounded by UtilsArith.roundto and prefixed with the yuan
                    // sign and a space.
                    tv_totalincome.setText("¥ " + UtilsArith.roundto(data.getAllAmount()));
                }
            }

            @Override
            public void onFailed(AllIncomeBean errorData, Throwable tr) {

            }
        });

    }

    /**
     * 查询自己的里程数
     */
    private void queryAllKm() {
        RetrofitClient.getApis().getAllKM(MyApplication.getToken()).enqueue(new QmCallback<AllKmBean>() {
            @Override
            public void onSuccess(AllKmBean data) {
                if (data.isResultFlag()) {
                    // getAllKm gives a boxed number, so doubleValue() unwraps it before rounding,
                    // and the text ends in " km".
                    tv_totalkm.setText(UtilsArith.roundto(data.getAllKm().doubleValue()) + " km");
                }
            }

            @Override
            public void onFailed(AllKmBean errorData, Throwable tr) {

            }
        });
    }

    /**
     * 查询自己的里程和收益
     */
    private void queryMileageTrack() {
        RetrofitClient.getApis().getNowKmAndAmount(MyApplication.getToken()).enqueue(new QmCallback<CurrentKmAndIncomeBean>() {
            @Override
            public void onSuccess(CurrentKmAndIncomeBean data) {
                if (data.isResultFlag()) {
                    // Current mileage is printed exactly as received, while the amount on the next
                    // line goes through roundto.
                    tv_currentkm.setText("行驶里程 " + data.getKm() + "km");
                    tv_currentincome.setText("¥ " + UtilsArith.roundto(data.getAmount()));
                }
            }

            @Override
            public void onFailed(CurrentKmAndIncomeBean errorData, Throwable tr) {

            }
        });
    }

    private void querySevenInCome() {
        RetrofitClient.getApis().getAmountSevenDay(MyApplication.getToken()).enqueue(new QmCallback<SevenInComeBean>() {
            @Override
            public void onSuccess(SevenInComeBean data) {
            //7日的收益
                if (!data.isResultFlag()) {
                    return;
                }
                pastDate = UtilsDate.getInstance().getPastDate(7);
                Collections.reverse(pastDate);
                historY = new ArrayList<>();
                ArrayList<Double> result = (ArrayList<Double>) data.getAmountDoubleList();
                // The largest amount, together with the count of seven dates, sets the chart's
                // scale before the data is handed over.
                Double max = Collections.max(result);
                sevenrecord.max(max, pastDate.size());
                for (Double b : result) {
                    historY.add(String.valueOf(b));
                }
                // Reversing both lists keeps every amount beside its date: the amount and the date
                // at index 0 both end up at index 6.
                Collections.reverse(historY);
                // The third argument is passed through unchanged to HistoryLineOne, and invalidate
                // then forces a redraw with the new data.
                sevenrecord.SetInfo(historY, pastDate, 1);
                sevenrecord.invalidate();
            }

            @Override
            public void onFailed(SevenInComeBean errorData, Throwable tr) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaobaomakemoney;
    }
}
