/*
 * Formats millisecond durations as display strings using constants for a second, minute, hour and
 * day. Integer division and remainders drop any leftover milliseconds below a second. The methods
 * differ in which unit absorbs the larger ones: formatTime and formatHourAndMinuteTime let hours
 * go past 24, formatSmallTime lets minutes go past 60, and formatAddTime and formatDateTime split
 * out days.
 */
package com.example.zhangkai.autozb.utils;

import java.util.Locale;

/**
 * 把毫秒时长格式化成界面上显示的文字（倒计时、服务时长、行程用时等）。
 */
public class FmortDateUtils {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 倒计时格式 "HH:mm:ss"，小时不按天折算，例如 3723000 得到 "01:02:03"，
     * 90000000（25 小时）得到 "25:00:00"。结果总是三段，调用方按 ":" 拆分。
     */
    public static String formatTime(long time) {
        long hours = time / HOUR;
        long minutes = time % HOUR / MINUTE;
        long seconds = time % MINUTE / SECOND;
        // A fixed locale keeps the digits independent of the device locale, which matters because
        // callers split the result on ":".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 累计时长，精确到秒，前面为 0 的单位省略，例如 3723000 得到 "1小时2分3秒"，
     * 93784000 得到 "1天2小时3分4秒"，5000 得到 "5秒"。
     */
    public static String formatAddTime(long time) {
        long days = time / DAY;
        long hours = time % DAY / HOUR;
        long minutes = time % HOUR / MINUTE;
        long seconds = time % MINUTE / SECOND;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Once a larger unit has been written, every smaller one follows even when it is zero, so
        // 86405000 gives 1天0小时0分5秒.
        if (sb.length() > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (sb.length() > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(seconds).append("秒");
        return sb.toString();
    }

    /**
     * 较长的时长，精确到分，前面为 0 的单位省略，例如 93784000 得到 "1天2小时3分"，
     * 180000 得到 "3分"，不足一分钟得到 "0分"。
     */
    public static String formatDateTime(long time) {
        long days = time / DAY;
        long hours = time % DAY / HOUR;
        long minutes = time % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (sb.length() > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are always appended, so any time under one minute gives 0分.
        sb.append(minutes).append("分");
        return sb.toString();
    }

    /**
     * 小时和分钟，小时不按天折算，例如 3723000 得到 "1小时2分"，120000 得到 "0小时2分"。
     */
    public static String formatHourAndMinuteTime(long time) {
        long hours = time / HOUR;
        long minutes = time % HOUR / MINUTE;
        return hours + "小时" + minutes + "分";
    }

    /**
     * 以小时计、保留一位小数，例如 9000000（2.5 小时）得到 "2.5小时"。
     */
    public static String formatHourTime(long time) {
        return UtilsArith.div(time, HOUR, 1) + "小时";
    }

    /**
     * 较短的时长，分钟不按小时折算，例如 125000 得到 "2分5秒"，3723000 得到 "62分3秒"。
     */
    public static String formatSmallTime(long time) {
        // Milliseconds are truncated, so 59999 gives 0分59秒.
        long minutes = time / MINUTE;
        long seconds = time % MINUTE / SECOND;
        return minutes + "分" + seconds + "秒";
    }
}
