package ru.privitro.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Planning of visits (paths of the old client, under /api). The shops of the user are the rows of
 * shops.json whose actorIds hold the user's account id.
 * GET /api/admin/shops?search&page&per_page: active shops whose locality, address or sap holds the
 * text, a page at a time (page counts from 1).
 * GET /api/admin/shops/{id}: the shop with its director (the user whose account id is the shop's
 * directorId) as {login, firstName, lastName}, null when it has none; an unknown shop answers 404.
 * POST /api/shops/assignShop?shopId / /api/shops/deleteAssigning?shopId: the shop is put on (taken
 * off) the user's list; an unknown shop answers 404.
 * POST /api/mobile/v31/create [{resolveDate, templateId, shopId, resolverId}]: each checklist is
 * kept in table checklists with status PLANNING (what the sync lists later, dates shifted like
 * the server's). A second checklist of
 * one template for one shop and day is refused with x-error ECP1 and nothing is made.
 * GET /api/taskmanager/templates: the task templates (seed taskTemplates.json).
 */
public class PlanApi implements StubApi {

    /** The server's dates are shifted by three hours (the app takes them off when it reads them). */
    private static final long SERVER_SHIFT = 10800000L;

    @Override
    public void routes(Routes r) {
        r.get("/api/admin/shops", (req, s) -> {
            req.user();
            String search = req.query("search") == null ? "" : req.query("search").toLowerCase(Locale.ROOT);
            int page = req.query("page") == null ? 1 : Integer.parseInt(req.query("page"));
            int perPage = req.query("per_page") == null ? 10 : Integer.parseInt(req.query("per_page"));
            JsonArray found = new JsonArray();
            for (JsonElement e : s.table("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (!shop.get("active").getAsBoolean()) continue;
                String text = (Json.str(shop, "locality") + " " + Json.str(shop, "address") + " " + Json.str(shop, "sap")).toLowerCase(Locale.ROOT);
                if (!text.contains(search)) continue;
                found.add(Json.obj("id", shop.get("id"), "sap", Json.str(shop, "sap"),
                        "locality", Json.str(shop, "locality"), "address", Json.str(shop, "address")));
            }
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) out.add(found.get(i));
            return Res.json(out);
        });
        r.get("/api/admin/shops/(\\d+)", (req, s) -> {
            req.user();
            JsonObject shop = s.find("shops", "id", req.longGroup(1));
            if (shop == null) return Res.notFound("shop " + req.group(1));
            JsonObject director = null;
            for (JsonElement e : s.table("users")) {
                JsonObject account = e.getAsJsonObject().getAsJsonObject("account");
                if (shop.has("directorId") && account.get("id").getAsLong() == shop.get("directorId").getAsLong()) {
                    director = Json.obj("login", Json.str(e.getAsJsonObject(), "login"),
                            "firstName", Json.str(account, "firstName"), "lastName", Json.str(account, "lastName"));
                }
            }
            return Res.json(Json.obj("id", shop.get("id"), "sap", Json.str(shop, "sap"), "locality", Json.str(shop, "locality"),
                    "address", Json.str(shop, "address"), "director", director));
        });
        r.post("/api/shops/assignShop", (req, s) -> {
            JsonArray actors = actors(req, s);
            JsonPrimitive me = new JsonPrimitive(req.user().getAsJsonObject("account").get("id").getAsLong());
            if (!actors.contains(me)) actors.add(me);
            return Res.json(new JsonObject());
        });
        r.post("/api/shops/deleteAssigning", (req, s) -> {
            JsonArray actors = actors(req, s);
            actors.remove(new JsonPrimitive(req.user().getAsJsonObject("account").get("id").getAsLong()));
            return Res.json(new JsonObject());
        });
        r.post("/api/mobile/v31/create", (req, s) -> {
            req.user();
            JsonArray asked = req.json().getAsJsonArray();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            for (JsonElement e : asked) {
                JsonObject c = e.getAsJsonObject();
                String d = day.format(new Date(c.get("resolveDate").getAsLong()));
                for (JsonElement old : Json.where(Json.where(s.table("checklists"), "shopId", c.get("shopId").getAsLong()), "templateId", c.get("templateId").getAsLong())) {
                    if (d.equals(day.format(new Date(resolveDate(old.getAsJsonObject()) - SERVER_SHIFT)))) {
                        throw Res.halt(Res.error(400, "ECP1", "checklist exists"));
                    }
                }
            }
            for (JsonElement e : asked) {
                JsonObject c = e.getAsJsonObject();
                JsonObject shop = s.find("shops", "id", c.get("shopId").getAsLong());
                JsonObject template = s.find("templates", "id", c.get("templateId").getAsLong());
                if (shop == null || template == null) throw Res.halt(Res.notFound("shop or template"));
                s.insert("checklists", Json.obj("shopId", shop.get("id"), "shopName", Json.str(shop, "locality") + ", " + Json.str(shop, "address"),
                        "templateId", template.get("id"), "templateName", Json.str(template, "name"),
                        "resolveDate", c.get("resolveDate").getAsLong() + SERVER_SHIFT, "resolverId", c.get("resolverId"),
                        "statusName", "PLANNING", "lastModifiedAt", System.currentTimeMillis() / 1000 + SERVER_SHIFT / 1000));
            }
            return Res.json(new JsonObject());
        });
        r.get("/api/taskmanager/templates", (req, s) -> {
            req.user();
            return Res.json(s.table("taskTemplates"));
        });
    }

    /** A stored checklist's day: resolveDate, or resolveDayOffset days from the device's today (noon, Moscow). */
    private static long resolveDate(JsonObject c) {
        if (!c.has("resolveDayOffset")) return c.get("resolveDate").getAsLong();
        java.time.ZoneId moscow = java.time.ZoneId.of("Europe/Moscow");
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(c.get("resolveDayOffset").getAsLong());
        return day.atTime(12, 0).atZone(moscow).toInstant().toEpochMilli() + SERVER_SHIFT;
    }

    private static JsonArray actors(Req req, Store s) {
        req.user();
        JsonObject shop = s.find("shops", "id", Long.parseLong(req.query("shopId")));
        if (shop == null) throw Res.halt(Res.notFound("shop"));
        if (!shop.has("actorIds")) shop.add("actorIds", new JsonArray());
        return shop.getAsJsonArray("actorIds");
    }
}
