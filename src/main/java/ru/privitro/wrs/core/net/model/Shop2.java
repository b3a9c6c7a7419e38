/*
 * Describes one shop by id, sap, locality and address, read from JSON keys of those names. It also
 * holds a message and the selected and selectable flags, which carry no @JsonProperty and are set
 * through setters.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Shop2 {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("sap")
    private String sap;

    @JsonProperty("locality")
    private String locality;

    @JsonProperty("address")
    private String address;

    private String message;

    /**
     * Starts as false, not null, so reading it before any setter runs never unboxes null;
     * setSelected(null) would still store null.
     */
    private Boolean selected = false;

    /**
     * Same false default as selected, for the same reason.
     */
    private Boolean selectable = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSap() {
        return sap;
    }

    public void setSap(String sap) {
        this.sap = sap;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(Boolean selectable) {
        this.selectable = selectable;
    }
}
