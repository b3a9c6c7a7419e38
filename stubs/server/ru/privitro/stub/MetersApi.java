package ru.privitro.stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Meter readings of a manual task's response. Seed meters.json: the meters of each shop (sap,
 * code). SAP function ZMM_SHPA_REF (through IntegrationApi): a shop's meter codes in table
 * ET_METER (rows {METER}); an unknown shop answers the RFC error.
 * POST /api/tasks-manual/meter/responses {responseId, meters: [{number, result, comment}]}: the
 * readings are kept in table meterReadings (one row per response and meter, replaced when sent
 * again); a meter not among the known codes is refused like SAP refuses it: 403 with the
 * Base64-encoded text in x-error-text.
 * GET /api/tasks-manual/meter/response/{responseId}: the readings sent for that response.
 */
public class MetersApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/tasks-manual/meter/response/(\\d+)", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.where(s.table("meterReadings"), "responseId", req.longGroup(1))) {
                JsonObject row = e.getAsJsonObject();
                out.add(Json.obj("number", Json.str(row, "number"), "result", row.get("result"), "comment", row.get("comment")));
            }
            return Res.json(out);
        });
        r.post("/api/tasks-manual/meter/responses", (req, s) -> {
            req.user();
            JsonObject body = req.json().getAsJsonObject();
            long responseId = body.get("responseId").getAsLong();
            JsonArray meters = body.getAsJsonArray("meters");
            for (JsonElement e : meters) {
                String number = Json.str(e.getAsJsonObject(), "number");
                if (s.find("meters", "code", number) == null) {
                    String text = "Счетчик " + number + " не найден";
                    throw Res.halt(Res.error(403, "sap", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))));
                }
            }
            JsonArray readings = s.table("meterReadings");
            for (JsonElement e : meters) {
                JsonObject m = e.getAsJsonObject();
                for (int i = readings.size() - 1; i >= 0; i--) {
                    JsonObject old = readings.get(i).getAsJsonObject();
                    if (old.get("responseId").getAsLong() == responseId && Json.str(m, "number").equals(Json.str(old, "number"))) {
                        readings.remove(i);
                    }
                }
                s.insert("meterReadings", Json.obj("responseId", responseId, "number", Json.str(m, "number"),
                        "result", m.get("result"), "comment", m.get("comment")));
            }
            return Res.ok();
        });
    }

    static JsonObject meterCodes(JsonObject call, Store s) {
        String sap = Json.str(call.getAsJsonObject("inParams"), "IV_WERKS");
        JsonArray codes = new JsonArray();
        if (s.find("shops", "sap", sap) == null) {
            return Json.obj("params", new JsonObject(), "table", new JsonArray(), "error", "Магазин " + sap + " не найден");
        }
        for (JsonElement e : Json.where(s.table("meters"), "sap", sap)) {
            codes.add(Json.obj("METER", Json.str(e.getAsJsonObject(), "code")));
        }
        JsonArray table = new JsonArray();
        table.add(Json.obj("name", "ET_METER", "values", codes));
        return Json.obj("params", new JsonObject(), "table", table, "error", null);
    }
}
