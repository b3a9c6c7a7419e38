/*
 * Request body that sends a resolution text for one point of a template instance, written by
 * Jackson under the annotated keys.
 */
package ru.privitro.wrs.core.net.model.forms;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResolutionBody {

    @JsonProperty("templateInstanceId")
    private Integer templateInstanceId;

    @JsonProperty("pointId")
    private Integer pointId;

    @JsonProperty("resolution")
    private String resolution;

    /**
     * The no-argument constructor lets Jackson build the object before it sets the fields, and any
     * field left unset stays null.
     */
    public ResolutionBody() {
    }

    /**
     * Sets all three fields at once and takes nulls as given.
     */
    public ResolutionBody(Integer templateInstanceId, Integer pointId, String resolution) {
        this.templateInstanceId = templateInstanceId;
        this.pointId = pointId;
        this.resolution = resolution;
    }

    public Integer getTemplateInstanceId() {
        return templateInstanceId;
    }

    public void setTemplateInstanceId(Integer templateInstanceId) {
        this.templateInstanceId = templateInstanceId;
    }

    public Integer getPointId() {
        return pointId;
    }

    public void setPointId(Integer pointId) {
        this.pointId = pointId;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
