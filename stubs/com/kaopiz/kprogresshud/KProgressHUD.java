/*
 * Stand-in for the KProgressHUD library (not served here): a small working progress HUD written
 * from the app's calls. It is a real dialog showing a spinner (ProgressBar) and its label on a
 * dark rounded panel. The context may be an Activity or a context wrapping one (popup windows
 * pass theirs); the dialog is only shown while that activity is alive, and dismissing it twice or
 * after the activity has gone away does nothing.
 */
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /** Look of the HUD; the spinner is the only one. */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private String mLabel;
    private boolean mCancellable = true;
    private Dialog mDialog;
    private TextView mLabelView;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** The spinner is the only style, so there is nothing to switch. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Text under the spinner; null or empty shows the spinner alone. */
    public KProgressHUD setLabel(String label) {
        mLabel = label;
        if (mLabelView != null) {
            applyLabel();
        }
        return this;
    }

    /** Whether the back key may close the HUD. */
    public KProgressHUD setCancellable(boolean cancellable) {
        mCancellable = cancellable;
        if (mDialog != null) {
            mDialog.setCancelable(cancellable);
        }
        return this;
    }

    /**
     * Shows the HUD over its activity. Nothing is shown when no live activity stands behind the
     * context, because a dialog needs an activity window.
     */
    public KProgressHUD show() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        if (mDialog == null) {
            mDialog = buildDialog(activity);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Closes the HUD; safe to call when it is not showing or its activity has been destroyed. */
    public void dismiss() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        try {
            mDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone, so the dialog went with it.
        }
    }

    private Dialog buildDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = dp(activity, 20);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth(dp(activity, 100));
        panel.setMinimumHeight(dp(activity, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(dp(activity, 10));
        panel.setBackground(background);

        // SPIN_INDETERMINATE: an endless spinner.
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        panel.addView(spinner, new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));

        mLabelView = new TextView(activity);
        mLabelView.setTextColor(Color.WHITE);
        mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(activity, 10);
        panel.addView(mLabelView, labelParams);
        applyLabel();

        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(mCancellable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void applyLabel() {
        if (mLabel == null || mLabel.isEmpty()) {
            mLabelView.setVisibility(TextView.GONE);
        } else {
            mLabelView.setText(mLabel);
            mLabelView.setVisibility(TextView.VISIBLE);
        }
    }

    /** The activity a context is or wraps, or null for an application context. */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int dp(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
