/*
 * Shows an on-screen keyboard of digits 0–9, letters A–Z, a clear key and a submit key as a popup
 * along the bottom of an Activity, and turns each key press into an AddIdCardEvent posted on the
 * default EventBus instead of writing into a text field. The object the caller creates acts only
 * as a controller: showView builds a second CustomKeyBoardPopWindow that is the one actually
 * displayed and inflates its layout into layoutView. initView then wires every key to this
 * object's onClick, and initData hooks the dismiss callback. Subscribers receive the key's text,
 * "remove" for a tap on clear, an empty string for a long press on clear, and "save" whenever the
 * popup closes, whether through submit or any other route.
 */
package com.example.zhangkai.autozb.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.event.AddIdCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so that one switch on the view id in onClick handles every key. The
 * context passed in must be an Activity, because showView and the dismiss listener cast it to
 * reach its window.
 */
public class CustomKeyBoardPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Host context kept by both constructors; it is used to inflate the layout and, cast to
     * Activity, to reach the Activity's window.
     */
    private Context context;
    /**
     * Inflated keyboard layout, assigned in showView. initView looks up every key in it, so it
     * must be assigned before initView runs.
     */
    private View layoutView;
    /**
     * Key views filled in by initView; onClick dispatches on the clicked view's id rather than on
     * these fields.
     */
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_thre;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private TextView tv_seve;
    private TextView tv_eight;
    private TextView tv_nine;
    private TextView tv_zero;
    private TextView tv_submit;
    private TextView tv_q;
    private TextView tv_w;
    private TextView tv_e;
    private TextView tv_r;
    private TextView tv_t;
    private TextView tv_y;
    private TextView tv_u;
    private TextView tv_i;
    private TextView tv_o;
    private TextView tv_p;
    private TextView tv_a;
    private TextView tv_s;
    private TextView tv_d;
    private TextView tv_f;
    private TextView tv_g;
    private TextView tv_h;
    private TextView tv_j;
    private TextView tv_k;
    private TextView tv_l;
    private TextView tv_z;
    private TextView tv_x;
    private TextView tv_c;
    private TextView tv_v;
    private TextView tv_b;
    private TextView tv_n;
    private TextView tv_m;
    private TextView tv_clear;
    /**
     * The window that is actually shown. showView creates it, initData puts the dismiss listener
     * on it, and onClick closes it. Each showView call replaces it, so a submit tap on an earlier
     * popup would dismiss the newest one.
     */
    private CustomKeyBoardPopWindow keyBoardPopWindow;

    /**
     * Calls the no-arg PopupWindow constructor; content, size and animation are set only on the
     * instance that showView creates.
     */
    public CustomKeyBoardPopWindow(Context context) {
        super();
        this.context = context;
    }

    public CustomKeyBoardPopWindow(Context context, int position, String item) {
        this.context = context;
    }


    /**
     * 展示视图
     *
     */
    public void showView() {
        // Creates a fresh window on each call while this instance stays invisible and only
        // forwards clicks. The order below matters: layoutView must exist before initView, and
        // keyBoardPopWindow must exist before initData.
        keyBoardPopWindow = new CustomKeyBoardPopWindow(context);
        layoutView = View.inflate(context, R.layout.pop_customkeyboard, null);
        keyBoardPopWindow.setContentView(layoutView);
        // This animation is overridden by the bottom animation set a few lines later, because the
        // last setAnimationStyle call before showing is the one used.
        keyBoardPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // Full screen width but only as tall as the layout needs, so the keys form a strip at the
        // bottom of the screen.
        keyBoardPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        keyBoardPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while it is open.
        keyBoardPopWindow.setFocusable(true);
        keyBoardPopWindow.setTouchable(true);
        keyBoardPopWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        // Anchored to the Activity's root decor view with Gravity.BOTTOM and zero offsets. The
        // cast throws ClassCastException if context is not an Activity. The key listeners are
        // attached after this call, but still before this method returns.
        keyBoardPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
        initView();
        initData();
    }
    /**
     * Looks up each key in layoutView and registers this object as its click listener. If an id is
     * missing from the layout, findViewById returns null and the following setOnClickListener call
     * throws NullPointerException.
     */
    private void initView() {
        tv_submit=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_submit);
        tv_submit.setOnClickListener(this);
        tv_one=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_one);
        tv_one.setOnClickListener(this);
        tv_two=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_two);
        tv_two.setOnClickListener(this);
        tv_thre=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_three);
        tv_thre.setOnClickListener(this);
        tv_four=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_four);
        tv_four.setOnClickListener(this);
        tv_five=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_five);
        tv_five.setOnClickListener(this);
        tv_six=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_six);
        tv_six.setOnClickListener(this);
        tv_seve=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_seven);
        tv_seve.setOnClickListener(this);
        tv_eight=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_eight);
        tv_eight.setOnClickListener(this);
        tv_nine=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_nine);
        tv_nine.setOnClickListener(this);
        tv_zero=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_zero);
        tv_zero.setOnClickListener(this);
        tv_q=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_Q);
        tv_q.setOnClickListener(this);
        tv_w=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_W);
        tv_w.setOnClickListener(this);
        tv_e=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_E);
        tv_e.setOnClickListener(this);
        tv_r=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_R);
        tv_r.setOnClickListener(this);
        tv_t=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_T);
        tv_t.setOnClickListener(this);
        tv_y=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_Y);
        tv_y.setOnClickListener(this);
        tv_u=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_U);
        tv_u.setOnClickListener(this);
        tv_i=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_I);
        tv_i.setOnClickListener(this);
        tv_o=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_O);
        tv_o.setOnClickListener(this);
        tv_p=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_P);
        tv_p.setOnClickListener(this);
        tv_a=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_A);
        tv_a.setOnClickListener(this);
        tv_s=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_S);
        tv_s.setOnClickListener(this);
        tv_d=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_D);
        tv_d.setOnClickListener(this);
        tv_f=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_F);
        tv_f.setOnClickListener(this);
        tv_g=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_G);
        tv_g.setOnClickListener(this);
        tv_h=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_H);
        tv_h.setOnClickListener(this);
        tv_j=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_J);
        tv_j.setOnClickListener(this);
        tv_k=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_K);
        tv_k.setOnClickListener(this);
        tv_l=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_L);
        tv_l.setOnClickListener(this);
        tv_z=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_Z);
        tv_z.setOnClickListener(this);
        tv_x=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_X);
        tv_x.setOnClickListener(this);
        tv_c=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_C);
        tv_c.setOnClickListener(this);
        tv_v=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_V);
        tv_v.setOnClickListener(this);
        tv_b=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_B);
        tv_b.setOnClickListener(this);
        tv_n=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_N);
        tv_n.setOnClickListener(this);
        tv_m=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_M);
        tv_m.setOnClickListener(this);
        tv_clear=(TextView)layoutView.findViewById(R.id.customkeyboard_tv_clear);
        tv_clear.setOnClickListener(this);

        // A long press on clear posts an event with an empty string instead of "remove". Returning
        // true consumes the long press, so onClick does not also fire for the same touch.
        tv_clear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new AddIdCardEvent(""));
                return true;
            }
        });
    }

    /**
     * Registers the dismiss callback on the shown window. It runs however the popup closes,
     * including through the submit key.
     */
    private void initData() {
        keyBoardPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Sets the host window back to alpha 1 and clears FLAG_DIM_BEHIND before the close
                // is announced.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Posted after every dismissal, so subscribers get exactly one "save" per close.
                // For example, pressing submit dismisses the window, and this event follows.
                EventBus.getDefault().post(new AddIdCardEvent("save"));
            }
        });
    }

    /**
     * Maps the tapped view's id to a text and posts it as an AddIdCardEvent; for example, tapping
     * the view with id customkeyboard_tv_seven posts "7". Ids not listed here fall to the default
     * branch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Submit posts nothing itself. Closing the window fires the dismiss listener, which
            // posts "save".
            case R.id.customkeyboard_tv_submit:
                keyBoardPopWindow.dismiss();
                break;
            case R.id.customkeyboard_tv_one:
                EventBus.getDefault().post(new AddIdCardEvent("1"));
                break;
            case R.id.customkeyboard_tv_two:
                EventBus.getDefault().post(new AddIdCardEvent("2"));
                break;
            case R.id.customkeyboard_tv_three:
                EventBus.getDefault().post(new AddIdCardEvent("3"));
                break;
            case R.id.customkeyboard_tv_four:
                EventBus.getDefault().post(new AddIdCardEvent("4"));
                break;
            case R.id.customkeyboard_tv_five:
                EventBus.getDefault().post(new AddIdCardEvent("5"));;
                break;
            case R.id.customkeyboard_tv_six:
                EventBus.getDefault().post(new AddIdCardEvent("6"));
                break;
            case R.id.customkeyboard_tv_seven:
                EventBus.getDefault().post(new AddIdCardEvent("7"));
                break;
            case R.id.customkeyboard_tv_eight:
                EventBus.getDefault().post(new AddIdCardEvent("8"));
                break;
            case R.id.customkeyboard_tv_nine:
                EventBus.getDefault().post(new AddIdCardEvent("9"));
                break;
            case R.id.customkeyboard_tv_zero:
                EventBus.getDefault().post(new AddIdCardEvent("0"));
                break;
            // Letters are always posted in upper case, matching the key ids.
            case R.id.customkeyboard_tv_Q:
                EventBus.getDefault().post(new AddIdCardEvent("Q"));
                break;
            case R.id.customkeyboard_tv_W:
                EventBus.getDefault().post(new AddIdCardEvent("W"));
                break;
            case R.id.customkeyboard_tv_E:
                EventBus.getDefault().post(new AddIdCardEvent("E"));
                break;
            case R.id.customkeyboard_tv_R:
                EventBus.getDefault().post(new AddIdCardEvent("R"));
                break;
            case R.id.customkeyboard_tv_T:
                EventBus.getDefault().post(new AddIdCardEvent("T"));
                break;
            case R.id.customkeyboard_tv_Y:
                EventBus.getDefault().post(new AddIdCardEvent("Y"));
                break;
            case R.id.customkeyboard_tv_U:
                EventBus.getDefault().post(new AddIdCardEvent("U"));
                break;
            case R.id.customkeyboard_tv_I:
                EventBus.getDefault().post(new AddIdCardEvent("I"));
                break;
            case R.id.customkeyboard_tv_O:
                EventBus.getDefault().post(new AddIdCardEvent("O"));
                break;
            case R.id.customkeyboard_tv_P:
                EventBus.getDefault().post(new AddIdCardEvent("P"));
                break;
            case R.id.customkeyboard_tv_A:
                EventBus.getDefault().post(new AddIdCardEvent("A"));
                break;
            case R.id.customkeyboard_tv_S:
                EventBus.getDefault().post(new AddIdCardEvent("S"));
                break;
            case R.id.customkeyboard_tv_D:
                EventBus.getDefault().post(new AddIdCardEvent("D"));
                break;
            case R.id.customkeyboard_tv_F:
                EventBus.getDefault().post(new AddIdCardEvent("F"));
                break;
            case R.id.customkeyboard_tv_G:
                EventBus.getDefault().post(new AddIdCardEvent("G"));
                break;
            case R.id.customkeyboard_tv_H:
                EventBus.getDefault().post(new AddIdCardEvent("H"));
                break;
            case R.id.customkeyboard_tv_J:
                EventBus.getDefault().post(new AddIdCardEvent("J"));
                break;
            case R.id.customkeyboard_tv_K:
                EventBus.getDefault().post(new AddIdCardEvent("K"));
                break;
            case R.id.customkeyboard_tv_L:
                EventBus.getDefault().post(new AddIdCardEvent("L"));
                break;
            case R.id.customkeyboard_tv_Z:
                EventBus.getDefault().post(new AddIdCardEvent("Z"));
                break;
            case R.id.customkeyboard_tv_X:
                EventBus.getDefault().post(new AddIdCardEvent("X"));
                break;
            case R.id.customkeyboard_tv_C:
                EventBus.getDefault().post(new AddIdCardEvent("C"));
                break;
            case R.id.customkeyboard_tv_V:
                EventBus.getDefault().post(new AddIdCardEvent("V"));
                break;
            case R.id.customkeyboard_tv_B:
                EventBus.getDefault().post(new AddIdCardEvent("B"));
                break;
            case R.id.customkeyboard_tv_N:
                EventBus.getDefault().post(new AddIdCardEvent("N"));
                break;
            case R.id.customkeyboard_tv_M:
                EventBus.getDefault().post(new AddIdCardEvent("M"));
                break;
            // A single tap on clear posts "remove"; the long-press variant is handled in initView
            // and posts an empty string instead.
            case R.id.customkeyboard_tv_clear:
                EventBus.getDefault().post(new AddIdCardEvent("remove"));
                break;
            default:
                break;
        }
    }
}
