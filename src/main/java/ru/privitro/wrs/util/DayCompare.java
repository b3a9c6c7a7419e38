package ru.privitro.wrs.util;

import java.util.Calendar;

/**
 * Compares two moments by their calendar day only: negative, zero or positive.
 */
public class DayCompare {

    public static int compare(Calendar a, Calendar b) {
        int byYear = Integer.compare(a.get(Calendar.YEAR), b.get(Calendar.YEAR));
        return byYear != 0 ? byYear : Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR));
    }
}
