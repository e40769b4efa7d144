/*
 * Draws a search icon and a fixed hint string over the normal edit text rendering whenever the
 * text is empty. The icon is loaded when the view is attached and released when it is detached,
 * and drawing skips the icon while it is null.
 */
package com.example.zhangkai.autozb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.example.zhangkai.autozb.R;

public class ImageHintEditText extends AppCompatEditText {

    float searchSize = 0;
    int textColor = Color.BLACK;
    Drawable mDrawable = null;
    Paint paint = null;
    float textSize = 0;
    Context context;



    public ImageHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        InitResource(context, attrs);
        InitPaint();

    }

    private void InitResource(Context context, AttributeSet attrs) {
        // The icon's side length and the hint text size both come from px_28.
        searchSize = context.getResources().getDimension(R.dimen.px_28);
        textColor = context.getResources().getColor(R.color.login_top_tv);
        textSize = context.getResources().getDimension(R.dimen.px_28);
    }

    private void InitPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawSearchIcon(canvas);
    }

    private void DrawSearchIcon(Canvas canvas) {
        String textString = getText().toString();
        if( 0 == textString.length()) {
            float fontLeading = getFontLeading(paint);

            // Top offset that centres the searchSize-tall icon vertically.
            float iconDY = (getHeight()-searchSize)/2;

            canvas.save();
            // Adding getScrollY keeps the hint in the visible area when the content scrolls.
            canvas.translate(context.getResources().getDimension(R.dimen.px_20), getScrollY()+iconDY);

            if(null != mDrawable) {
                mDrawable.draw(canvas);
            }

            // The text starts 8 px past the icon. Subtracting iconDY cancels the translation's
            // icon offset, and H - (H - leading)/2 - bottom centres the line box: with H 100,
            // leading 40 and bottom 8 the baseline is 62, so the box spans 30 to 70.
            canvas.drawText("城市/行政区/拼音",getScrollX()+searchSize+8,getScrollY()+getHeight()- ((getHeight()-fontLeading)/2)-paint.getFontMetrics().bottom-iconDY,paint);

            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if(null == mDrawable) {
                mDrawable = getContext().getResources().getDrawable(R.drawable.icon_currentcityhint);
                // The bounds make the icon a searchSize square at the translated origin.
                mDrawable.setBounds(0, 0, (int) searchSize, (int) searchSize);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        if(null != mDrawable) {

            // Clearing the callback and the reference lets the next attach load a fresh drawable.
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }
    public float getFontLeading(Paint pain) {
        Paint.FontMetrics fontMetrics = pain.getFontMetrics();
        // Full line height, from the font's top to its bottom.
        return fontMetrics.bottom - fontMetrics.top;
    }
}
