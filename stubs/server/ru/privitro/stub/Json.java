package ru.privitro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** JSON helpers over Gson. */
public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    /** {k1: v1, k2: v2, ...} from alternating keys and values (values go through Gson). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** A deep copy, so a reply never shares rows with the store. */
    public static <T extends JsonElement> T copy(T e) {
        @SuppressWarnings("unchecked") T c = (T) e.deepCopy();
        return c;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Rows of an array whose field equals value (compared as strings; null matches absent). */
    public static JsonArray where(JsonArray rows, String field, Object value) {
        JsonArray out = new JsonArray();
        String v = value == null ? null : String.valueOf(value);
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            String f = str(o, field);
            if (v == null ? f == null : v.equals(f)) out.add(o);
        }
        return out;
    }

    public static JsonObject first(JsonArray rows, String field, Object value) {
        JsonArray found = where(rows, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }
}
