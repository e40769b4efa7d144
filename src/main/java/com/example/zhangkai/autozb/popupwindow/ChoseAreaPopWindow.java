/*
 * Shows a bottom picker that walks the user through province, city and area, loads each level from
 * the server, and reports the full choice to a listener. showView registers the object it is
 * called on with EventBus, then builds a second ChoseAreaPopWindow as the displayed window and
 * runs initView and initData on its layout. A tap in a level's list marks that row, posts a
 * ChoseAreaEvent carrying the level and code, and for province and city loads the next level.
 * receiveEventBus turns those events into titleList and titleCodeList, which back the title tabs.
 * Confirm needs all three levels, and dismissal unregisters from EventBus.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaAdapter;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaCityAdapter;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaMinAdapter;
import com.example.zhangkai.autozb.adapter.spike.ChoseAreaTitleAdapter;
import com.example.zhangkai.autozb.event.ChoseAreaEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AreaOutBean;
import com.example.zhangkai.autozb.network.bean.CityOutBean;
import com.example.zhangkai.autozb.network.bean.ProvinceOutBean;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地区
 */

public class ChoseAreaPopWindow extends PopupWindow {
    /**
     * The window that is displayed; the object showView runs on holds the state and is the
     * EventBus subscriber.
     */
    private ChoseAreaPopWindow areaPopWindow;
    private View layoutView;
    private Context context;
    private TextView tv_confrim, tv_cancle;

    /**
     * Passed unchanged to the listener as the tag argument.
     */
    private String activityType;

    private RecyclerView recycle_title, recycle_body;
    private ChoseAreaAdapter choseAreaAdapter;
    private ChoseAreaTitleAdapter areaTitleAdapter;
    /**
     * Names and codes of the chosen levels, with index 0 for province, 1 for city and 2 for area.
     * receiveEventBus changes both lists in step and keeps them at most three long, and the title
     * adapter reads these same list objects.
     */
    private ArrayList<String> titleList,titleCodeList;
    /**
     * City and area adapters; each stays null until its level is first loaded and is replaced by a
     * new one on each later load.
     */
    private ChoseAreaCityAdapter cityAdapter;
    private ChoseAreaMinAdapter minAdapter;
    private OnClickListener mOnClickListener;
    /**
     * Code of the chosen area, set only by level 3 events; after a new province or city is picked
     * it keeps the old value until another area is tapped.
     */
    private String ereaCode;
    /**
     * Progress dialog shared by the three loaders; each load stores a new one here, and its
     * callback dismisses whatever this field holds then.
     */
    private KProgressHUD hud;

    /**
     * Only stores the arguments; nothing is inflated, registered or shown until showView.
     */
    public ChoseAreaPopWindow(Context context,String activityType) {
        this.context = context;
        this.activityType = activityType;
    }

    public void showView() {
        // The dismiss listener unregisters this same object. Calling showView again before
        // dismissal would register one subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        areaPopWindow = new ChoseAreaPopWindow(context,activityType);
        layoutView = View.inflate(context, R.layout.pop_chosearea, null);
        areaPopWindow.setContentView(layoutView);
        areaPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        areaPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        areaPopWindow.setHeight((int) context.getResources().getDimension(R.dimen.px_860));
        areaPopWindow.setFocusable(true);
        areaPopWindow.setTouchable(true);
        areaPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        // context must be an Activity: the popup is anchored to its decor view, and the dismiss
        // listener changes its window.
        areaPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        initView();
        initData();
    }

    private void initView() {
        tv_cancle = layoutView.findViewById(R.id.chosearea_tv_cancle);
        tv_confrim = layoutView.findViewById(R.id.chosearea_tv_confrim);
        recycle_title = layoutView.findViewById(R.id.chosearea_recycle_title);
        recycle_body = layoutView.findViewById(R.id.chosearea_recycle_body);


    }

    private void initData() {
        titleList = new ArrayList<>();
        titleCodeList = new ArrayList<>();
        // Starts the asynchronous province load; the two lists must exist first because the title
        // adapter built in its success callback wraps them.
        findAllProvince();

        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the titles with a space after each, so P, C and A become "P C A " with a
                // trailing space.
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : titleList) {
                    stringBuffer.append(s + " ");
                }

                // Fewer than three titles means no area has been picked yet. The listener is only
                // called once province, city and area are chosen, and must be set by then because
                // it is called without a null check.
                if (titleList.size()<3){
                    ToastUtils.showToast(context,"未选取更详细位置信息");
                }else{
                    mOnClickListener.onItemClick(stringBuffer.toString(),ereaCode,titleList.get(titleList.size()-1),activityType);
                    areaPopWindow.dismiss();
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopWindow.dismiss();
            }
        });

        // Restores the host window and drops the EventBus registration, so ChoseAreaEvents posted
        // after dismissal no longer reach receiveEventBus.
        areaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(ChoseAreaPopWindow.this);
                final WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(params);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // The layout manager is set here, while each level's adapter is attached later from the
        // loaders' success callbacks.
        recycle_body.setLayoutManager(new LinearLayoutManager(context));


    }

    /**
     * Loads provinces and, on success, wires the province list, the title tabs and both click
     * handlers. A false resultFlag shows the server message, and a failure only closes the
     * progress dialog.
     */
    private void findAllProvince() {
        hud = null;
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().findAllProvince().enqueue(new QmCallback<ProvinceOutBean>() {
            @Override
            public void onSuccess(ProvinceOutBean rsp) {
                if (rsp.isResultFlag()) {
                    // The click handler below captures this list, so the check flags it flips are
                    // the ones the province adapter shows.
                    final ArrayList<ProvinceOutBean.ProvinceBean> province = (ArrayList<ProvinceOutBean.ProvinceBean>) rsp.getProvince();
                    //处理省份Adapter
                    choseAreaAdapter = new ChoseAreaAdapter(context, province);
                    recycle_body.setAdapter(choseAreaAdapter);
                    recycle_body.setItemViewCacheSize(province.size());
                    //处理标题Adapter
                    areaTitleAdapter = new ChoseAreaTitleAdapter(context, titleList,titleCodeList);
                    // A single horizontal row of title tabs.
                    recycle_title.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    recycle_title.setAdapter(areaTitleAdapter);

                    choseAreaAdapter.setOnItemClickListener(new ChoseAreaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String pronvinceCode, String provinceName, int position) {
                            // Single choice: only the tapped position stays checked.
                            for (int i = 0; i < province.size(); i++) {
                                if (i == position) {
                                    province.get(i).setCheck(true);
                                } else {
                                    province.get(i).setCheck(false);
                                }
                            }
                            // With ThreadMode.MAIN and a post from the main thread,
                            // receiveEventBus runs before post returns. The titles are therefore
                            // already reset to this province when the city request starts.
                            EventBus.getDefault().post(new ChoseAreaEvent(provinceName, 1,pronvinceCode));
                            choseAreaAdapter.notifyDataSetChanged();
                            findCityByProvinceCode(pronvinceCode);
                        }
                    });

                    areaTitleAdapter.setOnItemClickListener(new ChoseAreaTitleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String str, int position) {
                            // Title tab positions match the level order, 0 province, 1 city, 2
                            // area, and switching tabs reuses the adapter built for that level.
                            // cityAdapter or minAdapter is null until its level has been loaded.
                            if (position == 0) {
                                recycle_body.setAdapter(choseAreaAdapter);
                            } else if (position == 1) {
                                recycle_body.setAdapter(cityAdapter);
                            } else if (position == 2) {
                                recycle_body.setAdapter(minAdapter);
                            }
                            areaTitleAdapter.notifyDataSetChanged();
                        }
                    });
                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(context,rsp.getResultMsg());
                }
            }

            @Override
            public void onFailed(ProvinceOutBean rsp, Throwable e) {
                hud.dismiss();
            }
        });
    }

    /**
     * Keeps the two lists as the path down to the event's level, dropping any deeper levels chosen
     * before: level 1 leaves one entry, level 2 two and level 3 three. Example: province P gives
     * [P], city C gives [P, C], area A gives [P, C, A], then tapping city C2 gives [P, C2]. sticky
     * only affects events sent with postSticky, and this class sends with post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBus(ChoseAreaEvent event) {
        if (event.getLevel() == 1) {
            if (titleList.size() == 0) {
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            } else if (titleList.size() == 1) {
                titleList.remove(0);
                titleCodeList.remove(0);
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            } else if (titleList.size() == 2) {
                // Index 1 is removed before index 0. Removing 0 first would shift the old index 1
                // down to 0 and make remove(1) fail on the one-element list.
                titleList.remove(1);
                titleList.remove(0);

                titleCodeList.remove(1);
                titleCodeList.remove(0);
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());

            }else if(titleList.size() == 3){
                //避免以前选择的3层数据对再次选择形成累计效应
                titleList.clear();
                titleCodeList.clear();
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            }
        } else if (event.getLevel() == 2) {
            // From one entry the city is appended, from three both city and area are dropped
            // before appending, and otherwise the city at index 1 is replaced.
            if (titleList.size() == 1) {
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());

            } else if (titleList.size() == 3) {
                // Index 2 goes before index 1 for the same reason as in the level 1 case.
                titleList.remove(2);
                titleList.remove(1);
                titleCodeList.remove(2);
                titleCodeList.remove(1);
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            } else {
                titleList.remove(1);
                titleCodeList.remove(1);
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            }
        } else if (event.getLevel() == 3) {
            // Appends the area when only province and city are present; otherwise replaces the
            // area at index 2.
            if (titleList.size() == 2) {
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            } else {
                titleList.remove(2);
                titleCodeList.remove(2);
                String cityName = event.getCityName();
                titleList.add(cityName);
                titleCodeList.add(event.getEreaCode());
            }
            //处理AreaCode
            ereaCode = event.getEreaCode();
        }
        // Refreshes the title tabs from the shared lists after every event.
        areaTitleAdapter.notifyDataSetChanged();


    }




    /**
     * The confirm button calls this listener once all three levels are chosen.
     */
    public void setOnClickListener(  OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Loads a province's cities and shows a freshly built city adapter in the body list. Its tap
     * handler follows the province flow one level down: mark the row, post a level 2 event, load
     * the areas.
     */
    private void findCityByProvinceCode(String provinceCode) {
        hud = null;
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();

        RetrofitClient.getApis().findCityByProvinceCode(provinceCode).enqueue(new QmCallback<CityOutBean>() {
            @Override
            public void onSuccess(CityOutBean rsp) {
                if (rsp.isResultFlag()) {
                    final ArrayList<CityOutBean.CityBean> cityList = (ArrayList<CityOutBean.CityBean>) rsp.getCity();
                    cityAdapter = null;
                    cityAdapter = new ChoseAreaCityAdapter(context, cityList);
                    recycle_body.setAdapter(cityAdapter);

                    cityAdapter.setOnItemClickListener(new ChoseAreaCityAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String cityCode, String cityName, int position) {
                            for (int i = 0; i < cityList.size(); i++) {
                                if (i == position) {
                                    cityList.get(i).setCheck(true);
                                } else {
                                    cityList.get(i).setCheck(false);
                                }
                            }
                            // Posted before the area request, so the titles already hold the new
                            // city when the areas arrive.
                            EventBus.getDefault().post(new ChoseAreaEvent(cityName, 2,cityCode));
                            findAreaByCityCode(cityCode);
                            cityAdapter.notifyDataSetChanged();
                        }
                    });

                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(context,rsp.getResultMsg());
                }
            }

            @Override
            public void onFailed(CityOutBean rsp, Throwable e) {
                hud.dismiss();
            }
        });
    }

    /**
     * Loads a city's areas and shows them. Tapping an area only marks it and posts the level 3
     * event, which sets ereaCode and fills the third title that confirm checks for.
     */
    private void findAreaByCityCode(String cityCode) {
        hud = null;
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中")
                .setCancellable(false);
        hud.show();
        RetrofitClient.getApis().findAreaByCityCode(cityCode).enqueue(new QmCallback<AreaOutBean>() {
            @Override
            public void onSuccess(final AreaOutBean rsp) {
                if (rsp.isResultFlag()) {
                    final ArrayList<AreaOutBean.AreaBean> areaList = (ArrayList<AreaOutBean.AreaBean>) rsp.getArea();
                    minAdapter = new ChoseAreaMinAdapter(context, areaList);
                    recycle_body.setAdapter(minAdapter);

                    minAdapter.setOnItemClickListener(new ChoseAreaMinAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String areaCode, String areaName, int position) {
                            for (int i = 0; i < areaList.size(); i++) {
                                if (i == position) {
                                    areaList.get(i).setCheck(true);
                                } else {
                                    areaList.get(i).setCheck(false);
                                }
                            }
                            // The code is read from the response list at the tapped position
                            // rather than from the callback's areaCode argument.
                            EventBus.getDefault().post(new ChoseAreaEvent(areaName,3,rsp.getArea().get(position).getCode()));
                            minAdapter.notifyDataSetChanged();
                        }
                    });
                    hud.dismiss();
                } else {
                    hud.dismiss();
                    ToastUtils.showToast(context,rsp.getResultMsg());
                }
            }

            @Override
            public void onFailed(AreaOutBean rsp, Throwable e) {
                hud.dismiss();
            }
        });
    }


    /**
     * address is the space-joined titles, eraCode the chosen area code, areaName the last title,
     * and tag the activityType given to the constructor.
     */
    public interface OnClickListener{
        void onItemClick(String address,String eraCode,String areaName,String tag);
    }

}
