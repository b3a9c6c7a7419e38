package ru.privitro.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Grade reports of the checklist charts. Seed gradedChecklists.json: a shop's graded checklists
 * (shopId, templateId, templateName, daysAgo = finished that many days before today, grade, and
 * categories with categoryId, categoryName, grade, max_grade).
 * GET /api/reports/report_db_2?fromDate&toDate&shopId (dates dd-MM-yyyy, both days included): the
 * mean grade per template of the shop's checklists finished in the period.
 * GET /api/reports/report_db_1?...&templateId: the mean grade per category of those of one template.
 */
public class ChecklistReportsApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/reports/report_db_2", (req, s) -> {
            req.user();
            Map<String, double[]> sums = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonObject c : inPeriod(req, s)) {
                String id = Json.str(c, "templateId");
                names.put(id, Json.str(c, "templateName"));
                add(sums, id, c.get("grade").getAsDouble(), 0);
            }
            JsonArray out = new JsonArray();
            for (String id : sums.keySet()) {
                out.add(Json.obj("templateId", Long.parseLong(id), "templateName", names.get(id), "clGrade", mean(sums.get(id))));
            }
            return Res.json(out);
        });
        r.get("/api/reports/report_db_1", (req, s) -> {
            req.user();
            String templateId = req.query("templateId");
            Map<String, double[]> sums = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            String templateName = null;
            for (JsonObject c : inPeriod(req, s)) {
                if (!Json.str(c, "templateId").equals(templateId)) continue;
                templateName = Json.str(c, "templateName");
                for (JsonElement e : c.getAsJsonArray("categories")) {
                    JsonObject cat = e.getAsJsonObject();
                    String id = Json.str(cat, "categoryId");
                    names.put(id, Json.str(cat, "categoryName"));
                    add(sums, id, cat.get("grade").getAsDouble(), cat.get("max_grade").getAsDouble());
                }
            }
            JsonArray out = new JsonArray();
            for (String id : sums.keySet()) {
                double[] v = sums.get(id);
                out.add(Json.obj("grade", mean(v), "max_grade", v[1], "templateId", Long.parseLong(templateId),
                        "templateName", templateName, "categoryId", Long.parseLong(id), "categoryName", names.get(id)));
            }
            return Res.json(out);
        });
    }

    private static void add(Map<String, double[]> sums, String id, double grade, double max) {
        double[] v = sums.computeIfAbsent(id, k -> new double[3]);
        v[0] += grade;
        v[1] = Math.max(v[1], max);
        v[2]++;
    }

    private static double mean(double[] v) {
        return Math.round(v[0] / v[2] * 100) / 100.0;
    }

    /** The shop's graded checklists finished from fromDate to toDate. */
    private static java.util.List<JsonObject> inPeriod(Req req, Store s) {
        long from = day(req.query("fromDate"));
        long to = day(req.query("toDate"));
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : Json.where(s.table("gradedChecklists"), "shopId", Long.parseLong(req.query("shopId")))) {
            JsonObject c = e.getAsJsonObject();
            Calendar finished = Calendar.getInstance();
            finished.add(Calendar.DAY_OF_MONTH, -c.get("daysAgo").getAsInt());
            long day = day(new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(finished.getTime()));
            if (day >= from && day <= to) out.add(c);
        }
        return out;
    }

    private static long day(String ddMMyyyy) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).parse(ddMMyyyy).getTime();
        } catch (ParseException | NullPointerException e) {
            throw Res.halt(Res.status(400));
        }
    }
}
