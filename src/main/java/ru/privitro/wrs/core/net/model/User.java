/*
 * Describes one user as read from JSON: an Integer id, names, email, position, personnelNumber,
 * balanceUnit, an Integer authType, a list of role strings and a UserLevel. Division and Cluster
 * hold lists of these under "dirs".
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import ru.privitro.wrs.core.net.model.UserLevel;

public class User {

    /**
     * Integer id, unlike the Long ids of tasks.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    /**
     * Read as its own field; nothing here builds it from firstName and lastName, so the three can
     * differ.
     */
    @JsonProperty("fullName")
    private String fullName;

    @JsonProperty("email")
    private String email;

    @JsonProperty("position")
    private String position;

    @JsonProperty("personnelNumber")
    private String personnelNumber;

    @JsonProperty("balanceUnit")
    private String balanceUnit;

    /**
     * An Integer with no mapping to names here; null when absent.
     */
    @JsonProperty("authType")
    private Integer authType;

    /**
     * Role names as plain strings. The list is null, not empty, when the key is missing, so a
     * contains check needs a null guard first.
     */
    @JsonProperty("roles")
    private List<String> roles;

    /**
     * Typed as UserLevel, so the mapper reads "level" through that type's own rules, unlike
     * TaskListItem, whose level is a plain String.
     */
    @JsonProperty("level")
    private UserLevel level;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPersonnelNumber() {
        return personnelNumber;
    }

    public void setPersonnelNumber(String personnelNumber) {
        this.personnelNumber = personnelNumber;
    }

    public String getBalanceUnit() {
        return balanceUnit;
    }

    public void setBalanceUnit(String balanceUnit) {
        this.balanceUnit = balanceUnit;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public UserLevel getLevel() {
        return level;
    }

    public void setLevel(UserLevel level) {
        this.level = level;
    }
}
