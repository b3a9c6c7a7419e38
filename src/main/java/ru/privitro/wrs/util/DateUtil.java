/*
 * Formats and parses dates as strings in several patterns, using the default locale and mostly the
 * device timezone, while some methods are pinned to Europe/Moscow. getUtcStringDateToTime and
 * convertDateToISOWithoutTZ subtract the device zone offset from epoch millis before formatting
 * with a device-zone formatter, so the printed fields show UTC wall time. The instance methods
 * compare the device's current raw offset in whole hours with a time shift stored in AppSettings.
 * Every SimpleDateFormat is created inside the call that uses it, so no formatter is shared
 * between threads.
 */
package ru.privitro.wrs.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ru.privitro.wrs.core.data.AppSettings;

@SuppressWarnings("WeakerAccess")
public class DateUtil {

    public static final String SIMPLE_DATE_PATTERN = "dd.MM.yyyy";

    /**
     * No zone is set on the formatter, so the result is in the device's default timezone.
     */
    public static String getLocalStringDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat( "dd-MM-yyyy HH:mm", Locale.getDefault());
        return sdf.format(time);
    }

    /**
     * Setting the Moscow calendar on the formatter makes it print the wall time in that zone
     * rather than in the device zone.
     */
    public static String getStringDateTimeByMoscowTimezone(long time) {
        Calendar calendar = getCalendarWithMoscowTimezone();
        calendar.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat( "dd-MM-yyyy HH:mm", Locale.getDefault());
        sdf.setCalendar(calendar);
        return sdf.format(calendar.getTime());
    }

    public static String getStringDate(long date, String splitter) {
        return getStringDateWithoutTZ(date, splitter);
    }

    /**
     * A null splitter falls back to "-", giving "dd-MM-yyyy". A "." splitter gives "dd.MM.yyyy".
     */
    private static SimpleDateFormat getDateFormatter(String splitter) {
        if (splitter == null) {
            splitter = "-";
        }
        String datePattern = "dd" + splitter + "MM" + splitter + "yyyy";
        return new SimpleDateFormat(datePattern, Locale.getDefault());
    }

    public static String getStringDateWithoutTZ(long date, String splitter) {
        SimpleDateFormat simpleDateFormat = getDateFormatter(splitter);
        return simpleDateFormat.format(new Date(date));
    }

    /**
     * Expects the "dd-MM-yyyy" pattern. When parsing fails it prints the stack trace and returns
     * 0, which getDate then turns into null.
     */
    public static long getLongDate(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            calendar.setTime(simpleDateFormat.parse(date));
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static Calendar getCalendarWithMoscowTimezone() {
        return Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
    }

    /**
     *
     * @param localDate - дата в локальном часовом поясе
     * @param hourOfDay - час, к которому добавляем дату
     * @param minute - минуты, к которым добавляем дату
     * @return дата, соответствующая переданной дате в 00:00 + hourOfDay + minutes в формате UTC
     */
    public static Pair<String, String> getUtcStringDateToTime(long localDate, int hourOfDay, int minute) {
        // The day is read from localDate in Moscow time, and the hour and minute are set in that
        // zone. Then the device zone's offset at localDate is subtracted, so the device-zone
        // formatters below print UTC fields. For example, on a UTC+3 device with hourOfDay 9 and
        // minute 30, the calendar holds 09:30 Moscow time, which is 06:30 UTC. Subtracting 3 hours
        // and formatting in UTC+3 prints "06:30:00".
        Log.d("DATE_LOG", "getStringDateToTime: localDate = " + localDate);
        Calendar calendar = getCalendarWithMoscowTimezone();
        calendar.setTimeInMillis(localDate);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Log.d("DATE_LOG", "calendar after set hour and minute = " + calendar.getTimeInMillis());

        long dateTimeUtcLong = calendar.getTimeInMillis() - Calendar.getInstance().getTimeZone().getOffset(localDate);
        Date dateTimeUtc = new Date(dateTimeUtcLong);
        Log.d("DATE_LOG", "dateTimeUtc = " + dateTimeUtc.getTime());

        SimpleDateFormat dateSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        String dateUtcStr = dateSimpleDateFormat.format(dateTimeUtc);
        String timeUtcStr = timeSimpleDateFormat.format(dateTimeUtc);

        return new Pair<>(dateUtcStr, timeUtcStr);
    }

    public static String getDateString(long date) {
        return getDate(date);
    }

    /**
     * Treats 0 as "no date" and returns null, so both an epoch of 0 and a failed getLongDate parse
     * in changeFormatDate give null.
     */
    private static String getDate(long milliSeconds) {
        if (milliSeconds != 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date(milliSeconds);
            return simpleDateFormat.format(date);
        }
        return null;
    }

    /**
     * Converts a "dd-MM-yyyy" string to "yyyy-MM-dd" by parsing it to millis and formatting it
     * again in the device zone.
     */
    public static String changeFormatDate(String date) {
        long milliSeconds = getLongDate(date);
        return getDate(milliSeconds);
    }

    /**
     * Returns null for null or empty input, or when the text does not match "yyyy-MM-dd".
     */
    public static Date convertDateWithChangeFormat(String data) {
        if (!TextUtils.isEmpty(data)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                return simpleDateFormat.parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The raw offset excludes daylight saving, and integer division truncates. For example, a
     * UTC+5:30 zone gives 19800000 / 3600000 = 5.
     */
    public Integer getTimeShift() {
        return Calendar.getInstance().getTimeZone().getRawOffset() / (1000 * 60 * 60);
    }

    /**
     * The stored AppSettings shift is checked for null first, so the unboxing subtraction in
     * getTimeShiftDelta only runs when that value exists.
     */
    public boolean shouldSendTimeDeltaLog() {
        return  AppSettings.getInstance().getTimeShift() != null &&
                getTimeShift() != null &&
                getTimeShiftDelta() != 0;
    }

    public int getTimeShiftDelta() {
        return getTimeShift() - AppSettings.getInstance().getTimeShift();
    }

    /**
     * month is Calendar's zero-based month. Only the fields down to seconds are set, so the
     * milliseconds keep the value from the current time.
     */
    public long getUpperDateBound(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        now.set(year, month, day, 23, 59, 59);
        return now.getTimeInMillis();
    }

    /**
     * Subtracts only the raw offset, so daylight saving is not included.
     * convertDateToISOWithoutTZ, by contrast, uses getOffset(time), which does include it.
     */
    public static long getShiftedTime(long time) {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        return time - tz.getRawOffset();
    }

    /**
     * For example, on a UTC+3 device, an input of 12:00 local time (09:00 UTC) is shifted back 3
     * hours and formatted in UTC+3, printing "T09:00:00" with no zone suffix. A null input returns
     * null.
     */
    public static String convertDateToISOWithoutTZ(Long dateToConvert) {
        if (dateToConvert != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            TimeZone tz = Calendar.getInstance().getTimeZone();
            long date = dateToConvert - tz.getOffset(dateToConvert);
            return simpleDateFormat.format(new Date(date));
        }
        return null;
    }

    /**
     * time is unboxed in setTimeInMillis, so a null argument throws a NullPointerException.
     */
    public static String getOnlyDayAndMonth(Long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        calendar.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM", Locale.getDefault());
        sdf.setCalendar(calendar);
        return sdf.format(calendar.getTime());
    }

    /**
     * Formats in the device's default timezone using a caller-supplied pattern.
     */
    public static String getDateByPattern(Long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(time));
    }
}
