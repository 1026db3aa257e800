/*
 * Formats dates with SimpleDateFormat patterns and picks a chat timestamp style by comparing
 * calendar days with now.
 */
package com.library.baseui.utile.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatter {
    /** 日期 */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /** 日期和时间（到秒） */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** 日期和时间（到分） */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    /** 处方列表时间 */
    public static final String PRESCRIPT_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /** 审方列表时间 */
    public static final String PRE_CHECK_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /** 咨询截止时间 */
    public static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * date 为 null 时返回空串
     */
    public static String format(Date date, String pattern) {
        if (date == null) return "";
        // A new formatter is made on each call, using Locale.CHINA and the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     */
    public static String getChatTime(Date date) {
        if (date == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar yesterday = (Calendar) now.clone();
        // add carries into the year, so on the first day of a year yesterday falls in the previous
        // year; sameDay therefore compares the year as well as the day of year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(time, now)) return format(date, "HH:mm");
        if (sameDay(time, yesterday)) return "昨天 " + format(date, "HH:mm");
        // Same year but neither today nor yesterday, which also covers later dates in the current
        // year.
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) return format(date, "MM-dd HH:mm");
        return format(date, FORMAT_DATE_TIME);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
