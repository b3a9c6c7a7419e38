/*
 * Gson deserializer that maps a JSON string to a GeoCheck through its text form. It returns null
 * when that lookup throws, so the surrounding parse does not fail.
 */
package ru.privitro.wrs.core.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.privitro.wrs.core.net.model.GeoCheck;

public class GeoCheckDeserializer implements JsonDeserializer<GeoCheck> {

    @Override
    public GeoCheck deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.getAsString() != null) {
            try {
                // Any exception from valueOfText is swallowed here, so a value the lookup rejects
                // leaves the field null.
                return GeoCheck.valueOfText(json.getAsString());
            } catch (Exception e1) {
                return null;
            }
        }
        return null;
    }

}
