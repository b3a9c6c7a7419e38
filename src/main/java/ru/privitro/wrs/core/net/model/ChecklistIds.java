/*
 * Holds a list of checklist ids under the JSON key "checklistIds". The accessors pass the same
 * list reference, which stays null if the key is absent.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class ChecklistIds {

    @JsonProperty("checklistIds")
    private List<Long> checklistIds;

    public List<Long> getChecklistIds() {
        return checklistIds;
    }

    public void setChecklistIds(List<Long> checklistIds) {
        this.checklistIds = checklistIds;
    }
}
