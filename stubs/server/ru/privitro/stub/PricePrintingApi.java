package ru.privitro.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Price printing: the store's price-tag types, a PDF preview of a print job and the job sent to
 * the store's printer, the archive of sent jobs. Types: seed/priceTagTypes.json (id, name); sent
 * jobs: seed/printJobs.json (id, sap, inStock, jobType, createDate, elements as the app sends
 * them); previews are kept in table "printPreviews" (docId, fileName, pages). A job naming a good
 * the store doesn't know, or a type it doesn't have, is refused with 412 and a Base64 x-error-text.
 * The preview has a page per label: per good of a code or range, times the copies (a price list:
 * per line).
 */
public class PricePrintingApi implements StubApi {

    private static final String CREATE_DATE = "yyyy-MM-dd'T'HH:mm:ss.S";

    @Override
    public void routes(Routes r) {
        r.get("/api/goods/priceTags/types", (req, s) -> {
            req.user();
            if (req.query("sap") == null) return Res.status(400);
            return Res.json(s.table("priceTagTypes"));
        });
        r.post("/api/goods/priceTags/print/preview", (req, s) -> {
            req.user();
            JsonObject job = req.json().getAsJsonObject();
            int pages = checkAndCount(s, job);
            JsonObject preview = Json.obj("docId", UUID.randomUUID().toString(),
                    "fileName", "pricetags-" + s.nextId("printPreviews") + ".pdf", "pages", pages);
            s.insert("printPreviews", preview);
            return Res.json(Json.obj("docId", Json.str(preview, "docId"), "fileName", Json.str(preview, "fileName")));
        });
        r.get("/api/goods/priceTags/print/preview", (req, s) -> {
            req.user();
            JsonObject preview = Json.first(Json.where(s.table("printPreviews"), "docId", req.query("docId")),
                    "fileName", req.query("fileName"));
            if (preview == null) return Res.notFound("preview " + req.query("fileName"));
            return new MockResponse().setHeader("Content-Type", "application/pdf")
                    .setBody(new Buffer().write(pdf(preview.get("pages").getAsInt())));
        });
        r.post("/api/goods/priceTags/print", (req, s) -> {
            req.user();
            JsonObject job = req.json().getAsJsonObject();
            checkAndCount(s, job);
            SimpleDateFormat format = new SimpleDateFormat(CREATE_DATE, Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            JsonObject row = Json.copy(job);
            row.remove("id");
            row.addProperty("createDate", format.format(new Date()));
            s.insert("printJobs", row);
            return Res.ok();
        });
        r.get("/api/goods/priceTags/print", (req, s) -> {
            req.user();
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonElement e : Json.where(s.table("printJobs"), "sap", req.query("sap"))) jobs.add(e.getAsJsonObject());
            // createDate,desc: the newest first (ids grow with time, so they settle equal dates)
            jobs.sort((a, b) -> {
                int c = Json.str(b, "createDate").compareTo(Json.str(a, "createDate"));
                return c != 0 ? c : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            });
            int size = Integer.parseInt(req.query("size"));
            int page = Integer.parseInt(req.query("page"));
            JsonArray out = new JsonArray();
            for (int i = page * size; i < Math.min(jobs.size(), (page + 1) * size); i++) {
                JsonObject j = jobs.get(i);
                out.add(Json.obj("id", j.get("id"), "jobType", j.get("jobType"), "createDate", j.get("createDate")));
            }
            return Res.json(out);
        });
        r.get("/api/goods/priceTags/print/(\\d+)", (req, s) -> {
            req.user();
            JsonObject job = s.find("printJobs", "id", req.longGroup(1));
            return job == null ? Res.notFound("print job " + req.group(1)) : Res.json(job);
        });
    }

    /** The labels the job prints; a job the store can't print ends the request with 412. */
    private static int checkAndCount(Store s, JsonObject job) {
        JsonArray elements = job.getAsJsonArray("elements");
        if (Json.str(job, "sap") == null || s.find("shops", "sap", Json.str(job, "sap")) == null) {
            throw refuse("Магазин не найден");
        }
        if (elements == null || elements.size() == 0) throw refuse("Задание не содержит товаров");
        boolean tags = "PRICE_TAGS".equals(Json.str(job, "jobType"));
        int pages = 0;
        for (JsonElement e : elements) {
            JsonObject el = e.getAsJsonObject();
            String from = Json.str(el, "localCodeFrom");
            String to = Json.str(el, "localCodeTo");
            int goods;
            if (to == null) {
                if (from != null && GoodsApi.byLocalCode(s, from) == null) {
                    throw refuse("Товар с локальным кодом " + from.replaceFirst("^0+", "") + " не найден");
                }
                goods = 1;
            } else {
                goods = 0;
                for (JsonElement g : s.table("goods")) {
                    String code = Json.str(g.getAsJsonObject(), "localcode");
                    if (from != null && code.compareTo(from) >= 0 && code.compareTo(to) <= 0) goods++;
                }
                if (goods == 0) throw refuse("В диапазоне кодов нет товаров");
            }
            String type = Json.str(el, "priceTagType");
            if (type != null && Json.first(s.table("priceTagTypes"), "name", type) == null) {
                throw refuse("Тип ценника «" + type + "» не найден");
            }
            int copies = tags && el.has("copyCount") && !el.get("copyCount").isJsonNull() ? el.get("copyCount").getAsInt() : 1;
            pages += goods * copies;
        }
        return pages;
    }

    private static Res.Halt refuse(String message) {
        return Res.halt(Res.error(412, null, Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8))));
    }

    /** A PDF with the given number of blank A7 pages. */
    static byte[] pdf(int pages) {
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 210 298] >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
