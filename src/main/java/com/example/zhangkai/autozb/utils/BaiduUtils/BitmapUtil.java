/*
 * Builds two round marker icons, a green one labelled 起 and a red one labelled 终, and keeps them
 * in static fields that the track and route drawing code reads for start and end markers. init
 * creates an icon only when its field is null, so repeated calls reuse the same descriptors. clear
 * recycles both and sets them back to null, so markers drawn after that get a null icon.
 */
package com.example.zhangkai.autozb.utils.BaiduUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/**
 * 地图上轨迹和路线的起点、终点图标：绿色“起”、红色“终”的圆形标记。
 * init 生成（已生成则不重复），clear 释放；释放后画出的起终点用地图默认标记。
 */
public class BitmapUtil {

    /** 图标边长，像素 */
    private static final int SIZE = 64;

    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;

    public static void init() {
        if (bmStart == null) {
            bmStart = BitmapDescriptorFactory.fromBitmap(drawMarker(0xff2fb55d, "起"));
        }
        if (bmEnd == null) {
            bmEnd = BitmapDescriptorFactory.fromBitmap(drawMarker(0xffe8453c, "终"));
        }
    }

    public static void clear() {
        if (bmStart != null) {
            bmStart.recycle();
            bmStart = null;
        }
        if (bmEnd != null) {
            bmEnd.recycle();
            bmEnd = null;
        }
    }

    /**
     * Paints a white disc that fills the square, then a coloured disc with a radius 4 px smaller
     * on top of it, which leaves a white ring around the edge.
     */
    private static Bitmap drawMarker(int color, String label) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f - 4, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyph vertically; with ascent -30 and descent 8 the baseline is at 32 +
        // 11 = 43.
        canvas.drawText(label, SIZE / 2f, SIZE / 2f - (metrics.ascent + metrics.descent) / 2, paint);
        return bitmap;
    }
}
