package ru.privitro.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * System properties, back-end version, languages and translations. Seeds: systemProperties.json
 * ([{propertyKey, value, type: Boolean|Integer|String, russianName}]), languages.json
 * ([{code, title}]), translations.json ({code: {lastModified, values: {camelCaseKey: text}}}),
 * server.json ({version}).
 */
public class SettingsApi implements StubApi {

    @Override
    public void routes(Routes r) {
        // The login screen reads the properties before it has a token.
        r.get("/api/admin/systemProperties", (req, s) -> Res.json(s.table("systemProperties")));
        r.get("/api/debug/build/version", (req, s) -> {
            req.user();
            return Res.json(Json.str(s.doc("server"), "version"));
        });
        r.get("/api/settings/translation/languages", (req, s) -> {
            req.user();
            return Res.json(s.table("languages"));
        });
        r.get("/api/settings/languages/([^/]+)/values", this::translations);
    }

    /**
     * The language's strings with header x-last-modified; an empty body when modifiedAfter is the
     * current lastModified (nothing newer). Unknown language: 404.
     */
    private MockResponse translations(Req req, Store s) {
        req.user();
        JsonObject lang = s.doc("translations").getAsJsonObject(req.group(1));
        if (lang == null) return Res.notFound("language " + req.group(1));
        String lastModified = Json.str(lang, "lastModified");
        MockResponse res = lastModified.equals(req.query("modifiedAfter"))
                ? Res.ok() : Res.json(lang.getAsJsonObject("values"));
        return res.setHeader("x-last-modified", lastModified);
    }
}
