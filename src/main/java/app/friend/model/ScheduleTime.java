/*
 * Holds a clock string plus a minute offset and converts between HH:mm:ss text and epoch millis
 * through one shared formatter. Static helpers extract the hour or minute from millis, measure
 * minutes between two clock strings across midnight, and build HH:mm:00 text. Parse failures print
 * a stack trace and return 0 instead of throwing.
 */
package app.friend.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleTime {

    /**
     * Shared by all instances and static methods. It parses and formats in the default time zone.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public String time;

    public int offsetMinutes;

    public boolean overnight;

    /**
     * Returns parsed millis plus the offset. Example: "01:00:00" with offsetMinutes 30 in UTC
     * gives 3,600,000 + 1,800,000 = 5,400,000. The offset product is int arithmetic, so it is
     * exact only up to 35,791 minutes.
     */
    public long toMillis() {
        try {
            return parseMillis() + offsetMinutes * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "" for an empty time. A time that fails to parse still formats, because parseMillis
     * then returns 0.
     */
    public String formatTime() {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Long millis = parseMillis();
            // The output drops the date, so crossing midnight wraps: "23:45:00" with offset 30
            // formats as "00:15:00".
            millis += offsetMinutes * 60 * 1000;
            Date date = new Date(millis);
            return timeFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses on the formatter's base day of 1970-01-01. A null or malformed time returns 0.
     */
    public long parseMillis() {
        try {
            Date date = timeFormat.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getTimeOrEmpty() {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return time;
    }

    public static int hourOf(long millis) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            return calendar.get(Calendar.HOUR_OF_DAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int minuteOf(long millis) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            return calendar.get(Calendar.MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts forward from time1 to time2. If time1 is later, time2 moves one day ahead, so
     * "23:00:00" to "01:00:00" gives 120.
     */
    public static int minutesBetween(String time1, String time2) {
        try {
            long millis1 = timeFormat.parse(time1).getTime();
            long millis2 = timeFormat.parse(time2).getTime();
            if (millis1 > millis2) {
                millis2 += 24 * 60 * 60 * 1000;
            }

            long minutes = (millis2 - millis1) / 60 / 1000;
            return (int) minutes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Zero-pads any part below 10: (9, 5) gives "09:05:00", and (14, 30) gives "14:30:00".
     */
    public static String formatClock(int hour, int minute) {
        String paddedHour = "0" + hour;
        String paddedMinute = "0" + minute;
        if (hour < 10 && minute >= 10) {
            return paddedHour + ":" + minute + ":00";
        } else if (minute < 10 && hour >= 10) {
            return hour + ":" + paddedMinute + ":00";
        } else if (hour < 10 && minute < 10) {
            return paddedHour + ":" + paddedMinute + ":00";
        }
        return hour + ":" + minute + ":00";
    }
}
