/*
 * Describes one numbered, named group with a list of User entries under "dirs" and a list of Shop
 * entries under "children". Division holds a list of these, which gives a Division, Cluster, Shop
 * nesting.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import ru.privitro.wrs.core.model.Shop;

public class Cluster {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("dirs")
    private List<User> dirs;

    /**
     * Shop comes from the core model package, not this one, so its JSON layout is set there.
     */
    @JsonProperty("children")
    private List<Shop> children;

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

    public List<User> getDirs() {
        return dirs;
    }

    public void setDirs(List<User> dirs) {
        this.dirs = dirs;
    }

    public List<Shop> getChildren() {
        return children;
    }

    public void setChildren(List<Shop> children) {
        this.children = children;
    }
}
