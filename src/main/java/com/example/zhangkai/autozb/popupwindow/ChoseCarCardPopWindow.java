/*
 * Shows a fixed-height bottom sheet with a nine-column grid of 31 single-character labels and
 * reports the tapped label. showView creates a second instance as the displayed window and dims
 * the host Activity. initView then fills the grid and attaches the close, item and dismiss
 * handlers. A tap passes the label to CarCardListener and posts it on the EventBus before
 * dismissing; the close button only dismisses. The extra values sent with a tap come from this
 * object's fields, set by whichever constructor was used.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.garage.ChoseCarCardAdapter;
import com.example.zhangkai.autozb.event.ChoseCarCardEvent;
import com.example.zhangkai.autozb.itemdecoration.ChoseCarCardItemDecoration;
import com.example.zhangkai.autozb.listener.CarCardListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ChoseCarCardPopWindow extends PopupWindow {

    /**
     * The window actually on screen, set by showView. The close button, the item tap and the
     * dismiss listener all act on it.
     */
    private ChoseCarCardPopWindow carWindow;
    private Context mCnotext;
    private View layoutView;
    private String type;
    private String km;
    private String idCardNumber;

    /**
     * Both constructors need an Activity as the context, because showView and the dismiss listener
     * cast it to reach its window.
     */
    public ChoseCarCardPopWindow(Context mCnotext,String type ){
        this. mCnotext = mCnotext;
        this.type = type;
    }

    public ChoseCarCardPopWindow(Context mCnotext,String km,String idCardNumber ){
        this. mCnotext = mCnotext;
        this.idCardNumber = idCardNumber;
        this.km = km;
    }

    /**
     * 展示窗口
     *
     */
    public void showView() {
        // The shown copy gets only context and type. km and idCardNumber stay on this object,
        // which is where the item handler created in initView reads them.
        carWindow = new ChoseCarCardPopWindow(mCnotext,type);
        layoutView = View.inflate(mCnotext, R.layout.pop_chosecarcard, null);
        carWindow.setContentView(layoutView);

        //设置layoutView的背景透明
        WindowManager.LayoutParams lp = ((Activity)mCnotext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        lp.gravity = Gravity.BOTTOM;
        ((Activity) mCnotext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mCnotext).getWindow().setAttributes(lp);

        //设置弹窗
        carWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height comes from the px_353 dimension, truncated to whole pixels, rather than
        // following the grid's content.
        carWindow.setHeight((int)(mCnotext.getResources().getDimension(R.dimen.px_353)));
        carWindow.setFocusable(true);
        carWindow.setTouchable(true);
        carWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);

        carWindow.showAtLocation(((Activity)mCnotext).getWindow().getDecorView().getRootView(),Gravity.BOTTOM,0,0);
        initView();
    }


    private void initView() {
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.pop_chosecarcard_recycle);
        Button close = (Button) layoutView.findViewById(R.id.pop_chosecarcard_close);
        ArrayList<String> datas = new ArrayList<>();
        datas.add("京");
        datas.add("沪");
        datas.add("浙");
        datas.add("苏");
        datas.add("粤");
        datas.add("鲁");
        datas.add("晋");
        datas.add("冀");
        datas.add("豫");
        datas.add("川");
        datas.add("渝");
        datas.add("辽");
        datas.add("吉");
        datas.add("黑");
        datas.add("皖");
        datas.add("鄂");
        datas.add("津");
        datas.add("贵");
        datas.add("云");
        datas.add("桂");
        datas.add("琼");
        datas.add("青");
        datas.add("新");
        datas.add("藏");
        datas.add("蒙");
        datas.add("宁");
        datas.add("甘");
        datas.add("陕");
        datas.add("闽");
        datas.add("赣");
        datas.add("湘");


        // With nine columns the 31 labels make four rows: three full rows of nine and a last row
        // of four (9 + 9 + 9 + 4 = 31).
        recyclerView.setLayoutManager(new GridLayoutManager(mCnotext,9));
        final ChoseCarCardAdapter adapter = new ChoseCarCardAdapter(mCnotext,datas);
        recyclerView.setAdapter(adapter);
        // Item spacing comes from the px_9 dimension, truncated to an int by the cast.
        recyclerView.addItemDecoration(new ChoseCarCardItemDecoration((int) (mCnotext.getResources().getDimension(R.dimen.px_9))));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses, so neither CarCardListener nor the EventBus hears
                // anything.
                carWindow.dismiss();
            }
        });
        // A single tap sends both events: sendCard with the type, and sendAllCardInfo with km and
        // idCardNumber. One of those pairs is null depending on the constructor used. The car info
        // screen takes the choice as a ChoseCarCardEvent.
        adapter.setOnItemClickListener(new ChoseCarCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String info) {
                CarCardListener.getInstance().sendCard(info,type);
                CarCardListener.getInstance().sendAllCardInfo(info,km,idCardNumber);
                // The event is posted on the default bus, so subscribers registered at that moment
                // receive it.
                EventBus.getDefault().post(new ChoseCarCardEvent(info));
                // Dismissing here fires the dismiss listener set below, which undoes the dimming
                // applied in showView.
                carWindow.dismiss();
            }
        });

        carWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口背景
                WindowManager.LayoutParams lp = ((Activity) mCnotext).getWindow().getAttributes();
                // Alpha returns to 1 and the dim flag is cleared on the host Activity window once
                // the sheet closes by any route.
                lp.alpha = 1f;
                ((Activity) mCnotext).getWindow().setAttributes(lp);
                ((Activity) mCnotext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }
}
