/*
 * Request body carrying one comment string under the JSON key comment. The empty constructor
 * serves Jackson, and the other sets the text.
 */
package ru.privitro.wrs.core.net.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChecklistComment {

    @JsonProperty("comment")
    private String comment;

    public ChecklistComment() {
    }

    public ChecklistComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
