/*
 * Carries a resolve date plus template, shop and resolver ids, which Jackson maps through the
 * @JsonProperty names on private fields with plain getters and setters.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChecklistCreate {

    /**
     * With an ObjectMapper at Jackson's default date settings, such as MyJacksonConverter's, this
     * date is written as epoch milliseconds.
     */
    @JsonProperty("resolveDate")
    private java.util.Date resolveDate;

    /**
     * The ids are boxed types, so any of them can be left null.
     */
    @JsonProperty("templateId")
    private Long templateId;

    @JsonProperty("shopId")
    private Integer shopId;

    @JsonProperty("resolverId")
    private Integer resolverId;

    public java.util.Date getResolveDate() {
        return resolveDate;
    }

    public void setResolveDate(java.util.Date resolveDate) {
        this.resolveDate = resolveDate;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public Integer getResolverId() {
        return resolverId;
    }

    public void setResolverId(Integer resolverId) {
        this.resolverId = resolverId;
    }
}
