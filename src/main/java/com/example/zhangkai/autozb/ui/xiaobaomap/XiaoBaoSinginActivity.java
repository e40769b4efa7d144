/*
 * Runs a sign-in screen that shows the user's avatar and name, their sign-in count, a month
 * calendar marked with sign-in records, the reward for the next sign-in, total distance and a
 * seven-day distance chart. onCreate starts five independent network requests whose callbacks fill
 * these views. Pressing the sign-in button either signs in directly or first calls a check
 * request, then looks up an activity id, signs in, and reloads the records and the next reward.
 * The calendar is a ViewFlipper that always holds one GridView; arrows and flings build a new grid
 * for the month offset in jumpMonth and swap it in. The hud field is shared: getSingInRecord
 * creates a spinner that only getNextSingInMoney's callback dismisses, so those two must run in
 * that order.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.daily.CalendarAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.IsBandEvent;
import com.example.zhangkai.autozb.event.SerchEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AllKmBean;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.network.bean.NextSingInMoney;
import com.example.zhangkai.autozb.network.bean.ServenKmBean;
import com.example.zhangkai.autozb.network.bean.SingInBean;
import com.example.zhangkai.autozb.network.bean.SingInRecordBean;
import com.example.zhangkai.autozb.network.bean.UserInfoBean;
import com.example.zhangkai.autozb.network.bean.mapActivity;
import com.example.zhangkai.autozb.popupwindow.BandWeiXinPopWindow;
import com.example.zhangkai.autozb.popupwindow.SingInPopWindow;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.UtilsDate;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.HistoryLineOne;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks on its own views, and for two sticky EventBus events that close the screen or
 * repeat the check before signing in.
 */
public class XiaoBaoSinginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;

    private ImageView iv_headImg;

    private TextView tv_singname;

    private TextView tv_continuoussingin;

    private TextView tv_nextmoney;

    private Button btn_singin;

    private LinearLayout lin_calendar;

    private ImageView iv_prevmonth;

    private TextView tv_currentmonth;

    private ImageView iv_nextmonth;

    //存放每个日历布局
    private ViewFlipper date_flipper;
    /**
     * Assigned in setDailyview with a MyGestureListener, which turns horizontal flings into month
     * changes.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Rebuilt by addGridView on every month change; the flipper only ever shows the most recently
     * built grid.
     */
    private GridView dateGridView = null;
    /**
     * Replaced whenever the displayed month changes; addTextMonthTextView reads the title year and
     * month from it.
     */
    private CalendarAdapter calV = null;
    private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    private int day_c = 0;
    /**
     * Never reassigned here, so every new grid is inserted at flipper index 1, just after the one
     * grid already present.
     */
    private int gvFlag = 0;
    private String currentDate;    //时间

    private ImageView iv_historyrecord;

    private TextView tv_historykm;

    private HistoryLineOne historylines;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event bus is registered before any request starts, so a sticky SerchEvent or
        // IsBandEvent that was posted earlier is delivered during registration.
        setStatusBarLightMode(XiaoBaoSinginActivity.this, true);
        EventBus.getDefault().register(this);

        // Views must be looked up before initData, because every request callback writes straight
        // into these fields.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.xiaobaosingin_iv_back);
        iv_back.setOnClickListener(this);
        iv_headImg = (ImageView) findViewById(R.id.xiaobaosingin_iv_icon);
        tv_singname = (TextView) findViewById(R.id.xiaobaosingin_tv_singname);
        ImageView iv_commonaddress = (ImageView) findViewById(R.id.xiaobaosingin_iv_commonaddress);
        iv_commonaddress.setOnClickListener(this);
        tv_continuoussingin = (TextView) findViewById(R.id.xiaobaosingin_tv_continuoussingin);
        tv_nextmoney = (TextView) findViewById(R.id.xiaobaosingin_tv_nextmoney);
        btn_singin = (Button) findViewById(R.id.xiaobaosingin_btn_singin);
        btn_singin.setOnClickListener(this);

        lin_calendar = (LinearLayout) findViewById(R.id.xiaobaosingin_lin_calendar);
        iv_prevmonth = (ImageView) findViewById(R.id.xiaobaosingin_iv_prevmonth);
        iv_prevmonth.setOnClickListener(this);
        tv_currentmonth = (TextView) findViewById(R.id.xiaobaosingin_tv_currentmonth);
        iv_nextmonth = (ImageView) findViewById(R.id.xiaobaosingin_iv_nextmonth);
        iv_nextmonth.setOnClickListener(this);
        date_flipper = (ViewFlipper) findViewById(R.id.xiaobaosingin_date_flipper);

        iv_historyrecord = (ImageView) findViewById(R.id.xiaobaosingin_iv_historyrecord);
        iv_historyrecord.setOnClickListener(this);
        tv_historykm = (TextView) findViewById(R.id.xiaobaosingin_tv_historykm);
        historylines = (HistoryLineOne) findViewById(R.id.xiaobaosingin_historylines);
    }

    /**
     * Starts five asynchronous requests in parallel; each callback updates only its own views.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        sendUserInfoUrl();  //用户头像
        // Must stay before getNextSingInMoney: this call creates the hud spinner, and the reward
        // request's callback is what dismisses it.
        getSingInRecord();  //签到记录
        getNextSingInMoney();  //立即签到后的金额
        queryAllKm();  //用户总里程
        querySevenKm();  //用户7天行程

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiaobaosingin_iv_back:
                finish();
                break;
            case R.id.xiaobaosingin_iv_commonaddress:  //常用地址
                startActivity(XiaoBaoCommentAddressActivity.class);
                break;
            case R.id.xiaobaosingin_btn_singin:   //立即签到
                // singInFlag becomes true only once the loaded records contain an entry for today.
                if (singInFlag){
                    ToastUtils.showToast(XiaoBaoSinginActivity.this,"今日已签到");
                }else {
                    // When the next reward's type is the literal "养护金", the check request is
                    // skipped. While prizeType is still null, before the reward request answers,
                    // the button takes the check path.
                    if(prizeType != null && prizeType.equals("养护金")){
                        requestSingIn();
                    }else{
                        // If the check fails, BandWeiXinPopWindow is shown and no sign-in request
                        // is made.
                        sendIsBandWeiXin();
                    }
                }
                break;
            case R.id.xiaobaosingin_iv_prevmonth:  //向左滑动彩日历
                // gvFlag is 0, so the new month grid is placed at flipper index 1.
                enterPrevMonth(gvFlag);
                break;
            case R.id.xiaobaosingin_iv_nextmonth:  //向右滑动
                enterNextMonth(gvFlag);
                break;
            case R.id.xiaobaosingin_iv_historyrecord:
                //签到历史
                startActivity(XiaoBaoHistoryRecycleActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * Shared by every request that shows a spinner; a callback dismisses whichever dialog this
     * field holds at the time the response arrives.
     */
    private KProgressHUD hud;
    /**
     * Set only when selectMapActivity reports success; otherwise it keeps its previous value,
     * which is null on a fresh screen.
     */
    private String activityId;
    /**
     * Shows a non-cancellable spinner and chains two requests. The activity lookup always
     * continues to addMapActivitySign, whether it succeeds, reports failure or errors, so the
     * sign-in is attempted in every case.
     */
    private void requestSingIn() {  //立即签到，成功提示养护金弹窗
        hud = null;
        hud = KProgressHUD.create(XiaoBaoSinginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false)
                .show();
        RetrofitClient.getApis().selectMapActivity()
                .enqueue(new QmCallback<mapActivity>() {
                    @Override
                    public void onSuccess(mapActivity bean) {
                        if (bean.isResultFlag()){
                            activityId = bean.getMapActivity().getActivityId();
                            addMapActivitySign();
                        }else {
                            addMapActivitySign();
                        }
                    }

                    @Override
                    public void onFailed(mapActivity bean, Throwable throwable) {
                        addMapActivitySign();
                    }
                });

    }
    /**
     * Sends the sign-in with activityId and the token. On success it greys the button, shows the
     * popup and reloads state. It relies on requestSingIn having assigned hud, because both
     * callbacks dismiss it.
     */
    private void addMapActivitySign() {
        RetrofitClient.getApis().addMapActivitySign(activityId,MyApplication.getToken())
                .enqueue(new QmCallback<SingInBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onSuccess(SingInBean bean) {
                        hud.dismiss();
                        if (bean.isResultFlag()){
                            btn_singin.setBackground(getResources().getDrawable(R.drawable.baidustartnation_false_bg));
                            // The count passed is the loaded record count plus one, because the
                            // new sign-in is not yet in mapSingInRecordsList; with 4 records
                            // loaded, the popup shows 5.
                            new SingInPopWindow(XiaoBaoSinginActivity.this,mapSingInRecordsList.size()+1,amount,"","","","").showView();
                            //获取签到历史记录
                            getSingInRecord();
                            //获取下次签到可获取的养护金
                            getNextSingInMoney();
                        }else {
                            ToastUtils.showToast(XiaoBaoSinginActivity.this,bean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(SingInBean bean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }

    private void sendUserInfoUrl() {  //用户头像
        RetrofitClient.getApis().getUserUnfo(MyApplication.getToken())
                .enqueue(new QmCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean) {
                        if (bean.isResultFlag()) {
                            GlideUtils.displayCircleImage(XiaoBaoSinginActivity.this, iv_headImg, bean.getYhUser().getHeadImg());
                            // The avatar is set whenever the flag is true; the name text is left
                            // untouched when the name is null.
                            if (bean.getYhUser().getName() != null) {
                                tv_singname.setText(bean.getYhUser().getName());
                            }
                        }
                    }

                    @Override
                    public void onFailed(UserInfoBean bean, Throwable throwable) {

                    }
                });
    }


    /**
     * One list filled by getSingInRecord and read both by each CalendarAdapter built for the
     * calendar and by the popup count after a sign-in.
     */
    private ArrayList<SingInRecordBean.MapSignActivityRecordsBean> mapSingInRecordsList = new ArrayList<>();  //签到记录

    /**
     * Only ever set to true here, so once today's record has been seen, the button shows the toast
     * for the rest of this activity's life.
     */
    private boolean singInFlag = false;

    /**
     * Shows a spinner that this method never dismisses, loads the records, and then always
     * rebuilds the calendar. That happens even when the flag is false or the request fails, so the
     * calendar appears with whatever list is currently held.
     */
    private void getSingInRecord() { //获取签到历史记录

        hud = null;
        hud = KProgressHUD.create(XiaoBaoSinginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false)
                .show();

        RetrofitClient.getApis().selectMapSignActivityRecord(MyApplication.getToken())
                .enqueue(new QmCallback<SingInRecordBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onSuccess(SingInRecordBean bean) {
                        if (bean.isResultFlag()) {
                            // Clearing first keeps a reload after signing in from duplicating
                            // entries; on failure the list keeps its earlier contents.
                            mapSingInRecordsList.clear();
                            mapSingInRecordsList.addAll(bean.getMapSignActivityRecords());
                            // For 5 records the text is "已签到 5 次", 7 characters long;
                            // initSmallText styles indexes 3 to 6, which is " 5 ", and leaves "次"
                            // plain.
                            initSmallText("已签到 " + mapSingInRecordsList.size() + " 次", tv_continuoussingin);

                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String today = sdf.format(new Date());
                            for (SingInRecordBean.MapSignActivityRecordsBean mapSingInRecordsBean : mapSingInRecordsList) {
                                // Records are matched to today by formatting both as yyyy-MM-dd,
                                // so the time of day is ignored.
                                if (today.equals(sdf.format(mapSingInRecordsBean.getTime()))){
                                    singInFlag = true;
                                    btn_singin.setBackground(getResources().getDrawable(R.drawable.baidustartnation_false_bg));
                                }
                            }
                            // The current date has to be read before setDailyview, which passes
                            // year_c and month_c to the adapter.
                            getCurrentTimeYMD();
                            setDailyview();
                        }else {
                            getCurrentTimeYMD();
                            setDailyview();
                        }

                    }

                    @Override
                    public void onFailed(SingInRecordBean bean, Throwable throwable) {
                        getCurrentTimeYMD();
                        setDailyview();
                    }
                });
    }

    /**
     * Decides the sign-in branch in onClick; it stays null until a reward with a prize object
     * arrives.
     */
    private String prizeType;
    /**
     * Passed to SingInPopWindow after a sign-in, so it holds the reward loaded before that
     * sign-in.
     */
    private double amount;   //能够获取的奖励
    private void getNextSingInMoney() { //获取下次签到可获取金钱
        RetrofitClient.getApis().getNextMapSignActivityPrice(MyApplication.getToken())
                .enqueue(new QmCallback<NextSingInMoney>() {
                    @Override
                    public void onSuccess(NextSingInMoney bean) {
                        // Dismisses the spinner that getSingInRecord created, which is why that
                        // call is made first.
                        hud.dismiss();
                        if (bean.isResultFlag()) {
                            if (bean.getMapSignActivityPrize() != null) {
                                amount = bean.getMapSignActivityPrize().getAmount();
                                prizeType = bean.getMapSignActivityPrize().getPrizeType();
                                // The text joins the raw amount and the prize type with no
                                // separator between them.
                                tv_nextmoney.setText("下次签到可获取" + bean.getMapSignActivityPrize().getAmount()  + prizeType);
                            }

                        }
                    }

                    @Override
                    public void onFailed(NextSingInMoney bean, Throwable throwable) {
                        hud.dismiss();
                    }
                });
    }

    private void queryAllKm() { //用户总历程
        RetrofitClient.getApis().getAllKM(MyApplication.getToken())
                .enqueue(new QmCallback<AllKmBean>() {
                    @Override
                    public void onSuccess(AllKmBean bean) {
                        if (bean.isResultFlag()) {
                            // UtilsArith.roundto supplies the displayed number, and " km" is
                            // appended.
                            tv_historykm.setText(UtilsArith.roundto(bean.getAllKm()) + " km");
                        }
                    }

                    @Override
                    public void onFailed(AllKmBean bean, Throwable throwable) {

                    }
                });
    }

    /**
     * 查看一周历史记录
     */
    private void querySevenKm() {
        RetrofitClient.getApis().getKMSevenDay(MyApplication.getToken())
                .enqueue(new QmCallback<ServenKmBean>() {
                    @Override
                    public void onSuccess(ServenKmBean bean) {
                        if (bean.isResultFlag()) {
                            //时间数组
                            UtilsDate.getInstance();
                            // The result of getInstance is unused; getPastDate is called
                            // statically for seven dates.
                            ArrayList<String> PastDates = UtilsDate.getPastDate(7);   // 获取一周时间
                            // Both the dates and the km strings are reversed, so if they arrive in
                            // the same order they stay paired index by index.
                            Collections.reverse(PastDates);
                            //里程数组
                            List<Double> kmDoubleList = bean.getKmDoubleList();
                            // kmDoubleList must be non-empty, because Collections.max throws
                            // NoSuchElementException on an empty list.
                            Double max = Collections.max(kmDoubleList);
                            // The chart gets the rounded maximum, parsed back to a double, and the
                            // number of points, which is 7.
                            historylines.max(Double.parseDouble(UtilsArith.roundto(max)), PastDates.size());
                            ArrayList<String> kmStringList = new ArrayList<>();
                            for (Double kmDouble : kmDoubleList) {
                                kmStringList.add(UtilsArith.roundto(kmDouble));
                            }
                            Collections.reverse(kmStringList);

                            historylines.SetInfo(kmStringList, PastDates, 2);
                            historylines.invalidate();

                        } else {
                            ToastUtils.showToast(XiaoBaoSinginActivity.this, bean.getResultMsg());
                        }
                    }

                    @Override
                    public void onFailed(ServenKmBean bean, Throwable throwable) {

                    }
                });
    }

    /**
     * Splits the yyyy-MM-dd string on "-" into year, month and day ints; a month part "03" parses
     * to 3.
     */
    public void getCurrentTimeYMD() {  //获取当前时间 年月
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = simpleDateFormat.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    /**
     * Static, so it is shared by every instance of this activity and rewritten each time
     * getCurrentTimeYMD runs.
     */
    public static int month_c;   //当前月
    public static int year_c;   //当前年

    /**
     * Empties the flipper and shows one grid for the month at the current offsets. jumpMonth is
     * not reset, so a reload after signing in keeps the month the user was viewing.
     */
    private void setDailyview() {
        gestureDetector = new GestureDetector(this, new MyGestureListener());
        date_flipper.removeAllViews();
        calV = null;
        calV = new CalendarAdapter(this, this.getResources(),
                jumpMonth, jumpYear, year_c, month_c,mapSingInRecordsList);
        addGridView();
        dateGridView.setAdapter(calV);
        date_flipper.addView(dateGridView);
        addTextMonthTextView(tv_currentmonth);
    }

    // 移动到下一个月
    private void enterNextMonth(int gvFlag) {
        addGridView();
        // jumpMonth is an offset from month_c; CalendarAdapter turns it into the year and month it
        // shows.
        jumpMonth++;
        calV = null;
        calV = new CalendarAdapter(this, this.getResources(), jumpMonth, jumpYear, year_c, month_c,mapSingInRecordsList);
        dateGridView.setAdapter(calV);
        calV.notifyDataSetChanged();
        addTextMonthTextView(tv_currentmonth);
        // With the flipper holding [old], inserting at index 1 gives [old, new]; showNext displays
        // new and removeViewAt(0) leaves [new], so exactly one child remains.
        date_flipper.addView(dateGridView, gvFlag + 1);
        date_flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        date_flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        date_flipper.showNext();
        date_flipper.removeViewAt(0);
    }

    // 移动到上一个月
    private void enterPrevMonth(int gvFlag) {
        addGridView();
        // The offset is decreased before the year check below, so an early return leaves jumpMonth
        // already changed.
        jumpMonth--;
        // jumpYear is never changed here, so this compares the current year alone against 2049.
        if ((jumpYear + year_c) > 2049) {
            ToastUtils.showToast(XiaoBaoSinginActivity.this, "不支持2050年以后数据查询。。。。");
            return;
        }
        calV = null;
        calV = new CalendarAdapter(this, this.getResources(), jumpMonth, jumpYear, year_c, month_c,mapSingInRecordsList);
        dateGridView.setAdapter(calV);
        calV.notifyDataSetChanged();
        addTextMonthTextView(tv_currentmonth);
        date_flipper.addView(dateGridView, gvFlag + 1);
        date_flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        date_flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        // With two children and index 0 shown, showPrevious wraps round to index 1, the new grid;
        // it is used so the grid slides in from the right.
        date_flipper.showPrevious();
        // Removing index 0 drops the old grid and brings the flipper back to one child.
        date_flipper.removeViewAt(0);
    }

    /**
     * Must be called after calV is assigned, since the title comes from the adapter's shown year
     * and month.
     */
    public void addTextMonthTextView(TextView textView) {
        textView.setText(new StringBuffer().append(calV.getShowYear()).append("年").append(calV.getShowMonth()).append("月"));
    }

    /**
     * Builds a fresh seven-column grid, one column per weekday, whose height comes from the px_580
     * dimension. The last setHorizontalSpacing call sets the spacing to 0.
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.px_580));
        dateGridView = null;
        dateGridView = new GridView(this);
        dateGridView.setNumColumns(7);
        dateGridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.px_30));
        dateGridView.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector removes the highlight drawn on a tapped day cell.
        dateGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        dateGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        dateGridView.setVerticalSpacing(0);
        dateGridView.setHorizontalSpacing(0);
        dateGridView.setLayoutParams(params);
    }

    private void initSmallText(String str, TextView textView) {
        SpannableString spannableString = new SpannableString(str);
        // Styles from index 3 up to the last character, leaving the last character plain. This
        // assumes the string is at least 4 characters long, because the span start must not pass
        // its end.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tv_styleradio9), 3, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Runs the check request under a spinner. Only a true result flag goes on to requestSingIn; a
     * false flag opens BandWeiXinPopWindow, and a failed request just closes the spinner.
     */
    private void sendIsBandWeiXin() {
        final KProgressHUD checkHud = KProgressHUD.create(XiaoBaoSinginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false)
                .show();
        hud = checkHud;

        RetrofitClient.getApis().getGongZhongHaoOpenId(MyApplication.getToken())
                .enqueue(new QmCallback<CancleReservationBean>() {
                    @Override
                    public void onSuccess(CancleReservationBean bean) {
                        // dismiss before requestSingIn replaces hud with its own dialog
                        checkHud.dismiss();
                        if (bean.isResultFlag()) {
                            requestSingIn();
                        } else {
                            new BandWeiXinPopWindow(XiaoBaoSinginActivity.this).showView();
                        }
                    }

                    @Override
                    public void onFailed(CancleReservationBean bean, Throwable throwable) {
                        checkHud.dismiss();
                    }
                });
    }

    /**
     * Sticky, so a SerchEvent posted before this screen opened still closes it right after
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(SerchEvent msg) {
        finish();
    }

    /**
     * Sticky, so an IsBandEvent posted earlier runs the check as soon as the screen registers in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(IsBandEvent msg) {
        sendIsBandWeiXin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaobaosingin;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, and finish is then called again.
        super.onBackPressed();
        finish();
    }

    /**
     * Treats a horizontal drag of more than 10 pixels as a month change and ignores the vertical
     * distance.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // The distance is start x minus end x. Starting at 300 and ending at 250 gives 50,
            // which is over 10, so it moves to the next month.
            if (e1.getX() - e2.getX() > 10) {
                enterNextMonth(0);

                return true;
            } else if (e1.getX() - e2.getX() < -10) {
                enterPrevMonth(0);

                return true;
            }

            return false;
        }
    }
}
