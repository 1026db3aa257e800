/*
 * Turns a past Date into a relative-time label by integer division, returning the largest unit
 * that is not zero.
 */
package brirolin.ui.util;

import java.util.Date;

/**
 * 将时间转换为相对当前时间的描述
 */

public class TimeUtil {

  public static String toRelativeTime(Date date) {
        long delta = System.currentTimeMillis() - date.getTime();
        // A time in the future returns an error label instead of a relative time.
        if (delta < 0L) {
            return "输入的时间不对";
        }
        long minute = delta / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        // A month counts as 30 days and a year as 12 such months. For example, 59 days gives 1
        // month, and 400 days gives 13 months, which is 1 year.
        long month = day / 30;
        long year = month / 12;

        if (year > 0) {
            return year + "年前";
        }
        if (month > 0) {
            return month + "个月前";
        }
        if (day > 0) {
            return day + "天前";
        }
        if (hour > 0) {
            return hour + "小时前";
        }
        if (minute > 0) {
            return minute + "分钟前";
        }
        // Any gap under one minute gives the "just now" label.
        if (delta >= 0L) {
            return "刚刚";
        }
        return null;
    }
}
