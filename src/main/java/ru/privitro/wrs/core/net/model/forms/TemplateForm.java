/*
 * The root of a checklist template: an id, a name, the top-level groups as a PointForm tree, and
 * two dates. Jackson maps each field by its annotated key. The dates are java.util.Date, so their
 * JSON form follows the mapper's date settings.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Date;
import java.util.List;

public class TemplateForm implements java.io.Serializable {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    /**
     * Top-level points, each of which can nest further points and questions, so the whole
     * checklist hangs from this list.
     */
    @JsonProperty("groups")
    private List<PointForm> groups;

    @JsonProperty("lastChangeIntegrationFileDate")
    private Date lastChangeIntegrationFileDate;

    @JsonProperty("checkIntegrationFileDate")
    private Date checkIntegrationFileDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PointForm> getGroups() {
        return groups;
    }

    public void setGroups(List<PointForm> groups) {
        this.groups = groups;
    }

    public Date getLastChangeIntegrationFileDate() {
        return lastChangeIntegrationFileDate;
    }

    public void setLastChangeIntegrationFileDate(Date lastChangeIntegrationFileDate) {
        this.lastChangeIntegrationFileDate = lastChangeIntegrationFileDate;
    }

    public Date getCheckIntegrationFileDate() {
        return checkIntegrationFileDate;
    }

    public void setCheckIntegrationFileDate(Date checkIntegrationFileDate) {
        this.checkIntegrationFileDate = checkIntegrationFileDate;
    }
}
