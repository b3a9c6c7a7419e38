package ru.privitro.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * The route table: method + path regex -> handler. The regex must match the whole request path
 * (without query string and without a trailing slash: "/api/debug/build/version/" is matched as
 * "/api/debug/build/version"); its groups are read with {@link Req#group(int)}. First match wins.
 */
public final class Routes {

    /** Answers one request. Runs under the store's lock, so handlers need no locking of their own. */
    public interface Handler {
        MockResponse handle(Req req, Store store) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;
        final String owner;

        Route(String method, Pattern path, Handler handler, String owner) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            this.owner = owner;
        }
    }

    private final List<Route> table = new ArrayList<>();
    String owner = "";

    public Routes get(String pathRegex, Handler handler) { return add("GET", pathRegex, handler); }

    public Routes post(String pathRegex, Handler handler) { return add("POST", pathRegex, handler); }

    public Routes put(String pathRegex, Handler handler) { return add("PUT", pathRegex, handler); }

    public Routes patch(String pathRegex, Handler handler) { return add("PATCH", pathRegex, handler); }

    public Routes delete(String pathRegex, Handler handler) { return add("DELETE", pathRegex, handler); }

    public Routes add(String method, String pathRegex, Handler handler) {
        for (Route r : table) {
            if (r.method.equals(method) && r.path.pattern().equals(pathRegex)) {
                throw new IllegalStateException(method + " " + pathRegex + " is routed by " + r.owner + " and " + owner);
            }
        }
        table.add(new Route(method, Pattern.compile(pathRegex), handler, owner));
        return this;
    }

    /** The matching route and its matcher, or null. */
    Object[] find(String method, String path) {
        for (Route r : table) {
            if (!r.method.equals(method)) continue;
            Matcher m = r.path.matcher(path);
            if (m.matches()) return new Object[]{r, m};
        }
        return null;
    }
}
