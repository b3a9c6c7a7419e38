package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Unsold goods: the reasons a good does not sell (seed/unsoldReasons.json) and the recount of an
 * unsold-goods task sent to SAP (POST /api/tasks-manual/unsoldGoods, body {sap, date, unsoldGoods:
 * [{id, recount, comment, attachment}]}). A report needs a known shop, a date, at least one good,
 * each with a recount of 0 or more, one of the reasons and, if given, a photo uploaded to a response
 * (ResponseAttachmentsApi); it is kept in table unsoldGoodsReports. Otherwise 400 with x-error-text.
 */
public class UnsoldApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/goods/unsold/reasons", (req, s) -> {
            req.user();
            return Res.json(s.table("unsoldReasons"));
        });
        r.post("/api/tasks-manual/unsoldGoods", (req, s) -> {
            JsonObject user = req.user();
            JsonObject report = req.json().getAsJsonObject();
            String error = check(report, s);
            if (error != null) return Res.error(400, "BadRequest", error);
            JsonObject row = Json.copy(report);
            row.addProperty("login", Json.str(user, "login"));
            s.insert("unsoldGoodsReports", row);
            return Res.ok();
        });
    }

    private static String check(JsonObject report, Store s) {
        if (s.find("shops", "sap", Json.str(report, "sap")) == null) return "unknown shop";
        String date = Json.str(report, "date");
        if (date == null || !date.matches("\\d{2}-\\d{2}-\\d{4}")) return "no date";
        JsonArray goods = report.getAsJsonArray("unsoldGoods");
        if (goods == null || goods.size() == 0) return "no goods";
        for (JsonElement e : goods) {
            JsonObject good = e.getAsJsonObject();
            if (!good.has("recount") || good.get("recount").getAsInt() < 0) return "no recount of good " + good.get("id");
            if (s.find("unsoldReasons", "reason", Json.str(good, "comment")) == null) return "unknown reason of good " + good.get("id");
            String photo = Json.str(good, "attachment");
            if (photo != null && s.find("responseAttachments", "url", photo) == null) return "unknown photo " + photo;
        }
        return null;
    }
}
