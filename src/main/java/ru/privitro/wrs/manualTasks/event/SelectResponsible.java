package ru.privitro.wrs.manualTasks.event;

import java.util.List;

/**
 * Opens the choice of executors (a hierarchy) or, with isFlatList, of the shops of the given
 * executors (for a form task when isForm).
 */
public class SelectResponsible {
    public boolean isFlatList;
    public List<Integer> userIds;
    public boolean isForm;

    public SelectResponsible(boolean isFlatList, List<Integer> userIds, boolean isForm) {
        this.isFlatList = isFlatList;
        this.userIds = userIds;
        this.isForm = isForm;
    }
}
