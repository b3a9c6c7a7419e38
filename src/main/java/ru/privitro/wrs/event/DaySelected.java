package ru.privitro.wrs.event;

/**
 * A day was picked in the week view; the date itself is kept in DateHolder.
 */
public class DaySelected {
}
