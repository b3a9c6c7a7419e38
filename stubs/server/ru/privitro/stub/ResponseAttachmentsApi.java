package ru.privitro.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Attachments of a task response (an executor's answer) and of a task (its author's): a file
 * uploaded as multipart part "attachments[0][value]" (POST /api/attachmentService/forResponse/{responseId}
 * or forTask/{taskId}; several tasks at once: POST forTask/upload with parts taskIds "1,2" and
 * attachments), answer {id, attachments: [{uid, type, name, url}]} with the new attachment; listed
 * (GET forResponse?responseId= / forTask?taskId=, 204 when none), downloaded (GET .../{id}/{uid}: the
 * stored content; no token, as the app's photo thumbnails load them by their url) and a response's
 * deleted by its uid (DELETE forResponse/{responseId}/{uid}, 404 when the response has no such
 * attachment). The type is the part's content type ("image/*" for a
 * photo). A response's attachmentsCount follows its uploads and deletions. Kept in tables
 * responseAttachments and taskAttachments.
 */
public class ResponseAttachmentsApi implements StubApi {

    /**
     * Matches only a quoted name followed at once by an optional quoted filename. The multipart
     * form-data format also allows these parameters in another order, or unquoted where no quoting
     * is needed, and such a part is skipped here.
     */
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]+)\")?");

    /** One part of a multipart body: {name, filename, type, content}. */
    static List<JsonObject> parts(Req req) {
        List<JsonObject> parts = new ArrayList<>();
        String contentType = req.header("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        for (String chunk : req.body().split(Pattern.quote(boundary))) {
            int headersEnd = chunk.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String head = chunk.substring(0, headersEnd);
            Matcher m = DISPOSITION.matcher(head);
            if (!m.find()) continue;
            Matcher type = Pattern.compile("Content-Type: ([^\r\n]+)").matcher(head);
            String content = chunk.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.add(Json.obj("name", m.group(1), "filename", m.group(2), "type", type.find() ? type.group(1).trim() : "text/plain",
                    "content", content));
        }
        return parts;
    }

    private static JsonObject part(List<JsonObject> parts, String name) {
        for (JsonObject p : parts) if (name.equals(Json.str(p, "name"))) return p;
        return null;
    }

    /** Stores the file for owner (responseId or taskId) and answers it as the app reads it. */
    private static JsonObject store(Store s, String table, String owner, long ownerId, String kind, JsonObject part) {
        String uid = UUID.randomUUID().toString();
        JsonObject attachment = Json.obj("uid", uid, "type", Json.str(part, "type"), "name", Json.str(part, "filename"),
                "url", "api/attachmentService/" + kind + "/" + ownerId + "/" + uid);
        JsonObject row = Json.copy(attachment);
        row.addProperty(owner, ownerId);
        row.addProperty("content", Json.str(part, "content"));
        s.insert(table, row);
        return attachment;
    }

    private static MockResponse list(JsonArray rows) {
        if (rows.size() == 0) return Res.status(204);
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject a = Json.copy(e.getAsJsonObject());
            a.remove("content");
            list.add(a);
        }
        return Res.json(Json.obj("attachments", list));
    }

    private static MockResponse download(JsonObject row) {
        if (row == null) return Res.notFound("attachment");
        return new MockResponse().setHeader("Content-Type", Json.str(row, "type")).setBody(Json.str(row, "content"));
    }

    private static void count(Store s, long responseId, int delta) {
        JsonObject response = s.find("taskResponses", "id", responseId);
        if (response != null) response.addProperty("attachmentsCount", response.get("attachmentsCount").getAsInt() + delta);
    }

    @Override
    public void routes(Routes r) {
        r.post("/api/attachmentService/forResponse/(\\d+)", (req, s) -> {
            req.user();
            JsonObject part = part(parts(req), "attachments[0][value]");
            if (part == null || Json.str(part, "filename") == null) return Res.error(400, "BadRequest", "no attachment");
            long responseId = req.longGroup(1);
            JsonArray list = new JsonArray();
            list.add(store(s, "responseAttachments", "responseId", responseId, "forResponse", part));
            count(s, responseId, 1);
            return Res.json(Json.obj("id", responseId, "attachments", list));
        });
        r.delete("/api/attachmentService/forResponse/(\\d+)/([^/]+)", (req, s) -> {
            req.user();
            JsonObject row = Json.first(Json.where(s.table("responseAttachments"), "responseId", req.longGroup(1)), "uid", req.group(2));
            if (row == null) return Res.notFound("attachment " + req.group(2));
            s.table("responseAttachments").remove(row);
            count(s, req.longGroup(1), -1);
            return Res.ok();
        });
        r.get("/api/attachmentService/forResponse", (req, s) -> {
            req.user();
            return list(Json.where(s.table("responseAttachments"), "responseId", req.query("responseId")));
        });
        r.get("/api/attachmentService/forResponse/(\\d+)/([^/]+)", (req, s) ->
                download(Json.first(Json.where(s.table("responseAttachments"), "responseId", req.longGroup(1)), "uid", req.group(2))));
        r.post("/api/attachmentService/forTask/(\\d+)", (req, s) -> {
            req.user();
            JsonObject part = part(parts(req), "attachments[0][value]");
            if (part == null || Json.str(part, "filename") == null) return Res.error(400, "BadRequest", "no attachment");
            if (s.find("manualTasks", "id", req.longGroup(1)) == null) return Res.notFound("task");
            JsonArray list = new JsonArray();
            list.add(store(s, "taskAttachments", "taskId", req.longGroup(1), "forTask", part));
            return Res.json(Json.obj("id", req.longGroup(1), "attachments", list));
        });
        r.post("/api/attachmentService/forTask/upload", (req, s) -> {
            req.user();
            List<JsonObject> parts = parts(req);
            JsonObject ids = part(parts, "taskIds");
            JsonObject file = part(parts, "attachments");
            if (ids == null || file == null || Json.str(file, "filename") == null) return Res.error(400, "BadRequest", "no attachment");
            JsonArray list = new JsonArray();
            for (String id : Json.str(ids, "content").replace("\"", "").split(",")) {
                if (s.find("manualTasks", "id", id.trim()) == null) return Res.notFound("task " + id);
                list.add(store(s, "taskAttachments", "taskId", Long.parseLong(id.trim()), "forTask", file));
            }
            return Res.json(Json.obj("attachments", list));
        });
        r.get("/api/attachmentService/forTask", (req, s) -> {
            req.user();
            return list(Json.where(s.table("taskAttachments"), "taskId", req.query("taskId")));
        });
        r.get("/api/attachmentService/forTask/(\\d+)/([^/]+)", (req, s) ->
                download(Json.first(Json.where(s.table("taskAttachments"), "taskId", req.longGroup(1)), "uid", req.group(2))));
    }
}
