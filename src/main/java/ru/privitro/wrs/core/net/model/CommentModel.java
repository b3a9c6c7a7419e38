/*
 * Carries a comment text under "executorComment" with an id and an Integer version; Task reads a
 * field under the same "executorComment" key.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommentModel {

    /**
     * Primitive long, so a missing "id" key leaves 0 and it can never be null, unlike version.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("version")
    private Integer version;

    @JsonProperty("executorComment")
    private String executorComment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getExecutorComment() {
        return executorComment;
    }

    public void setExecutorComment(String executorComment) {
        this.executorComment = executorComment;
    }
}
