package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Loyalty-card transactions for inspectors (POST /api/reports/cardNonStop): filtered by card
 * number, transaction id, buyer, shop number, shop name (part of it, any case) and period
 * (dateFrom/dateTo dd-MM-yyyy, both days included), sorted by date (newest first unless desc is
 * false), paged by start/limit. Only users with ROLE_INSPECTOR get them (others 403).
 * Transactions: seed/cardTransactions.json (all values strings, date yyyy-MM-dd HH:mm:ss).
 */
public class ReportsApi implements StubApi {

    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Override
    public void routes(Routes r) {
        r.post("/api/reports/cardNonStop", (req, s) -> {
            JsonArray roles = req.user().getAsJsonObject("account").getAsJsonArray("roles");
            if (!roles.toString().contains("ROLE_INSPECTOR")) return Res.error(403, "forbidden", null);
            JsonObject f = req.json().getAsJsonObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.table("cardTransactions")) {
                JsonObject t = e.getAsJsonObject();
                if (matches(t, f)) found.add(t);
            }
            Comparator<JsonObject> byDate = Comparator.comparing(t -> Json.str(t, "date"));
            found.sort(f.has("desc") && !f.get("desc").getAsBoolean() ? byDate : byDate.reversed());
            int start = f.has("start") ? f.get("start").getAsInt() : 0;
            int limit = f.has("limit") ? f.get("limit").getAsInt() : found.size();
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(found.size(), start + limit); i++) page.add(found.get(i));
            return Res.json(page);
        });
    }

    private static boolean matches(JsonObject t, JsonObject f) {
        for (String field : new String[]{"cardNum", "transactionId", "buyerId", "shopId"}) {
            String want = Json.str(f, field);
            if (want != null && !want.equals(Json.str(t, field))) return false;
        }
        for (String field : new String[]{"buyerName", "storeName"}) {
            String want = Json.str(f, field);
            if (want != null && !Json.str(t, field).toLowerCase().contains(want.toLowerCase())) return false;
        }
        LocalDate day = LocalDate.parse(Json.str(t, "date").substring(0, 10));
        String from = Json.str(f, "dateFrom");
        String to = Json.str(f, "dateTo");
        if (from != null && day.isBefore(LocalDate.parse(from, FILTER_DATE))) return false;
        return to == null || !day.isAfter(LocalDate.parse(to, FILTER_DATE));
    }
}
