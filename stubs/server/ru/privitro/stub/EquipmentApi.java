package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The equipment report of a task response sent to SAP (POST
 * /api/tasks-manual/{responseId}/equipment/sendToSap, body [{code, name, value, comment}]): every
 * line must name equipment of seed/equipment.json and a count of 0 or more; the report is kept in
 * table equipmentReports. Otherwise 400 with x-error-text. The equipment list itself is the SAP
 * function ZMM_FM_REP_EQUIP (IntegrationApi).
 */
public class EquipmentApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.post("/api/tasks-manual/(\\d+)/equipment/sendToSap", (req, s) -> {
            JsonObject user = req.user();
            JsonArray lines = req.json().getAsJsonArray();
            if (lines.size() == 0) return Res.error(400, "BadRequest", "no equipment");
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                if (s.find("equipment", "CODE_EQUIP", line.get("code").getAsLong()) == null) return Res.error(400, "BadRequest", "unknown equipment " + line.get("code"));
                if (line.get("value").getAsLong() < 0) return Res.error(400, "BadRequest", "negative count of " + line.get("code"));
            }
            s.insert("equipmentReports", Json.obj("responseId", req.longGroup(1), "login", Json.str(user, "login"), "equipments", Json.copy(lines)));
            return Res.ok();
        });
    }
}
