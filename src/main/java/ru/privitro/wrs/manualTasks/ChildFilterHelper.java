package ru.privitro.wrs.manualTasks;

import android.content.Context;

/**
 * Filter of the response list, shared by the list and its filter screen: the closing date range
 * (epoch ms, null means "any"). Applied only while isApplied is set.
 */
public class ChildFilterHelper {
    private static ChildFilterHelper instance;

    public Long closedFrom = null;
    public Long closedTo = null;
    public boolean isApplied = false;

    public static synchronized ChildFilterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChildFilterHelper();
        }
        return instance;
    }

    public void clearValues() {
        closedFrom = null;
        closedTo = null;
        isApplied = false;
    }
}
