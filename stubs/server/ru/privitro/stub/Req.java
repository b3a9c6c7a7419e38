package ru.privitro.stub;

import java.util.List;
import java.util.regex.Matcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One received request, as handlers see it and as the request log keeps it. */
public final class Req {
    private final String method;
    private final String path;
    private final HttpUrl url;
    private final Headers headers;
    private final String body;
    private final byte[] bytes;
    private final boolean https;
    Matcher groups;
    Store store;

    Req(RecordedRequest r, boolean https) {
        this.method = r.getMethod();
        this.url = r.getRequestUrl();
        String p = url.encodedPath();
        this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        this.headers = r.getHeaders();
        this.bytes = r.getBody().readByteArray();
        this.body = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        this.https = https;
    }

    public String method() { return method; }

    /** The path without query and trailing slash, e.g. "/api/xauth/account". */
    public String path() { return path; }

    /** True when it came in on 443. */
    public boolean https() { return https; }

    /** First value of a query parameter (decoded), or null. */
    public String query(String name) { return url.queryParameter(name); }

    public List<String> queries(String name) { return url.queryParameterValues(name); }

    public String header(String name) { return headers.get(name); }

    public String body() { return body; }

    /** The body's bytes as sent (a file in a multipart body keeps its bytes here, not in body()). */
    public byte[] bytes() { return bytes; }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() {
        return body.isEmpty() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(body);
    }

    public <T> T json(Class<T> type) { return Json.GSON.fromJson(body, type); }

    /** A group of the route's path regex. */
    public String group(int i) { return groups.group(i); }

    public long longGroup(int i) { return Long.parseLong(groups.group(i)); }

    /** The session's token, from x-auth-token or Authorization (the app sends both). */
    public String token() {
        String t = header("x-auth-token");
        return t != null && !t.isEmpty() ? t : header("Authorization");
    }

    /** The user row of the token's session; answers 401 (ends the handler) when there is none. */
    public JsonObject user() {
        JsonObject u = store.userForToken(token());
        if (u == null) throw new Res.Halt(Res.error(401, "auth", "not authorized"));
        return u;
    }

    @Override
    public String toString() {
        return method + " " + url + (body.isEmpty() ? "" : " " + body);
    }
}
