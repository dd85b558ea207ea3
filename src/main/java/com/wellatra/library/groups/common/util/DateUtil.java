/*
 * Formats dates to text and parses text back, always in the default locale and time zone, and
 * reads calendar fields from a date. The string methods go through toDate or toDateTime, which end
 * in parse, so empty or unparsable text becomes a null Date. The field readers then turn a null
 * Date into -1 through get. Each call builds its own SimpleDateFormat and Calendar, so no
 * formatter instance is shared between threads.
 */
package com.wellatra.library.groups.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化、解析与年月日读取
 */
@SuppressWarnings("unused")
public class DateUtil {
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A null date gives null, which is how a failed parse in the String overload comes out as
     * null.
     */
    public static String toPattern(Date date, String pattern) {
        if (date == null) return null;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String toPattern(long millis, String pattern) {
        return toPattern(new Date(millis), pattern);
    }

    /**
     * 把 yyyy-MM-dd 开头的日期字符串转成 pattern 格式,解析不了返回 null
     */
    public static String toPattern(String dateStr, String pattern) {
        return toPattern(toDate(dateStr), pattern);
    }

    /**
     * 解析 yyyy-MM-dd (后面多出的时间部分忽略),解析不了返回 null
     */
    public static Date toDate(String dateStr) {
        // DateFormat.parse(String) stops once the pattern is matched, so a trailing time is
        // ignored. The default formatter is lenient, so an out-of-range day rolls into the next
        // month instead of failing.
        return parse(dateStr, PATTERN_DATE);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss,解析不了返回 null
     */
    public static Date toDateTime(String dateStr) {
        return parse(dateStr, PATTERN_DATE_TIME);
    }

    private static Date parse(String dateStr, String pattern) {
        if (TextUtils.isEmpty(dateStr)) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowString() {
        return getNowString(PATTERN_DATE_TIME);
    }

    public static String getNowString(String pattern) {
        return toPattern(new Date(), pattern);
    }

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    public static int getYear(String dateStr) {
        return getYear(toDate(dateStr));
    }

    /**
     * @return 月份,从 0 开始 (一月为 0)
     */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH);
    }

    public static int getMonth(String dateStr) {
        return getMonth(toDate(dateStr));
    }

    /**
     * @return 当月第几天
     */
    public static int getDay(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    public static int getDay(String dateStr) {
        return getDay(toDate(dateStr));
    }

    /**
     * @return date 所在月份的天数
     */
    public static int getMaxDays(Date date) {
        Calendar calendar = calendar(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否同一天;任一为 null 时为 false
     */
    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar c1 = calendar(date1);
        Calendar c2 = calendar(date2);
        // Year plus day-of-year names one calendar day in the default time zone, so two instants a
        // few minutes apart across midnight are different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 当前时刻是否在 HH:mm 表示的时段内 [startTime, endTime);开始晚于结束时表示跨过午夜,如 22:00-08:00
     */
    public static boolean isCurrentInTimeScope(String startTime, String endTime) {
        int start = minuteOfDay(startTime);
        int end = minuteOfDay(endTime);
        if (start < 0 || end < 0) return false;
        Calendar now = Calendar.getInstance();
        // Current time as minutes since midnight; 08:30 gives 510.
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Normal range: 09:00-18:00 is 540 to 1080, and 1080 itself is outside because the end is
        // exclusive.
        if (start <= end) {
            return current >= start && current < end;
        }
        // Range across midnight: 22:00-08:00 is 1320 to 480, so a time is inside when it is at or
        // after 1320 or before 480. Equal start and end take the branch above and match nothing.
        return current >= start || current < end;
    }

    private static int minuteOfDay(String time) {
        if (TextUtils.isEmpty(time)) return -1;
        String[] parts = time.trim().split(":");
        try {
            // Minutes are optional: "7" gives 420 and "07:15" gives 435. A non-numeric part yields
            // -1, which isCurrentInTimeScope treats as no match.
            return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int get(Date date, int field) {
        // -1 marks a missing date, so callers can tell it from a real field value such as month 0.
        if (date == null) return -1;
        return calendar(date).get(field);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
