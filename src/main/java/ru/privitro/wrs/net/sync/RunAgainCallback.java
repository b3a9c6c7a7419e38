package ru.privitro.wrs.net.sync;

/**
 * Lets the sync steps ask the worker for one more sync pass after the current one.
 */
public interface RunAgainCallback {
    void setRunAgain();
}
