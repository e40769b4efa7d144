/*
 * Shows a centered dialog with a title, two labelled buttons and a payment countdown that is
 * redrawn each second. At zero the dialog closes itself. A Timer thread takes 1000 from TIME on
 * each tick and posts a message to mHandler. Only mHandler touches the views, on the thread that
 * built the dialog. The countdown starts in the constructor, before show() is called, and the
 * dismiss listener stops it.
 */
package com.example.zhangkai.autozb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.FmortDateUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class HaveTitleDialog extends Dialog{
    private Context context;
    private static int dialogStyle = R.style.AlertDialogStyle;
    private TextView contentTXT;
    private Timer countTimer;
    private TimerTask timedelayThreetask;
    /**
     * TIME is unboxed in every comparison, so the constructor must receive a non-null value.
     */
    private Long TIME;
    public HaveTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HaveTitleDialog(Context context, String title,Long TIME,String confirm,String cancel) {
        super(context, dialogStyle);
        this.TIME = TIME;
        //noinspection InflateParams
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mydialog_havestylethem, null);
        super.setContentView(dialogView);
        contentTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_msg);
        TextView titleTXT = (TextView)
                dialogView.findViewById(R.id.textview_dialog_title);
        TextView canleTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qx);
        TextView confirmTXT = (TextView)
                dialogView.findViewById(R.id.button_dialog_qr);

        titleTXT.setText(title);
        canleTXT.setText(cancel);
        canleTXT.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss, unlike confirm, so the dialog stays open unless
                // doCancle closes it.
                doCancle();
            }
        });

        confirmTXT.setText(confirm);
        confirmTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm();
                HaveTitleDialog.this.dismiss();
            }
        });

        // context must be set before getWidth is called below, because getWidth reads it.
        this.context=context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        this.getWindow().setLayout(getWidth()/8*6, WindowManager.LayoutParams.WRAP_CONTENT);//默认宽高比例


        //for countdown
        countTimer = new Timer();
        // The task is scheduled with no initial delay and a 1000 ms period. With TIME = 3000, the
        // ticks at 0 s, 1 s and 2 s leave 2000, 1000 and 0, and the third message closes the
        // dialog.
        timedelayThreetask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the UI is touched only through mHandler.
                // Counts down only while time is left, so a dialog opened with no time left stays;
                // the tick that reaches zero posts the last message, which the handler's TIME<=0
                // branch handles.
                if(HaveTitleDialog.this.TIME<=0){
                    cancel();
                    return; }
                // TIME is written here on the Timer thread and read by mHandler on the UI thread.
                // The handler uses whatever value is current when it runs, not the value at send
                // time.
                HaveTitleDialog.this.TIME -= 1000;
                Message msg = mHandler.obtainMessage();
                msg.what =1;
                mHandler.sendMessage(msg);
            }
        };
        //1秒为间隔执行该任务
        countTimer.schedule(timedelayThreetask, 0,1000);
        //set dismissed listener
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every close, including the dismiss() at the end of a countdown;
                // there the handler has already nulled the task, so only the nulling below takes
                // effect. Setting another dismiss listener would replace this one and leave the
                // timer running.
                if(timedelayThreetask!=null){
                    timedelayThreetask.cancel();
                    countTimer.cancel();
                }
                timedelayThreetask=null;
                countTimer = null;
                mHandler = null;
            }
        });

    }

    /**
     * 确定键监听器
     */
    public abstract void doConfirm();

    /**
     * 取消键监听器
     */
    public abstract void doCancle();


    public int getWidth(){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Field initializers run after super() and before the constructor body, so this handler exists
     * before the timer is scheduled. It binds to the looper of the constructing thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // At zero or below, the timer is stopped and the dialog closes instead of
                    // showing a zero time.
                    if(TIME<=0){
                        timedelayThreetask.cancel();
                        countTimer.cancel();
                        timedelayThreetask=null;
                        countTimer = null;
                        dismiss();
                    }else{
                        contentTXT.setText("您的订单在"+ FmortDateUtils.formatTime(TIME)+"后未支付将被取消，请尽快完成支付");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
