/*
 * Describes one unsold good read from JSON: id, localcode, name, days without sales, quantity,
 * last delivery date, recount, comment and a remote attachment string. Each sits under the key of
 * the same name and is null when that key is absent.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnsoldGoodResponse {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("localcode")
    private String localcode;

    @JsonProperty("name")
    private String name;

    /**
     * Integer count, null rather than 0 when absent.
     */
    @JsonProperty("daysWithoutSales")
    private Integer daysWithoutSales;

    @JsonProperty("quantity")
    private Integer quantity;

    /**
     * Kept as a String, not a number or Date, so nothing parses it here and its format is whatever
     * the JSON carries.
     */
    @JsonProperty("lastDeliveryDate")
    private String lastDeliveryDate;

    /**
     * quantity and recount are separate Integers and nothing compares them, so quantity 10 with
     * recount 8 is stored as given. Unbox either only after a null check.
     */
    @JsonProperty("recount")
    private Integer recount;

    @JsonProperty("comment")
    private String comment;

    /**
     * A plain string; nothing here checks its form.
     */
    @JsonProperty("remoteAttachment")
    private String remoteAttachment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocalcode() {
        return localcode;
    }

    public void setLocalcode(String localcode) {
        this.localcode = localcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDaysWithoutSales() {
        return daysWithoutSales;
    }

    public void setDaysWithoutSales(Integer daysWithoutSales) {
        this.daysWithoutSales = daysWithoutSales;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getLastDeliveryDate() {
        return lastDeliveryDate;
    }

    public void setLastDeliveryDate(String lastDeliveryDate) {
        this.lastDeliveryDate = lastDeliveryDate;
    }

    public Integer getRecount() {
        return recount;
    }

    public void setRecount(Integer recount) {
        this.recount = recount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemoteAttachment() {
        return remoteAttachment;
    }

    public void setRemoteAttachment(String remoteAttachment) {
        this.remoteAttachment = remoteAttachment;
    }
}
