package ru.privitro.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.MockResponse;

/**
 * Acceptance acts (acceptanceacts RetrofitInterface): the list (paging in the x-page-number,
 * x-total-pages, x-total-count, x-page-size headers), a shop's preview by SAP code, creating an act
 * from the template, downloading an unsent act, an act's full info, photo upload (each photo then
 * served at its address: the uploaded bytes, a plain picture for the seed's) and finish.
 * Tables: actShops (sap, shopAddress, name, executorInfo, accepterInfo, openPlanDate, openFactDate,
 * countryCode), acts (the list fields plus the full info, sections with tasks); document
 * actTemplate (name, sections: the tasks of a new act). A new act is NOT_SENT until finished, then
 * SAVED. Errors as the app reads them: 400 for an unknown SAP code, 409 (x-error ActAlreadyExists,
 * Base64 text) for a second unsent act of one shop, 500 CountryCodeIsEmptyException for a shop
 * without country code, 404 for an unknown act.
 */
public class ActsApi implements StubApi {
    private static final String DAY = "dd-MM-yyyy";

    @Override
    public void routes(Routes r) {
        r.get("/api/inspectionAct/acts", this::list);
        r.get("/api/inspectionAct/info", (req, s) -> {
            req.user();
            return Res.json(preview(shop(req.query("sap"), s), s));
        });
        r.put("/api/inspectionAct/acts/sap/([^/]+)/create", this::create);
        r.put("/api/inspectionAct/acts/([^/]+)/create", (req, s) -> {
            req.user();
            JsonObject act = act(req.group(1), s);
            if (!"NOT_SENT".equals(Json.str(act, "status"))) throw Res.halt(sent(act));
            return Res.json(template(act));
        });
        r.get("/api/inspectionAct/acts/([^/]+)", (req, s) -> {
            req.user();
            return Res.json(fullInfo(act(req.group(1), s)));
        });
        r.post("/api/inspectionAct/acts/([^/]+)/task/(\\d+)/photos", this::photos);
        // A task's photo at the address the act gives (loaded without a token, like any picture).
        r.get("/api/inspectionAct/acts/([^/]+)/task/(\\d+)/photos/([^/]+)", (req, s) -> {
            String address = "https://" + StubServer.HOST + req.path();
            JsonArray photos = task(act(req.group(1), s), req.longGroup(2)).getAsJsonArray("photos");
            if (photos == null || !photos.contains(new JsonPrimitive(address))) return Res.notFound("photo " + address);
            return Images.stored(s.find("actPhotos", "address", address), req.group(3));
        });
        r.post("/api/inspectionAct/acts/([^/]+)/finish", this::finish);
    }

    /** Filters: statuses ("A, B"), createDateFrom/To (inclusive days), shopSap; newest first. */
    private MockResponse list(Req req, Store s) throws ParseException {
        req.user();
        List<String> statuses = req.query("statuses") == null ? null : Arrays.asList(req.query("statuses").split(",\\s*"));
        Date from = day(req.query("createDateFrom"));
        Date to = day(req.query("createDateTo"));
        String sap = req.query("shopSap");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("acts")) {
            JsonObject act = e.getAsJsonObject();
            Date created = day(Json.str(act, "createDate"));
            if (statuses != null && !statuses.contains(Json.str(act, "status"))) continue;
            if (from != null && created.before(from)) continue;
            if (to != null && created.after(to)) continue;
            if (sap != null && !sap.equals(Json.str(act, "shopSap"))) continue;
            found.add(act);
        }
        found.sort((a, b) -> {
            try {
                return day(Json.str(b, "createDate")).compareTo(day(Json.str(a, "createDate")));
            } catch (ParseException ex) {
                throw new IllegalStateException(ex);
            }
        });
        int page = req.query("page") == null ? 0 : Integer.parseInt(req.query("page"));
        int size = req.query("size") == null ? 20 : Integer.parseInt(req.query("size"));
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            JsonObject act = found.get(i);
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "uid", "shopSap", "shopAddress", "createDate", "status", "existsInSap"}) {
                row.add(f, act.get(f));
            }
            rows.add(row);
        }
        return Res.json(rows)
                .setHeader("x-page-number", page)
                .setHeader("x-total-pages", (found.size() + size - 1) / size)
                .setHeader("x-total-count", found.size())
                .setHeader("x-page-size", size);
    }

    /** A new NOT_SENT act for the shop, its tasks from the template; the template is answered. */
    private MockResponse create(Req req, Store s) {
        req.user();
        JsonObject shop = shop(req.group(1), s);
        preview(shop, s);
        JsonObject act = Json.copy(shop);
        act.remove("sap");
        act.remove("countryCode");
        act.addProperty("uid", UUID.randomUUID().toString());
        act.addProperty("shopSap", Json.str(shop, "sap"));
        String today = new SimpleDateFormat(DAY, Locale.US).format(new Date());
        act.addProperty("createDate", today);
        act.addProperty("actCreateDate", today);
        act.addProperty("status", "NOT_SENT");
        act.addProperty("existsInSap", true);
        JsonObject template = s.doc("actTemplate");
        act.addProperty("name", Json.str(template, "name"));
        act.add("sections", Json.copy(template.getAsJsonArray("sections")));
        s.insert("acts", act);
        return Res.json(template(act));
    }

    /**
     * Multipart parts named "photos": their file names are kept on the task as photo addresses,
     * their bytes in table actPhotos (address, base64).
     */
    private MockResponse photos(Req req, Store s) {
        req.user();
        JsonObject act = act(req.group(1), s);
        if (!"NOT_SENT".equals(Json.str(act, "status"))) return sent(act);
        JsonObject task = task(act, req.longGroup(2));
        JsonArray photos = task.has("photos") ? task.getAsJsonArray("photos") : new JsonArray();
        for (JsonObject file : Images.files(req)) {
            if (!"photos".equals(Json.str(file, "name"))) continue;
            String address = "https://" + StubServer.HOST + "/api/inspectionAct/acts/" + Json.str(act, "uid")
                    + "/task/" + req.group(2) + "/photos/" + Json.str(file, "filename");
            photos.add(address);
            s.table("actPhotos").remove(s.find("actPhotos", "address", address));
            s.insert("actPhotos", Json.obj("address", address, "base64", Json.str(file, "base64")));
        }
        task.add("photos", photos);
        task.addProperty("hasPhoto", photos.size() > 0);
        return Res.ok();
    }

    /** Body: the tasks' results (taskNumberId, inspectionDate, fact, comment, dpAccept, ...). */
    private MockResponse finish(Req req, Store s) {
        req.user();
        JsonObject act = act(req.group(1), s);
        if (!"NOT_SENT".equals(Json.str(act, "status"))) return sent(act);
        for (JsonElement e : req.json().getAsJsonArray()) {
            JsonObject result = e.getAsJsonObject();
            JsonObject task = task(act, result.get("taskNumberId").getAsLong());
            task.add("fact", result.get("fact"));
            task.add("comment", result.get("comment"));
            task.add("dpAccept", result.get("dpAccept"));
            task.add("inspectationDate", result.get("inspectionDate"));
            task.addProperty("variation", result.get("fact").getAsLong() - task.get("standart").getAsLong());
        }
        act.addProperty("status", "SAVED");
        return Res.ok();
    }

    private static JsonObject shop(String sap, Store s) {
        JsonObject shop = sap == null ? null : s.find("actShops", "sap", sap);
        if (shop == null) throw Res.halt(Res.error(400, "SapNotFound", "SAP " + sap + " not found"));
        return shop;
    }

    /** The shop's preview; refused while the shop has an unsent act or lacks a country code. */
    private static JsonObject preview(JsonObject shop, Store s) {
        if (Json.str(shop, "countryCode") == null) {
            throw Res.halt(Res.error(500, "CountryCodeIsEmptyException", "Country code is empty"));
        }
        for (JsonElement e : Json.where(s.table("acts"), "shopSap", Json.str(shop, "sap"))) {
            if ("NOT_SENT".equals(Json.str(e.getAsJsonObject(), "status"))) {
                String text = "Act " + Json.str(e.getAsJsonObject(), "uid") + " already exists";
                throw Res.halt(Res.error(409, "ActAlreadyExists", Base64.getEncoder().encodeToString(text.getBytes())));
            }
        }
        JsonObject out = new JsonObject();
        for (String f : new String[]{"shopAddress", "name", "executorInfo", "accepterInfo", "openPlanDate", "openFactDate"}) {
            out.add(f, shop.get(f));
        }
        out.add("shopSap", shop.get("sap"));
        return out;
    }

    private static JsonObject act(String uid, Store s) {
        JsonObject act = s.find("acts", "uid", uid);
        if (act == null) throw Res.halt(Res.notFound("act " + uid));
        return act;
    }

    private static MockResponse sent(JsonObject act) {
        return Res.error(409, "ActAlreadySent", "Act " + Json.str(act, "uid") + " is " + Json.str(act, "status"));
    }

    private static JsonObject task(JsonObject act, long taskNumberId) {
        for (JsonElement section : act.getAsJsonArray("sections")) {
            for (JsonElement t : section.getAsJsonObject().getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("taskNumberId").getAsLong() == taskNumberId) return t.getAsJsonObject();
            }
        }
        throw Res.halt(Res.notFound("task " + taskNumberId));
    }

    /** The act as a template to fill in: sections, tasks with their type, standard and photo rule. */
    private static JsonObject template(JsonObject act) {
        JsonArray sections = new JsonArray();
        for (JsonElement e : act.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray tasks = new JsonArray();
            for (JsonElement t : section.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                tasks.add(Json.obj("taskId", Json.str(task, "taskId"), "taskNumberId", task.get("taskNumberId"),
                        "taskName", Json.str(task, "taskName"), "numberTaskId", Json.str(task, "numberTaskId"),
                        "taskType", task.get("taskType"), "standart", task.get("standart"), "needPhoto", task.get("needPhoto")));
            }
            sections.add(Json.obj("sectionTaskId", Json.str(section, "sectionTaskId"),
                    "sectionTaskName", Json.str(section, "sectionTaskName"), "tasks", tasks));
        }
        return Json.obj("id", act.get("id"), "uid", Json.str(act, "uid"), "name", Json.str(act, "name"), "sections", sections);
    }

    /** The full info of an act (note the server's spellings: accepterInfo, inspectationDate, standart). */
    private static JsonObject fullInfo(JsonObject act) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "uid", "shopAddress", "shopSap", "openPlanDate", "openFactDate", "name",
                "executorInfo", "accepterInfo", "actCreateDate"}) {
            out.add(f, act.get(f));
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : act.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray tasks = new JsonArray();
            for (JsonElement t : section.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String f : new String[]{"taskId", "numberTaskId", "taskName", "deadline", "inspectationDate", "variation",
                        "fact", "standart", "comment", "hasPhoto", "photos"}) {
                    row.add(f, task.get(f));
                }
                tasks.add(row);
            }
            sections.add(Json.obj("sectionTaskId", Json.str(section, "sectionTaskId"),
                    "sectionTaskName", Json.str(section, "sectionTaskName"), "tasks", tasks));
        }
        out.add("sections", sections);
        return out;
    }

    private static Date day(String value) throws ParseException {
        return value == null ? null : new SimpleDateFormat(DAY, Locale.US).parse(value);
    }
}
