package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Form collections of manual tasks (IRestApi /forms/forms) and the questionnaire of a cleaning
 * task (ApiInterface /v2/form/forms). Tables: seed/formInstances.json ({id, template: {id, name,
 * groups: [{id, name, points: [{id, name, questions: [...]}]}]}}), formAnswers ({questionId,
 * templateInstanceId, value, resolution}, what the app sent), formResolutions ({templateInstanceId,
 * pointId, resolution}), seed/taskForms.json ({id, answers: [{id, value, question: {id, text, type,
 * required, positionNumber}}]}).
 * The last integration file (GET /api/integration/lastIntegration) is the newest
 * lastChangeIntegrationFileDate of the instances' templates (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; none: null).
 */
public class FormsApi implements StubApi {

    private static final String INSTANCES = "formInstances";
    private static final String ANSWERS = "formAnswers";
    private static final String RESOLUTIONS = "formResolutions";
    private static final String TASK_FORMS = "taskForms";

    @Override
    public void routes(Routes r) {
        r.get("/api/forms/forms/(\\d+)/template", this::template);
        r.get("/api/forms/forms/(\\d+)/answers", this::answers);
        r.put("/api/forms/forms/answers", this::saveAnswers);
        r.post("/api/forms/forms/resolutions", this::saveResolutions);
        r.post("/api/forms/forms/(\\d+)/updateCheckIntegrationFileDate", this::checkDate);
        r.get("/api/integration/lastIntegration", this::lastIntegration);
        r.get("/api/v2/form/forms/(\\d+)", this::taskForm);
        r.put("/api/v2/form/forms/(\\d+)", this::updateTaskForm);
    }

    private static JsonObject instance(Req req, Store s) {
        req.user();
        JsonObject instance = s.find(INSTANCES, "id", req.longGroup(1));
        if (instance == null) throw Res.halt(Res.notFound("form"));
        return instance;
    }

    private MockResponse template(Req req, Store s) {
        return Res.json(instance(req, s).get("template"));
    }

    private static JsonObject storedAnswer(Store s, long instanceId, String questionId) {
        for (JsonElement e : s.table(ANSWERS)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("templateInstanceId").getAsLong() == instanceId && questionId.equals(Json.str(a, "questionId"))) return a;
        }
        return null;
    }

    /** One answer per question of the instance: the one sent last, else an empty one. */
    private MockResponse answers(Req req, Store s) {
        JsonObject instance = instance(req, s);
        long id = instance.get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonElement group : instance.getAsJsonObject("template").getAsJsonArray("groups")) {
            for (JsonElement point : group.getAsJsonObject().getAsJsonArray("points")) {
                for (JsonElement q : point.getAsJsonObject().getAsJsonArray("questions")) {
                    String questionId = Json.str(q.getAsJsonObject(), "id");
                    JsonObject stored = storedAnswer(s, id, questionId);
                    list.add(stored != null ? stored : Json.obj("questionId", q.getAsJsonObject().get("id"),
                            "templateInstanceId", id, "value", new JsonArray(), "resolution", null));
                }
            }
        }
        return Res.json(list);
    }

    private MockResponse saveAnswers(Req req, Store s) {
        req.user();
        JsonArray body = req.json().getAsJsonArray();
        for (JsonElement e : body) {
            JsonObject a = e.getAsJsonObject();
            JsonObject stored = storedAnswer(s, a.get("templateInstanceId").getAsLong(), Json.str(a, "questionId"));
            if (stored != null) s.table(ANSWERS).remove(stored);
            s.table(ANSWERS).add(Json.copy(a));
        }
        return Res.json(body);
    }

    private MockResponse saveResolutions(Req req, Store s) {
        req.user();
        JsonArray body = req.json().getAsJsonArray();
        for (JsonElement e : body) s.table(RESOLUTIONS).add(Json.copy(e));
        return Res.json(body);
    }

    private MockResponse checkDate(Req req, Store s) {
        instance(req, s).add("checkIntegrationFileDate", req.json().getAsJsonObject().get("date"));
        return Res.ok();
    }

    private MockResponse lastIntegration(Req req, Store s) {
        req.user();
        String last = null;
        for (JsonElement e : s.table(INSTANCES)) {
            String date = Json.str(e.getAsJsonObject().getAsJsonObject("template"), "lastChangeIntegrationFileDate");
            if (date != null && (last == null || date.compareTo(last) > 0)) last = date;
        }
        return Res.json(Json.obj("date", last));
    }

    private static JsonObject taskForm(Req req, Store s, long id) {
        req.user();
        JsonObject form = s.find(TASK_FORMS, "id", id);
        if (form == null) throw Res.halt(Res.notFound("form"));
        return form;
    }

    /** {body: form}. */
    private MockResponse taskForm(Req req, Store s) {
        return Res.json(Json.obj("body", taskForm(req, s, req.longGroup(1))));
    }

    /** Body {answers: [{id, value}]}: the values of those answers. */
    private MockResponse updateTaskForm(Req req, Store s) {
        JsonObject form = taskForm(req, s, req.longGroup(1));
        for (JsonElement e : req.json().getAsJsonObject().getAsJsonArray("answers")) {
            JsonObject update = e.getAsJsonObject();
            JsonObject answer = Json.first(form.getAsJsonArray("answers"), "id", update.get("id").getAsLong());
            if (answer == null) return Res.json(400, Json.obj("message", "No answer " + update.get("id")));
            answer.add("value", update.get("value"));
        }
        return Res.json(Json.obj("body", form));
    }
}
