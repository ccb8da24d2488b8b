/*
 * Parses and formats date-time strings in a fixed yyyy-MM-dd HH:mm:ss form and derives ages and
 * relative-time labels. The four shared SimpleDateFormat constants use Locale.CHINA and the
 * default time zone. The string converters all parse through parseDateTime, reformat with one of
 * those constants, and return an empty string when parsing fails. formatRelativeTime builds its
 * patterns with the mutable locale field read through getLocale, and uses isSameDay to detect
 * yesterday.
 */
package app.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.annotation.Nullable;

public class DateUtils {

    public static final SimpleDateFormat DATE_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Sentinel expiry value. formatExpireTime compares against this exact string and shows 不限时间
     * instead of a date.
     */
    public static final String NEVER_EXPIRE_TIME = "2037-01-01 17:00:00";

    /**
     * Public and mutable. Only the relative-time patterns read it; the constant formats stay on
     * Locale.CHINA.
     */
    public static Locale locale = Locale.CHINA;

    public static long nowMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    public static String nowString() {
        return DATE_TIME_FORMAT.format(Calendar.getInstance().getTime());
    }

    /**
     * A null string means now. A string that does not start in DATE_TIME_FORMAT form throws
     * ParseException; as with DateFormat.parse(String), trailing text after a valid prefix is
     * ignored.
     */
    public static Date parseDateTime(@Nullable String dateTime) throws ParseException {
        return dateTime == null ? new Date() : DATE_TIME_FORMAT.parse(dateTime);
    }

    public static Date parseOrNow(@Nullable String dateTime) {
        return parseDateOrDefault(dateTime, new Date());
    }

    /**
     * Both null and unparsable input yield defaultDate, so callers never see a ParseException.
     */
    public static Date parseDateOrDefault(@Nullable String dateTime, Date defaultDate) {
        if (dateTime == null) {
            return defaultDate;
        }
        try {
            return DATE_TIME_FORMAT.parse(dateTime);
        } catch (ParseException e) {
            return defaultDate;
        }
    }

    public static String formatDateTime(Date date) {
        return DATE_TIME_FORMAT.format(date);
    }

    public static String formatDayStart(Date date) {
        // Only the date fields vary. 08:00:00 is literal pattern text, so the time of the given
        // date does not appear in the output.
        return new SimpleDateFormat("yyyy/MM/dd 08:00:00", Locale.CHINA).format(date);
    }

    /**
     * Counts full years. A birthDay later than now throws IllegalArgumentException. Calendar.MONTH
     * is zero-based, but the comparison only needs order, which it keeps.
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Subtracts one while this year's birthday is still ahead: the current month is earlier,
        // or it is the same month with an earlier day. Example: born in month 5, now in month 3, a
        // year difference of 30 gives 29.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    public static String formatRelativeTime(Date date) {
        return formatRelativeTime(date.getTime());
    }

    public static String formatRelativeTime(long millis) {
        String result;
        //用现在距离1970年的时间间隔减去传递进来的距离1970年的时间差得到两者的时间差
        final long duration = System.currentTimeMillis() - millis;
        // Integer division drops partial seconds. A time in the future gives a negative value and
        // so falls into the 刚刚 branch.
        final long seconds = duration / 1000;
        //如果时间间隔不超过60秒则显示刚刚
        if (seconds <= 60) {
            result = "刚刚";
        } else if (seconds < 60 * 60) { //如果时间间隔小于60分钟则显示多少分钟前
            // Whole minutes, rounded down: 150 seconds shows 2分钟前 and 3599 seconds shows 59分钟前.
            result = seconds / 60 + "分钟前";
        } else {         //否则显示时间：今天显示具体时间，昨天显示昨天+时间，其余显示日期
            // From one hour on, the label depends on the calendar day in the default time zone,
            // not on elapsed hours. For example, a time 90 minutes before a moment just after
            // midnight shows as 昨天 with its time.
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(millis);
            int wDay = when.get(Calendar.DAY_OF_MONTH);
            int wMonth = when.get(Calendar.MONTH);
            int wYear = when.get(Calendar.YEAR);
            Calendar now = Calendar.getInstance();
            int sDay = now.get(Calendar.DAY_OF_MONTH);
            int sMonth = now.get(Calendar.MONTH);
            int sYear = now.get(Calendar.YEAR);
            Calendar yesterday = Calendar.getInstance();
            // Steps one day back from now; isSameDay then matches any moment in that calendar day.
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            SimpleDateFormat df;
            if (wDay == sDay && wMonth == sMonth && wYear == sYear)//如果传递进来的发送时间是今天，则显示具体发送的时间
                df = new SimpleDateFormat("HH:mm", getLocale());
            else if (isSameDay(millis, yesterday.getTimeInMillis()))//如果传递进来的发送时间是昨天，显示昨天+具体发送的时间
                df = new SimpleDateFormat("昨天 HH:mm", getLocale());
            else {  //普通时间
                // Older than yesterday: the year is shown only when it differs from the current
                // year.
                if (wYear != sYear) {
                    df = new SimpleDateFormat("yyyy-MM-dd", getLocale());
                } else {
                    df = new SimpleDateFormat("MM-dd", getLocale());
                }
            }
            result = df.format(when.getTime());
        }
        return result;
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Compares era, year and day of year in the default time zone, so two moments seconds apart
     * across midnight count as different days.
     */
    public static boolean isSameDay(long time1, long time2) {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Null input formats the current time, because parseDateTime maps null to now; unparsable
     * input gives an empty string. toDateString and toSlashDate follow the same rule with their
     * own formats.
     */
    public static String toMinuteString(String datetime) {
        try {
            Date date = DateUtils.parseDateTime(datetime);
            return DATE_MINUTE_FORMAT.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String toDateString(String datetime) {
        try {
            Date date = DateUtils.parseDateTime(datetime);
            return DATE_FORMAT.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Apart from the sentinel, works like toMinuteString, including null mapping to the current
     * time.
     */
    public static String formatExpireTime(String expireTime) {
        if (NEVER_EXPIRE_TIME.equals(expireTime)) {
            return "不限时间";
        } else {
            String dateString;
            try {
                Date date = DateUtils.parseDateTime(expireTime);
                dateString = DATE_MINUTE_FORMAT.format(date);
            } catch (Exception e) {
                dateString = "";
            }
            return dateString;
        }
    }

    public static String toSlashDate(String datetime) {
        try {
            Date date = parseDateTime(datetime);
            return DATE_SLASH_FORMAT.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
