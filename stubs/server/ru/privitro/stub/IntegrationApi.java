package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * SAP function calls (POST /api/integration/rfc): body {functionName, inParams, tableInParams,
 * outParams, tableOutParams}, answer {params, table, error}. One case per function name.
 * ZIFG_WORK_FM_SPISANIE: the write-off act of a shop (IV_WERKS) by the user IV_USER / IV_FIO,
 * positions in table IT_POS (MATNR, MENGE, MBGRBEW). Every position must name a known good, a
 * known reason and at most the shop's leftover; otherwise no act is made and ET_ERROR lists the
 * positions (LK = the local code less its 11 leading zeros) with their reasons. A made act is kept
 * in table writeOffActs and lowers the leftovers.
 * ZSS_FM_FPA_GET_VBELN_ON_WERKS: the shop's (IV_WERKS) deliveries not yet accepted (seed/deliveries:
 * sap, VBELN, LIFEX, BLDAT in epoch millis, accepted) in table ET_VBELN_LIST.
 * ZSS_FM_FPA_VBELN_ACCEPTANCE: a supplier's car with its deliveries (IT_VBELN), driver, plate,
 * times and pallets; every delivery must be the shop's and still open, the driver and plate given;
 * then the car is kept in table carArrivals, its deliveries marked accepted, EV_RESULT "1".
 * ZMM_FM_REP_EQUIP: the equipment of a plant (IV_WERKS) on a date (IV_DATE dd.MM.yyyy) in table
 * ET_DATA (CODE_EQUIP, NAME_EQUIP), from seed/equipment.json.
 * ZMM_SHPA_REF: the meters of a shop (IV_WERKS), see MetersApi.
 */
public class IntegrationApi implements StubApi {

    @Override
    public void routes(Routes r) {
        r.post("/api/integration/rfc", (req, s) -> {
            req.user();
            JsonObject call = req.json().getAsJsonObject();
            String function = Json.str(call, "functionName");
            if ("ZIFG_WORK_FM_SPISANIE".equals(function)) return Res.json(writeOff(call, s));
            if ("ZSS_FM_FPA_GET_VBELN_ON_WERKS".equals(function)) return Res.json(openDeliveries(call, s));
            if ("ZSS_FM_FPA_VBELN_ACCEPTANCE".equals(function)) return Res.json(acceptCar(call, s));
            if ("ZMM_FM_REP_EQUIP".equals(function)) return Res.json(equipmentList(call, s));
            if ("ZMM_SHPA_REF".equals(function)) return Res.json(MetersApi.meterCodes(call, s));
            return Res.json(Json.obj("params", new JsonObject(), "table", new JsonArray(), "error", "unknown function " + function));
        });
    }

    private static JsonObject writeOff(JsonObject call, Store s) {
        JsonObject in = call.getAsJsonObject("inParams");
        String sap = Json.str(in, "IV_WERKS");
        JsonArray positions = new JsonArray();
        for (JsonElement t : call.getAsJsonArray("tableInParams")) {
            if ("IT_POS".equals(Json.str(t.getAsJsonObject(), "name"))) positions = t.getAsJsonObject().getAsJsonArray("values");
        }
        if (s.find("shops", "sap", sap) == null) return rfcAnswer("", "Магазин " + sap + " не найден", new JsonArray());
        if (positions.size() == 0) return rfcAnswer("", "Нет позиций для списания", new JsonArray());

        JsonArray errors = new JsonArray();
        for (JsonElement p : positions) {
            JsonObject pos = p.getAsJsonObject();
            String matnr = Json.str(pos, "MATNR");
            JsonObject good = GoodsApi.byLocalCode(s, matnr);
            String error = null;
            if (good == null) {
                error = "Материал не найден";
            } else if (s.find("writeOffReasons", "id", Json.str(pos, "MBGRBEW")) == null) {
                error = "Неизвестная причина списания";
            } else {
                JsonElement left = good.getAsJsonObject("leftovers").get(sap);
                long leftover = left == null ? 0 : left.getAsLong();
                if (pos.get("MENGE").getAsLong() > leftover) error = "Количество больше остатка (" + leftover + ")";
            }
            if (error != null) errors.add(Json.obj("LK", matnr.length() > 11 ? matnr.substring(11) : matnr, "TEXT_ERROR", error));
        }
        if (errors.size() > 0) return rfcAnswer("", "Акт списания не создан", errors);

        for (JsonElement p : positions) {
            JsonObject pos = p.getAsJsonObject();
            JsonObject leftovers = GoodsApi.byLocalCode(s, Json.str(pos, "MATNR")).getAsJsonObject("leftovers");
            leftovers.addProperty(sap, leftovers.get(sap).getAsLong() - pos.get("MENGE").getAsLong());
        }
        JsonObject act = s.insert("writeOffActs", Json.obj("sap", sap, "user", Json.str(in, "IV_USER"),
                "fio", Json.str(in, "IV_FIO"), "positions", Json.copy(positions)));
        return rfcAnswer("X", "Акт списания " + act.get("id").getAsLong() + " создан", new JsonArray());
    }

    private static JsonObject openDeliveries(JsonObject call, Store s) {
        String sap = Json.str(call.getAsJsonObject("inParams"), "IV_WERKS");
        if (s.find("shops", "sap", sap) == null) return supplyAnswer("Магазин " + sap + " не найден", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.where(s.table("deliveries"), "sap", sap)) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("accepted").getAsBoolean()) {
                list.add(Json.obj("VBELN", Json.str(d, "VBELN"), "LIFEX", Json.str(d, "LIFEX"), "BLDAT", d.get("BLDAT").getAsLong()));
            }
        }
        return supplyAnswer("", list);
    }

    private static JsonObject supplyAnswer(String message, JsonArray list) {
        JsonArray table = new JsonArray();
        table.add(Json.obj("name", "ET_VBELN_LIST", "values", list));
        return Json.obj("params", Json.obj("EV_MESSAGE", message), "table", table, "error", null);
    }

    private static JsonObject acceptCar(JsonObject call, Store s) {
        JsonObject in = call.getAsJsonObject("inParams");
        String sap = Json.str(in, "IV_WERKS");
        JsonArray numbers = new JsonArray();
        for (JsonElement t : call.getAsJsonArray("tableInParams")) {
            if ("IT_VBELN".equals(Json.str(t.getAsJsonObject(), "name"))) numbers = t.getAsJsonObject().getAsJsonArray("values");
        }
        if (isBlank(Json.str(in, "IV_DRIVER")) || isBlank(Json.str(in, "IV_CARLICENSEPLATE"))) return rfcAnswer("", "Не указаны водитель или номер машины", new JsonArray());
        if (numbers.size() == 0) return rfcAnswer("", "Не выбраны поставки", new JsonArray());
        for (JsonElement n : numbers) {
            String number = Json.str(n.getAsJsonObject(), "VBELN");
            JsonObject d = Json.first(Json.where(s.table("deliveries"), "sap", sap), "VBELN", number);
            if (d == null) return rfcAnswer("", "Поставка " + number + " не найдена", new JsonArray());
            if (d.get("accepted").getAsBoolean()) return rfcAnswer("", "Поставка " + number + " уже принята", new JsonArray());
        }
        for (JsonElement n : numbers) {
            Json.first(Json.where(s.table("deliveries"), "sap", sap), "VBELN", Json.str(n.getAsJsonObject(), "VBELN")).addProperty("accepted", true);
        }
        JsonObject car = Json.copy(in);
        car.add("deliveries", Json.copy(numbers));
        s.insert("carArrivals", car);
        return rfcAnswer("1", "", new JsonArray());
    }

    private static JsonObject equipmentList(JsonObject call, Store s) {
        JsonObject in = call.getAsJsonObject("inParams");
        String plant = Json.str(in, "IV_WERKS");
        JsonArray list = new JsonArray();
        String message = "";
        if (Json.str(in, "IV_DATE") == null || !Json.str(in, "IV_DATE").matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
            message = "Неверная дата";
        } else {
            for (JsonElement e : Json.where(s.table("equipment"), "plant", plant)) {
                JsonObject q = e.getAsJsonObject();
                list.add(Json.obj("CODE_EQUIP", q.get("CODE_EQUIP").getAsLong(), "NAME_EQUIP", Json.str(q, "NAME_EQUIP")));
            }
            if (list.size() == 0) message = "Завод " + plant + " не найден";
        }
        JsonArray table = new JsonArray();
        table.add(Json.obj("name", "ET_DATA", "values", list));
        return Json.obj("params", Json.obj("EV_MESSAGE", message), "table", table, "error", null);
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static JsonObject rfcAnswer(String result, String message, JsonArray errors) {
        JsonArray table = new JsonArray();
        table.add(Json.obj("name", "ET_ERROR", "values", errors));
        return Json.obj("params", Json.obj("EV_MESSAGE", message, "EV_RESULT", result), "table", table, "error", null);
    }
}
