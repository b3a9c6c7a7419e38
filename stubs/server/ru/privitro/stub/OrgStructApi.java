package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Org structure: the shops with a SAP plant code (GET /api/orgstruct/shops?active=), the list the
 * store pickers load. Shops: seed/shops.json (id, sap, locality, address, active). For choosing
 * the executors of a new task: the hierarchy of seed/divisions.json (divisions with their
 * directors, clusters with theirs and their shops with the shop's director), as divisions
 * (GET /api/orgstruct/divisions), regions (GET /api/orgstruct/regions/hierarchy) or shops
 * (GET /api/tasks-manual/directory/shops/hierarchy); the users of a role (GET /api/orgstruct/users?role=);
 * the active shops of given users (POST /api/orgstruct/shops/dependent {userIds}: shops they direct
 * or act in, without their directors). The points of an inspector's geotracking
 * (POST /api/orgstruct/inspector/coordinates, a list of {userId, latitude, longitude, pointDateTime}):
 * kept in inspectorCoordinates with the sender's login.
 */
public class OrgStructApi implements StubApi {

    /** A user (by account id) as core.net.model.User, or null. */
    private static JsonObject user(Store s, long id) {
        for (JsonElement e : s.table("users")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject account = row.getAsJsonObject("account");
            if (account.get("id").getAsLong() != id) continue;
            return Json.obj("id", id, "firstName", Json.str(account, "firstName"), "lastName", Json.str(account, "lastName"),
                    "fullName", Json.str(account, "lastName") + " " + Json.str(account, "firstName"),
                    "email", Json.str(account, "email"), "position", Json.str(account, "position"), "level", Json.str(row, "level"));
        }
        return null;
    }

    private static JsonArray users(Store s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) out.add(user(s, id.getAsLong()));
        return out;
    }

    /** A shop as core.model.Shop, with its director as dir. */
    private static JsonObject shop(Store s, JsonObject row) {
        JsonObject shop = Json.copy(row);
        for (String field : new String[]{"city", "address", "locality"}) if (!shop.has(field)) shop.addProperty(field, "");
        if (!shop.has("latitude")) shop.addProperty("latitude", 0);
        if (!shop.has("longitude")) shop.addProperty("longitude", 0);
        if (shop.has("directorId")) shop.add("dir", user(s, shop.get("directorId").getAsLong()));
        return shop;
    }

    /** The divisions with clusters (and their shops when withShops), directors when withDirs. */
    private static JsonArray hierarchy(Store s, boolean withClusters, boolean withShops, boolean withDirs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("divisions")) {
            JsonObject d = e.getAsJsonObject();
            JsonArray clusters = new JsonArray();
            for (JsonElement c : withClusters ? d.getAsJsonArray("clusters") : new JsonArray()) {
                JsonObject cluster = c.getAsJsonObject();
                JsonArray shops = new JsonArray();
                for (JsonElement id : withShops ? cluster.getAsJsonArray("shopIds") : new JsonArray()) {
                    JsonObject row = s.find("shops", "id", id.getAsLong());
                    if (row.get("active").getAsBoolean()) shops.add(shop(s, row));
                }
                clusters.add(Json.obj("id", cluster.get("id"), "name", Json.str(cluster, "name"),
                        "dirs", withDirs && !withShops ? users(s, cluster.getAsJsonArray("dirIds")) : new JsonArray(), "children", shops));
            }
            out.add(Json.obj("id", d.get("id"), "name", Json.str(d, "name"),
                    "dirs", withDirs && !withClusters ? users(s, d.getAsJsonArray("dirIds")) : new JsonArray(), "clusters", clusters));
        }
        return out;
    }

    @Override
    public void routes(Routes r) {
        r.get("/api/orgstruct/shops", (req, s) -> {
            req.user();
            boolean onlyActive = "true".equals(req.query("active"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("shops")) {
                if (!onlyActive || e.getAsJsonObject().get("active").getAsBoolean()) out.add(e);
            }
            return Res.json(out);
        });
        r.get("/api/orgstruct/divisions", (req, s) -> {
            req.user();
            return Res.json(hierarchy(s, false, false, "true".equals(req.query("withDirs"))));
        });
        r.get("/api/orgstruct/regions/hierarchy", (req, s) -> {
            req.user();
            return Res.json(hierarchy(s, true, false, "true".equals(req.query("withDirs"))));
        });
        r.get("/api/tasks-manual/directory/shops/hierarchy", (req, s) -> {
            req.user();
            return Res.json(hierarchy(s, true, true, true));
        });
        r.get("/api/orgstruct/users", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject account = e.getAsJsonObject().getAsJsonObject("account");
                for (JsonElement role : account.getAsJsonArray("roles")) {
                    if (role.getAsString().equals(req.query("role"))) out.add(user(s, account.get("id").getAsLong()));
                }
            }
            return Res.json(out);
        });
        r.post("/api/orgstruct/shops/dependent", (req, s) -> {
            req.user();
            JsonArray userIds = req.json().getAsJsonObject().getAsJsonArray("userIds");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("shops")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("active").getAsBoolean()) continue;
                for (JsonElement id : userIds) {
                    boolean directs = row.has("directorId") && row.get("directorId").getAsLong() == id.getAsLong();
                    if (directs || (row.has("actorIds") && row.getAsJsonArray("actorIds").contains(id))) {
                        JsonObject shop = shop(s, row);
                        shop.remove("dir");
                        out.add(shop);
                        break;
                    }
                }
            }
            return Res.json(out);
        });
        r.post("/api/orgstruct/inspector/coordinates", (req, s) -> {
            String login = Json.str(req.user(), "login");
            for (JsonElement point : req.json().getAsJsonArray()) {
                JsonObject row = Json.copy(point.getAsJsonObject());
                row.addProperty("login", login);
                s.table("inspectorCoordinates").add(row);
            }
            return Res.ok();
        });
    }
}
