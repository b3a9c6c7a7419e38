package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Online pick-up orders (/api/gateway/crm/v1/...): the shop's orders ready for pick-up (paged,
 * searched by number, name or phone), one order with its goods, the customer's confirmation code
 * (checked: the order is handed out and leaves the ready list) and its resending (counted in
 * codesSent). Orders: seed/onlineOrders.json (id, sap, status ready/issued, dateCreate, name,
 * phone, commentClient, code, codesSent, orderProducts: sku, productName, productCommentClient,
 * productPrice, skuQuantityFinished). Refusals answer 400 {message, code}.
 */
public class CrmOrdersApi implements StubApi {

    private static final String BASE = "/api/gateway/crm/v1";

    @Override
    public void routes(Routes r) {
        r.get(BASE + "/orders/readylist/([^/]+)", (req, s) -> {
            req.user();
            String search = req.query("search") == null ? "" : req.query("search").toLowerCase();
            int offset = Integer.parseInt(req.query("offset"));
            int limit = Integer.parseInt(req.query("limit"));
            JsonArray found = new JsonArray();
            for (JsonElement e : Json.where(s.table("onlineOrders"), "sap", req.group(1))) {
                JsonObject o = e.getAsJsonObject();
                if (!"ready".equals(Json.str(o, "status"))) continue;
                String text = (Json.str(o, "id") + " " + Json.str(o, "name") + " " + Json.str(o, "phone")).toLowerCase();
                if (text.contains(search)) found.add(Json.obj("orderId", Json.str(o, "id"), "name", Json.str(o, "name"),
                        "phone", Json.str(o, "phone"), "dateCreate", Json.str(o, "dateCreate"), "sum", sum(o)));
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i));
            return Res.json(page);
        });
        r.get(BASE + "/orders/view-fpa/([^/]+)", (req, s) -> {
            req.user();
            JsonObject o = order(s, req.group(1));
            JsonObject out = Json.copy(o);
            out.remove("code");
            out.addProperty("totalProductPrice", sum(o));
            return Res.json(out);
        });
        r.get(BASE + "/confirmation-codes/([^/]+)/check-code", (req, s) -> {
            req.user();
            JsonObject o = readyOrder(s, req.group(1));
            if (!Json.str(o, "code").equals(req.query("code"))) throw refusal("Неверный код подтверждения");
            o.addProperty("status", "issued");
            return Res.ok();
        });
        r.post(BASE + "/confirmation-codes/([^/]+)/send-code", (req, s) -> {
            req.user();
            JsonObject o = readyOrder(s, req.group(1));
            o.addProperty("codesSent", o.get("codesSent").getAsInt() + 1);
            return Res.ok();
        });
    }

    private static JsonObject order(Store s, String id) {
        JsonObject o = s.find("onlineOrders", "id", id);
        if (o == null) throw Res.halt(Res.json(404, Json.obj("message", "Заказ " + id + " не найден", "code", 404)));
        return o;
    }

    private static JsonObject readyOrder(Store s, String id) {
        JsonObject o = order(s, id);
        if (!"ready".equals(Json.str(o, "status"))) throw refusal("Заказ " + id + " уже выдан");
        return o;
    }

    private static Res.Halt refusal(String message) {
        return Res.halt(Res.json(400, Json.obj("message", message, "code", 400)));
    }

    private static double sum(JsonObject order) {
        double sum = 0;
        for (JsonElement p : order.getAsJsonArray("orderProducts")) {
            JsonObject g = p.getAsJsonObject();
            sum += g.get("productPrice").getAsDouble() * g.get("skuQuantityFinished").getAsInt();
        }
        return sum;
    }
}
