/*
 * Carries an equipment code and name, both as strings, under "code" and "name"; EquipmentResponse
 * reads the same "code" key as a Long instead.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EquipmentRequest {

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    /**
     * Lets a JSON mapper create an empty instance; the two-argument constructor fills both fields
     * at once.
     */
    public EquipmentRequest() {
    }

    public EquipmentRequest(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
