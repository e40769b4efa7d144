/*
 * Stand-in for Baidu's map SDK (not served here; the real one renders Baidu's map tiles with a
 * native engine): a plain View holding one BaiduMap. It draws no base map, only what the map
 * keeps: its lines, its markers (their icons, or a red pin) and the location layer (a blue dot
 * with its accuracy circle and heading), plus zoom buttons when shown. A tap reaches the map's
 * marker or map click listener, a drag moves the map, the buttons zoom it. The map counts as
 * loaded once the view is first laid out.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class MapView extends View {

    private static boolean mapCustomEnabled;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private Point zoomControlsPosition;
    private boolean destroyed;

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /** The screen is left; the stand-in renders nothing in the background, so nothing stops. */
    public void onPause() {
    }

    /** The map is done with: its overlays go and the view draws nothing more. */
    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    /** Where the zoom buttons' top-left corner sits, in the view's pixels. */
    public void setZoomControlsPosition(Point position) {
        zoomControlsPosition = position;
        invalidate();
    }

    /** Switches Baidu's personalised map style; the plain stand-in has one style and keeps the flag only. */
    public static void setMapCustomEnable(boolean enable) {
        mapCustomEnabled = enable;
    }

    // ---- size and projection, for BaiduMap ----

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    int width() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !destroyed) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.onLoaded();
                }
            });
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (destroyed) {
            return;
        }
        canvas.drawColor(0xfff5f3ee);
        float dp = density();
        for (Overlay overlay : new ArrayList<>(map.overlays())) {
            if (overlay instanceof Polyline) {
                drawLine(canvas, (Polyline) overlay);
            } else if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, dp);
            }
        }
        drawMyLocation(canvas, dp);
        if (zoomControlsShown) {
            drawZoomControls(canvas, dp);
        }
    }

    private void drawLine(Canvas canvas, Polyline line) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);
        PointF previous = null;
        for (LatLng point : line.points) {
            PointF p = map.toScreen(point);
            if (previous != null) {
                canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
            }
            previous = p;
        }
    }

    private void drawMarker(Canvas canvas, Marker marker, float dp) {
        PointF p = map.toScreen(marker.position);
        Bitmap icon = marker.icon == null ? null : marker.icon.bitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffe8453c);
            canvas.drawCircle(p.x, p.y - 10 * dp, 7 * dp, paint);
            paint.setStrokeWidth(2 * dp);
            canvas.drawLine(p.x, p.y - 10 * dp, p.x, p.y, paint);
        }
    }

    private void drawMyLocation(Canvas canvas, float dp) {
        MyLocationData data = map.myLocation();
        if (data == null) {
            return;
        }
        PointF p = map.toScreen(new LatLng(data.latitude, data.longitude));
        MyLocationConfiguration configuration = map.locationConfiguration();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x333a8cff);
        canvas.drawCircle(p.x, p.y, (float) (data.accuracy / map.metresPerPixel()), paint);
        Bitmap icon = configuration == null || configuration.customMarker == null ? null
                : configuration.customMarker.bitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * dp, paint);
            paint.setColor(0xff3a8cff);
            canvas.drawCircle(p.x, p.y, 6 * dp, paint);
        }
        if (configuration != null && configuration.enableDirection) {
            double angle = Math.toRadians(data.direction);
            paint.setStrokeWidth(2 * dp);
            canvas.drawLine(p.x, p.y, p.x + (float) Math.sin(angle) * 16 * dp, p.y - (float) Math.cos(angle) * 16 * dp, paint);
        }
    }

    private RectF zoomButton(boolean zoomIn, float dp) {
        float size = 36 * dp;
        float left = zoomControlsPosition != null ? zoomControlsPosition.x : width() - size - 12 * dp;
        float top = zoomControlsPosition != null ? zoomControlsPosition.y : height() - 2 * size - 24 * dp;
        return zoomIn ? new RectF(left, top, left + size, top + size) : new RectF(left, top + size, left + size, top + 2 * size);
    }

    private void drawZoomControls(Canvas canvas, float dp) {
        for (boolean zoomIn : new boolean[]{true, false}) {
            RectF button = zoomButton(zoomIn, dp);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(button, paint);
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(2 * dp);
            float cx = button.centerX();
            float cy = button.centerY();
            canvas.drawLine(cx - 8 * dp, cy, cx + 8 * dp, cy, paint);
            if (zoomIn) {
                canvas.drawLine(cx, cy - 8 * dp, cx, cy + 8 * dp, paint);
            }
        }
    }

    // ---- touch: tap, drag, zoom buttons ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Only single-finger gestures are handled here: a second finger's events fall through to
        // View's default handling, so there is no pinch zoom as in Baidu's SDK.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.onDrag(x - lastX, y - lastY, true);
                } else if (dragging) {
                    map.onDrag(x - lastX, y - lastY, false);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.onDragEnd();
                } else {
                    performClick();
                    float dp = density();
                    if (zoomControlsShown && zoomButton(true, dp).contains(x, y)) {
                        map.zoomBy(1);
                    } else if (zoomControlsShown && zoomButton(false, dp).contains(x, y)) {
                        map.zoomBy(-1);
                    } else {
                        map.onTap(x, y, 24 * dp);
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
