/*
 * Holds one page of ExecutableTask entries under "tasks", with a "last" flag and a page number.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;

public class ExecutableTaskListResponse {

    @JsonProperty("tasks")
    private ArrayList<ExecutableTask> tasks;

    /**
     * Boolean wrapper, null when absent; test it with Boolean.TRUE.equals rather than unboxing.
     */
    @JsonProperty("last")
    private Boolean last;

    public ArrayList<ExecutableTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<ExecutableTask> tasks) {
        this.tasks = tasks;
    }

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
