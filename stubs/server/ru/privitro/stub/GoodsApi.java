package ru.privitro.stub;

import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Goods: barcode -> local code, the card of a good in a shop, search by name or local code, and
 * the reasons of a write-off; for a recount the barcodes of a good, goods by local codes and the
 * leftover of a good in a shop (by shop id). Goods: seed/goods.json (localcode of 18 digits, name, barcodes,
 * price, quantity, storageConditions, country, leftovers by shop SAP code); reasons:
 * seed/writeOffReasons.json. Write-offs lower the leftovers (IntegrationApi).
 */
public class GoodsApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/goods/barcode/(\\d+)/localcode", (req, s) -> {
            req.user();
            JsonObject good = byBarcode(s, req.group(1));
            if (good == null) return Res.notFound("barcode " + req.group(1));
            // the back end fails with a NullPointerException on goods no shop has in stock
            if (!inStock(good)) return Res.error(500, "NullPointerException", null);
            return Res.json(new JsonPrimitive(Json.str(good, "localcode")));
        });
        r.get("/api/goods/info", (req, s) -> {
            req.user();
            String code = req.query("code");
            JsonObject good = "BARCODE".equals(req.query("codeType")) ? byBarcode(s, code) : byLocalCode(s, code);
            if (good == null) return Res.notFound("good " + code);
            JsonObject out = Json.obj("localcode", Json.str(good, "localcode"), "name", Json.str(good, "name"));
            for (String f : new String[]{"price", "quantity", "storageConditions", "country"}) out.add(f, good.get(f));
            JsonElement leftover = good.getAsJsonObject("leftovers").get(req.query("sap"));
            out.add("leftover", leftover == null ? new JsonPrimitive(0) : leftover);
            return Res.json(out);
        });
        r.get("/api/goods/search", (req, s) -> {
            req.user();
            String q = req.query("search").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement e : s.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                String name = String.valueOf(Json.str(g, "name")).toLowerCase(Locale.ROOT);
                if (name.contains(q) || Json.str(g, "localcode").replaceFirst("^0+", "").contains(q.replaceFirst("^0+", ""))) {
                    found.add(Json.obj("name", Json.str(g, "name"), "localcode", Json.str(g, "localcode"), "quantity", g.get("quantity")));
                }
            }
            int size = req.query("size") == null ? found.size() : Integer.parseInt(req.query("size"));
            int page = req.query("page") == null ? 0 : Integer.parseInt(req.query("page"));
            JsonArray pageRows = new JsonArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) pageRows.add(found.get(i));
            return Res.json(pageRows).setHeader("x-total-count", found.size());
        });
        r.get("/api/goods/localcode/(\\d+)/barcodes", (req, s) -> {
            req.user();
            JsonObject good = byLocalCode(s, req.group(1));
            if (good == null) return Res.notFound("good " + req.group(1));
            return Res.json(good.getAsJsonArray("barcodes"));
        });
        r.post("/api/goods/assortment/localcode", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement code : req.json().getAsJsonArray()) {
                JsonObject g = byLocalCode(s, code.getAsString());
                if (g != null) out.add(Json.obj("name", Json.str(g, "name"), "localcode", Json.str(g, "localcode"), "quantity", g.get("quantity")));
            }
            return Res.json(out);
        });
        r.get("/api/goods/leftovers", (req, s) -> {
            req.user();
            JsonObject shop = s.find("shops", "id", Long.parseLong(req.query("shopId")));
            JsonObject good = byLocalCode(s, req.query("localcode"));
            JsonArray out = new JsonArray();
            if (shop != null && good != null) {
                JsonElement left = good.getAsJsonObject("leftovers").get(Json.str(shop, "sap"));
                if (left != null) out.add(Json.obj("sap", Json.str(shop, "sap"), "localcode", Json.str(good, "localcode"), "leftover", left.getAsLong()));
            }
            return Res.json(out);
        });
        r.get("/api/goods/writeoff/reasons", (req, s) -> {
            req.user();
            JsonArray reasons = Json.copy(s.table("writeOffReasons"));
            java.util.List<JsonElement> list = new java.util.ArrayList<>();
            reasons.forEach(list::add);
            if ("order".equals(req.query("sort"))) list.sort(java.util.Comparator.comparingInt(e -> e.getAsJsonObject().get("order").getAsInt()));
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return Res.json(out);
        });
    }

    static JsonObject byLocalCode(Store s, String code) {
        return code == null ? null : s.find("goods", "localcode", code);
    }

    static JsonObject byBarcode(Store s, String barcode) {
        for (JsonElement e : s.table("goods")) {
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("barcodes")) {
                if (b.getAsString().equals(barcode)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inStock(JsonObject good) {
        for (java.util.Map.Entry<String, JsonElement> e : good.getAsJsonObject("leftovers").entrySet()) {
            if (e.getValue().getAsLong() > 0) return true;
        }
        return false;
    }
}
