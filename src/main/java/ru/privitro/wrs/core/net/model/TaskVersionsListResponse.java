/*
 * Holds one page of Version entries under "taskVersions", with a page number and a "last" flag,
 * all of them nullable wrappers.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class TaskVersionsListResponse {

    @JsonProperty("taskVersions")
    private List<Version> taskVersions;

    /**
     * Integer with accessors, unlike the public int pageNumber of TaskListResponse, so a missing
     * key leaves null rather than 0.
     */
    @JsonProperty("pageNumber")
    private Integer pageNumber;

    @JsonProperty("last")
    private Boolean last;

    public List<Version> getTaskVersions() {
        return taskVersions;
    }

    public void setTaskVersions(List<Version> taskVersions) {
        this.taskVersions = taskVersions;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Boolean getLast() {
        return last;
    }

    public void setLast(Boolean last) {
        this.last = last;
    }
}
