package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Ordering goods from suppliers (/api/goods/order...): a shop's suppliers (seed/orderProviders.json:
 * sap, name, template, providerCode, orderTimeFrom/To HHmmss, orderDate, deliveryDate,
 * nextDeliveryDate yyyyMMdd), a supplier's assortment for the shop (seed/orderGoods.json: sap,
 * template, mandt, localcode, comment, count = most boxes, quantity per box, leftover, avgSells as
 * strings with a dot) and the order itself: every line must be the supplier's good, with 1 to count
 * boxes; a made order is kept in table goodsOrders. The answer's message is Base64 UTF-8 text.
 */
public class GoodsOrderApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/goods/order/provider/all", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.where(s.table("orderProviders"), "sap", req.query("sap"))) {
                JsonObject p = Json.copy(e.getAsJsonObject());
                p.remove("sap");
                out.add(p);
            }
            return Res.json(out);
        });
        r.get("/api/goods/order/provider/goods", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.where(goods(s, req.query("sap")), "template", req.query("template"))) {
                JsonObject g = Json.copy(e.getAsJsonObject());
                g.remove("sap");
                g.remove("template");
                out.add(g);
            }
            return Res.json(out);
        });
        r.post("/api/goods/order", (req, s) -> {
            req.user();
            JsonObject order = req.json().getAsJsonObject();
            String sap = Json.str(order, "sap");
            String template = Json.str(order, "template");
            if (Json.first(Json.where(s.table("orderProviders"), "sap", sap), "template", template) == null) {
                return answer(false, "Поставщик " + template + " не работает с магазином " + sap);
            }
            JsonArray assortment = Json.where(goods(s, sap), "template", template);
            JsonArray lines = order.getAsJsonArray("goods");
            if (lines.size() == 0) return answer(false, "Заказ пуст");
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                JsonObject good = Json.first(assortment, "localcode", Json.str(line, "localcode"));
                if (good == null) return answer(false, "Товар " + Json.str(line, "localcode") + " не входит в ассортимент поставщика");
                double boxes = line.get("boxCount").getAsDouble();
                int most = good.get("count").getAsInt();
                if (boxes < 1 || boxes > most) {
                    return answer(false, "Товар " + Json.str(line, "localcode") + ": можно заказать от 1 до " + most + " коробок");
                }
            }
            JsonObject made = s.insert("goodsOrders", Json.obj("sap", sap, "template", template, "goods", Json.copy(lines)));
            return answer(true, "Заказ №" + made.get("id").getAsLong() + " создан");
        });
    }

    private static JsonArray goods(Store s, String sap) {
        return Json.where(s.table("orderGoods"), "sap", sap);
    }

    private static MockResponse answer(boolean success, String message) {
        return Res.json(Json.obj("success", success,
                "messageBs64", Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8))));
    }
}
