/*
 * Request body holding a list of user ids and a form flag, written by Jackson under the keys
 * userIds and form.
 */
package ru.privitro.wrs.core.net.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class DependentShops {

    @JsonProperty("userIds")
    private List<Integer> userIds;

    /**
     * A primitive boolean, so it is false unless set.
     */
    @JsonProperty("form")
    private boolean form;

    public DependentShops() {
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public DependentShops(List<Integer> userIds, boolean form) {
        this.userIds = userIds;
        this.form = form;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public boolean isForm() {
        return form;
    }

    public void setForm(boolean form) {
        this.form = form;
    }
}
