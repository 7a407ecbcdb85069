/*
 * Turns a past time, given either as a space-separated date string or as epoch milliseconds, into
 * a short Chinese phrase relative to now, and decides whether cached data is old enough to
 * refresh. Both describe methods load the time into one shared static Calendar. They then compare
 * it with the current time one field at a time, from the year down to the second, and return at
 * the first field where now is ahead. A later month or day falls back to the shared "MM-dd HH:mm"
 * formatter instead of a relative phrase.
 */
package com.ixdaro.wxyd.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间描述工具类
 */
public class TimeUtil {
    /**
     * The index order matches Calendar's zero-based month numbers, so a position found here can be
     * passed straight to Calendar.set.
     */
    private static final String[] months = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    /**
     * Overwritten by every describe call, so only the fields set during the current call are
     * meaningful.
     */
    private static Calendar calendar;
    private static SimpleDateFormat format;

    static {
        calendar = Calendar.getInstance();
        // Prints month-day followed by the 24-hour hour and minute.
        format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    }

    /**
     * 返回时间描述
     * @param time 以空格分隔的时间字符串，第2段为英文月份，第3段为日，第4段为时:分:秒，第6段为年
     */
    public static String describeTime(String time) {
        // Segments 1, 2, 3 and 5 are read, so a string with fewer than six segments throws
        // ArrayIndexOutOfBoundsException.
        String[] t = time.split(" ");
        int monthIndex = monthIndex(t[1]);
        // An unrecognised month name returns before any number is parsed; a non-numeric year, day
        // or time part throws NumberFormatException instead.
        if (monthIndex == -1) return "未知时间";
        calendar.set(Integer.valueOf(t[5]), monthIndex, Integer.valueOf(t[2]));
        String[] hms = t[3].split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hms[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(hms[1]));
        calendar.set(Calendar.SECOND, Integer.valueOf(hms[2]));
        Calendar nowCal = Calendar.getInstance();
        // Counts calendar years only: any time in an earlier year gives the difference of the year
        // numbers, such as "2年前" for two years back, whatever the month.
        if (calendar.get(Calendar.YEAR) < nowCal.get(Calendar.YEAR)) {
            return nowCal.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) + "年前";
        } else if (nowCal.get(Calendar.MONTH) - calendar.get(Calendar.MONTH) > 0) {
            // In the same year, if now's month is ahead, the absolute month-day and time are shown
            // rather than a relative phrase.
            return format.format(calendar.getTimeInMillis());
        } else if (nowCal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) > 0) {
            return format.format(calendar.getTimeInMillis());
        } else if (nowCal.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) > 0) {
            // Example: a time of 14:20:00 today, read at 16:05:00, gives 16 - 14, so the result is
            // "2小时前".
            return nowCal.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) + "小时前";
        } else if (nowCal.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE) > 0) {
            return nowCal.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE) + "分钟前";
        } else if (nowCal.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) > 0) {
            return nowCal.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) + "秒前";
        } else {
            // Reached when no compared field of now is ahead, which includes a time equal to now
            // to the second.
            return "未知时间";
        }
    }

    private static int monthIndex(String m) {
        for (int i = 0; i < months.length; i++) {
            if (months[i].equalsIgnoreCase(m)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回时间描述
     * @param timeInMillis 时间的毫秒表示
     */
    public static String describeTimeMillis(long timeInMillis) {
        // Zero is treated as "no time recorded" and gets the unknown phrase rather than a
        // description of the epoch.
        if (timeInMillis == 0) return "未知时间";
        calendar.setTimeInMillis(timeInMillis);
        Calendar nowCal = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) < nowCal.get(Calendar.YEAR)) {
            return nowCal.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) + "年前";
        } else if (nowCal.get(Calendar.MONTH) - calendar.get(Calendar.MONTH) > 0) {
            return format.format(calendar.getTimeInMillis());
        } else if (nowCal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) > 0) {
            return format.format(calendar.getTimeInMillis());
        } else if (nowCal.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) > 0) {
            return nowCal.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) + "小时前";
        } else if (nowCal.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE) > 0) {
            return nowCal.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE) + "分钟前";
        } else if (nowCal.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) > 0) {
            return nowCal.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) + "秒前";
        } else if (nowCal.get(Calendar.SECOND) == calendar.get(Calendar.SECOND)) {
            return "刚刚";
        } else {
            return "未知时间";
        }
    }

    /**
     * 判断是否需要刷新数据
     * 若时间差大于1小时判定为需要刷新
     * @param lastTimeInMillis 上次刷新时间
     */
    public static boolean needsRefresh(long lastTimeInMillis) {
        // Zero means the data was never refreshed, and that always needs a refresh.
        if (lastTimeInMillis == 0) return true;
        // 60 * 60 * 1000 = 3,600,000 ms, so a gap of exactly one hour already counts as stale.
        return System.currentTimeMillis() - lastTimeInMillis >= 60 * 60 * 1000;
    }
}
