/*
 * Shows the saved home address, the saved company address and a list of other saved addresses, all
 * read from CommonAddressDao when the screen is created. Tapping a home or company row that is
 * already set, or a list item, posts a SerchEvent with that address's city, address text and
 * coordinates on the default EventBus and closes the screen. Tapping an unset row or the add
 * button opens XiaoBaoAddCommentAddressActivity for a result, and onActivityResult builds a
 * CommonAddressBean from the returned extras, shows it and inserts it. Deletes always pass through
 * DeleteCommentAddressDialog and touch the DAO, the in-memory list and the views together.
 */
package com.example.zhangkai.autozb.ui.xiaobaomap;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.xiaobaomap.CommentAddressAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;
import com.example.zhangkai.autozb.db.dao.CommonAddressDao;
import com.example.zhangkai.autozb.dialog.DeleteCommentAddressDialog;
import com.example.zhangkai.autozb.event.SerchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @DETAILS:  超小宝的常用地址
 * @ANNOTATION：
 */
public class XiaoBaoCommentAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_gohomeleft,tv_gocomanyleft;
    /**
     * Home entries (type -111) from the DAO; only index 0 is ever shown, posted or deleted.
     */
    private List<CommonAddressBean> commonAddressHomeBeans;
    private RecyclerView recycle;
    private TextView tv_gohomedetails,tv_gocomanydetails,tv_gohomeright,tv_gocomanyright;
    private ImageView iv_add;
    private RelativeLayout rv_gohome,rv_gocomany;
    private ImageButton iv_gohomeright,iv_gocomanyright;
    /**
     * Company entries (type -222); like the home list, only index 0 is used.
     */
    private List<CommonAddressBean> commonAddressCompanyBeans;
    /**
     * The same list object is handed to the adapter, so every add or remove here must be followed
     * by notifyDataSetChanged.
     */
    private ArrayList<CommonAddressBean> commonAddressLists;
    private CommentAddressAdapter addressAdapter;
    /**
     * The three request codes are the only thing onActivityResult uses to decide whether a
     * returned address becomes home, company or a custom entry.
     */
    private static final int HomeRequestCode = 123;
    private static final int ComanyRequestCode = 456;
    private static final int OtherRequestCode = 789;
    private CommonAddressDao addressDao;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        //适配手机状态栏
        View viewById = findViewById(R.id.commentaddress_vv_title);
        //动态设置状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only on API 28+ and when getIsRects() is true is the title spacer resized to the
            // status bar height; otherwise it keeps its layout height.
            if (getIsRects()){
                int statusBarHeight = getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
                viewById.setLayoutParams(layoutParams);
            }
        }

        iv_back = findViewById(R.id.commentaddress_iv_back);
        iv_back.setOnClickListener(this);
        iv_add = findViewById(R.id.commentaddress_iv_add);
        iv_add.setOnClickListener(this);
        rv_gohome = findViewById(R.id.commentaddress_rv_gohome);
        rv_gohome.setOnClickListener(this);
        tv_gohomeleft = findViewById(R.id.commentaddress_tv_gohomeleft);
        tv_gohomeleft.setOnClickListener(this);
        tv_gohomeright = findViewById(R.id.commentaddress_tv_gohomeright);
        tv_gohomeright.setOnClickListener(this);
        iv_gohomeright = findViewById(R.id.commentaddress_iv_gohomeright);
        iv_gohomeright.setOnClickListener(this);
        tv_gohomedetails = findViewById(R.id.commentaddress_tv_gohomedetails);
        rv_gocomany = findViewById(R.id.commentaddress_rv_gocomany);
        rv_gocomany.setOnClickListener(this);
        // The id spelling "commentaddressu" must stay the same as the case label in onClick, or
        // taps on this label stop doing anything.
        tv_gocomanyleft = findViewById(R.id.commentaddressu_tv_gocomanyleft);
        tv_gocomanyleft.setOnClickListener(this);
        tv_gocomanyright = findViewById(R.id.commentaddress_tv_gocomanyright);
        tv_gocomanyright.setOnClickListener(this);
        iv_gocomanyright = findViewById(R.id.commentaddress_iv_gocomanyright);
        iv_gocomanyright.setOnClickListener(this);
        tv_gocomanydetails = findViewById(R.id.commentaddress_tv_gocomanydetails);
        recycle = findViewById(R.id.commentaddress_recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The DAO created here is reused by every click, dialog and result callback, so initData
        // must run before any of them can fire.
        addressDao = new CommonAddressDao(this);

        //查询回家地址
        commonAddressHomeBeans = addressDao.queryAddrssType(-111);
        // With no saved home, the right-hand icon is hidden and the label keeps its layout text;
        // the details line is shown only when resultinfo is non-null.
        if (commonAddressHomeBeans!=null && commonAddressHomeBeans.size()>0){
            iv_gohomeright.setVisibility(View.VISIBLE);
            tv_gohomeright.setText(commonAddressHomeBeans.get(0).getResultaddress());
            if (commonAddressHomeBeans.get(0).getResultinfo()!=null){
                tv_gohomedetails.setText(commonAddressHomeBeans.get(0).getResultinfo());
                tv_gohomedetails.setVisibility(View.VISIBLE);
            }
        }else {
            iv_gohomeright.setVisibility(View.GONE);
        }
        //查询去公司地址
        commonAddressCompanyBeans = addressDao.queryAddrssType(-222);
        if (commonAddressCompanyBeans!=null && commonAddressCompanyBeans.size()>0){
            tv_gocomanyright.setText(commonAddressCompanyBeans.get(0).getResultaddress());

            if (commonAddressCompanyBeans.get(0).getResultinfo()!=null){
                tv_gocomanydetails.setText(commonAddressCompanyBeans.get(0).getResultinfo());
                tv_gocomanydetails.setVisibility(View.VISIBLE);
            }
            iv_gocomanyright.setVisibility(View.VISIBLE);
        }else {
            iv_gocomanyright.setVisibility(View.GONE);
        }

        //查询添加的地址
        commonAddressLists = addressDao.selectAll();
        if (commonAddressLists!=null && commonAddressLists.size()>0){
            //去除已设置的家和公司
            for (int i=0;i<=commonAddressLists.size()-1;i++){
                if (commonAddressLists.get(i).getAddresstype() == -111 || commonAddressLists.get(i).getAddresstype() == -222){
                    commonAddressLists.remove(i);
                }
            }
            //再遍历去除已设置的家和公司
            for (int k=0;k<=commonAddressLists.size()-1;k++){
                if (commonAddressLists.get(k).getAddresstype() == -111 || commonAddressLists.get(k).getAddresstype() == -222){
                    commonAddressLists.remove(k);
                }
            }
        }

        addressAdapter = new CommentAddressAdapter(this,commonAddressLists);
        recycle.setAdapter(addressAdapter);
        //设置条目的点击侦听
        addressAdapter.setOnItemClickListener(new CommentAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonAddressBean data) {
                // Picking a custom address hands its city, address, latitude and longitude to
                // whoever listens for SerchEvent, then closes this screen.
                EventBus.getDefault().post(new SerchEvent(data.getResultcity(),data.getResultaddress(),data.getResultlatitude(),data.getResultlongitude()));
                finish();
            }
        });
        //设置条目的点击 垃圾桶侦听
        addressAdapter.setOnDeleteClickListener(new CommentAddressAdapter.OnDeleteClickListener() {
            @Override
            public void onDeletClick(CommonAddressBean commonAddressBean) {
                new DeleteCommentAddressDialog(XiaoBaoCommentAddressActivity.this){
                    @Override
                    public void doConfirm() {
                        // The row is deleted from storage first, then removed from the shared list
                        // by object, and the adapter is refreshed so the row disappears.
                        addressDao.delete(commonAddressBean);
                        commonAddressLists.remove(commonAddressBean);
                        addressAdapter.notifyDataSetChanged();
                    }

                }.show();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 521 is treated as a returned address; any other result for these
        // request codes is ignored.
        if (requestCode == HomeRequestCode && resultCode == 521) {//获取返回的数据
            String key = data.getStringExtra("key");
            String info = data.getStringExtra("info");
            // Coordinates missing from the result default to 0.0.
            double longitude = data.getDoubleExtra("longitude", 0.0);
            double latitude = data.getDoubleExtra("latitude", 0.0);
            String city = data.getStringExtra("city");

            CommonAddressBean addressBean = new CommonAddressBean();
            addressBean.setAddresstype(-111);
            addressBean.setResultaddress(key);
            addressBean.setResultlatitude(latitude);
            addressBean.setResultlongitude(longitude);
            addressBean.setResultinfo(info);
            addressBean.setResultcity(city);
            tv_gohomeright.setText(key);
            // onClick starts this request only while the home list is empty, so the new bean
            // becomes index 0 and is what later taps and deletes use.
            commonAddressHomeBeans.add(addressBean);
            if (info !=null){
                tv_gohomedetails.setText(info);
                tv_gohomedetails.setVisibility(View.VISIBLE);
                // In this path the home icon is made visible only when info is non-null, whereas
                // initData shows it whenever a home entry exists.
                iv_gohomeright.setVisibility(View.VISIBLE);
            }
            // The same bean instance kept in the list is inserted, so a later delete of get(0)
            // passes this object to the DAO.
            addressDao.insert(addressBean);
        }else if (requestCode == ComanyRequestCode && resultCode == 521){
            String key = data.getStringExtra("key");
            String info = data.getStringExtra("info");
            double longitude = data.getDoubleExtra("longitude", 0.0);
            double latitude = data.getDoubleExtra("latitude", 0.0);
            String city = data.getStringExtra("city");

            CommonAddressBean addressBean = new CommonAddressBean();
            addressBean.setAddresstype(-222);
            addressBean.setResultaddress(key);
            addressBean.setResultlatitude(latitude);
            addressBean.setResultlongitude(longitude);
            addressBean.setResultinfo(info);
            addressBean.setResultcity(city);
            // As with home, the company list was empty when this request was started, so this bean
            // becomes index 0.
            commonAddressCompanyBeans.add(addressBean);
            tv_gocomanyright.setText(key);
            if (info !=null){
                tv_gocomanydetails.setText(info);
                tv_gocomanydetails.setVisibility(View.VISIBLE);
                iv_gocomanyright.setVisibility(View.VISIBLE);
            }

            addressDao.insert(addressBean);


        }else if (requestCode == OtherRequestCode && resultCode == 521){
            String key = data.getStringExtra("key");
            String info = data.getStringExtra("info");
            double longitude = data.getDoubleExtra("longitude", 0.0);
            double latitude = data.getDoubleExtra("latitude", 0.0);
            String city = data.getStringExtra("city");

            CommonAddressBean addressBean = new CommonAddressBean();
            addressBean.setAddresstype(333);//表示自定义
            addressBean.setResultaddress(key);
            addressBean.setResultlatitude(latitude);
            addressBean.setResultlongitude(longitude);
            addressBean.setResultinfo(info);
            addressBean.setResultcity(city);
            // Custom entries go into the adapter's list, and the adapter is notified before the
            // row is persisted.
            commonAddressLists.add(addressBean);
            addressAdapter.notifyDataSetChanged();
            addressDao.insert(addressBean);

        }

    }

    @Override
    public void onClick(View v) {
        // One intent serves all three launches; the request code passed with it is what tells the
        // result apart.
        Intent intent = new Intent(this, XiaoBaoAddCommentAddressActivity.class);
        switch (v.getId()) {
            case R.id.commentaddress_iv_back:
                finish();
                break;
            case R.id.commentaddress_rv_gohome:
            case R.id.commentaddress_tv_gohomeleft:
            case R.id.commentaddress_tv_gohomeright:
                // A set home address is used at once for navigation; an unset one opens the picker
                // with HomeRequestCode.
                if (commonAddressHomeBeans!=null && commonAddressHomeBeans.size()>0){
                    EventBus.getDefault().post(new SerchEvent(commonAddressHomeBeans.get(0).getResultcity(),commonAddressHomeBeans.get(0).getResultaddress(),commonAddressHomeBeans.get(0).getResultlatitude(),commonAddressHomeBeans.get(0).getResultlongitude()));
                    finish();
                }else {
                    startActivityForResult(intent, HomeRequestCode);
                }

                break;
            case R.id.commentaddress_tv_gocomanyright:
            case R.id.commentaddress_rv_gocomany:
            case R.id.commentaddressu_tv_gocomanyleft:
                if (commonAddressCompanyBeans!=null && commonAddressCompanyBeans.size()>0){
                    EventBus.getDefault().post(new SerchEvent(commonAddressCompanyBeans.get(0).getResultcity(),commonAddressCompanyBeans.get(0).getResultaddress(),commonAddressCompanyBeans.get(0).getResultlatitude(),commonAddressCompanyBeans.get(0).getResultlongitude()));
                    finish();
                }else {
                    startActivityForResult(intent, ComanyRequestCode);
                }

                break;
            case R.id.commentaddress_iv_add:
                // The add button always opens the picker for a custom address, whether or not home
                // and company are set.
                startActivityForResult(intent, OtherRequestCode);
                break;
            case R.id.commentaddress_iv_gocomanyright:
                // This icon is visible only while a company address is set, so get(0) has an
                // entry; removing index 0 makes the next row tap open the picker again.
                new DeleteCommentAddressDialog(this){
                    @Override
                    public void doConfirm() {
                        CommonAddressBean addressBean = commonAddressCompanyBeans.get(0);
                        addressDao.delete(addressBean);
                        tv_gocomanyright.setText("点击设置");
                        iv_gocomanyright.setVisibility(View.GONE);
                        tv_gocomanydetails.setVisibility(View.GONE);
                        commonAddressCompanyBeans.remove(0);
                    }

                }.show();
                break;
            case R.id.commentaddress_iv_gohomeright:
                // Mirrors the company delete: storage, icons, label text and list index 0 are
                // reset together so the row goes back to its unset state.
                new DeleteCommentAddressDialog(this){
                    @Override
                    public void doConfirm() {
                        CommonAddressBean addressBean = commonAddressHomeBeans.get(0);
                        addressDao.delete(addressBean);
                        iv_gohomeright.setVisibility(View.GONE);
                        tv_gohomedetails.setVisibility(View.GONE);
                        tv_gohomeright.setText("点击设置");
                        commonAddressHomeBeans.remove(0);
                    }

                }.show();

                break;




        }
    }

    @Override
    public int getLayoutId() {
        // BaseActivity inflates this layout, so every id looked up in initView must exist in it.
        return R.layout.activity_commentaddress;
    }


}
