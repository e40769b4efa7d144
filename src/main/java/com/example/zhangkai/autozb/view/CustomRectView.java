/*
 * Draws one horizontal dashed line through the vertical middle of the view, between the left and
 * right padding. The constructor reads dash length, gap length, line width and color from the
 * CustomRectView attributes. Each size defaults to 4dp and the color to light gray. It then builds
 * the single Paint and Path that onDraw reuses on every frame, and onMeasure shrinks a
 * wrap_content side to 6dp.
 */
package com.example.zhangkai.autozb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.zhangkai.autozb.R;

public class CustomRectView extends View {
    //画笔初始化
    private Paint mPaint;
    //声明Path
    private Path mPath;
    private int mDashSize;
    private int mSolidSize;
    private int mLineColor;
    private int mLineWidth;

    public CustomRectView(Context context) {
        this(context,null);
    }


    public CustomRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to pixels for the screen density: at density 2 this is 8.0, and the int
        // casts below truncate any fraction.
        float defaultBorderValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRectView,defStyleAttr,0);
        mDashSize  = (int)defaultBorderValue;
        mSolidSize = (int)defaultBorderValue;
        mLineWidth = (int)defaultBorderValue;
        mLineColor = Color.LTGRAY;
        // getIndexCount covers only attributes set in the layout or style, so any attribute not
        // listed keeps the default assigned above.
        int n = typedArray.getIndexCount();
        for (int i=0;i<n;i++){
            int attr = typedArray.getIndex(i);
            switch (attr){
                case R.styleable.CustomRectView_dashSize:
                    mDashSize = typedArray.getDimensionPixelSize(attr,(int)defaultBorderValue);
                    break;
                case R.styleable.CustomRectView_lineColor:
                    mLineColor = typedArray.getColor(attr,Color.LTGRAY);
                    break;
                case R.styleable.CustomRectView_lineWidth:
                    mLineWidth = typedArray.getDimensionPixelSize(attr,(int)defaultBorderValue);
                    break;
                case R.styleable.CustomRectView_solidSize:
                    mSolidSize = typedArray.getDimensionPixelSize(attr,(int)defaultBorderValue);
                    break;
            }
        }
        typedArray.recycle();
        //画笔初始化
        initPaint();
    }
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(mLineColor);
        // Must run after the constructor has read the attributes, because the color, width and
        // dash lengths are fixed into the Paint here.
        mPaint.setStrokeWidth(mLineWidth);
        //画笔风格。基本上创建画笔后就设置这个风格
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置虚线效果
        mPaint.setPathEffect(new DashPathEffect(new float[]{mDashSize,mSolidSize},10));

        //画个Path
        mPath  = new Path();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 6dp in pixels, for example 18 at density 3.
        final float AT_MOST_DIMEN = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // A wrap_content side is set to 6dp, so the line is thin in either orientation. Every other combination keeps the specs' sizes.
        if(MeasureSpec.AT_MOST == widthMode && MeasureSpec.EXACTLY == heightMode){
            setMeasuredDimension((int) AT_MOST_DIMEN, height);
        }else if(MeasureSpec.EXACTLY == widthMode && MeasureSpec.AT_MOST == heightMode){
            setMeasuredDimension(width, (int)AT_MOST_DIMEN);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取控件的高度
        int height = getHeight();
        // Integer halving: a height of 9 gives y 4.
        int y = (height / 2);
        //通过PathEffect，设置穿过的位置的虚线
        mPath.reset();
        mPath.moveTo(getPaddingLeft(),y);
        mPath.lineTo(getWidth() - getPaddingRight(),y);
        canvas.drawPath(mPath,mPaint);
    }
}
