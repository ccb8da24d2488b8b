/*
 * Formats and parses dates for display and transport using shared Chinese-locale patterns. Parsing
 * goes through the full pattern yyyy-MM-dd HH:mm:ss, and the conversion methods reformat that
 * parsed value into shorter patterns, returning an empty string when parsing fails. It also
 * computes age in whole years from a birth date. It also turns a timestamp into a relative or
 * calendar label for message lists, choosing the label by its distance from the current time.
 */
package com.rentedex.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Only the message-time labels read this field, through getLocale, so changing it affects
     * later labels; the fixed formatters below always use the Chinese locale.
     */
    public static Locale sLocale = Locale.CHINA;
    public static final SimpleDateFormat birthdayDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String formatUploadDate(Date date) {
        // The digits and colons in this pattern are not pattern letters, so the time part is
        // emitted as literal text; only the date comes from the argument.
        SimpleDateFormat uploadDateFormat = new SimpleDateFormat("yyyy/MM/dd 08:00:00", Locale.CHINA);
        return uploadDateFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        return fullDateFormat.format(date);
    }

    /**
     * 根据日期格式(yyyy-MM-dd HH:mm:ss)解析日期字符串
     *
     * @param dateStr 日期字符串
     * @return 日期格式(yyyy-MM-dd HH:mm:ss)
     * @throws ParseException 解析异常
     */
    public static Date parseDate(String dateStr) throws ParseException {
        return fullDateFormat.parse(dateStr);
    }

    public static Date parseOptDate(String dateStr) {
        try {
            // Any exception is caught, including one from unparseable text.
            return fullDateFormat.parse(dateStr);
        } catch (Exception e) {
            // Falls back to the current moment, so callers cannot tell a bad input from a real
            // timestamp of now.
            return new Date();
        }
    }

    public static String getCurrentDateStr() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        return fullDateFormat.format(date);
    }

    /**
     * 根据日期格式(yyyy-MM-dd HH:mm:ss)解析日期转成日期格式(yyyy-MM-dd HH:mm)
     *
     * @param dateStr 日期字符串
     * @return 日期格式(yyyy-MM-dd HH:mm)
     */
    public static String toDateStr(String dateStr) {
        try {
            Date date = parseDate(dateStr);
            return dateFormat.format(date);
        } catch (ParseException e) {
            // Only ParseException is caught here, so text that doesn't match the full pattern,
            // such as one with minutes but no seconds, yields an empty string.
            return "";
        }
    }

    public static String toBirthdayStr(String dateStr) {
        try {
            Date date = parseDate(dateStr);
            return birthdayDateFormat.format(date);
        } catch (Exception e) {
            // Unlike toDateStr, every exception type is caught here, so any failure returns an
            // empty string.
            return "";
        }
    }

    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        // Rejects a birth date later than the current moment; a birth date equal to now passes and
        // gives age 0.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused, so the current fields must be read before setTime replaces
        // them with the birth date.
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Subtracts one when this year's birthday hasn't come yet: an earlier month, or the same
        // month with an earlier day. Example: year difference 24, same month, today is day 10 and
        // the birthday is day 15, so the result is 23; on day 15 it stays 24.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * 格式化最后时间
     *
     * @param date 时间值
     * @return 格式化后的时间
     */
    public static String formatMessageLastTime(Date date) {
        return formatMessageLastTime(date.getTime());
    }

    public static String formatMessageLastTime(long timeMillis) {
        // Integer division truncates to whole seconds; a timestamp in the future gives a negative
        // distance and lands in the first branch.
        long distanceSeconds = (System.currentTimeMillis() - timeMillis) / 1000;
        String timeStr;
        if (distanceSeconds <= 60) {
            timeStr = "\u521a\u521a";
        } else if (distanceSeconds < 60 * 60) {
            // Whole minutes, truncated: 150 seconds gives 2.
            timeStr = distanceSeconds / 60 + "\u5206\u949f\u524d";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            Calendar now = Calendar.getInstance();
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            int nowMonth = now.get(Calendar.MONTH);
            int nowYear = now.get(Calendar.YEAR);

            Calendar yesterday = Calendar.getInstance();
            // Calendar.add rolls month and year, so on the first of a month yesterday is the last
            // day of the previous month.
            yesterday.add(Calendar.DAY_OF_MONTH, -1);

            SimpleDateFormat format;

            // Checked from the most recent outward: the same calendar day shows only the time, the
            // previous day gets a fixed prefix before the time, the same year shows month and day,
            // and older items show the full date. Something 90 minutes ago but still today reaches
            // this first branch.
            if (day == nowDay && month == nowMonth && year == nowYear) {
                // 今天
                format = new SimpleDateFormat("HH:mm", getLocale());
            } else if (day == yesterday.get(Calendar.DAY_OF_MONTH) && month == yesterday.get(Calendar.MONTH)
                    && year == yesterday.get(Calendar.YEAR)) {
                // 昨天
                format = new SimpleDateFormat("\u6628\u5929 HH:mm", getLocale());
            } else if (year == nowYear) {
                // 今年
                format = new SimpleDateFormat("MM-dd", getLocale());
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd", getLocale());
            }
            timeStr = format.format(calendar.getTime());
        }
        return timeStr;
    }

    private static Locale getLocale() {
        return sLocale;
    }
}
