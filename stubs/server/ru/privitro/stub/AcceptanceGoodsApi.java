/*
 * Every route sits under one path prefix and begins with req.user() before it touches the store.
 * The order endpoints find their order by its number through order(), which ends the request with
 * a 404 when there is no match. Acceptance must be started before it can be finished: start moves
 * an order from NEW to IN_PROGRESS, and finish accepts only IN_PROGRESS orders and then closes
 * them. What finish writes onto each good (status, checkedBoxCount) is shown by the invoice, but
 * full() strips it out of the downloaded order.
 */
package ru.privitro.stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Acceptance of goods (the shop's supplier orders, /api/goods/order/mobile/...): process rules,
 * rejection reasons, orders of a shop by page, order statuses, goods of an order, the full order
 * (start of acceptance: NEW -> IN_PROGRESS), the invoice, and the finish (-> CLOSED, results kept).
 * Seeds: acceptanceOrders.json (orders with goods, boxes and item codes, stored plain; box and item
 * DataMatrix codes travel Base64-encoded both ways), acceptanceRules.json, acceptanceReasons.json.
 * A finished acceptance is kept as sent in table "acceptanceResults" (codes decoded) and sets each
 * good's "status" and "checkedBoxCount" in the order, which the invoice then shows.
 */
public class AcceptanceGoodsApi implements StubApi {
    private static final String P = "/api/goods/order/mobile";

    @Override
    public void routes(Routes r) {
        r.get(P + "/process/rule", (req, s) -> {
            req.user();
            return Res.json(s.table("acceptanceRules"));
        });
        r.get(P + "/rejections", (req, s) -> {
            req.user();
            return Res.json(s.table("acceptanceReasons"));
        });
        r.get(P + "/getBySap", (req, s) -> {
            req.user();
            // An absent searchLike becomes "", which every number contains, so no filter applies.
            // Both sides are lowercased, so the match ignores case.
            String like = req.query("searchLike") == null ? "" : req.query("searchLike").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement e : Json.where(s.table("acceptanceOrders"), "sap", req.query("sap"))) {
                JsonObject o = e.getAsJsonObject();
                if (!Json.str(o, "number").toLowerCase(Locale.ROOT).contains(like)) continue;
                // localcodeCount is the number of entries in the order's goods array.
                found.add(Json.obj("number", Json.str(o, "number"), "invoiceNumber", Json.str(o, "invoiceNumber"),
                        "localcodeCount", o.getAsJsonArray("goods").size(), "nextOrderDate", Json.str(o, "nextOrderDate"),
                        "providerCode", Json.str(o, "providerCode"), "status", Json.str(o, "status")));
            }
            // Unlike the act list, page and size have no defaults. A missing value makes
            // Integer.parseInt fail.
            int page = Integer.parseInt(req.query("page"));
            int size = Integer.parseInt(req.query("size"));
            JsonArray out = new JsonArray();
            // With 45 matches and size 20, page 1 gives indices 20 to 39 and page 2 gives 40 to
            // 44. Page 3 starts at 60, which is past 45, so the answer is an empty array.
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) out.add(found.get(i));
            return Res.json(out);
        });
        r.post(P + "/status", (req, s) -> {
            req.user();
            JsonObject out = new JsonObject();
            // The body is a JSON array of order numbers. A number with no order is left out of the
            // answer instead of failing the request.
            for (JsonElement n : req.json().getAsJsonArray()) {
                JsonObject o = s.find("acceptanceOrders", "number", n.getAsString());
                if (o != null) out.addProperty(n.getAsString(), Json.str(o, "status"));
            }
            return Res.json(out);
        });
        r.get(P + "/info/getByNumber", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement g : order(req, s).getAsJsonArray("goods")) {
                JsonObject good = g.getAsJsonObject();
                // count here is the number of boxes of that good.
                out.add(Json.obj("name", Json.str(good, "name"), "localcode", Json.str(good, "localcode"),
                        "count", good.getAsJsonArray("boxes").size()));
            }
            return Res.json(out);
        });
        r.get(P + "/full", (req, s) -> {
            req.user();
            return Res.json(full(order(req, s)));
        });
        r.put(P + "/start", (req, s) -> {
            req.user();
            JsonObject order = order(req, s);
            // Any status other than NEW is left as it is, and the order is still answered, so
            // calling start again returns the same order.
            if ("NEW".equals(Json.str(order, "status"))) order.addProperty("status", "IN_PROGRESS");
            return Res.json(full(order));
        });
        r.get(P + "/invoice", (req, s) -> {
            req.user();
            JsonObject order = order(req, s);
            JsonArray goods = new JsonArray();
            for (JsonElement g : order.getAsJsonArray("goods")) {
                JsonObject good = g.getAsJsonObject();
                // A good that no finish has touched has no status or checkedBoxCount, so the
                // invoice shows NEW and 0.
                goods.add(Json.obj("localcode", Json.str(good, "localcode"), "boxCount", good.getAsJsonArray("boxes").size(),
                        "checkedBoxCount", good.has("checkedBoxCount") ? good.get("checkedBoxCount").getAsInt() : 0,
                        "name", Json.str(good, "name"), "status", good.has("status") ? Json.str(good, "status") : "NEW"));
            }
            return Res.json(Json.obj("number", Json.str(order, "number"), "invoiceNumber", Json.str(order, "invoiceNumber"),
                    "providerCode", Json.str(order, "providerCode"), "status", Json.str(order, "status"), "goods", goods));
        });
        r.put(P + "/finish", (req, s) -> {
            req.user();
            JsonObject body = req.json().getAsJsonObject();
            // The number comes from the body, not the query, so this uses s.find directly rather
            // than order().
            JsonObject order = s.find("acceptanceOrders", "number", Json.str(body, "number"));
            if (order == null) return Res.notFound("order " + Json.str(body, "number"));
            // A finish before start, or a second finish once the order is CLOSED, gets a 409.
            if (!"IN_PROGRESS".equals(Json.str(order, "status"))) {
                return Res.error(409, "ConflictException", "order " + Json.str(order, "number") + " is " + Json.str(order, "status"));
            }
            // Codes are decoded in a copy, so the body stays as sent. The loop over the body's
            // goods below reads only localcode, status and checkedBoxCount.
            JsonObject result = Json.copy(body);
            // boxHistory and itemHistory must both be present in the body, since each is iterated
            // without a check.
            for (JsonElement h : result.getAsJsonArray("boxHistory")) decode(h.getAsJsonObject(), "dataMatrix");
            for (JsonElement h : result.getAsJsonArray("itemHistory")) {
                decode(h.getAsJsonObject(), "boxDataMatrix");
                decode(h.getAsJsonObject(), "itemDataMatrix");
            }
            s.insert("acceptanceResults", result);
            for (JsonElement g : body.getAsJsonArray("goods")) {
                JsonObject sent = g.getAsJsonObject();
                // Sent goods are matched to the order's goods by localcode. A localcode the order
                // lacks is skipped.
                JsonObject good = Json.first(order.getAsJsonArray("goods"), "localcode", Json.str(sent, "localcode"));
                if (good == null) continue;
                good.add("status", sent.get("status"));
                good.add("checkedBoxCount", sent.get("checkedBoxCount"));
            }
            order.addProperty("status", "CLOSED");
            return Res.ok();
        });
    }

    private static JsonObject order(Req req, Store s) {
        JsonObject order = s.find("acceptanceOrders", "number", req.query("number"));
        // Res.halt is thrown, so the calling route stops and answers this 404.
        if (order == null) throw Res.halt(Res.notFound("order " + req.query("number")));
        return order;
    }

    /** The order as the app downloads it: box and item codes Base64-encoded, box counts added. */
    private static JsonObject full(JsonObject order) {
        // Working on a copy keeps the stored order, and its plain codes, unchanged.
        JsonObject out = Json.copy(order);
        for (JsonElement g : out.getAsJsonArray("goods")) {
            JsonObject good = g.getAsJsonObject();
            // These are the fields finish sets. Removing them keeps acceptance results out of the
            // download.
            good.remove("status");
            good.remove("checkedBoxCount");
            good.addProperty("boxCount", good.getAsJsonArray("boxes").size());
            for (JsonElement b : good.getAsJsonArray("boxes")) {
                JsonObject box = b.getAsJsonObject();
                // Each code becomes Base64 of its UTF-8 bytes; for example "AB" is sent as "QUI=".
                box.addProperty("dataMatrix", encode(Json.str(box, "dataMatrix")));
                JsonArray items = new JsonArray();
                for (JsonElement i : box.getAsJsonArray("itemDataMatrixes")) items.add(encode(i.getAsString()));
                // A new array replaces the old one, because its elements are strings that cannot
                // be changed in place.
                box.add("itemDataMatrixes", items);
            }
        }
        return out;
    }

    private static String encode(String plain) {
        // The basic encoder adds no line breaks, and the MIME decoder used by decode reads that
        // form too.
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's encoder wraps lines (MIME-style); the MIME decoder skips the line breaks. */
    private static void decode(JsonObject o, String field) {
        String v = Json.str(o, field);
        // A field that reads as null is left as it is.
        if (v != null) o.addProperty(field, new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8));
    }
}
