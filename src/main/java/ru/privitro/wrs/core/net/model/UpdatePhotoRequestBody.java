/*
 * Carries an id, a version and a list of Attachments under "id", "version" and "attachments", the
 * same types Task holds under those keys.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class UpdatePhotoRequestBody {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("version")
    private Integer version;

    @JsonProperty("attachments")
    private List<Attachments> attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * Stores the given list reference, so later changes to that list show in this body.
     */
    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }
}
