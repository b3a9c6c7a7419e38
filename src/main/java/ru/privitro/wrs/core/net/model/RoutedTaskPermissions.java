/*
 * Holds two Boolean flags, "canReturnToExecution" and "canClose". As wrappers they are null when
 * their key is missing, so a plain if on either one would throw on unboxing.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RoutedTaskPermissions {

    @JsonProperty("canReturnToExecution")
    private Boolean canReturnToExecution;

    @JsonProperty("canClose")
    private Boolean canClose;

    public Boolean getCanReturnToExecution() {
        return canReturnToExecution;
    }

    public void setCanReturnToExecution(Boolean canReturnToExecution) {
        this.canReturnToExecution = canReturnToExecution;
    }

    public Boolean getCanClose() {
        return canClose;
    }

    public void setCanClose(Boolean canClose) {
        this.canClose = canClose;
    }
}
