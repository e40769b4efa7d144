/*
 * Builds a bottom-anchored Dialog by hand, from LinearLayouts, TextViews and three instances of
 * the private WheelView, each time show() runs; every setter only stores a field that the next
 * show() reads. initWheels pulls the selected date into the range and fills the year wheel, then
 * fillMonths and then fillDays, each reading the wheel before it. A wheel reports a new row only
 * after it comes to rest, and the year and month listeners then rebuild the wheels after them.
 * "确定" reads the three shared string lists at the wheels' selected indexes and passes them to the
 * listener.
 */
package com.example.zhangkai.autozb.view.pickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 从屏幕底部弹出的年月日选择框：顶部一栏是“取消 / 标题 / 确定”，下面是年、月、日三个滚轮。
 * 可选范围由 setRangeStart / setRangeEnd 限定（月份从 1 开始），月和日的滚轮只列出范围内有效的值，
 * 随年、月的变化重新生成。点“确定”时回调 {@link OnYearMonthDayPickListener}：年是四位数字，
 * 月和日补零成两位，例如 "2019"、"07"、"05"。
 */
public class DatePicker {

    private final Activity activity;
    /**
     * Replaced by a new Dialog on every show(); the click handlers dismiss whichever one was built
     * last.
     */
    private Dialog dialog;

    private boolean canceledOnTouchOutside = true;
    private boolean useWeight = false;
    // vertical padding of the title bar
    private int topPadding;
    private int cancelTextColor;
    private int titleTextColor;
    private int submitTextColor;
    private int topLineColor;
    private int dividerColor;
    /**
     * Pixel height of the dialog window; WRAP_CONTENT by default, and also decides how the wheels
     * are laid out in createContentView.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private CharSequence titleText = "";
    // true: turning the year or month wheel puts the wheels after it back on their first value;
    // false: they keep their value as far as the new range allows
    private boolean resetWhileWheel = true;

    /**
     * All months are 1-12; the range is stored already clamped, the selection as given and clamped
     * only in initWheels.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;

    private OnYearMonthDayPickListener onDatePickListener;

    private WheelView yearView, monthView, dayView;
    /**
     * These lists hold what each wheel currently shows, in the same order, so a wheel index maps
     * straight back to its value string.
     */
    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private final List<String> days = new ArrayList<>();

    public DatePicker(Activity activity) {
        this.activity = activity;
        cancelTextColor = ContextCompat.getColor(activity, R.color.normal_description);
        titleTextColor = ContextCompat.getColor(activity, R.color.text_color);
        submitTextColor = ContextCompat.getColor(activity, R.color.red_tv);
        topLineColor = ContextCompat.getColor(activity, R.color.topline_color);
        dividerColor = ContextCompat.getColor(activity, R.color.red_tv);
        // Until a range is set: ten years either side of today, with today selected
        Calendar c = Calendar.getInstance();
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        // Day 1 and day 31 need no adjustment, since January and December always have 31 days.
        setRangeStart(selectedYear - 10, 1, 1);
        setRangeEnd(selectedYear + 10, 12, 31);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * true: the three wheels share the width equally; false: they sit together in the middle.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    /**
     * Colour of the two lines framing the selected row of each wheel.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Height of the whole picker in px.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /**
     * Earliest date that can be picked; month 1-12. A month outside 1-12 or a day past the end of
     * the month is pulled to the nearest valid value.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        // The month is clamped first because daysOfMonth needs a real month; for example (2019, 2,
        // 30) becomes 28 Feb 2019, and (2020, 14, 40) becomes 31 Dec 2020.
        startMonth = clamp(month, 1, 12);
        startDay = clamp(day, 1, daysOfMonth(year, startMonth));
    }

    /**
     * Latest date that can be picked; month 1-12, adjusted like {@link #setRangeStart}.
     */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = clamp(month, 1, 12);
        endDay = clamp(day, 1, daysOfMonth(year, endMonth));
    }

    /**
     * Date the wheels show when the picker opens; month 1-12. A date outside the range opens at
     * the nearest end of the range.
     */
    public void setSelectedItem(int year, int month, int day) {
        // No check happens here; initWheels, fillMonths and fillDays pull the values into the
        // range and into real month lengths when the dialog is built.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void show() {
        // Building the content first also rebuilds the wheels, so range, selection and style
        // changes made since the last call all apply.
        View content = createContentView();
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        // Clears any padding on the dialog's decor view so that, with the MATCH_PARENT width
        // below, the content can reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setWindowAnimations(R.style.PopupWindowBottomAnimation);
        dialog.show();
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 取消 / 标题 / 确定
        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int side = dp(15);
        // topPadding is 0 unless set, so the bar is then only as tall as its text.
        topBar.setPadding(side, topPadding, side, topPadding);
        TextView cancelView = createTextView("取消", cancelTextColor, 15);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = createTextView(titleText, titleTextColor, 16);
        titleView.setGravity(Gravity.CENTER);
        TextView submitView = createTextView("确定", submitTextColor, 15);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings come from the rows the wheels last came to rest on; a wheel still
                // flinging or snapping reports its previous row.
                dialog.dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(years.get(yearView.getSelectedIndex()),
                            months.get(monthView.getSelectedIndex()), days.get(dayView.getSelectedIndex()));
                }
            }
        });
        topBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 with zero width gives the title all leftover space, which pushes the two
        // buttons to the ends of the bar.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 年 月 日 三个滚轮
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Each wheel gets the divider colour as it stands at this moment, so setDividerColor must
        // be called before show().
        yearView = new WheelView(activity, dividerColor);
        monthView = new WheelView(activity, dividerColor);
        dayView = new WheelView(activity, dividerColor);
        addWheel(wheels, yearView, "年");
        addWheel(wheels, monthView, "月");
        addWheel(wheels, dayView, "日");
        // with a fixed height the wheels take what the title bar leaves, centred in it
        LinearLayout.LayoutParams wheelsParams = height > 0
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT and MATCH_PARENT are negative constants, so only an explicit pixel height
        // takes the weighted branch; the default height wraps the wheels.
        root.addView(wheels, wheelsParams);

        // Runs last because it fills and wires the wheel views created above.
        initWheels();
        return root;
    }

    private void addWheel(LinearLayout wheels, WheelView wheel, String unit) {
        TextView label = createTextView(unit, ContextCompat.getColor(activity, R.color.text_color), 14);
        if (useWeight) {
            // A full-width cell per wheel keeps the wheel and its unit label together and centred
            // within that third of the width.
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER);
            cell.addView(wheel);
            cell.addView(label);
            wheels.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            wheels.addView(wheel);
            wheels.addView(label);
        }
    }

    private TextView createTextView(CharSequence text, int color, int sizeSp) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    /**
     * Fills the wheels for the selected date, first pulled into the range, and links them so a
     * new year or month rebuilds the months and days that follow it.
     */
    private void initWheels() {
        // Encodes each date as yyyymmdd so plain int comparison orders dates; for example 5 Jul
        // 2019 becomes 20190705. This holds because month and day stay below 100.
        int start = startYear * 10000 + startMonth * 100 + startDay;
        int end = endYear * 10000 + endMonth * 100 + endDay;
        int selected = selectedYear * 10000 + selectedMonth * 100 + selectedDay;
        int year = selectedYear, month = selectedMonth, day = selectedDay;
        // A selection before the start opens at the start date, one after the end opens at the end
        // date, and anything in between is kept.
        if (selected < start) {
            year = startYear;
            month = startMonth;
            day = startDay;
        } else if (selected > end) {
            year = endYear;
            month = endMonth;
            day = endDay;
        }

        years.clear();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        // The year wheel is filled first because fillMonths reads its selection, and fillDays in
        // turn reads the month wheel filled just before it.
        yearView.setItems(years, year - startYear);
        // The clamps inside fillMonths and fillDays also correct an in-range but impossible date:
        // 31 Feb 2019 is numerically in range and opens as 28 Feb 2019.
        fillMonths(month);
        fillDays(day);

        // setItems never calls the listener, so these run only when the user moves a wheel, and
        // refilling a wheel here cannot trigger another rebuild.
        yearView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 0 is below every month and day, so resetting selects the first one
                int keepMonth = resetWhileWheel ? 0 : currentMonth();
                int keepDay = resetWhileWheel ? 0 : currentDay();
                fillMonths(keepMonth);
                fillDays(keepDay);
            }
        });
        monthView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // With resetWhileWheel false, a 31 kept while moving to month 04 is clamped to 30,
                // the last row of the new list.
                fillDays(resetWhileWheel ? 0 : currentDay());
            }
        });
    }

    private int currentYear() {
        // Parses the zero-padded string back; "07" gives 7.
        return Integer.parseInt(years.get(yearView.getSelectedIndex()));
    }

    private int currentMonth() {
        return Integer.parseInt(months.get(monthView.getSelectedIndex()));
    }

    private int currentDay() {
        return Integer.parseInt(days.get(dayView.getSelectedIndex()));
    }

    /**
     * Months of the selected year that lie in the range, selecting keepMonth or the nearest one.
     */
    private void fillMonths(int keepMonth) {
        // Reads the year wheel, so the year wheel must already hold its items and selection.
        int year = currentYear();
        // Only the range's first and last years are cut short; when both are the same year, both
        // limits apply, e.g. 2015-06 to 2015-09 gives 06..09.
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        months.clear();
        for (int m = from; m <= to; m++) {
            months.add(pad(m));
        }
        // keepMonth is turned into a row index; with months 06..12, keepMonth 3 clamps to 6 and
        // becomes index 0, and keepMonth 8 becomes index 2.
        monthView.setItems(months, clamp(keepMonth, from, to) - from);
    }

    /**
     * Days of the selected month that lie in the range, selecting keepDay or the nearest one.
     */
    private void fillDays(int keepDay) {
        int year = currentYear();
        int month = currentMonth();
        // Days are cut only in the exact start or end month; for a start of 10 Jun 2015, June 2015
        // lists 10..30 and July lists 01..31.
        int from = year == startYear && month == startMonth ? startDay : 1;
        int to = daysOfMonth(year, month);
        if (year == endYear && month == endMonth) {
            to = Math.min(to, endDay);
        }
        days.clear();
        for (int d = from; d <= to; d++) {
            days.add(pad(d));
        }
        dayView.setItems(days, clamp(keepDay, from, to) - from);
    }

    /**
     * clear() drops the current time that getInstance starts with, so only the year and month set
     * here decide the result; Calendar months are 0-based, hence month - 1. Example: (2020, 2)
     * gives 29, (2019, 2) gives 28.
     */
    private static int daysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String pad(int value) {
        // A fixed locale keeps the output in ASCII digits whatever the device locale, which
        // Integer.parseInt in currentYear, currentMonth and currentDay relies on.
        return String.format(Locale.CHINA, "%02d", value);
    }

    private static int clamp(int value, int min, int max) {
        // The upper bound is applied first and the lower bound wins last, so clamp(0, 6, 12) gives
        // 6 and clamp(31, 1, 30) gives 30.
        return Math.max(min, Math.min(value, max));
    }

    private int dp(float value) {
        // The result is truncated; 15 dp at a density of 3 gives 45 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /**
     * Receives the year as written in the years list and the month and day zero-padded to two
     * digits.
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * 一个竖向滚轮：五行可见，中间一行为选中项，上下两条分割线框住它。
     * 拖动或甩动后停在最近的一行上，停稳后才回调选中的位置。
     */
    private static class WheelView extends View {

        private static final int VISIBLE_COUNT = 5;

        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int focusColor;
        private final int normalColor;
        /**
         * Row pitch of 2.2 times the text size; 16 sp at a scale of 3 is 48 px text and a 105 px
         * row.
         */
        private final int itemHeight;
        private final int horizontalPadding;
        private final OverScroller scroller;
        private final int minFlingVelocity;
        private final int maxFlingVelocity;
        private VelocityTracker velocityTracker;
        private float lastY;

        private final List<String> items = new ArrayList<>();
        private int selectedIndex;
        // distance scrolled from the first item standing in the selected row
        private int scrollOffset;
        private OnItemSelectedListener listener;

        WheelView(Context context, int dividerColor) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            focusColor = ContextCompat.getColor(context, R.color.text_color);
            normalColor = ContextCompat.getColor(context, R.color.edit_hintbg);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(Math.max(1, density));
            itemHeight = (int) (textPaint.getTextSize() * 2.2f);
            horizontalPadding = (int) (12 * density);
            scroller = new OverScroller(context);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        /**
         * The items are copied into this view's own list, so the caller may clear and refill its
         * list later without touching what is drawn.
         */
        void setItems(List<String> newItems, int index) {
            items.clear();
            items.addAll(newItems);
            // Stops any fling or snap started on the old list so it cannot finish on the new one
            // and select a wrong row; the listener is not called.
            scroller.forceFinished(true);
            selectedIndex = index;
            // At rest the offset is always a whole number of rows, index times itemHeight.
            scrollOffset = index * itemHeight;
            invalidate();
        }

        int getSelectedIndex() {
            return selectedIndex;
        }

        void setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // wide enough for a four-digit year
            int width = (int) textPaint.measureText("0000") + horizontalPadding * 2;
            // resolveSize lets the parent's constraints override the wanted size of four digits
            // plus padding on both sides and five rows.
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so this shift puts the middle of the
            // glyphs, rather than the baseline, on the row centre.
            float baselineShift = -(fm.ascent + fm.descent) / 2;
            // Only rows within three of the centre are drawn (two visible on each side plus one
            // spare); at offset 10 rows that is rows 7 to 13. An empty list makes last -1 and
            // draws no rows.
            int first = Math.max(0, scrollOffset / itemHeight - VISIBLE_COUNT / 2 - 1);
            int last = Math.min(items.size() - 1, scrollOffset / itemHeight + VISIBLE_COUNT / 2 + 1);
            for (int i = first; i <= last; i++) {
                // Row i sits i rows below the centre, shifted up by the scroll offset, so the row
                // at scrollOffset / itemHeight lands on the centre.
                float y = centerY + i * itemHeight - scrollOffset;
                float distance = Math.abs(y - centerY) / itemHeight;
                // setColor also resets the paint's alpha, so the fade is set after it.
                textPaint.setColor(distance < 0.5f ? focusColor : normalColor);
                // rows fade out towards the top and bottom edges
                float alpha = 1 - distance / (VISIBLE_COUNT / 2 + 1);
                textPaint.setAlpha((int) (255 * Math.max(0, alpha)));
                canvas.drawText(items.get(i), getWidth() / 2f, y + baselineShift, textPaint);
            }
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        }

        private int maxOffset() {
            // Offset at which the last item stands in the centre; 0 for a single item or an empty
            // list.
            return Math.max(0, (items.size() - 1) * itemHeight);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The tracker is created lazily and given every event, so the velocity at ACTION_UP
            // covers the whole drag.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch stops a running fling or snap so the wheel follows the finger from
                    // where it is.
                    scroller.forceFinished(true);
                    lastY = event.getY();
                    // Asks the parents not to take over the vertical drag; returning true claims
                    // the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger up gives a positive dy and a larger offset, bringing later
                    // items to the centre; the clamp allows no scrolling past either end.
                    float dy = lastY - event.getY();
                    lastY = event.getY();
                    scrollOffset = clamp((int) (scrollOffset + dy), 0, maxOffset());
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Velocity is measured in pixels per second and capped at the platform
                    // maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The sign is flipped because the offset moves opposite to the finger, and
                        // the fling is bounded to the same 0..maxOffset range as dragging.
                        scroller.fling(0, scrollOffset, 0, (int) -velocity, 0, 0, 0, maxOffset());
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else {
                        // A slow release snaps at once; if the offset is already on a row this
                        // selects it immediately.
                        snap();
                    }
                    recycleVelocityTracker();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    snap();
                    recycleVelocityTracker();
                    return true;
                default:
                    // Other actions, such as a second pointer, are still fed to the tracker above
                    // but handled by the default View logic.
                    return super.onTouchEvent(event);
            }
        }

        private void recycleVelocityTracker() {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        @Override
        public void computeScroll() {
            // computeScrollOffset also returns true on the step that finishes the animation, so
            // the finished branch below runs once per fling or snap.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                if (scroller.isFinished()) {
                    // After a fling this usually starts a short slide to the nearest row; when
                    // that slide ends, this call finds the offset on a row and commits the
                    // selection.
                    snap();
                } else {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                invalidate();
            }
        }

        /**
         * Slides to the nearest row; once a row stands in the middle it becomes the selection.
         */
        private void snap() {
            // Rounds to the nearest row: at itemHeight 100 an offset of 260 gives row 3 and target
            // 300, a 40 px slide over 200 ms.
            int index = clamp(Math.round(scrollOffset / (float) itemHeight), 0, items.size() - 1);
            int target = index * itemHeight;
            if (target != scrollOffset) {
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
                ViewCompat.postInvalidateOnAnimation(this);
            } else if (index != selectedIndex) {
                // The listener fires only for a changed row, so dragging back to the same row
                // reports nothing.
                selectedIndex = index;
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        }

        interface OnItemSelectedListener {
            void onItemSelected(int index);
        }
    }
}
