package ru.privitro.wrs.util;

/**
 * Compares answer values, which are doubles, with a tolerance.
 */
public class DoubleCompare {

    public static final double DELTA = 0.0001;

    public static boolean dc(double a, double b) {
        return Math.abs(a - b) < DELTA;
    }

    /**
     * On the weighted 1..5 scale the answers 1 and 2 are the negative ones.
     */
    public static boolean isWeightedNegative(double value) {
        return value > 1 - DELTA && value < 2 + DELTA;
    }
}
