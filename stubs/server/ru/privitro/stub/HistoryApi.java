package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The checklist history of a shop. Seed historyChecklists.json: finished checklists as the app
 * reads them (id, shopId, shopName, templateId, templateName, resolveDate/finishDate in epoch
 * millis, grade, statusName, categories with their questions).
 * GET /api/auditor/latest?shopId: the ids of the shop's last checklists, newest first.
 * POST /api/mobile/v31/checklists {checklistIds}: those checklists in full (unknown ids are left out).
 * GET /api/checklist/latestQuestion?shopId&templateId&questionId: that question in each of the shop's
 * finished checklists of the template, newest first ({checklistId, lastModified, finishDate, question}).
 */
public class HistoryApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/auditor/latest", (req, s) -> {
            req.user();
            JsonArray rows = Json.where(s.table("historyChecklists"), "shopId", Long.parseLong(req.query("shopId")));
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : rows) list.add(e.getAsJsonObject());
            list.sort((a, b) -> Long.compare(b.get("finishDate").getAsLong(), a.get("finishDate").getAsLong()));
            JsonArray ids = new JsonArray();
            for (JsonObject c : list) ids.add(c.get("id").getAsLong());
            return Res.json(ids);
        });
        r.post("/api/mobile/v31/checklists", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement id : req.json().getAsJsonObject().getAsJsonArray("checklistIds")) {
                JsonObject c = s.find("historyChecklists", "id", id.getAsLong());
                if (c != null) out.add(c);
            }
            return Res.json(out);
        });
        r.get("/api/checklist/latestQuestion", (req, s) -> {
            req.user();
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : Json.where(s.table("historyChecklists"), "shopId", Long.parseLong(req.query("shopId")))) {
                JsonObject c = e.getAsJsonObject();
                if (!Json.str(c, "templateId").equals(req.query("templateId")) || !c.has("categories")) continue;
                for (JsonElement cat : c.getAsJsonArray("categories")) {
                    JsonObject q = Json.first(cat.getAsJsonObject().getAsJsonArray("questions"), "id", Long.parseLong(req.query("questionId")));
                    if (q != null) found.add(Json.obj("checklistId", c.get("id"), "lastModified", c.get("finishDate"),
                            "finishDate", c.get("finishDate"), "question", q));
                }
            }
            found.sort((a, b) -> Long.compare(b.get("finishDate").getAsLong(), a.get("finishDate").getAsLong()));
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            return Res.json(out);
        });
    }
}
