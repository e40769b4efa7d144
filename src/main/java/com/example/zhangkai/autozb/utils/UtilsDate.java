package com.example.zhangkai.autozb.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：今天的日期、两天前的时间戳、最近几天的日期标签。
 */
public class UtilsDate {
    private static UtilsDate instance;

    private UtilsDate() {
    }

    public static synchronized UtilsDate getInstance() {
        if (instance == null) {
            instance = new UtilsDate();
        }
        return instance;
    }

    /**
     * 今天的日期，格式 "yyyy-MM-dd"，例如 "2019-03-05"。
     */
    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 此刻往前推两天（48 小时）的毫秒时间戳，用来判断记录是否已超过两天。
     */
    public Long getAgoTwoDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        return calendar.getTimeInMillis();
    }

    /**
     * 从今天开始往前 intervals 天的日期，格式 "MM-dd"，下标 0 是今天。例如 3 月 5 日传 3 得到
     * ["03-05", "03-04", "03-03"]。
     */
    public static ArrayList<String> getPastDate(int intervals) {
        ArrayList<String> pastDates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (int i = 0; i < intervals; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            pastDates.add(format.format(calendar.getTime()));
        }
        return pastDates;
    }
}
