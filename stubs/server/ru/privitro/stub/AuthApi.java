package ru.privitro.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Log in and the user (IRestApi / RetrofitInterface xauth and orgstruct calls): token, account,
 * level, rights, business dir, fingerprint UID, password recovery and change, push registration.
 * Users: seed/users.json (login, password, touchUid, email, level, businessDirId, rights, and
 * "account", the User DTO the app parses).
 */
public class AuthApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.post("/api/xauth/authenticate", this::authenticate);
        r.post("/api/xauth/touch/authenticate", this::authenticateWithTouch);
        r.get("/api/xauth/touch", (req, s) -> Res.json(touchUid(req.user())));
        r.post("/api/xauth/touch/delete", (req, s) -> {
            req.user().remove("touchUid");
            return Res.ok();
        });
        r.get("/api/xauth/account", (req, s) -> Res.json(req.user().getAsJsonObject("account")));
        r.get("/api/orgstruct/users/(\\d+)", this::userWithLevel);
        r.get("/api/orgstruct/business-dirs/forCurrentDir", (req, s) -> {
            JsonObject dir = s.find("businessDirs", "id", Json.str(req.user(), "businessDirId"));
            return dir == null ? Res.notFound("business dir") : Res.json(dir);
        });
        r.get("/api/tasks-manual/user/permissions", (req, s) -> Res.json(req.user().getAsJsonObject("rights")));
        r.get("/api/xauth/passwordComplexity", (req, s) -> {
            req.user();
            return Res.json(Json.obj("good", s.doc("passwordComplexity")));
        });
        r.post("/api/xauth/forgotPassword", this::forgotPassword);
        r.put("/api/xauth/changePassword", this::changePassword);
        r.post("/api/xauth/push/registration", this::registerPush);
        r.put("/api/xauth/push/registration", this::changePushToken);
        r.delete("/api/xauth/push/registration", this::deletePush);
    }

    /** POST ?username=&password= (sent pre-encoded; the query reads it decoded). Wrong: 401. */
    private MockResponse authenticate(Req req, Store s) {
        String login = req.query("username");
        String password = req.query("password");
        JsonObject user = login == null ? null : s.find("users", "login", login);
        if (user == null || password == null || !password.equals(Json.str(user, "password"))) {
            return Res.error(401, "auth", "Bad credentials");
        }
        return Res.json(Json.obj("token", s.newSession(user)));
    }

    /** Body {"touchUid": "..."}: the UID the user got from GET /api/xauth/touch. Unknown: 401. */
    private MockResponse authenticateWithTouch(Req req, Store s) {
        String uid = Json.str(req.json().getAsJsonObject(), "touchUid");
        JsonObject user = uid == null ? null : s.find("users", "touchUid", uid);
        if (user == null) return Res.error(401, "auth", "Unknown touch UID");
        return Res.json(Json.obj("token", s.newSession(user)));
    }

    private static String touchUid(JsonObject user) {
        if (!user.has("touchUid")) user.addProperty("touchUid", "touch-" + java.util.UUID.randomUUID());
        return Json.str(user, "touchUid");
    }

    /** The account with the user's level (COMPANY, DIVISION, SHOP). */
    private MockResponse userWithLevel(Req req, Store s) {
        req.user();
        for (com.google.gson.JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (req.group(1).equals(Json.str(u.getAsJsonObject("account"), "id"))) {
                JsonObject out = Json.copy(u.getAsJsonObject("account"));
                out.add("level", u.get("level"));
                return Res.json(out);
            }
        }
        return Res.notFound("user " + req.group(1));
    }

    /** Body {"login": "..."}: unknown login 404, no e-mail 400 UserHaveNoEmailException. */
    private MockResponse forgotPassword(Req req, Store s) {
        String login = Json.str(req.json().getAsJsonObject(), "login");
        JsonObject user = login == null ? null : s.find("users", "login", login);
        if (user == null) return Res.notFound("user " + login);
        if (Json.str(user, "email") == null) return Res.error(400, "UserHaveNoEmailException", "User has no e-mail");
        s.insert("passwordRecoveries", Json.obj("login", login, "email", Json.str(user, "email")));
        return Res.ok();
    }

    /** Body {"login", "password"}: sets the password, answers a new token {"token", "expires"}. */
    private MockResponse changePassword(Req req, Store s) {
        JsonObject user = req.user();
        JsonObject body = req.json().getAsJsonObject();
        if (!Json.str(user, "login").equals(Json.str(body, "login"))) return Res.error(403, "forbidden", "Another user");
        String password = Json.str(body, "password");
        String regexp = Json.str(s.doc("passwordComplexity"), "regexp");
        if (password == null || (regexp != null && !password.matches(regexp))) {
            // Header values are ASCII only: the rules' description (Russian) is not sent as the text.
            return Res.error(400, "wrong_data", "The password does not follow the complexity rules");
        }
        user.addProperty("password", password);
        s.endSession(req.token());
        return Res.json(Json.obj("token", s.newSession(user), "expires", System.currentTimeMillis() + 86_400_000L));
    }

    /** POST ?deviceType=&deviceUID= : the device's push token for this user. */
    private MockResponse registerPush(Req req, Store s) {
        JsonObject user = req.user();
        s.table("pushRegistrations").remove(s.find("pushRegistrations", "deviceToken", req.query("deviceUID")));
        s.insert("pushRegistrations", Json.obj("login", Json.str(user, "login"),
                "deviceType", req.query("deviceType"), "deviceToken", req.query("deviceUID")));
        return Res.ok();
    }

    /** PUT ?deviceType=&oldDeviceToken=&newDeviceToken= */
    private MockResponse changePushToken(Req req, Store s) {
        req.user();
        JsonObject reg = s.find("pushRegistrations", "deviceToken", req.query("oldDeviceToken"));
        if (reg == null) return Res.notFound("registration");
        reg.addProperty("deviceToken", req.query("newDeviceToken"));
        return Res.ok();
    }

    /** DELETE ?deviceType=&deviceToken= */
    private MockResponse deletePush(Req req, Store s) {
        req.user();
        JsonObject reg = s.find("pushRegistrations", "deviceToken", req.query("deviceToken"));
        if (reg == null) return Res.notFound("registration");
        s.table("pushRegistrations").remove(reg);
        return Res.ok();
    }
}
