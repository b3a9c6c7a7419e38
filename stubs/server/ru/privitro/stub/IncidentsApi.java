package ru.privitro.stub;

/**
 * Stand-in for the incidents service, an outside server that the app's incidents page asks at
 * {@link #HOST} (the test JVM's hosts file, stubs/server/hosts, points the name at this machine; the
 * stub's certificate names it). It knows the logins of the seeded users as SAP codes; the secret key
 * is the app's own placeholder and is not checked.
 */
public class IncidentsApi implements StubApi {
    public static final String HOST = "incidents.example";

    @Override
    public void routes(Routes r) {
        // 200 and a plain page for a known SAP code, which the app then opens in its WebView; 404 otherwise.
        r.get("/mobile/access_token", (req, s) -> s.find("users", "login", req.query("sap_code")) == null
                ? Res.notFound("sap_code " + req.query("sap_code"))
                : Res.text("Инциденты: " + req.query("sap_code")));
    }
}
