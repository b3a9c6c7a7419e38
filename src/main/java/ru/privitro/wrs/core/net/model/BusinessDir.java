/*
 * Holds an id and the two GeoCheck values for start and finish. Jackson maps the fields by their
 * @JsonProperty names. Gson ignores those names and uses the field names, which match, and it
 * reads both GeoCheck fields through GsonGeoCheckAdapter.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;

public class BusinessDir {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("geoCheckStart")
    @JsonAdapter(GsonGeoCheckAdapter.class)
    private GeoCheck geoCheckStart;

    @JsonProperty("geoCheckFinish")
    @JsonAdapter(GsonGeoCheckAdapter.class)
    private GeoCheck geoCheckFinish;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public GeoCheck getGeoCheckStart() {
        return geoCheckStart;
    }

    public void setGeoCheckStart(GeoCheck geoCheckStart) {
        this.geoCheckStart = geoCheckStart;
    }

    public GeoCheck getGeoCheckFinish() {
        return geoCheckFinish;
    }

    public void setGeoCheckFinish(GeoCheck geoCheckFinish) {
        this.geoCheckFinish = geoCheckFinish;
    }
}
