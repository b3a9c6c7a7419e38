/*
 * Describes one numbered, named division with a list of User entries under "dirs" and a list of
 * Cluster entries under "clusters". Each Cluster carries its own dirs and Shop children, so one
 * Division read from JSON holds the whole tree beneath it.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class Division {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("dirs")
    private List<User> dirs;

    @JsonProperty("clusters")
    private List<Cluster> clusters;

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

    public List<Cluster> getClusters() {
        return clusters;
    }

    public void setClusters(List<Cluster> clusters) {
        this.clusters = clusters;
    }
}
