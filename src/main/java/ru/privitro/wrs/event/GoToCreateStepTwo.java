package ru.privitro.wrs.event;

/**
 * Second planning step for a day (month zero-based); shouldGoBack returns to the caller when done.
 */
public class GoToCreateStepTwo {
    public int day;
    public int month;
    public int year;
    public boolean shouldGoBack;

    public GoToCreateStepTwo(int day, int month, int year, boolean shouldGoBack) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.shouldGoBack = shouldGoBack;
    }
}
