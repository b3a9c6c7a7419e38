package ru.privitro.wrs.manualTasks;

import java.util.HashMap;

/**
 * The parent-task filters, one helper per key ("mt_filter": the manual task list's), shared by the
 * list and its filter screen.
 */
public class ManualTaskFilters {
    private static final HashMap<String, TaskFilterHelper> helpers = new HashMap<>();

    public static synchronized TaskFilterHelper getFilterHelper(String key) {
        TaskFilterHelper helper = helpers.get(key);
        if (helper == null) {
            helper = new TaskFilterHelper();
            helpers.put(key, helper);
        }
        return helper;
    }
}
