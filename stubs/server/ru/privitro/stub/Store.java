package ru.privitro.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's in-memory state: named tables (JSON arrays of rows) and documents (JSON objects),
 * each seeded on first use after a reset from seed/NAME.json beside this class, then changed by
 * the handlers. Sessions (token -> user) live here too. Every request is handled under this
 * object's lock.
 */
public final class Store {
    private static final String SEED_DIR = "ru/privitro/stub/seed/";

    private final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    /** Back to the seed files: every table reloads on its next use, sessions are dropped. */
    public synchronized void reset() {
        data.clear();
        sessions.clear();
    }

    /** The table NAME (seed/NAME.json, a JSON array; empty when there is no seed file). */
    public synchronized JsonArray table(String name) {
        return data.computeIfAbsent(name, n -> seed(n, new JsonArray())).getAsJsonArray();
    }

    /** The document NAME (seed/NAME.json, a JSON object; empty when there is no seed file). */
    public synchronized JsonObject doc(String name) {
        return data.computeIfAbsent(name, n -> seed(n, new JsonObject())).getAsJsonObject();
    }

    public synchronized JsonObject find(String table, String field, Object value) {
        return Json.first(table(table), field, value);
    }

    /** Adds a row; gives it "id" = largest id + 1 when it has none. Returns the stored row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id") || row.get("id").isJsonNull()) row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsLong());
        }
        return max + 1;
    }

    /** Opens a session for the user row (table "users", key "login") and returns its token. */
    public synchronized String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, Json.str(user, "login"));
        return token;
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** The user row of a token, or null. */
    public synchronized JsonObject userForToken(String token) {
        String login = token == null ? null : sessions.get(token);
        return login == null ? null : find("users", "login", login);
    }

    private static JsonElement seed(String name, JsonElement empty) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED_DIR + name + ".json");
        if (in == null) return empty;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }
}
