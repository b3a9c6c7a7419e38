package ru.privitro.stub;

import com.google.gson.JsonElement;

import okhttp3.mockwebserver.MockResponse;

/** Response helpers. Errors carry the x-error / x-error-text headers the app's code reads. */
public final class Res {

    /** Thrown by a handler (or Req.user()) to answer at once with the given response. */
    public static final class Halt extends RuntimeException {
        final MockResponse response;

        public Halt(MockResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    private Res() {
    }

    /** 200 with the value as JSON (a JsonElement as is, anything else through Gson). */
    public static MockResponse json(Object value) {
        return json(200, value);
    }

    public static MockResponse json(int code, Object value) {
        String body = value instanceof JsonElement ? Json.GSON.toJson((JsonElement) value) : Json.GSON.toJson(value);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body);
    }

    public static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    /** 200 with an empty body. */
    public static MockResponse ok() {
        return new MockResponse().setResponseCode(200);
    }

    public static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    public static MockResponse error(int code, String xError, String xErrorText) {
        MockResponse r = new MockResponse().setResponseCode(code);
        if (xError != null) r.setHeader("x-error", xError);
        if (xErrorText != null) r.setHeader("x-error-text", xErrorText);
        return r;
    }

    public static MockResponse notFound(String what) {
        return error(404, "not_found", what);
    }

    /** Ends the handler with this response, e.g. {@code throw Res.halt(Res.notFound("shop 5"))}. */
    public static Halt halt(MockResponse response) {
        return new Halt(response);
    }
}
