package ru.privitro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

/**
 * Data-matrix labels (barcode module, RemoteDataSource): the groups/attributes directory, a label
 * by barcode or by local code (with the attributes of its group), code-assignment requests, the
 * issued-label history with its filters, e-mail and the "printed" mark. Seeds:
 * seed/barcodeGroups.json (the directory, as the app reads it), seed/barcodeProducts.json
 * (localCode, barcode, name, groupId, creatable: false = no code can be made, an assignment is
 * asked for), seed/barcodeLabels.json (issued labels, with the store's sap). Posted requests go to
 * the tables barcodeRequests, barcodeEmails; a print mark sets "printed" on the label.
 */
public class BarcodeApi implements StubApi {
    /** The app's Gson date format. */
    private static final String DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ";
    /** The label image size: the app prints it at 380 x 308 dots. */
    private static final int WIDTH = 380, HEIGHT = 308;

    @Override
    public void routes(Routes r) {
        r.get("/api/data-matrix/directory/groups", this::groups);
        r.post("/api/data-matrix/all", this::labels);
        r.post("/api/data-matrix/barcode", this::byBarcode);
        r.post("/api/data-matrix/localCode", this::byLocalCode);
        r.post("/api/data-matrix/create", this::requestCode);
        r.post("/api/data-matrix/email", this::email);
        r.post("/api/data-matrix/print", this::printed);
    }

    /** ?integrationDate= (Date.toString form, optional): the groups changed since then. */
    private MockResponse groups(Req req, Store s) throws ParseException {
        req.user();
        String since = req.query("integrationDate");
        Date from = since == null ? null : new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(since);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("barcodeGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (from == null || date(Json.str(g, "modifiedDate")).after(from)) out.add(Json.copy(g));
        }
        return Res.json(out);
    }

    /** Body {page, pageSize, filter}: the store's labels that pass the filter, newest first, one page. */
    private MockResponse labels(Req req, Store s) throws ParseException {
        req.user();
        JsonObject body = req.json().getAsJsonObject();
        JsonObject f = body.getAsJsonObject("filter");
        int page = body.get("page").getAsInt(), size = body.get("pageSize").getAsInt();
        JsonArray all = new JsonArray();
        for (JsonElement e : s.table("barcodeLabels")) {
            JsonObject l = e.getAsJsonObject();
            if (passes(l, f)) all.add(l);
        }
        JsonArray content = new JsonArray();
        for (int i = all.size() - 1 - page * size, n = 0; i >= 0 && n < size; i--, n++) {
            JsonObject l = Json.copy(all.get(i).getAsJsonObject());
            l.remove("sap");
            l.remove("printed");
            content.add(l);
        }
        int pages = (all.size() + size - 1) / size;
        return Res.json(Json.obj("content", content, "totalPages", pages, "totalElements", all.size(),
                "last", page >= pages - 1, "first", page == 0, "numberOfElements", content.size(),
                "size", size, "number", page));
    }

    private static boolean passes(JsonObject l, JsonObject f) throws ParseException {
        if (!Json.str(f, "sap").equals(Json.str(l, "sap"))) return false;
        if (Json.str(f, "barcode") != null && !Json.str(f, "barcode").equals(Json.str(l, "barcode"))) return false;
        if (Json.str(f, "localCode") != null
                && Long.parseLong(Json.str(f, "localCode")) != num(l, "localCode")) return false;
        if (Json.str(f, "name") != null
                && !Json.str(l, "name").toLowerCase().contains(Json.str(f, "name").toLowerCase())) return false;
        Date created = date(Json.str(l, "createdDate"));
        if (Json.str(f, "startDate") != null && created.before(date(Json.str(f, "startDate")))) return false;
        if (Json.str(f, "endDate") != null && created.after(date(Json.str(f, "endDate")))) return false;
        if (Json.str(f, "groupId") != null && !Json.str(f, "groupId").equals(Json.str(l, "groupId"))) return false;
        JsonElement attrs = f.get("attributes");
        if (attrs == null || attrs.isJsonNull()) return true;
        for (JsonElement e : attrs.getAsJsonArray()) {
            JsonObject want = e.getAsJsonObject();
            JsonObject have = Json.first(l.getAsJsonArray("attributes"), "attributeId", Json.str(want, "id"));
            if (have == null) return false;
            JsonElement ids = want.get("valuesIds");
            if (ids != null && !ids.isJsonNull() && !ids.getAsJsonArray().contains(have.get("parameterId"))) return false;
            if (Json.str(want, "startDate") != null && (Json.str(have, "date") == null
                    || date(Json.str(have, "date")).before(date(Json.str(want, "startDate")))
                    || date(Json.str(have, "date")).after(date(Json.str(want, "endDate"))))) return false;
        }
        return true;
    }

    /** Body {barcode, sap}: a new label of the good, or {requestForCode} when none can be made. */
    private MockResponse byBarcode(Req req, Store s) throws Exception {
        req.user();
        JsonObject body = req.json().getAsJsonObject();
        JsonObject good = s.find("barcodeProducts", "barcode", Json.str(body, "barcode"));
        if (good == null) return notFound("Штрихкод " + Json.str(body, "barcode") + " не найден");
        if (!good.get("creatable").getAsBoolean()) {
            return Res.json(Json.obj("dataMatrix", null, "requestForCode", Json.str(good, "barcode")));
        }
        return Res.json(Json.obj("dataMatrix", issue(s, good, Json.str(body, "sap"), new JsonArray()), "requestForCode", null));
    }

    /**
     * Body {localCode, sap, groupId, attributes}: a good of a group with attributes first gets
     * {name, groupId} (fill them in); with the attributes (all of the group's, active) a label.
     */
    private MockResponse byLocalCode(Req req, Store s) throws Exception {
        req.user();
        JsonObject body = req.json().getAsJsonObject();
        String code = Json.str(body, "localCode");
        JsonObject good = null;
        for (JsonElement e : s.table("barcodeProducts")) {
            if (code.matches("\\d+") && Long.parseLong(code) == num(e.getAsJsonObject(), "localCode")) good = e.getAsJsonObject();
        }
        if (good == null) return notFound("Локальный код " + code + " не найден");
        if (!good.get("creatable").getAsBoolean()) {
            return Res.json(Json.obj("id", null, "name", null, "groupId", null, "dataMatrix", null,
                    "requestForCode", Json.str(good, "barcode")));
        }
        JsonArray given = body.has("attributes") && !body.get("attributes").isJsonNull()
                ? body.getAsJsonArray("attributes") : null;
        JsonObject group = s.find("barcodeGroups", "groupId", Json.str(good, "groupId"));
        if (group != null && given == null) {
            return Res.json(Json.obj("id", num(good, "localCode"), "name", Json.str(good, "name"),
                    "groupId", num(good, "groupId"), "dataMatrix", null, "requestForCode", null));
        }
        if (group != null) {
            for (JsonElement e : group.getAsJsonArray("attributes")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject v = Json.first(given, "attributeId", Json.str(a, "attributeId"));
                if (v == null || (Json.str(v, "parameterId") == null && Json.str(v, "date") == null)) {
                    return notFound("Не заполнен атрибут «" + Json.str(a, "attributeName") + "»");
                }
            }
        }
        return Res.json(Json.obj("id", num(good, "localCode"), "name", Json.str(good, "name"),
                "groupId", null, "dataMatrix", issue(s, good, Json.str(body, "sap"), given == null ? new JsonArray() : given),
                "requestForCode", null));
    }

    /** Body {barcode, sap}: an application for a code assignment. */
    private MockResponse requestCode(Req req, Store s) {
        JsonObject u = req.user();
        JsonObject body = req.json().getAsJsonObject();
        if (s.find("barcodeProducts", "barcode", Json.str(body, "barcode")) == null) return Res.notFound("barcode");
        body.addProperty("login", Json.str(u, "login"));
        s.insert("barcodeRequests", body);
        return Res.ok();
    }

    /** Body {id, email, sap}: the label goes out by e-mail. */
    private MockResponse email(Req req, Store s) {
        req.user();
        JsonObject body = req.json().getAsJsonObject();
        if (label(s, body) == null) return Res.notFound("label");
        s.insert("barcodeEmails", body);
        return Res.ok();
    }

    /** Body {id, sap}: the label is marked as printed. */
    private MockResponse printed(Req req, Store s) {
        req.user();
        JsonObject label = label(s, req.json().getAsJsonObject());
        if (label == null) return Res.notFound("label");
        label.addProperty("printed", true);
        return Res.ok();
    }

    private static JsonObject label(Store s, JsonObject body) {
        JsonObject l = s.find("barcodeLabels", "id", Json.str(body, "id"));
        return l == null || !Json.str(body, "sap").equals(Json.str(l, "sap")) ? null : l;
    }

    /** A new label of the good in the store's history; returns {image: Base64 PNG, id}. */
    private static JsonObject issue(Store s, JsonObject good, String sap, JsonArray attributes) throws Exception {
        JsonObject label = s.insert("barcodeLabels", Json.obj("localCode", num(good, "localCode"),
                "barcode", num(good, "barcode"), "name", Json.str(good, "name"),
                "createdDate", new SimpleDateFormat(DATE, Locale.US).format(new Date()),
                "groupId", good.get("groupId"), "attributes", attributes, "sap", sap));
        String code = String.format(Locale.US, "01%014d21%06d", num(good, "barcode"), num(label, "id"));
        return Json.obj("image", png(code), "id", num(label, "id"));
    }

    /** The label picture: the code as a Data Matrix symbol on a white field. */
    private static String png(String code) throws Exception {
        BitMatrix m = new DataMatrixWriter().encode(code, BarcodeFormat.DATA_MATRIX, HEIGHT, HEIGHT);
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                boolean dark = x < m.getWidth() && y < m.getHeight() && m.get(x, y);
                img.setRGB(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** 404 with the message in x-error-message (Base64), as the app decodes it. */
    private static MockResponse notFound(String message) {
        return Res.status(404).setHeader("x-error-message",
                Base64.getEncoder().withoutPadding().encodeToString(message.getBytes(StandardCharsets.UTF_8)));
    }

    private static long num(JsonObject o, String field) {
        return o.get(field).getAsLong();
    }

    private static Date date(String s) throws ParseException {
        return new SimpleDateFormat(DATE, Locale.US).parse(s);
    }
}
