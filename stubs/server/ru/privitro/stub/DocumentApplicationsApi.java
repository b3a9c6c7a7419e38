package ru.privitro.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Document applications: the reference lists (GET /api/goods/...) and the SAP gateway
 * (POST /api/gateway/sapGate/module/execute, body {"params":{...},"module":"FM","export":[...]},
 * answer one flat object of the export names; EV_RESULT 1 = success, EV_MESSAGE always a string).
 * Codes keep SAP's padding (period "YEAR      ", action "KLADR   ", category "NEW     ").
 * Seeds: daDocTypes, daPurposes, daReceiveTypes, daDistributionCenters, daStatuses (rows with the
 * company code "bukrs"), daEmployees (bukrs, werks = shop, numTab = personnel number), daAddresses
 * (employeeId), daApplications (the applications, author = login upper-cased, dates yyyyMMdd).
 */
public class DocumentApplicationsApi implements StubApi {

    /** The list's CREATE_DATE, as the app's Gson reads Dates. */
    private static final String DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ";

    @Override
    public void routes(Routes r) {
        r.get("/api/goods/docTypes", (req, s) -> list(req, s, "daDocTypes"));
        r.get("/api/goods/docPurposes", (req, s) -> list(req, s, "daPurposes"));
        r.get("/api/goods/docReceiveTypes", (req, s) -> list(req, s, "daReceiveTypes"));
        r.get("/api/goods/distributionCenters", (req, s) -> list(req, s, "daDistributionCenters"));
        r.get("/api/goods/docStatuses", (req, s) -> list(req, s, "daStatuses"));
        r.post("/api/gateway/sapGate/module/execute", this::execute);
    }

    private MockResponse list(Req req, Store s, String table) {
        req.user();
        return Res.json(s.table(table));
    }

    private MockResponse execute(Req req, Store s) throws Exception {
        JsonObject user = req.user();
        JsonObject body = req.json().getAsJsonObject();
        String module = Json.str(body, "module");
        JsonObject p = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
        JsonObject out;
        switch (module == null ? "" : module) {
            case "ZBD_FM_GET_LIST_DOC": out = applicationList(s, p); break;
            case "ZBD_FM_GET_ORD_DOC": out = application(s, p); break;
            case "ZBD_FM_GET_LIST_PPL": out = employees(s, p); break;
            case "ZBD_FM_GET_ADRESS_PPL": out = addresses(s, p); break;
            case "ZBD_FM_ORDER_OF_DOC_CREATE": out = create(s, p, user); break;
            default: return Res.json(result(0, "Функциональный модуль " + module + " не найден"));
        }
        return Res.json(out);
    }

    private static JsonObject result(int result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("EV_RESULT", result);
        o.addProperty("EV_MESSAGE", message);
        return o;
    }

    private static String str(JsonObject p, String name) {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return str(e.getAsJsonObject(), "WERKS");
        return e.getAsString();
    }

    private static int num(JsonObject p, String name) {
        String v = str(p, name);
        return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private static List<String> ids(JsonObject p, String table, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = p.get(table);
        if (e != null && e.isJsonArray()) {
            for (JsonElement row : e.getAsJsonArray()) out.add(Json.str(row.getAsJsonObject(), field));
        }
        return out;
    }

    /** ZBD_FM_GET_LIST_DOC: the author's applications, newest first, filtered; IV_OFFSET is the page number. */
    private JsonObject applicationList(Store s, JsonObject p) throws ParseException {
        String bukrs = str(p, "IV_BUKRS");
        String login = str(p, "IV_LOGIN");
        String from = str(p, "IV_DATE_FROM");
        String to = str(p, "IV_DATE_TO");
        String receiver = str(p, "IV_RECEIVER_FIO");
        List<String> statuses = ids(p, "IT_DOC_STATUSES", "ID_STATUS");
        List<String> types = ids(p, "IT_DOC_TYPE_ID", "ID_DOC_TYPE");
        int limit = num(p, "IV_LIMIT");
        int page = num(p, "IV_OFFSET");

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("daApplications")) {
            JsonObject a = e.getAsJsonObject();
            String date = Json.str(a, "createDate");
            if (!Json.str(a, "bukrs").equals(bukrs) || !Json.str(a, "author").equals(login)) continue;
            if (from != null && date.compareTo(from) < 0) continue;
            if (to != null && date.compareTo(to) > 0) continue;
            if (receiver != null && !Json.str(a, "RECEIVER_FIO").equalsIgnoreCase(receiver.trim())) continue;
            if (!statuses.isEmpty() && !statuses.contains(Json.str(a, "STATUS_ID"))) continue;
            if (!types.isEmpty() && !types.contains(Json.str(a, "DOC_TYPE_ID"))) continue;
            found.add(a);
        }
        found.sort(Comparator.comparing((JsonObject a) -> Json.str(a, "createDate") + time(a))
                .thenComparing(a -> a.get("ID").getAsLong()).reversed());

        JsonArray data = new JsonArray();
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        SimpleDateFormat outFormat = new SimpleDateFormat(DATE_TIME_TZ, Locale.US);
        int first = limit <= 0 ? 0 : page * limit;
        int last = limit <= 0 ? found.size() : Math.min(found.size(), first + limit);
        for (int i = first; i < last; i++) {
            JsonObject a = found.get(i);
            Date created = in.parse(Json.str(a, "createDate") + time(a));
            data.add(Json.obj("ID", a.get("ID"), "CREATE_DATE", outFormat.format(created), "STATUS_ID", a.get("STATUS_ID"),
                    "DOC_TYPE_ID", a.get("DOC_TYPE_ID"), "RECEIVER_FIO", Json.str(a, "RECEIVER_FIO")));
        }
        JsonObject o = result(1, "");
        o.addProperty("EV_OFFSET", page);
        o.addProperty("EV_TOTAL_COUNT", found.size());
        o.addProperty("EV_SIZE", String.valueOf(data.size()));
        o.add("ET_DATA", data);
        return o;
    }

    private static String time(JsonObject a) {
        String t = Json.str(a, "createTime");
        return t == null ? "120000" : t;
    }

    /** ZBD_FM_GET_ORD_DOC: one application by IV_ID_DOC. */
    private JsonObject application(Store s, JsonObject p) {
        JsonObject a = s.find("daApplications", "ID", num(p, "IV_ID_DOC"));
        if (a == null) return result(0, "Заявление " + num(p, "IV_ID_DOC") + " не найдено");
        JsonObject o = result(1, "");
        o.addProperty("EV_ID_DOC", a.get("ID").getAsInt());
        o.addProperty("EV_AUTOR_NAME", Json.str(a, "authorName"));
        o.addProperty("EV_CREATE_DATE", Json.str(a, "createDate"));
        o.addProperty("EV_STATUS_ID", a.get("STATUS_ID").getAsInt());
        o.addProperty("EV_DOC_TYPE_ID", a.get("DOC_TYPE_ID").getAsInt());
        o.addProperty("EV_DOC_PERIOD", Json.str(a, "period"));
        o.addProperty("EV_DOC_COUNT", String.format(Locale.US, "%3d", a.get("count").getAsInt()));
        o.addProperty("EV_EXECUTOR_TYPE", Json.str(a, "executorType"));
        o.addProperty("EV_EXECUTOR_FIO", Json.str(a, "executor"));
        o.addProperty("EV_RECEIVER_FIO", Json.str(a, "RECEIVER_FIO"));
        o.addProperty("EV_RECEIVE_TYPE_ID", a.get("receiveTypeId").getAsInt());
        o.addProperty("EV_POSTAL_ADDRESS", Json.str(a, "postalAddress"));
        o.addProperty("EV_RC_ID", Json.str(a, "rcId"));
        o.addProperty("EV_CLOSE_DATE", Json.str(a, "closeDate"));
        o.addProperty("EV_DOC_PURPOSE_ID", a.get("purposeId").getAsInt());
        o.addProperty("EV_LAST_MODIFIED_DATE", Json.str(a, "lastModified"));
        o.addProperty("EV_LAST_MODIFIED_USR", Json.str(a, "lastModifiedUser"));
        o.addProperty("EV_COMMENT", Json.str(a, "comment"));
        return o;
    }

    /** ZBD_FM_GET_LIST_PPL: the shop's employees (IV_WERKS) or the employee with IV_NUM_TAB. */
    private JsonObject employees(Store s, JsonObject p) {
        String bukrs = str(p, "IV_BUKRS");
        String werks = str(p, "IV_WERKS");
        String numTab = str(p, "IV_NUM_TAB");
        if (werks == null && numTab == null) return result(0, "Не указан магазин или табельный номер");
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table("daEmployees")) {
            JsonObject m = e.getAsJsonObject();
            if (!Json.str(m, "bukrs").equals(bukrs)) continue;
            if (werks != null ? !werks.equals(Json.str(m, "werks")) : !numTab.equals(Json.str(m, "numTab"))) continue;
            data.add(Json.obj("EMPLOYEE_ID", m.get("EMPLOYEE_ID"), "EMPLOYEE_FIO", Json.str(m, "EMPLOYEE_FIO")));
        }
        JsonObject o = result(1, "");
        o.add("ET_DATA", data);
        return o;
    }

    /** ZBD_FM_GET_ADRESS_PPL: the addresses of IV_EMPLOYEE_ID. */
    private JsonObject addresses(Store s, JsonObject p) {
        int employee = num(p, "IV_EMPLOYEE_ID");
        if (s.find("daEmployees", "EMPLOYEE_ID", employee) == null) return result(0, "Сотрудник " + employee + " не найден");
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.where(s.table("daAddresses"), "employeeId", employee)) {
            JsonObject a = e.getAsJsonObject();
            data.add(Json.obj("ADDRESS_ID", Json.str(a, "ADDRESS_ID"), "ADDRESS_NAME", Json.str(a, "ADDRESS_NAME")));
        }
        JsonObject o = result(1, "");
        o.add("ET_DATA", data);
        return o;
    }

    /** ZBD_FM_ORDER_OF_DOC_CREATE: checks the order and stores it as a NEW application of the user (name "Петрова И."). */
    private JsonObject create(Store s, JsonObject p, JsonObject user) {
        String bukrs = str(p, "IV_BUKRS");
        JsonObject type = null;
        for (JsonElement e : Json.where(s.table("daDocTypes"), "id", num(p, "IV_DOC_TYPE_ID"))) {
            if (bukrs != null && bukrs.equals(Json.str(e.getAsJsonObject(), "bukrs"))) type = e.getAsJsonObject();
        }
        JsonObject receiver = s.find("daEmployees", "EMPLOYEE_ID", num(p, "IV_RECEIVER_ID"));
        JsonObject receiveType = s.find("daReceiveTypes", "id", num(p, "IV_RECEIVE_TYPE_ID"));
        String period = str(p, "IV_DOC_PERIOD");
        int count = num(p, "IV_DOC_COUNT");
        String addressId = str(p, "IV_ADDRESS_ID");
        String rcId = str(p, "IV_RC_ID");
        String login = str(p, "IV_AUTOR_LOGIN");
        JsonObject account = user.getAsJsonObject("account");
        String authorName = Json.str(account, "lastName") + " " + Json.str(account, "firstName").charAt(0) + ".";

        if (type == null) return result(0, "Тип документа не найден");
        if (s.find("daPurposes", "id", num(p, "IV_DOC_PURPOSE_ID")) == null) return result(0, "Цель не найдена");
        if (receiver == null) return result(0, "Получатель не найден");
        if (receiveType == null) return result(0, "Способ получения не найден");
        if (period == null || period.trim().isEmpty()) return result(0, "Не указан период");
        if (count < 1 || count > 99) return result(0, "Количество должно быть от 1 до 99");
        JsonObject address = null;
        if ("KLADR   ".equals(Json.str(receiveType, "action"))) {
            address = addressId == null ? null : s.find("daAddresses", "ADDRESS_ID", addressId);
            if (address == null || !Json.str(address, "employeeId").equals(Json.str(receiver, "EMPLOYEE_ID"))) {
                return result(0, "Не указан адрес получателя");
            }
        }
        if ("WH      ".equals(Json.str(receiveType, "action")) && (rcId == null || s.find("daDistributionCenters", "id", rcId) == null)) {
            return result(0, "Не указан распределительный центр");
        }

        long id = 0;
        for (JsonElement e : s.table("daApplications")) id = Math.max(id, e.getAsJsonObject().get("ID").getAsLong());
        Date now = new Date();
        JsonObject newStatus = Json.first(s.table("daStatuses"), "category", "NEW     ");
        JsonObject row = Json.obj(
                "ID", id + 1,
                "bukrs", bukrs, "werks", str(p, "IV_WERKS"), "numTab", str(p, "IV_NUM_TAB"), "author", login,
                "authorName", authorName, "createDate", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now),
                "createTime", new SimpleDateFormat("HHmmss", Locale.US).format(now),
                "STATUS_ID", newStatus.get("id"), "DOC_TYPE_ID", type.get("id"),
                "receiverId", receiver.get("EMPLOYEE_ID"), "RECEIVER_FIO", Json.str(receiver, "EMPLOYEE_FIO"),
                "period", period, "count", count, "receiveTypeId", receiveType.get("id"),
                "addressId", addressId == null ? "" : addressId,
                "postalAddress", address == null ? "" : Json.str(address, "ADDRESS_NAME").trim(),
                "rcId", rcId == null ? "" : rcId, "purposeId", num(p, "IV_DOC_PURPOSE_ID"),
                "comment", str(p, "IV_AUTHOR_COMMENT") == null ? "" : str(p, "IV_AUTHOR_COMMENT"),
                "executorType", "", "executor", "", "closeDate", "00000000",
                "lastModified", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now), "lastModifiedUser", login);
        // Keyed by ID (Store.insert would add a lower-case "id").
        s.table("daApplications").add(row);
        return result(1, "Заявление № " + row.get("ID").getAsLong() + " создано");
    }
}
