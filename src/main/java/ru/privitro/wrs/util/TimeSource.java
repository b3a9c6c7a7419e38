package ru.privitro.wrs.util;

/**
 * The current time, in epoch milliseconds.
 */
public class TimeSource {

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
