/*
 * Drives a three-step region picker in a ViewPager. Page 0 lists provinces, page 1 cities and page
 * 2 areas. The page count starts at 1 and grows to 2, then 3, as each network lookup succeeds;
 * each time it grows, the pager is refreshed and scrolled to the new page. A province tap checks
 * that province and requests its cities. A city tap checks it, posts a ChoseAreaEvent carrying 2,
 * and requests its areas. An area tap checks it and posts an event carrying 3. Pages 1 and 2
 * reattach the last-built city and area adapters whenever the pager recreates them.
 */
package com.example.zhangkai.autozb.adapter.spike;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.event.ChoseAreaEvent;
import com.example.zhangkai.autozb.network.QmCallback;
import com.example.zhangkai.autozb.network.RetrofitClient;
import com.example.zhangkai.autozb.network.bean.AreaOutBean;
import com.example.zhangkai.autozb.network.bean.CityOutBean;
import com.example.zhangkai.autozb.network.bean.ProvinceOutBean;
import com.example.zhangkai.autozb.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChoseAreaPageAdapter extends PagerAdapter {
    /**
     * getItemPosition compares page tags against this pager's current item, and the deal methods
     * scroll it forward.
     */
    private ViewPager viewpager_body;
    private Context context;
    /**
     * Every instantiateItem call reassigns all three, so they point at the lists inside whichever
     * page was created last.
     */
    private RecyclerView city,country,area;
    /**
     * Shared with every province adapter built here; a province tap rewrites the check flag of
     * every entry.
     */
    private ArrayList<ProvinceOutBean.ProvinceBean> province;
    private ChoseAreaAdapter areaAdapter;
    private ArrayList<CityOutBean.CityBean> cityList;
    /**
     * Kept across page rebuilds so a recreated page 1 can reattach it. It stays null until the
     * first city lookup succeeds.
     */
    private ChoseAreaCityAdapter countyAdapter;
    private ArrayList<AreaOutBean.AreaBean> areaList;
    /**
     * Null until the first area lookup succeeds; page 2 reattaches it when rebuilt.
     */
    private ChoseAreaMinAdapter minAdapter;
    /**
     * Number of pages getCount reports: 1 at first, 2 once cities load, 3 once areas load.
     */
    private int count=1;

    public ChoseAreaPageAdapter(Context context, ArrayList<ProvinceOutBean.ProvinceBean> province, ViewPager viewpager_body){
        this.context=context;
        this.viewpager_body=viewpager_body;
        this.province=province;
        count=1;
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        // The tag is the page index that instantiateItem stored as an Integer.
        int tag = (int) view.getTag();
        //即将要显示的页面的位置大于当前页面的位置，说明即将要显示的页面就是新的，用POSITION_NONE表示
        int currentItem = viewpager_body.getCurrentItem();
        // Example: with the pager on page 1, page 2's view (tag 2) returns POSITION_NONE and is
        // rebuilt on the next refresh, while pages 0 and 1 keep their views.
        if(tag>currentItem){
            return POSITION_NONE;
        }else{
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by its own root view, which instantiateItem returns as the key.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Every page inflates the same layout holding all three lists and hides the two it does
        // not use.
        View inflate = View.inflate(context, R.layout.item_chosearea, null);
        // getItemPosition reads this tag to decide whether the page must be rebuilt.
        inflate.setTag(position);
        city=(RecyclerView)inflate.findViewById(R.id.chosearea_recycle_city);
        country=(RecyclerView)inflate.findViewById(R.id.chosearea_recycle_country);
        area=(RecyclerView)inflate.findViewById(R.id.chosearea_recycle_area);
        city.setLayoutManager(new LinearLayoutManager(context));
        country.setLayoutManager(new LinearLayoutManager(context));
        area.setLayoutManager(new LinearLayoutManager(context));
        TextView tv=(TextView)inflate.findViewById(R.id.chosearea_tv);
        // A new province adapter is built for every page, but only page 0 shows that list and
        // gives it a click listener.
        areaAdapter=new ChoseAreaAdapter(context,province);
        city.setAdapter(areaAdapter);
        // A cache the size of the province list keeps every bound province row instead of
        // rebinding it on scroll.
        city.setItemViewCacheSize(province.size());
        if (position==0){
            city.setVisibility(View.VISIBLE);
            // Clears any child views left in the hidden city and area lists of the first page.
            country.removeAllViews();
            area.removeAllViews();
            country.setVisibility(View.GONE);
            area.setVisibility(View.GONE);
            tv.setText("第一页");
            areaAdapter.setOnItemClickListener(new ChoseAreaAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String code, String name, int position) {
                    // Exactly one province ends up checked. Example: tapping row 3 of 10 sets row
                    // 3 true and the other nine false. This position is the tapped row, not the
                    // page index.
                    for (int i=0;i<province.size();i++){
                        if (i==position){
                            province.get(i).setCheck(true);
                        }else{
                            province.get(i).setCheck(false);
                        }
                    }
                    // The page count is unchanged, but any page with a higher tag than the current
                    // item answers POSITION_NONE here and is rebuilt.
                    ChoseAreaPageAdapter.this.notifyDataSetChanged();
                    country.removeAllViews();
                    area.removeAllViews();
                    findCityByProvinceCode(code);
                }
            });
        }else if (position==1){
            city.setVisibility(View.GONE);
            area.setVisibility(View.GONE);
            country.setVisibility(View.VISIBLE);
            tv.setText("第二页");
            // Before the first city lookup succeeds there is no adapter, and the list stays empty.
            if (countyAdapter!=null){
                country.setAdapter(countyAdapter);
            }
        }else if (position==2){
            city.setVisibility(View.GONE);
            country.setVisibility(View.GONE);
            area.setVisibility(View.VISIBLE);
            tv.setText("第三页");
            // Same as the city page: the area adapter is attached only once a lookup has built it.
            if (minAdapter!=null){
                area.setAdapter(minAdapter);
            }
        }
        // The page view is added to the container before it is returned as the page key.
        container.addView(inflate);
        //返回自己inflate的View
        return inflate;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Fetches the cities of a province code. When the result flag is set, the previous list is
     * cleared and replaced, and page 1 is shown. When it is not set, the server message is shown
     * as a toast and the pages stay as they are. Clearing the old list also empties the old city
     * adapter's data, because that adapter holds the same list object.
     */
    private void findCityByProvinceCode(String code){
        RetrofitClient.getApis().findCityByProvinceCode(code).enqueue(new QmCallback<CityOutBean>() {
            @Override
            public void onSuccess(CityOutBean cityOutBean) {
                if (cityOutBean.isResultFlag()){
                    if (cityList!=null){
                        cityList.clear();
                        cityList=null;
                    }
                    cityList=(ArrayList<CityOutBean.CityBean>)cityOutBean.getCity();
                    dealCountryAndScroll(cityList);
                }else {
                    ToastUtils.showToast(context,cityOutBean.getResultMsg());
                }
            }

            // Failures add no page; the message is the network toast QmCallback shows.
            @Override
            public void onFailed(CityOutBean cityOutBean, Throwable throwable) {

            }
        });
    }
    /**
     * Fetches the areas of a city code with the same flow as the city lookup. On success the old
     * area list is cleared and replaced, and page 2 is shown; otherwise the result message appears
     * as a toast.
     */
    private void findAreaByCityCode(String code){
        RetrofitClient.getApis().findAreaByCityCode(code).enqueue(new QmCallback<AreaOutBean>() {
            @Override
            public void onSuccess(AreaOutBean areaOutBean) {
                if (areaOutBean.isResultFlag()){
                    if (areaList!=null){
                        areaList.clear();
                        areaList=null;
                    }
                    areaList=(ArrayList<AreaOutBean.AreaBean>) areaOutBean.getArea();
                    dealCityAndScroll(areaList);
                }else {
                    ToastUtils.showToast(context,areaOutBean.getResultMsg());
                }
            }

            // Failures add no page; QmCallback shows the network toast.
            @Override
            public void onFailed(AreaOutBean areaOutBean, Throwable throwable) {

            }
        });
    }

    /**
     * Grows the pager to two pages, scrolls to page 1, and binds a new city adapter over the fresh
     * list to the country field. A null list changes nothing: count and the current page stay as
     * they were.
     */
    private void dealCountryAndScroll(ArrayList<CityOutBean.CityBean> cityList){
        if (cityList!=null){
            count=2;
            ChoseAreaPageAdapter.this.notifyDataSetChanged();
            viewpager_body.setCurrentItem(1);
            countyAdapter=null;
            countyAdapter=new ChoseAreaCityAdapter(context,cityList);

            country.setAdapter(countyAdapter);
            ChoseAreaPageAdapter.this.notifyDataSetChanged();

            countyAdapter.setOnItemClickListener(new ChoseAreaCityAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String code, String name, int position) {
                    // Uses the field rather than the parameter, so the check flags go on whichever
                    // city list is current when the tap happens.
                    for (int i=0;i<ChoseAreaPageAdapter.this.cityList.size();i++){
                        if (i==position){
                            ChoseAreaPageAdapter.this.cityList.get(i).setCheck(true);
                        }else{
                            ChoseAreaPageAdapter.this.cityList.get(i).setCheck(false);
                        }
                    }
                    // The event carries the tapped city's name, the value 2 and the city code;
                    // area taps post 3 instead.
                    EventBus.getDefault().post(new ChoseAreaEvent(name,2,code));
                    countyAdapter.notifyDataSetChanged();

                    // The page count only becomes 3 if this lookup succeeds.
                    findAreaByCityCode(code);
                }
            });
        }
    }
    /**
     * Does for areas what dealCountryAndScroll does for cities: sets three pages, scrolls to page
     * 2 and binds a new area adapter to the area field. The adapter is built from the field
     * areaList, which onSuccess has just set to this same list.
     */
    private void dealCityAndScroll(ArrayList<AreaOutBean.AreaBean> areaList){
        if (areaList!=null){
            count=3;
            ChoseAreaPageAdapter.this.notifyDataSetChanged();
            viewpager_body.setCurrentItem(2);
            minAdapter=new ChoseAreaMinAdapter(context,ChoseAreaPageAdapter.this.areaList);
            area.setAdapter(minAdapter);
            minAdapter.setOnItemClickListener(new ChoseAreaMinAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String code, String name, int position) {
                    // Only the tapped area stays checked; every other entry in the current area
                    // list is cleared.
                    for (int i=0;i<ChoseAreaPageAdapter.this.areaList.size();i++){
                        if (i==position){
                            ChoseAreaPageAdapter.this.areaList.get(i).setCheck(true);
                        }else{
                            ChoseAreaPageAdapter.this.areaList.get(i).setCheck(false);
                        }
                    }
                    // The code is read from the field list at the tapped position, the same entry
                    // the row reported.
                    EventBus.getDefault().post(new ChoseAreaEvent(name,3,ChoseAreaPageAdapter.this.areaList.get(position).getCode()));
                    minAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
