/*
 * Everything the grid needs is worked out once in the constructor: the shown year and month, the
 * day count, the number of leading blanks, today's day and the set of signed-in dates. getCount,
 * getItem and getView then read only those fields, and dayAt turns a cell position into a day
 * number or 0 for a blank. Sign-ins are matched by formatting a date as yyyy-MM-dd with the same
 * formatter in both places.
 */
package com.example.zhangkai.autozb.adapter.daily;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.SingInRecordBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 签到日历的一个月：给七列的 GridView 用，周一在第一列。月份由当前年月加上偏移（jumpYear 年、
 * jumpMonth 月）得出，例如当前 2018 年 12 月、jumpMonth 为 1 时显示 2019 年 1 月。
 * 每格是一天，当月第一天之前和最后一天之后补空格凑满整周；签到记录里有的日子盖上签到章，今天的日期标红。
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private Resources res;
    private SpecialCalendar sc = new SpecialCalendar();

    /**
     * 显示的年份和月份（月份从 1 开始）
     */
    private int showYear;
    private int showMonth;
    /**
     * 当月天数，以及当月 1 号前面的空格数（周一为 0，周日为 6）
     */
    private int daysOfMonth;
    private int dayOfWeek;
    /**
     * 今天在本月中的日子；显示的不是本月时为 0，没有格子会被标成今天
     */
    private int today;
    /**
     * 签过到的日期，yyyy-MM-dd
     */
    private Set<String> singInDays = new HashSet<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c,
                           List<SingInRecordBean.MapSignActivityRecordsBean> singInRecords) {
        this.context = context;
        this.res = rs;

        // 换算成从公元 0 年 1 月起的月数再拆回年月，跨年的偏移（如 12 月 +1、1 月 -1）自然进位或借位
        int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
        // Borrowing example: year_c 2019, month_c 1, jumpMonth -1 gives 2019*12 + 0 - 1 = 24227,
        // which is 2018 with remainder 11, so the month shown is 12.
        showYear = months / 12;
        showMonth = months % 12 + 1;

        daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(showYear), showMonth);
        dayOfWeek = sc.getWeekdayOfMonth(showYear, showMonth);

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 before comparing with the 1-based showMonth.
        if (now.get(Calendar.YEAR) == showYear && now.get(Calendar.MONTH) + 1 == showMonth) {
            today = now.get(Calendar.DAY_OF_MONTH);
        }

        // 记录的时间是毫秒时间戳，只按年月日比较
        for (SingInRecordBean.MapSignActivityRecordsBean record : singInRecords) {
            // Several records on the same day collapse into one set entry. The formatter uses the
            // device's default time zone, so the day a record falls on depends on it.
            singInDays.add(sdf.format(new Date(record.getTime())));
        }
    }

    public int getShowYear() {
        return showYear;
    }

    public int getShowMonth() {
        return showMonth;
    }

    @Override
    public int getCount() {
        // 前面的空格加上当月天数，再补齐最后一周
        int cells = dayOfWeek + daysOfMonth;
        // Rounds up to whole weeks. With 3 blanks and 31 days, 34 cells become (34 + 6) / 7 * 7 =
        // 35. With 0 blanks and 28 days the count stays 28.
        return (cells + 6) / 7 * 7;
    }

    /**
     * 该格的日子（1 到当月天数），空格为 0
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed day from dayAt, so blank cells yield 0 rather than null.
        return dayAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            holder = new ViewHolder();
            holder.tv_day = convertView.findViewById(R.id.item_calendar_tv_day);
            holder.iv_singin = convertView.findViewById(R.id.item_calendar_iv_singin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int day = dayAt(position);
        // Recycled views can still hold an old number and stamp, so a blank cell clears both
        // explicitly.
        if (day == 0) {
            holder.tv_day.setText("");
            holder.iv_singin.setVisibility(View.GONE);
            return convertView;
        }
        holder.tv_day.setText(String.valueOf(day));
        // Every branch sets a colour because a reused view keeps the last one. A signed day gets
        // white text over its stamp and wins over today's red.
        boolean singed = isSingIn(day);
        holder.iv_singin.setVisibility(singed ? View.VISIBLE : View.GONE);
        if (singed) {
            holder.tv_day.setTextColor(res.getColor(R.color.white));
        } else if (day == today) {
            holder.tv_day.setTextColor(res.getColor(R.color.red_tv));
        } else {
            holder.tv_day.setTextColor(res.getColor(R.color.text_color));
        }
        return convertView;
    }

    private int dayAt(int position) {
        // Example: with 3 blanks, position 3 is day 1 and position 2 is day 0, a blank. Positions
        // past the last day also map to 0.
        int day = position - dayOfWeek + 1;
        if (day < 1 || day > daysOfMonth) {
            return 0;
        }
        return day;
    }

    /**
     * 当月的 day 号是否签过到
     */
    private boolean isSingIn(int day) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, and set() takes a 0-based month. The date is built the
        // same way the records were keyed, so contains() matches.
        cal.clear();
        cal.set(showYear, showMonth - 1, day);
        return singInDays.contains(sdf.format(cal.getTime()));
    }

    static class ViewHolder {
        TextView tv_day;
        ImageView iv_singin;
    }
}
