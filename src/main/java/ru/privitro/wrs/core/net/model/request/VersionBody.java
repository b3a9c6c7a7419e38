/*
 * Request body that sends one version number under the key version. With the empty constructor the
 * field stays null.
 */
package ru.privitro.wrs.core.net.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VersionBody {

    @JsonProperty("version")
    private Integer version;

    public VersionBody() {
    }

    public VersionBody(Integer version) {
        this.version = version;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
