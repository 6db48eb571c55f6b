/*
 * Formats server timestamps, given as strings of Unix seconds, into display text. The outputs are
 * English relative time, a Chinese-locale short date, and an English date with time. A countdown
 * string is also built from remaining milliseconds. A blank timestamp gives an empty string in the
 * first two formatters, and non-numeric text makes them throw NumberFormatException.
 */
package com.mivovio.mivovio.util;

import android.text.TextUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final Calendar startOfYear = Calendar.getInstance();

    static {
        // Set once at class load to midnight on January 1 of the current year, in the default time
        // zone. It is not recomputed while the process keeps running.
        startOfYear.set(startOfYear.get(Calendar.YEAR), 0, 1, 0, 0, 0);
    }

    private static final PrettyTime relativeFormatter
            = new PrettyTime(Locale.US);

    private static final DateFormat englishDateFormat
            = new SimpleDateFormat("dd MMM yyyy | HH:mm", Locale.ENGLISH);

    /**
     * 将时间转换成相对时间
     */
    public static String formatRelativeTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        Date time = new Date();
        // Appending "000" turns seconds into milliseconds, so "1600000000" becomes 1600000000000.
        time.setTime(Long.parseLong(createTime + "000"));
        return relativeFormatter.format(time);
    }

    public static String formatCreateTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        Date date = new Date();
        date.setTime(Long.parseLong(createTime + "000"));
        DateFormat dateFormat;
        Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        calendar.setTime(date);
        // Times before this year show the year; times in this year show only month and day.
        if (calendar.before(startOfYear)) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        } else {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        }
        return dateFormat.format(date);
    }

    public static CharSequence formatCountdown(String chineseStatus, long millisUntilFinished) {
        StringBuilder builder = new StringBuilder();

        // For example, 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second, giving
        // "1天1小时01分01秒" after the status line. Hours appear only when day or hour is nonzero,
        // while minutes and seconds always take two digits.
        long day = millisUntilFinished / (24 * 3600 * 1000);
        long remainingTime = millisUntilFinished % (24 * 3600 * 1000);
        long hour = remainingTime / (3600 * 1000);
        remainingTime = remainingTime % (3600 * 1000);
        long minute = remainingTime / (60 * 1000);
        remainingTime = remainingTime % (60 * 1000) / 1000;
        long second = remainingTime;

        builder.setLength(0);
        builder.append(chineseStatus);
        builder.append("\n剩余：");
        if (day > 0) {
            builder.append(day).append("天").append(hour).append("小时");
        } else if (hour > 0) {
            builder.append(hour).append("小时");
        }
        if (minute < 10) {
            builder.append(0);
        }
        builder.append(minute).append("分");
        if (second < 10) {
            builder.append(0);
        }
        builder.append(second).append("秒");
        return builder;
    }

    public static String formatPrepareTime(String prepareTime) {
        Date date = new Date(com.mycroft.androidlib.util.PriceFormatter.parseLong(prepareTime, 0L) * 1000L);
        return englishDateFormat.format(date);
    }
}
