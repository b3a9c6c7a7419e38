package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Good info's own call (ru.privitro.goodinfo IRestApi.getAvailabilityGoods): the other active
 * shops that have the good, with their leftover. Goods and their leftovers by shop SAP code are
 * GoodsApi's (seed/goods.json), shops OrgStructApi's (seed/shops.json); the barcode, card and
 * search calls good info shares with the other modules are GoodsApi's.
 */
public class GoodInfoApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.get("/api/goods/localcode/(\\d+)/shop/(\\d+)/availability", (req, s) -> {
            req.user();
            JsonObject good = GoodsApi.byLocalCode(s, req.group(1));
            if (good == null) return Res.notFound("good " + req.group(1));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("shops")) {
                JsonObject shop = e.getAsJsonObject();
                JsonElement leftover = good.getAsJsonObject("leftovers").get(Json.str(shop, "sap"));
                if (Json.str(shop, "id").equals(req.group(2)) || !shop.get("active").getAsBoolean()
                        || leftover == null || leftover.getAsLong() <= 0) continue;
                out.add(Json.obj("name", Json.str(shop, "locality"), "address", Json.str(shop, "address"),
                        "leftover", leftover.getAsLong()));
            }
            return Res.json(out);
        });
    }
}
