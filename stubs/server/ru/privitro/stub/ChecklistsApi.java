package ru.privitro.stub;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The lists the first sync (SyncWorker) reads after log in: the user's checklists (those they
 * resolve; an inspector's: those of the shops linked to them), templates and shops.
 * Seeds: checklists.json (rows with "statusName", "resolverId", "shopId"), templates.json,
 * shops.json (rows with "actorIds", the users the shop is linked to), files.json (help images). The checklists part adds
 * its routes here.
 * A checklist's "resolveDayOffset" is its day relative to the device's today (the day in this
 * machine's zone, which the app counts in too; the server sends dates as Moscow wall time in epoch
 * milliseconds, noon of that day). The app starts a checklist with
 * PUT .../start, sends answers and status with PUT .../checklists; both land in the stored row,
 * so the next GET lists what was sent. Photos (table "checklistPhotos", seed checklistPhotos.json)
 * are listed per question and author, received (with their bytes), served at the listed paths and deleted.
 */
public class ChecklistsApi implements StubApi {

    @Override
    public void routes(Routes r) {
        // The user's checklists; ?statuses=PLANNING&statuses=EDITING... filters by statusName; none: all.
        r.get("/api/mobile/v31/checklists", (req, s) -> {
            JsonObject user = req.user();
            List<String> statuses = req.queries("statuses");
            JsonArray out = new JsonArray();
            for (JsonElement c : s.table("checklists")) {
                String st = Json.str(c.getAsJsonObject(), "statusName");
                if ((statuses.isEmpty() || statuses.contains(st)) && isUsers(s, c.getAsJsonObject(), user)) out.add(dated(c.getAsJsonObject()));
            }
            return Res.json(out);
        });
        // The images of the questions' help (seed files.json: name, size), served without a token as
        // plain pictures of that size; an unknown name is 404.
        r.get("/files/(.+)", (req, s) -> {
            com.google.gson.JsonObject file = s.find("files", "name", req.group(1));
            if (file == null) return Res.notFound("file " + req.group(1));
            return Images.response(req.group(1), Images.plain(req.group(1), file.get("size").getAsInt()));
        });
        r.get("/api/mobile/v31/checklistsWithShopId/(\\d+)", (req, s) -> {
            req.user();
            JsonObject c = s.find("checklists", "id", req.longGroup(1));
            if (c == null) return Res.notFound("checklist " + req.group(1));
            return Res.json(dated(c));
        });
        r.put("/api/checklist/(\\d+)/start", (req, s) -> {
            req.user();
            JsonObject c = s.find("checklists", "id", req.longGroup(1));
            if (c == null) return Res.notFound("checklist " + req.group(1));
            JsonObject body = req.json().getAsJsonObject();
            c.addProperty("statusName", "EDITING");
            for (String f : new String[]{"startLatitude", "startLongitude", "startTime"}) c.add(f, body.get(f));
            return Res.ok();
        });
        r.put("/api/mobile/v31/checklists", (req, s) -> {
            req.user();
            JsonObject body = req.json().getAsJsonObject();
            JsonObject c = s.find("checklists", "id", body.get("id").getAsLong());
            if (c == null) return Res.notFound("checklist " + body.get("id"));
            for (String f : body.keySet()) {
                if (!f.equals("resolveDate") && !f.equals("lastModifiedAt")) c.add(f, body.get(f));
            }
            c.addProperty("lastModifiedAt", System.currentTimeMillis() / 1000 + 10800);
            return Res.ok();
        });
        r.delete("/api/mobile/v31/checklists/(\\d+)", (req, s) -> {
            req.user();
            JsonObject c = s.find("checklists", "id", req.longGroup(1));
            if (c == null) return Res.notFound("checklist " + req.group(1));
            s.table("checklists").remove(c);
            return Res.json(new JsonObject());
        });
        r.post("/api/log/mobile/log", (req, s) -> {
            req.user();
            return Res.ok();
        });
        r.post("/api/photoService/photo", (req, s) -> {
            req.user();
            String body = req.body();
            List<JsonObject> files = Images.files(req);
            s.insert("checklistPhotos", Json.obj("checklistId", Long.parseLong(part(body, "checkListId")),
                    "questionId", Long.parseLong(part(body, "questionId")), "photoId", java.util.UUID.randomUUID().toString(),
                    "author", "supervisor", "base64", files.isEmpty() ? null : Json.str(files.get(0), "base64")));
            return Res.ok();
        });
        // A director's photo of a question (a legacy task's photo): its path in the Link header.
        r.post("/api/photoService/dirPhoto", (req, s) -> {
            req.user();
            String body = req.body();
            JsonObject photo = s.insert("checklistPhotos", Json.obj("checklistId", Long.parseLong(part(body, "checklistId")),
                    "questionId", Long.parseLong(part(body, "questionId")), "photoId", java.util.UUID.randomUUID().toString(),
                    "author", "director"));
            return Res.ok().setHeader("Link", "photoService/director/" + Json.str(photo, "checklistId") + "/"
                    + Json.str(photo, "questionId") + "/" + Json.str(photo, "photoId") + ".jpg");
        });
        // The photos of one question by their author (supervisor | director): paths the app puts after the server's address.
        r.get("/api/photoService/(supervisor|director)", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("checklistPhotos")) {
                JsonObject p = e.getAsJsonObject();
                if (Json.str(p, "author").equals(req.group(1)) && Json.str(p, "checklistId").equals(req.query("checklistId"))
                        && Json.str(p, "questionId").equals(req.query("questionId"))) {
                    out.add("photoService/" + req.group(1) + "/" + Json.str(p, "checklistId") + "/"
                            + Json.str(p, "questionId") + "/" + Json.str(p, "photoId") + ".jpg");
                }
            }
            return Res.json(out);
        });
        // A photo at that path (no token, like any picture): the uploaded bytes, or a plain picture for a seed row.
        r.get("/photoService/(supervisor|director)/(\\d+)/(\\d+)/([^/.]+)\\.jpg", (req, s) -> {
            for (JsonElement e : s.table("checklistPhotos")) {
                JsonObject p = e.getAsJsonObject();
                if (Json.str(p, "author").equals(req.group(1)) && Json.str(p, "checklistId").equals(req.group(2))
                        && Json.str(p, "questionId").equals(req.group(3)) && Json.str(p, "photoId").equals(req.group(4))) {
                    return Images.stored(p, req.group(4) + ".jpg");
                }
            }
            return Res.notFound("photo " + req.path());
        });
        r.delete("/api/photoService/supervisorPhoto/(\\d+)_(\\d+)_([^/.]+)(\\.jpg)?", (req, s) -> {
            req.user();
            for (JsonElement e : s.table("checklistPhotos")) {
                JsonObject p = e.getAsJsonObject();
                if (Json.str(p, "checklistId").equals(req.group(1)) && Json.str(p, "questionId").equals(req.group(2))
                        && Json.str(p, "photoId").equals(req.group(3))) {
                    s.table("checklistPhotos").remove(p);
                    return Res.ok();
                }
            }
            return Res.notFound("photo " + req.group(3));
        });
        // A director's photo at its path (the gallery deletes a legacy task's photo): it also leaves the
        // tasks it is attached to, as the app drops its row for good (a task's later read only adds attachments).
        r.delete("/photoService/director/(\\d+)/(\\d+)/([^/.]+)\\.jpg", (req, s) -> {
            req.user();
            for (JsonElement e : s.table("checklistPhotos")) {
                JsonObject p = e.getAsJsonObject();
                if (Json.str(p, "author").equals("director") && Json.str(p, "checklistId").equals(req.group(1))
                        && Json.str(p, "questionId").equals(req.group(2)) && Json.str(p, "photoId").equals(req.group(3))) {
                    s.table("checklistPhotos").remove(p);
                    for (JsonElement t : s.table("legacyTasks")) {
                        JsonArray attachments = t.getAsJsonObject().getAsJsonArray("attachments");
                        for (int i = attachments == null ? -1 : attachments.size() - 1; i >= 0; i--) {
                            if (req.path().substring(1).equals(Json.str(attachments.get(i).getAsJsonObject(), "value"))) attachments.remove(i);
                        }
                    }
                    return Res.ok();
                }
            }
            return Res.notFound("photo " + req.path());
        });
        r.get("/api/files/downloadSuperChecklistReport", (req, s) -> {
            JsonObject c = s.find("checklists", "id", Long.parseLong(req.query("checklistId")));
            if (c == null || s.userForToken(req.query("token")) == null) return Res.status(404);
            return Res.text("%PDF-1.4\n% checklist " + Json.str(c, "id") + " " + Json.str(c, "templateName") + "\n%%EOF\n");
        });
        r.get("/api/objects/templates", (req, s) -> {
            req.user();
            return Res.json(s.table("templates"));
        });
        r.get("/api/mobile/v31/shopsLinkedToUser", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement shop : s.table("shops")) {
                JsonArray actors = shop.getAsJsonObject().getAsJsonArray("actorIds");
                if (actors != null && actors.contains(new JsonPrimitive(Long.parseLong(req.query("actorId"))))) {
                    JsonElement copy = Json.copy(shop);
                    copy.getAsJsonObject().remove("actorIds");
                    out.add(copy);
                }
            }
            return Res.json(out);
        });
    }

    /**
     * The app lists an inspector every checklist it gets, anyone else only those they resolve: so
     * an inspector gets the checklists of the shops linked to them, anyone else those they resolve.
     */
    private static boolean isUsers(Store s, JsonObject checklist, JsonObject user) {
        JsonObject account = user.getAsJsonObject("account");
        if (!account.getAsJsonArray("roles").contains(new JsonPrimitive("ROLE_INSPECTOR"))) {
            return Json.str(account, "id").equals(Json.str(checklist, "resolverId"));
        }
        JsonObject shop = s.find("shops", "id", Json.str(checklist, "shopId"));
        return shop != null && shop.has("actorIds") && shop.getAsJsonArray("actorIds").contains(account.get("id"));
    }

    /** A copy of the row with resolveDate for its resolveDayOffset. */
    static JsonObject dated(JsonObject c) {
        JsonObject copy = Json.copy(c);
        if (copy.has("resolveDayOffset")) {
            LocalDate day = LocalDate.now().plusDays(copy.get("resolveDayOffset").getAsLong());
            long noonMoscow = day.atTime(12, 0).atZone(ZoneId.of("Europe/Moscow")).toInstant().toEpochMilli();
            copy.addProperty("resolveDate", noonMoscow + 10800000L);
            copy.remove("resolveDayOffset");
        }
        return copy;
    }

    /** The text of a multipart form field NAME. */
    private static String part(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n", start));
    }
}
