/*
 * Draws a borderless line chart of numeric strings against x-axis labels and, after a tap, a value
 * bubble over the chosen point. Callers first call max to set the top value and tick spacing, then
 * SetInfo to store the values and build tap targets. onDraw and YCoord read that shared state, so
 * calling SetInfo before max places the tap targets with the old spacing and scale. A tap near a
 * point's x position, checked on ACTION_DOWN, stores its index in selectIndexX and triggers a
 * redraw that adds the bubble, with a ¥ prefix or a km suffix chosen by type.
 */
package com.example.zhangkai.autozb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义折线图
 * 无框
 * 点击折点显示对应数值
 */
public class HistoryLineOne extends View {

    /**
     * Values to plot as decimal strings; YCoord parses each one into a vertical pixel position.
     */
    public ArrayList<String> YLabel;
    /**
     * X-axis label text, indexed by the same tick number as YLabel; index 6 is drawn as 今日
     * instead.
     */
    public ArrayList<String> Data;

    /**
     * X轴刻度个数
     */
    public int Xlength;
    /**
     * Only 1 and 2 produce bubble text in onDraw; any other value draws the bubble background
     * alone.
     */
    public int type; // 1金额 2里程

    private Paint paint1;
    private Paint paint2;
    private Paint paint3;
    private Paint paint4;
    private Paint paint5;

    /**
     * Left edge of the plot; each tick's x is XPoint + i * xScale, and points sit a further px_16
     * to the right.
     */
    public int XPoint ;
    /**
     * Baseline for the x-axis label text, px_30 below the px_260 baseline that YCoord uses for a
     * value of zero.
     */
    public int YPoint ;
    public int XLength ;
    /**
     * Value that maps to the top of the y-axis; set by max and used by YCoord as the divisor.
     */
    private double yMax;

    private Bitmap bitmap; // "价格泡泡"的背景图片

    /**
     * Field initializers run after the View super constructor, so getContext() is available here;
     * the screen width is read once, at construction.
     */
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    int widthPixels = displayMetrics.widthPixels;  // 当前屏幕的宽度
    /**
     * Pixel gap between ticks, set by max; it stays 0 until max succeeds, which stacks every point
     * at the first x.
     */
    private int xScale;  // X轴刻度宽

    /********* 点击显示画折线图 start**********/
    /**
     * 承载所有点的集合
     */
    private List<Point> scorePoints ;

    /**
     * 点击选中的X坐标
     */
    private int selectIndexX = -1;

    //折线的路径
    private Path brokenClosePath;

    /**
     * 折线点的画笔
     */
    private Paint brokenClosePaint;

    /**
     * 折线颜色
     */
    private int brokenLineColor = 0xff02bbb7;

    /**
     * 折线点 和 折点连线 的宽度
     */
    private float brokenLineWith = 0.5f;
    private float touchX;
    private float touchY;
    /********* 点击显示画折线图 end**********/

    public HistoryLineOne(Context context, int i) {
        this(context,null);
    }

    public HistoryLineOne(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Prepares the paints: paint2 draws the segments, paint3 the point rings, paint4 the axis
     * labels and paint5 the white bubble text. It then loads the bubble background and fixes the
     * layout anchors from dimension resources.
     */
    public HistoryLineOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        paint1.setColor(getContext().getResources().getColor(R.color.login_top_tv));
        paint1.setStrokeWidth(getContext().getResources().getDimension(R.dimen.px_3));


        paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setColor(getContext().getResources().getColor(R.color.blue_navy));
        paint2.setStrokeWidth(getContext().getResources().getDimension(R.dimen.px_1));

        // 点击  X  Y坐标的大点
        paint3 = new Paint();
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setAntiAlias(true);
        paint3.setColor(getContext().getResources().getColor(R.color.blue_navy));
        paint3.setStrokeWidth(getContext().getResources().getDimension(R.dimen.px_6));


        paint4 = new Paint();
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setAntiAlias(true);
        paint4.setColor(getContext().getResources().getColor(R.color.login_top_tv));
        paint4.setTextSize((int) getContext().getResources().getDimension(R.dimen.px_22));

        paint5 = new Paint();
        paint5.setStyle(Paint.Style.STROKE);
        paint5.setAntiAlias(true);
        paint5.setColor(Color.WHITE);
        paint5.setTextSize((int) getContext().getResources().getDimension(R.dimen.px_20));
        /********* 点击显示画折线图 **********/

        brokenClosePath = new Path();
        brokenClosePaint = new Paint();
        brokenClosePaint.setAntiAlias(true);
        brokenClosePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // dipToPx(0.5) rounds half away from zero, so on a density-3 screen 1.5 + 0.5 gives a 2 px
        // stroke.
        float mBigCircleStrokeWidth = dipToPx(brokenLineWith);
        brokenClosePaint.setStrokeWidth(mBigCircleStrokeWidth);
        brokenClosePaint.setStrokeCap(Paint.Cap.ROUND);
        brokenClosePaint.setColor(brokenLineColor);
        /********* 点击显示画折线图 **********/



        //初始化资源
        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.historyline_mark_background);


        // 左上角点 Y坐标
        YPoint = (int) getContext().getResources().getDimension(R.dimen.px_260) + (int) getContext().getResources().getDimension(R.dimen.px_30);
        // 折线图 左边Y轴的X坐标
        XPoint = (int) getContext().getResources().getDimension(R.dimen.px_31);
        // 折线图 X轴 长度
        XLength = widthPixels - (int) getContext().getResources().getDimension(R.dimen.px_132);

    }

    /**
     * Must run before SetInfo, because SetInfo bakes xScale into the tap targets. Integer division
     * spreads the screen width minus px_54 across the ticks: a 1080 px width with px_54 at 54 and
     * 7 ticks gives 1026 / 7 = 146. An Xlength of 0 throws ArithmeticException, which the catch
     * swallows, leaving xScale at its previous value.
     */
    public void max(double max,int Xlength) {
        this.yMax = max;
        this.Xlength = Xlength;
        try {
            xScale = (widthPixels - (int) getContext().getResources().getDimension(R.dimen.px_54)) / Xlength;
        } catch (Exception e) {
        }
    }



    /**
     * Rebuilds scorePoints from scratch, one per value, at the same x and y that onDraw uses for
     * each circle, so taps line up with the drawn points. An unparseable value gets y -999. The i
     * == 0 branch gives the same result as the general formula.
     */
    public void SetInfo(ArrayList<String> yLabel, ArrayList<String> data, int type) {
        YLabel = yLabel;
        Data = data;
        this.type = type;
        scorePoints = new ArrayList<>();
        for (int i = 0; i < YLabel.size(); i++) {
            if (i ==0) {
                Point point = new Point();
                point.x = (int) (XPoint + getContext().getResources().getDimension(R.dimen.px_16));
                point.y = (int) (YCoord(YLabel.get(0)));
                scorePoints.add(point);
            } else {
                Point point = new Point();
                point.x = (int) (XPoint + (xScale *i) + getContext().getResources().getDimension(R.dimen.px_16));
                point.y = (int) (YCoord(YLabel.get(i)));
                scorePoints.add(point);
            }
        }
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until SetInfo has supplied at least one value.
        if (YLabel == null || YLabel.size() <= 0 ) {
            return;
        }

        // 画折点 画笔 paint3
        canvas.drawCircle(XPoint + getContext().getResources().getDimension(R.dimen.px_16) , (float) YCoord(YLabel.get(0)), getContext().getResources().getDimension(R.dimen.px_1) , paint3);

        // 渐变色
        int[] brokenClosePos = {0xfff9f9f5, 0xfff8f9f5, 0xfff4f7f6, 0xffeff4f6, 0xffebf2f7 , 0xffe9f1f7 , 0xffe7f0f7};
        // Runs once per tick. For i = 0 the label is drawn, then YLabel.get(-1) throws, and the
        // catch skips that tick's segment and circle, which is why the first circle is drawn
        // before the loop. If YLabel or Data is shorter than Xlength, the missing index also
        // throws, and that tick's drawing stops at that point.
        for (int i = 0; i < Xlength; i++) {
            try {
                // X轴 刻度文字  第7个刻度显示今日
                if (i == 6) {
                    paint4.setColor(getContext().getResources().getColor(R.color.text_color));
                    // The -2 nudges the label left of the tick x; all labels share the YPoint
                    // baseline below the plot.
                    canvas.drawText("今日",XPoint + i * (xScale) - 2,YPoint,paint4);
                } else {
                    paint4.setColor(getContext().getResources().getColor(R.color.login_top_tv));
                    canvas.drawText(Data.get(i),XPoint + i * (xScale) - 2,YPoint,paint4);
                }

                // Joins the previous point to this one with paint2; both ends use the same x and
                // YCoord formulas as the circles.
                canvas.drawLine(XPoint + (i - 1) * (xScale) + getContext().getResources().getDimension(R.dimen.px_16) , (float) YCoord(YLabel.get(i - 1)), (XPoint + i * (xScale)) + getContext().getResources().getDimension(R.dimen.px_16) , (float)YCoord(YLabel.get(i)), paint2);
                brokenClosePaint.setShader(new LinearGradient(XPoint + (i - 1) * (xScale) + getContext().getResources().getDimension(R.dimen.px_16), (float) YCoord(YLabel.get(i - 1))
                                        , (XPoint + i * (xScale)) + getContext().getResources().getDimension(R.dimen.px_16), (float)YCoord(YLabel.get(i))
                        , brokenClosePos
                        , null, Shader.TileMode.CLAMP));


                // Point ring of radius px_1 in the thick paint3 stroke, centred on the segment's
                // end.
                canvas.drawCircle(XPoint + i * (xScale)+ getContext().getResources().getDimension(R.dimen.px_16), (float)YCoord(YLabel.get(i)), getContext().getResources().getDimension(R.dimen.px_1), paint3);
            } catch (Exception e) {

            }


            /********* 点击显示画折线图 点击显示 对应的点**********/
            for (int ii = 0 ; ii < Xlength ; ii++) {
                try {
                    // selectIndexX stays -1 until a tap hits a point, so the bubble appears only
                    // after a hit; break stops the inner loop after one bubble.
                    if (selectIndexX != -1) {
                        // The bubble image sits px_26 right of the tick and px_21 above the point;
                        // its text is drawn px_40 right of the tick on the point's own y.
                        canvas.drawBitmap(bitmap,XPoint + selectIndexX * xScale + getContext().getResources().getDimension(R.dimen.px_26)
                                , (float) YCoord(YLabel.get(selectIndexX)) - getContext().getResources().getDimension(R.dimen.px_21)
                                , paint5);     // 画"价格泡泡"背景
                        if (type == 1) {
                            canvas.drawText("¥" + YLabel.get(selectIndexX) ,XPoint + selectIndexX * xScale + getContext().getResources().getDimension(R.dimen.px_40),(float) YCoord(YLabel.get(selectIndexX)),paint5);    //画"价格泡泡" 价格
                        } else if (type == 2) {
                            canvas.drawText(YLabel.get(selectIndexX) + "km" ,XPoint + selectIndexX * xScale + getContext().getResources().getDimension(R.dimen.px_40),(float) YCoord(YLabel.get(selectIndexX)),paint5);    //画"价格泡泡" 里程
                        }
                        break;
                    }
                } catch (Exception e) {

                }
            }
            /********* 点击显示画折线图 **********/

        }
    }





    /**
     * 将数值换算为Y坐标
     *
     * @param Y 点的Y值
     * @return 真实坐标点的Y值，无法解析时为 -999
     */
    private double YCoord(String Y)
    {
        // Zero and negative values both map to the px_260 baseline. Text that is not a number
        // returns -999, which places it far above the view.
        double z;
        try {
            z = Double.parseDouble(Y);
            if (z ==0) {
                return (int) getContext().getResources().getDimension(R.dimen.px_260);
            } else if (z < 0) {
                return (int) getContext().getResources().getDimension(R.dimen.px_260);
            }
        } catch (Exception e1) {
            return -999.0;
        }

        try {
            // Positive values map linearly: the baseline minus value / yMax times the axis length.
            // If the dimensions were 260 and 230 with yMax 100, a value of 50 gives 260 - 0.5 *
            // 230 = 145, and a value equal to yMax lands 230 above the baseline.
            float viewHeight = getContext().getResources().getDimension(R.dimen.px_260); // X轴底部 Y坐标
            float heightLength = getContext().getResources().getDimension(R.dimen.px_230); // Y轴长度
            double yAxisValue = z; // 某点数值
            double maxValue = yMax; // Y轴最大数值
            double yV = UtilsArith.mul(UtilsArith.div(yAxisValue, maxValue), heightLength); // Y轴  ---坐标系点---
            double yy = UtilsArith.sub(viewHeight, yV); // 真实点坐标
            return yy ;
        } catch (Exception e) {
        }

        // Reached only if the scaling above throws; the raw parsed value is then used as the pixel
        // y.
        return z;
    }






    /********* 点击显示画折线图 start**********/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks ancestors not to take this gesture so the tap reaches the ACTION_DOWN handling; the
        // request is released right after the down event or on cancel.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                onActionUpEvent(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }case MotionEvent.ACTION_MOVE: {
                break;
            }case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }case MotionEvent.ACTION_UP: {
                break;
            }
        }
        // Returning true keeps the rest of the gesture coming here, even though only ACTION_DOWN
        // changes anything.
        return true;
    }

    /**
     * 满足条件重绘
     */
    private void onActionUpEvent(MotionEvent event) {
        // Redraws only when the tap selected a point or when no points exist yet.
        boolean redraw = validateTouch(event.getX(), event.getY());
        if (redraw) {
            invalidate();
        }
    }

    private boolean validateTouch(float x, float y) {
        // A missing or empty point list counts as a redraw request and leaves the selection
        // unchanged.
        if (null == scorePoints || scorePoints.size() == 0) {
            return true;
        }
        for (int i = 0; i < scorePoints.size(); i++) {
            // Only x is tested, so a tap at any height in the column matches. The half-width is 2
            // * dipToPx(5), which is 20 px either side on a density-2 screen. If windows overlap,
            // the first point in order wins.
            if (x > scorePoints.get(i).x - dipToPx(5)*2
                    &&x < scorePoints.get(i).x + dipToPx(5)*2
                    ) {
                selectIndexX = i;
                touchX = x;
                touchY = y;
                return true;
            }

        }
        // A miss keeps the previous selection and skips the redraw.
        return false;
    }

    private int dipToPx(float dip) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 with the sign of dip before truncating, so the result rounds half away from
        // zero.
        return (int) (dip * scale + (dip >= 0 ? 1 : -1) * 0.5f);
    }
    /********* 点击显示画折线图 end**********/
}
