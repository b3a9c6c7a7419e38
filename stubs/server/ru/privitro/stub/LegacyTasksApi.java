package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Legacy tasks (/api/tasks/{id}/...): tasks by ids, the executor's comment, start, close and
 * photos. Seed legacyTasks.json (the task as the app stores it: id, status, version, name, ...,
 * executorId, linkedObjects, attachments). A change raises the version and answers the task; a
 * comment under a stale version gets 409 with the current task, an unknown task 404.
 */
public class LegacyTasksApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/tasks/([\\d,]+)/?", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (String id : req.group(1).split(",")) {
                JsonObject task = s.find("legacyTasks", "id", Long.parseLong(id));
                if (task != null) out.add(task);
            }
            return Res.json(out);
        });
        r.patch("/api/tasks/(\\d+)/comment/?", (req, s) -> {
            req.user();
            JsonObject task = task(req, s);
            JsonObject body = req.json().getAsJsonObject();
            if (body.get("version").getAsInt() != task.get("version").getAsInt()) return Res.json(409, task);
            task.add("executorComment", body.get("executorComment"));
            return changed(task);
        });
        r.patch("/api/tasks/(\\d+)/start/?", (req, s) -> status(req, s, "IN_PROGRESS"));
        r.patch("/api/tasks/(\\d+)/close/?", (req, s) -> status(req, s, "CLOSED"));
        r.patch("/api/tasks/(\\d+)/photo/?", (req, s) -> {
            req.user();
            JsonObject task = task(req, s);
            JsonArray attachments = task.has("attachments") ? task.getAsJsonArray("attachments") : new JsonArray();
            attachments.addAll(req.json().getAsJsonObject().getAsJsonArray("attachments"));
            task.add("attachments", attachments);
            return changed(task);
        });
    }

    private static JsonObject task(Req req, Store s) {
        JsonObject task = s.find("legacyTasks", "id", req.longGroup(1));
        if (task == null) throw Res.halt(Res.notFound("task " + req.group(1)));
        return task;
    }

    private static okhttp3.mockwebserver.MockResponse status(Req req, Store s, String status) {
        req.user();
        JsonObject task = task(req, s);
        task.addProperty("status", status);
        return changed(task);
    }

    private static okhttp3.mockwebserver.MockResponse changed(JsonObject task) {
        task.addProperty("version", task.get("version").getAsInt() + 1);
        return Res.json(task);
    }
}
