package com.evvevex.a.list;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the box's times, which are epoch seconds, in the phone's time zone.
 */
public class DateFormatter {

    /**
     * Example: ("yyyy-MM-dd HH:mm", 0) gives "1970-01-01 00:00" in UTC.
     */
    public static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * The day alone, as section titles of the image list: "2024年3月5日" or "Mar 5, 2024".
     */
    public static String format(boolean isChinese, long seconds) {
        return isChinese ? new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(seconds * 1000))
                : new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    /**
     * The day in the phone's own date format.
     */
    public static String formatDate(Context context, long seconds) {
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(seconds * 1000));
    }

    /**
     * The time of day in the phone's own format (12 or 24 hours, as set).
     */
    public static String formatTime(Context context, long seconds) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(seconds * 1000));
    }

    public static boolean isSameDay(long seconds1, long seconds2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(seconds1 * 1000);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(seconds2 * 1000);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
