package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Manual and routed tasks (RetrofitInterface /tasks-manual, under /api): a task's versions, the
 * tasks as the user sees them (author, executor or observer), their responses (one per executor),
 * start / close / return of a response, its comment, the counted goods of a recount response,
 * deleting a task, moving its deadline (when the system property
 * tasks.manual.enableDeadlineDateControl.forAuthor is on) and stopping a periodic task.
 * Tables: seed/manualTasks.json (authorLogin, observerLogins) and seed/taskResponses.json
 * (parentTaskId, executorLogin). A change raises the version of the response and of its task, so
 * the app's sync fetches them again; a stale version gets 409 with the current response.
 */
public class TasksApi implements StubApi {

    private static final String TASKS = "manualTasks";
    private static final String RESPONSES = "taskResponses";
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("authorLogin", "observerLogins", "executorLogin"));

    @Override
    public void routes(Routes r) {
        r.get("/api/tasks-manual/versions/filtered", this::versions);
        r.get("/api/tasks-manual/versions/filtered/withResponses", this::versionsWithResponses);
        r.get("/api/tasks-manual", this::tasks);
        r.get("/api/tasks-manual/(\\d+)/responses", this::responsesOfTask);
        r.get("/api/tasks-manual/responses", this::responsesByIds);
        r.post("/api/tasks-manual/responses/(\\d+)/start", (req, s) -> changeStatus(req, s, "IN_PROGRESS"));
        r.post("/api/tasks-manual/responses/(\\d+)/stop", (req, s) -> changeStatus(req, s, "CLOSED"));
        r.post("/api/v2/tasks-manual/typed/cleaning/responses/(\\d+)/stop", (req, s) -> changeStatus(req, s, "CLOSED"));
        r.post("/api/tasks-manual/responses/(\\d+)/return", this::returnResponse);
        r.patch("/api/tasks-manual/responses/(\\d+)/comment", this::comment);
        r.delete("/api/tasks-manual/(\\d+)", this::deleteTask);
        r.put("/api/tasks-manual/(\\d+)/deadline", this::moveDeadline);
        r.post("/api/tasks-manual/periodic/(\\d+)/stop", this::stopPeriodic);
        r.post("/api/taskmanager/tasks", this::create);
        r.put("/api/tasks-manual/goods/save", this::saveGoods);
        // The form templates the task sync reads when forms are enabled (seed/formTemplates.json).
        r.get("/api/forms/templates/simple", (req, s) -> {
            req.user();
            return Res.json(s.table("formTemplates"));
        });
    }

    // --- what a user sees

    /** "author", "executor", "observer" or null (the task is not the user's). */
    static String role(Store s, JsonObject task, JsonObject user) {
        String login = Json.str(user, "login");
        if (login.equals(Json.str(task, "authorLogin"))) return "author";
        for (JsonObject response : responses(s, task.get("id").getAsLong())) {
            if (login.equals(Json.str(response, "executorLogin"))) return "executor";
        }
        JsonElement observers = task.get("observerLogins");
        if (observers != null && observers.isJsonArray()) {
            for (JsonElement o : observers.getAsJsonArray()) if (login.equals(o.getAsString())) return "observer";
        }
        return null;
    }

    static List<JsonObject> responses(Store s, long taskId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(RESPONSES)) {
            if (e.getAsJsonObject().get("parentTaskId").getAsLong() == taskId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static boolean overdue(JsonObject row) {
        JsonElement deadline = row.get("deadlineDate");
        return deadline != null && !deadline.isJsonNull() && !"CLOSED".equals(Json.str(row, "status"))
                && deadline.getAsLong() < System.currentTimeMillis();
    }

    /** The task as the user sees it (TaskListItem), or null. */
    private static JsonObject view(Store s, JsonObject task, JsonObject user) {
        String role = role(s, task, user);
        if (role == null) return null;
        JsonObject v = publicCopy(task);
        List<JsonObject> responses = responses(s, task.get("id").getAsLong());
        int closed = 0, overdue = 0;
        for (JsonObject response : responses) {
            if ("CLOSED".equals(Json.str(response, "status"))) closed++;
            if (overdue(response)) overdue++;
        }
        v.addProperty("userRole", role);
        v.addProperty("totalCount", responses.size());
        v.addProperty("closedCount", closed);
        v.addProperty("overdueResponseCount", overdue);
        v.addProperty("overdue", overdue(task));
        return v;
    }

    private static JsonObject responseView(JsonObject response) {
        JsonObject v = publicCopy(response);
        v.addProperty("overdue", overdue(response));
        return v;
    }

    private static JsonObject publicCopy(JsonObject row) {
        JsonObject v = Json.copy(row);
        for (String field : HIDDEN) v.remove(field);
        return v;
    }

    private static List<JsonObject> visibleTasks(Store s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(TASKS)) {
            JsonObject v = view(s, e.getAsJsonObject(), user);
            if (v != null) list.add(v);
        }
        return list;
    }

    /** taskIds given as "1,2" or repeated, or null. */
    private static Set<Long> ids(Req req, String name) {
        List<String> values = req.queries(name);
        if (values == null || values.isEmpty()) return null;
        Set<Long> ids = new HashSet<>();
        for (String value : values) {
            for (String id : value.split(",")) if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    private static int intQuery(Req req, String name, int byDefault) {
        String v = req.query(name);
        return v == null ? byDefault : Integer.parseInt(v);
    }

    /** One page of rows: {field: [...], pageNumber, last}. */
    private static JsonObject page(Req req, String field, List<JsonObject> rows) {
        int size = intQuery(req, "size", 30), page = intQuery(req, "page", 0);
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) items.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add(field, items);
        o.addProperty("pageNumber", page);
        o.addProperty("last", (page + 1) * size >= rows.size());
        return o;
    }

    // --- handlers

    /** ?status=OPEN,IN_PROGRESS&closedAfter=ms or ?taskIds=: {taskVersions:[{id, version, overdue}]}. */
    private MockResponse versions(Req req, Store s) {
        Set<Long> ids = ids(req, "taskIds");
        String status = req.query("status");
        String closedAfter = req.query("closedAfter");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : visibleTasks(s, req.user())) {
            if (ids != null && !ids.contains(task.get("id").getAsLong())) continue;
            if (status != null && !Arrays.asList(status.split(",")).contains(Json.str(task, "status"))) continue;
            if (closedAfter != null && task.has("closeDate") && !task.get("closeDate").isJsonNull()
                    && task.get("closeDate").getAsLong() < Long.parseLong(closedAfter)) continue;
            rows.add(Json.obj("id", task.get("id"), "version", task.get("version"), "overdue", task.get("overdue")));
        }
        return Res.json(page(req, "taskVersions", rows));
    }

    /** ?status=: [{id, version, overdue, responses: [{id, version}]}] (the user's responses only for an executor). */
    private MockResponse versionsWithResponses(Req req, Store s) {
        String status = req.query("status");
        JsonArray list = new JsonArray();
        for (JsonObject task : visibleTasks(s, req.user())) {
            if (status != null && !status.equals(Json.str(task, "status"))) continue;
            JsonArray responses = new JsonArray();
            for (JsonObject response : responsesFor(s, task, req.user())) {
                responses.add(Json.obj("id", response.get("id"), "version", response.get("version")));
            }
            list.add(Json.obj("id", task.get("id"), "version", task.get("version"), "overdue", task.get("overdue"), "responses", responses));
        }
        return Res.json(list);
    }

    /** ?size&page&taskIds=1,2 (or repeated): {tasks, pageNumber, last}. */
    private MockResponse tasks(Req req, Store s) {
        Set<Long> ids = ids(req, "taskIds");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : visibleTasks(s, req.user())) {
            if (ids == null || ids.contains(task.get("id").getAsLong())) rows.add(task);
        }
        return Res.json(page(req, "tasks", rows));
    }

    /** An executor sees their own responses; the author and observers see all. */
    private static List<JsonObject> responsesFor(Store s, JsonObject task, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        boolean executor = "executor".equals(Json.str(task, "userRole"));
        for (JsonObject response : responses(s, task.get("id").getAsLong())) {
            if (!executor || Json.str(user, "login").equals(Json.str(response, "executorLogin"))) list.add(responseView(response));
        }
        return list;
    }

    /**
     * {tasks, pageNumber, last}; with Accept: application/vnd.ms-excel the execution status as a
     * spreadsheet (tab-separated rows).
     */
    private MockResponse responsesOfTask(Req req, Store s) {
        JsonObject row = s.find(TASKS, "id", req.longGroup(1));
        JsonObject task = row == null ? null : view(s, row, req.user());
        if (task == null) return Res.notFound("task");
        List<JsonObject> responses = responsesFor(s, task, req.user());
        String accept = req.header("Accept");
        if (accept != null && accept.contains("application/vnd.ms-excel")) {
            StringBuilder sheet = new StringBuilder("executor\tshop\tstatus\tcomment\n");
            for (JsonObject r : responses) {
                sheet.append(Json.str(r, "executorName")).append('\t').append(Json.str(r, "shopName")).append('\t')
                        .append(Json.str(r, "status")).append('\t').append(Json.str(r, "comment")).append('\n');
            }
            return Res.text(sheet.toString()).setHeader("Content-Type", "application/vnd.ms-excel");
        }
        return Res.json(page(req, "tasks", responses));
    }

    /** ?responseIds=1&responseIds=2: the responses of the user's tasks. */
    private MockResponse responsesByIds(Req req, Store s) {
        Set<Long> ids = ids(req, "responseIds");
        JsonArray list = new JsonArray();
        for (JsonObject task : visibleTasks(s, req.user())) {
            for (JsonObject response : responsesFor(s, task, req.user())) {
                if (ids == null || ids.contains(response.get("id").getAsLong())) list.add(response);
            }
        }
        return Res.json(list);
    }

    /** The response the user executes; 404 when it is not theirs. */
    private static JsonObject ownResponse(Req req, Store s) {
        JsonObject response = s.find(RESPONSES, "id", req.longGroup(1));
        if (response == null || !Json.str(req.user(), "login").equals(Json.str(response, "executorLogin"))) {
            throw Res.halt(Res.notFound("response"));
        }
        return response;
    }

    /** A body version other than the stored one: 409 with the current response. */
    private static void checkVersion(JsonObject body, JsonObject response) {
        if (body.has("version") && !body.get("version").isJsonNull()
                && body.get("version").getAsInt() != response.get("version").getAsInt()) {
            throw Res.halt(Res.json(409, responseView(response)));
        }
    }

    private static void touch(Store s, JsonObject response) {
        response.addProperty("version", response.get("version").getAsInt() + 1);
        JsonObject task = s.find(TASKS, "id", response.get("parentTaskId").getAsLong());
        task.addProperty("version", task.get("version").getAsInt() + 1);
        List<JsonObject> all = responses(s, task.get("id").getAsLong());
        boolean allClosed = true, anyStarted = false;
        for (JsonObject r : all) {
            allClosed &= "CLOSED".equals(Json.str(r, "status"));
            anyStarted |= !"OPEN".equals(Json.str(r, "status"));
        }
        task.addProperty("status", allClosed ? "CLOSED" : anyStarted ? "IN_PROGRESS" : "OPEN");
        if (allClosed) task.addProperty("closeDate", System.currentTimeMillis());
        else task.remove("closeDate");
    }

    /**
     * Start (body {version, comment, startDate}) or close (body {version, comment, finishDate}).
     * Closing a closed response, a close without the required comment or with fewer attachments
     * than required: 400 with {message}.
     */
    private MockResponse changeStatus(Req req, Store s, String status) {
        JsonObject response = ownResponse(req, s);
        JsonObject body = req.json().getAsJsonObject();
        checkVersion(body, response);
        String comment = Json.str(body, "comment");
        if ("CLOSED".equals(Json.str(response, "status"))) {
            return Res.json(400, Json.obj("message", "Response is closed"));
        }
        if ("CLOSED".equals(status)) {
            if (response.get("executorsCommentRequired").getAsBoolean() && (comment == null || comment.trim().isEmpty())) {
                return Res.json(400, Json.obj("message", "Comment is required"));
            }
            if (response.get("attachmentsCount").getAsInt() < response.get("minAttachmentsCount").getAsInt()) {
                return Res.json(400, Json.obj("message", "Attachments are required"));
            }
            response.addProperty("closeDate", System.currentTimeMillis());
        } else {
            response.addProperty("startDate", System.currentTimeMillis());
        }
        if (comment != null) response.addProperty("comment", comment);
        response.addProperty("status", status);
        touch(s, response);
        return Res.json(responseView(response));
    }

    /**
     * The counted goods of a recount response the user executes (body [{responseId, localcode,
     * inShop, inStock, total, ...}]), kept as its goods. No goods: 400; a good SAP does not know:
     * 403; the response closed: 409.
     */
    private MockResponse saveGoods(Req req, Store s) {
        JsonObject user = req.user();
        JsonArray goods = req.json().getAsJsonArray();
        if (goods.size() == 0) return Res.json(400, Json.obj("message", "No goods"));
        JsonObject response = s.find(RESPONSES, "id", goods.get(0).getAsJsonObject().get("responseId").getAsLong());
        if (response == null || !Json.str(user, "login").equals(Json.str(response, "executorLogin"))) return Res.notFound("response");
        if ("CLOSED".equals(Json.str(response, "status"))) return Res.json(409, Json.obj("message", "Response is closed"));
        for (JsonElement g : goods) {
            String code = Json.str(g.getAsJsonObject(), "localcode");
            if (GoodsApi.byLocalCode(s, code) == null) return Res.json(403, Json.obj("message", "Unknown good " + code));
        }
        response.add("goods", Json.copy(goods));
        return Res.json(goods);
    }

    /** The author returns a closed response to work: body {version, supervisorComment}. */
    private MockResponse returnResponse(Req req, Store s) {
        JsonObject response = s.find(RESPONSES, "id", req.longGroup(1));
        if (response == null) return Res.notFound("response");
        JsonObject task = s.find(TASKS, "id", response.get("parentTaskId").getAsLong());
        if (!"author".equals(role(s, task, req.user()))) return Res.status(403);
        JsonObject body = req.json().getAsJsonObject();
        checkVersion(body, response);
        if (!"CLOSED".equals(Json.str(response, "status"))) {
            return Res.json(400, Json.obj("message", "Response is not closed"));
        }
        response.addProperty("status", "IN_PROGRESS");
        response.remove("closeDate");
        response.add("supervisorComment", body.get("supervisorComment"));
        touch(s, response);
        return Res.json(responseView(response));
    }

    /** Body {version, comment}. */
    private MockResponse comment(Req req, Store s) {
        JsonObject response = ownResponse(req, s);
        JsonObject body = req.json().getAsJsonObject();
        checkVersion(body, response);
        response.addProperty("comment", Json.str(body, "comment"));
        touch(s, response);
        return Res.json(responseView(response));
    }

    /** The author deletes a task with its responses. */
    private MockResponse deleteTask(Req req, Store s) {
        JsonObject task = s.find(TASKS, "id", req.longGroup(1));
        if (task == null) return Res.notFound("task");
        if (!"author".equals(role(s, task, req.user()))) return Res.status(403);
        for (JsonObject response : responses(s, task.get("id").getAsLong())) s.table(RESPONSES).remove(response);
        s.table(TASKS).remove(task);
        return Res.ok();
    }

    /** The author stops a periodic task: no more exemplars; stopping it again is 400. */
    private MockResponse stopPeriodic(Req req, Store s) {
        JsonObject task = s.find(TASKS, "id", req.longGroup(1));
        if (task == null) return Res.notFound("task");
        if (!"author".equals(role(s, task, req.user()))) return Res.status(403);
        if (!task.has("periodic") || !task.get("periodic").getAsBoolean()) return Res.json(400, Json.obj("message", "Task is not periodic"));
        if ("CLOSED".equals(Json.str(task, "status"))) return Res.json(400, Json.obj("message", "Task is closed"));
        task.addProperty("status", "CLOSED");
        task.addProperty("closeDate", System.currentTimeMillis());
        task.addProperty("version", task.get("version").getAsInt() + 1);
        return Res.json(view(s, task, req.user()));
    }

    /** ?deadlineDate=ms, the author only and not into the past (400, x-error-text). */
    private MockResponse moveDeadline(Req req, Store s) {
        JsonObject task = s.find(TASKS, "id", req.longGroup(1));
        if (task == null) return Res.notFound("task");
        if (!"author".equals(role(s, task, req.user()))) return Res.status(403);
        JsonObject control = s.find("systemProperties", "propertyKey", "tasks.manual.enableDeadlineDateControl.forAuthor");
        if (control == null || !"true".equals(Json.str(control, "value"))) {
            return Res.error(400, "deadline", "Deadline date control is disabled");
        }
        if ("CLOSED".equals(Json.str(task, "status"))) return Res.error(400, "deadline", "Task is closed");
        long deadline = Long.parseLong(req.query("deadlineDate"));
        if (deadline < task.get("deadlineDate").getAsLong()) {
            return Res.error(400, "deadline", "Deadline date must be after the set value");
        }
        task.addProperty("deadlineDate", deadline);
        task.addProperty("version", task.get("version").getAsInt() + 1);
        for (JsonObject response : responses(s, task.get("id").getAsLong())) response.addProperty("deadlineDate", deadline);
        return Res.json(view(s, task, req.user()));
    }

    /** A user row by its account id, or null. */
    private static JsonObject userById(Store s, long id) {
        for (JsonElement e : s.table("users")) {
            if (e.getAsJsonObject().getAsJsonObject("account").get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String fullName(JsonObject user) {
        JsonObject account = user.getAsJsonObject("account");
        return Json.str(account, "lastName") + " " + Json.str(account, "firstName");
    }

    /** The goods of a recount response: the known goods of the local codes, with their leftover in the shop. */
    private static JsonArray goods(Store s, JsonArray localCodes, JsonElement responseId, JsonObject shop) {
        JsonArray goods = new JsonArray();
        for (JsonElement code : localCodes) {
            JsonObject good = GoodsApi.byLocalCode(s, code.getAsString());
            if (good == null) continue;
            JsonElement leftover = shop == null ? null : good.getAsJsonObject("leftovers").get(Json.str(shop, "sap"));
            goods.add(Json.obj("responseId", responseId, "name", Json.str(good, "name"), "localcode", Json.str(good, "localcode"),
                    "leftover", leftover == null ? 0 : leftover.getAsLong(), "quantity", good.get("quantity")));
        }
        return goods;
    }

    /**
     * Creates a task (TaskFormBody: name, description, taskType, userIds, shopIds, deadlineDate
     * "yyyy-MM-dd" + deadlineTime "HH:mm:ss" in UTC, minAttachmentsCount, commentRequired, urgent,
     * localCodes: the goods of a recount, kept on each response with the shop's leftover)
     * with a response per executor, per executor and shop when shops are given. Answers one
     * SimpleTask per response. No name or executor: 400; a deadline in the past: 400 with
     * x-error-message "deadlineDate can't be in the past"; no right to create tasks: 403.
     */
    private MockResponse create(Req req, Store s) {
        JsonObject author = req.user();
        JsonObject rights = author.getAsJsonObject("rights");
        if (rights == null || !rights.has("createTask") || !rights.get("createTask").getAsBoolean()) return Res.status(403);
        JsonObject body = req.json().getAsJsonObject();
        String name = Json.str(body, "name");
        JsonArray userIds = body.has("userIds") && body.get("userIds").isJsonArray() ? body.getAsJsonArray("userIds") : new JsonArray();
        if (name == null || name.trim().isEmpty() || userIds.size() == 0) {
            return Res.json(400, Json.obj("message", "name and executors are required"));
        }
        long deadline = java.time.LocalDateTime.parse(Json.str(body, "deadlineDate") + "T" + Json.str(body, "deadlineTime"))
                .toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
        if (deadline < System.currentTimeMillis()) {
            return Res.status(400).setHeader("x-error-message", "deadlineDate can't be in the past");
        }
        JsonArray localCodes = body.has("localCodes") && body.get("localCodes").isJsonArray() ? body.getAsJsonArray("localCodes") : new JsonArray();
        List<JsonObject> shops = new ArrayList<>();
        if (body.has("shopIds") && body.get("shopIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("shopIds")) shops.add(s.find("shops", "id", id.getAsLong()));
        }
        if (shops.isEmpty()) shops.add(null);
        long now = System.currentTimeMillis();
        JsonObject task = Json.obj("id", s.nextId(TASKS), "version", 1, "name", name, "description", Json.str(body, "description"),
                "status", "OPEN", "taskType", Json.str(body, "taskType"), "authorLogin", Json.str(author, "login"),
                "authorId", author.getAsJsonObject("account").get("id"), "authorName", fullName(author),
                "createDate", now, "deadlineDate", deadline, "urgent", body.get("urgent"), "level", Json.str(body, "role"),
                "attachmentsCount", 0, "attachmentsRequired", body.get("minAttachmentsCount").getAsInt() > 0,
                "periodic", false, "grouped", false, "notifyType", Json.str(body, "notifyType"));
        List<String> names = new ArrayList<>();
        JsonArray created = new JsonArray();
        for (JsonElement userId : userIds) {
            JsonObject executor = userById(s, userId.getAsLong());
            if (executor == null) return Res.json(400, Json.obj("message", "no user " + userId));
            names.add(fullName(executor));
            for (JsonObject shop : shops) {
                JsonObject response = s.insert(RESPONSES, Json.obj("id", s.nextId(RESPONSES), "version", 1, "parentTaskId", task.get("id"),
                        "executorLogin", Json.str(executor, "login"), "executorId", userId, "executorName", fullName(executor),
                        "status", "OPEN", "comment", "", "deadlineDate", deadline, "attachmentsCount", 0,
                        "minAttachmentsCount", body.get("minAttachmentsCount"), "executorsCommentRequired", body.get("commentRequired"),
                        "shopId", shop == null ? null : Json.str(shop, "id"),
                        "shopName", shop == null ? null : Json.str(shop, "locality") + ", " + Json.str(shop, "address")));
                if (localCodes.size() > 0) response.add("goods", goods(s, localCodes, response.get("id"), shop));
                created.add(Json.obj("id", task.get("id"), "version", 1, "name", name, "description", task.get("description"),
                        "status", "OPEN", "type", task.get("taskType"), "userRole", "author", "createDate", now,
                        "deadlineDate", deadline, "attachmentsCount", 0, "authorId", task.get("authorId"),
                        "authorName", task.get("authorName"), "executorName", fullName(executor), "childTaskId", response.get("id"),
                        "urgent", task.get("urgent")));
            }
        }
        task.addProperty("executorName", String.join(", ", names));
        s.insert(TASKS, task);
        return Res.json(created);
    }
}
