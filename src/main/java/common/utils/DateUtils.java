/*
 * Formats millisecond timestamps with patterns in the China locale, and builds relative labels by
 * dividing the elapsed time by fixed minute, hour and day lengths. A new SimpleDateFormat is made
 * on each call because that class is not thread-safe.
 */
package common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（时间均为毫秒）
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 月-日，如 03-08
     */
    public static String getMouthAndDayFormatedTime(long time) {
        return format("MM-dd", time);
    }

    /**
     * 年-月-日 时:分
     */
    public static String getFormatedDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 距今多久：刚刚 / x分钟前 / x小时前 / x天前
     */
    public static String getDistanceTime(long time) {
        // Example: 125,000 ms ago gives 2 minutes and 7,300,000 ms gives 2 hours; a future time
        // gives a negative diff and so the just-now label.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /**
     * 一天内显示距今多久，更早显示 月-日 时:分
     */
    public static String getShortTime(long time) {
        // Within 24 hours the result is relative; from exactly one day on, it switches to an
        // absolute date without the year.
        if (System.currentTimeMillis() - time < DAY) {
            return getDistanceTime(time);
        }
        return format("MM-dd HH:mm", time);
    }

    /**
     * 精确到分钟的时间
     */
    public static String getCurrentTimeDown(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String toDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
