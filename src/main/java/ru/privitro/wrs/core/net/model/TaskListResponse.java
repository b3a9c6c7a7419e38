/*
 * Holds one page of TaskListItem entries under "tasks", with a "last" flag and a page number.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class TaskListResponse {

    @JsonProperty("tasks")
    private List<TaskListItem> tasks;

    public List<TaskListItem> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskListItem> tasks) {
        this.tasks = tasks;
    }

    @JsonProperty("last")
    private Boolean last;

    public Boolean getLast() {
        return last;
    }

    public void setLast(Boolean last) {
        this.last = last;
    }

    /**
     * Public primitive int with no accessor, so a missing "pageNumber" leaves 0.
     */
    @JsonProperty("pageNumber")
    public int pageNumber;
}
