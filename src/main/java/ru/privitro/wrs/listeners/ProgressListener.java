package ru.privitro.wrs.listeners;

/** Shows and hides a progress indicator while a long step runs. */
public interface ProgressListener {
    void startProgress();

    void stopProgress();
}
