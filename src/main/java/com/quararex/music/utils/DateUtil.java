package com.quararex.music.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtil {

    /**
     * 毫秒转为 "mm:ss", both parts two digits (minutes are not wrapped into hours)
     *
     * @param time 毫秒
     */
    public static String parseTime(int time) {
        int totalSeconds = time / 1000;
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * "mm:ss" 转为毫秒, the inverse of {@link #parseTime(int)}
     *
     * @param time "mm:ss"
     */
    public static int parseTime(String time) {
        String[] parts = time.split(":");
        int minute = Integer.parseInt(parts[0]);
        int second = Integer.parseInt(parts[1]);
        return (minute * 60 + second) * 1000;
    }

    /**
     * 按格式显示日期
     *
     * @param date    日期
     * @param pattern 格式, e.g. "yyyy/MM/dd HH:mm:ss"
     */
    public static String parseTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 一年后的日期 "yyyy-MM-dd" (end of a new one-year membership)
     */
    public static String getTYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
