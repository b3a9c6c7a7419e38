package ru.privitro.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Support tickets (ru.privitro.wrs.support IRestApi): the Jira service desk behind /api/jira.
 * Request types and their fields are seed/jiraRequestTypes.json (per user: all) and
 * seed/jiraRequestTypeFields.json (by type id); tickets seed/jiraIssues.json (values by field
 * id, status category "To Do" / "In Progress" / "Done", reporter = login without its domain);
 * comments seed/jiraComments.json; Jira users seed/jiraUsers.json; attachments (uploaded files,
 * kept in memory) and temporary attachments are tables filled by the uploads. A ticket's search
 * reads the JQL the app builds (status categories, reporter, text ~). The comment call answers
 * with a bare member list ("comment_id": N), as the app expects.
 */
public class SupportApi implements StubApi {

    private static final String JIRA = "/api/jira/rest";
    private static final Pattern CATEGORY = Pattern.compile("statusCategory = \"([^\"]+)\"");
    private static final Pattern REPORTER = Pattern.compile("reporter = \"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern TEXT = Pattern.compile("text ~ \"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern PART = Pattern.compile(
            "filename=\"([^\"]*)\"\\r?\\n(?:Content-Type: ([^\\r\\n]*)\\r?\\n)?(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--",
            Pattern.DOTALL);

    @Override
    public void routes(Routes r) {
        r.get(JIRA + "/scriptrunner/latest/custom/requesttypesforuser", (req, s) -> {
            req.user();
            return Res.json(s.doc("jiraRequestTypes"));
        });
        r.get(JIRA + "/servicedeskapi/servicedesk/1/requesttype/(\\d+)/field", (req, s) -> {
            req.user();
            return Res.json(Json.obj("requestTypeFields", fields(s, req.group(1))));
        });
        r.get(JIRA + "/api/2/groupuserpicker", (req, s) -> {
            req.user();
            String q = req.query("query").toLowerCase(Locale.ROOT);
            JsonArray users = new JsonArray();
            for (JsonElement e : s.table("jiraUsers")) {
                if (Json.str(e.getAsJsonObject(), "displayName").toLowerCase(Locale.ROOT).contains(q)) users.add(e);
            }
            return Res.json(Json.obj("users", Json.obj("users", users)));
        });
        r.get("/api/integration/getSapTransaction", (req, s) -> {
            req.user();
            String like = req.query("nameLike").toLowerCase(Locale.ROOT);
            int page = Integer.parseInt(req.query("page")), size = Integer.parseInt(req.query("size"));
            List<String> found = new ArrayList<>();
            for (JsonElement e : s.doc("jiraSapTransactions").getAsJsonArray("names")) {
                if (e.getAsString().toLowerCase(Locale.ROOT).contains(like)) found.add(e.getAsString());
            }
            return Res.json(found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size())));
        });
        r.post(JIRA + "/api/2/search", (req, s) -> {
            req.user();
            JsonObject body = req.json().getAsJsonObject();
            String jql = body.get("jql").getAsString();
            // Jira's search answer also carries startAt, maxResults and total, while this one
            // gives only issues.
            return Res.json(Json.obj("issues", search(s, jql, body.get("startAt").getAsInt(), body.get("maxResults").getAsInt())));
        });
        r.post(JIRA + "/servicedeskapi/servicedesk/1/attachTemporaryFile", (req, s) -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonObject file : uploads(req)) {
                String id = "temp" + s.nextId("jiraTempAttachments");
                file.addProperty("id", s.nextId("jiraTempAttachments"));
                file.addProperty("temporaryAttachmentId", id);
                s.insert("jiraTempAttachments", file);
                out.add(Json.obj("temporaryAttachmentId", id, "fileName", Json.str(file, "filename")));
            }
            return Res.json(Json.obj("temporaryAttachments", out));
        });
        r.post(JIRA + "/servicedeskapi/request", (req, s) -> {
            JsonObject user = req.user();
            JsonObject body = req.json().getAsJsonObject();
            String typeId = body.get("requestTypeId").getAsString();
            JsonArray fields = fields(s, typeId);
            if (fields.size() == 0) {
                return Res.json(400, Json.obj("errorMessage", "Тип запроса " + typeId + " недоступен"));
            }
            JsonObject answers = body.getAsJsonObject("requestFieldValues");
            JsonObject values = new JsonObject();
            for (JsonElement e : fields) {
                JsonObject field = e.getAsJsonObject();
                String id = Json.str(field, "fieldId");
                JsonElement answer = answers.get(id);
                if (answer == null || answer.isJsonNull()) {
                    if (field.get("required").getAsBoolean()) {
                        return Res.json(400, Json.obj("errorMessage", "Поле «" + Json.str(field, "name") + "» обязательно"));
                    }
                    continue;
                }
                values.add(id, stored(s, field, answer));
            }
            long id = s.nextId("jiraIssues");
            JsonObject issue = Json.obj("id", id, "key", "SD-" + id, "requestTypeId", Integer.parseInt(typeId),
                    "reporter", login(user), "status", "Открыта", "statusCategory", "To Do",
                    "created", now(), "values", values);
            s.insert("jiraIssues", issue);
            return Res.json(Json.obj("issueId", String.valueOf(id), "issueKey", "SD-" + id));
        });
        r.get(JIRA + "/servicedeskapi/request/([A-Z]+-\\d+)", (req, s) -> {
            req.user();
            JsonObject issue = issue(s, req.group(1));
            JsonArray values = new JsonArray();
            for (JsonElement e : fields(s, issue.get("requestTypeId").getAsString())) {
                JsonObject field = e.getAsJsonObject();
                JsonElement value = issue.getAsJsonObject("values").get(Json.str(field, "fieldId"));
                values.add(Json.obj("fieldId", Json.str(field, "fieldId"), "label", Json.str(field, "name"), "value", value));
            }
            JsonObject created = dateInfo(Json.str(issue, "created"));
            return Res.json(Json.obj("issueId", issue.get("id").getAsLong(), "issueKey", Json.str(issue, "key"),
                    "requestTypeId", issue.get("requestTypeId").getAsInt(),
                    "reporter", Json.obj("displayName", displayName(s, Json.str(issue, "reporter"))),
                    "createdDate", created,
                    "currentStatus", Json.obj("status", Json.str(issue, "status"),
                            "statusDate", dateInfo(issue.has("updated") ? Json.str(issue, "updated") : Json.str(issue, "created"))),
                    "requestFieldValues", values));
        });
        r.get(JIRA + "/servicedeskapi/request/([A-Z]+-\\d+)/comment", (req, s) -> {
            req.user();
            issue(s, req.group(1));
            JsonArray comments = Json.where(s.table("jiraComments"), "issueKey", req.group(1));
            int start = Integer.parseInt(req.query("start")), limit = Integer.parseInt(req.query("limit"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(start + limit, comments.size()); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                page.add(Json.obj("id", c.get("id").getAsLong(), "body", Json.str(c, "body"),
                        "author", Json.obj("displayName", displayName(s, Json.str(c, "author"))),
                        "created", dateInfo(Json.str(c, "created"))));
            }
            // Jira Service Desk pages also carry size, start, limit and isLastPage beside values,
            // while only values are given here.
            return Res.json(Json.obj("values", page));
        });
        r.post(JIRA + "/scriptrunner/latest/custom/comment_with_author", (req, s) -> {
            req.user();
            JsonObject body = req.json().getAsJsonObject();
            JsonObject issue = issue(s, Json.str(body, "issue_key"));
            JsonObject comment = s.insert("jiraComments", Json.obj("issueKey", Json.str(issue, "key"),
                    "body", Json.str(body, "comment_body"), "author", Json.str(body, "author_login"), "created", now()));
            issue.addProperty("updated", now());
            return Res.text("\"comment_id\": " + comment.get("id").getAsLong());
        });
        r.post(JIRA + "/api/2/issue/([A-Z]+-\\d+)/attachments", (req, s) -> {
            req.user();
            JsonObject issue = issue(s, req.group(1));
            JsonArray out = new JsonArray();
            for (JsonObject file : uploads(req)) {
                out.add(attach(s, issue, file));
            }
            return Res.json(out);
        });
        r.get("/api/jira/secure/attachment/(\\d+)/[^/]+", (req, s) -> {
            req.user();
            JsonObject file = s.find("jiraAttachments", "id", req.longGroup(1));
            if (file == null) return Res.notFound("attachment " + req.group(1));
            Buffer bytes = new Buffer();
            if (file.has("base64")) bytes.write(java.util.Base64.getDecoder().decode(Json.str(file, "base64")));
            else bytes.writeString(Json.str(file, "data"), StandardCharsets.UTF_8);
            return new MockResponse().setHeader("Content-Type", Json.str(file, "mimeType")).setBody(bytes);
        });
    }

    private static JsonArray fields(Store s, String typeId) {
        JsonElement fields = s.doc("jiraRequestTypeFields").get(typeId);
        return fields == null ? new JsonArray() : fields.getAsJsonArray();
    }

    private static JsonObject issue(Store s, String key) {
        JsonObject issue = s.find("jiraIssues", "key", key);
        if (issue == null) throw Res.halt(Res.json(404, Json.obj("errorMessage", "Заявка " + key + " не найдена")));
        return issue;
    }

    /** The value a ticket keeps for an answer: option labels beside their ids, files as attachments. */
    private static JsonElement stored(Store s, JsonObject field, JsonElement answer) {
        JsonObject schema = field.getAsJsonObject("jiraSchema");
        if ("attachment".equals(Json.str(schema, "system"))) {
            JsonArray files = new JsonArray();
            for (JsonElement id : answer.getAsJsonArray()) {
                JsonObject temp = s.find("jiraTempAttachments", "temporaryAttachmentId", id.getAsString());
                if (temp != null) files.add(attach(s, null, temp));
            }
            return files;
        }
        if (answer.isJsonObject() && answer.getAsJsonObject().has("id")) {
            JsonObject option = Json.copy(answer.getAsJsonObject());
            for (JsonElement v : field.getAsJsonArray("validValues")) {
                if (v.getAsJsonObject().get("value").getAsString().equals(Json.str(option, "id"))) {
                    option.addProperty("value", Json.str(v.getAsJsonObject(), "label"));
                }
            }
            return option;
        }
        return answer;
    }

    /** Stores an uploaded file as an attachment (of the issue, when given) and returns its Jira form. */
    private static JsonObject attach(Store s, JsonObject issue, JsonObject file) {
        long id = s.nextId("jiraAttachments");
        JsonObject stored = Json.obj("id", id, "filename", Json.str(file, "filename"), "mimeType", Json.str(file, "mimeType"),
                "data", Json.str(file, "data"),
                "content", "https://servicedesk.localhost/jira/secure/attachment/" + id + "/" + Json.str(file, "filename"));
        s.insert("jiraAttachments", stored);
        JsonObject jira = Json.obj("id", id, "filename", Json.str(stored, "filename"), "mimeType", Json.str(stored, "mimeType"),
                "content", Json.str(stored, "content"));
        if (issue != null) {
            JsonObject values = issue.getAsJsonObject("values");
            if (!values.has("attachment")) values.add("attachment", new JsonArray());
            values.getAsJsonArray("attachment").add(jira);
        }
        return jira;
    }

    private static List<JsonObject> uploads(Req req) {
        List<JsonObject> files = new ArrayList<>();
        Matcher m = PART.matcher(req.body());
        while (m.find()) {
            files.add(Json.obj("filename", m.group(1), "mimeType", m.group(2) == null ? "*/*" : m.group(2).trim(), "data", m.group(3)));
        }
        return files;
    }

    /**
     * Reads only the statusCategory =, reporter = and text ~ clauses out of the JQL and ignores
     * any other clause or operator, such as AND versus OR, NOT or !=. Jira evaluates the whole
     * query.
     */
    private static JsonArray search(Store s, String jql, int startAt, int maxResults) {
        List<String> categories = new ArrayList<>();
        Matcher c = CATEGORY.matcher(jql);
        while (c.find()) categories.add(c.group(1));
        Matcher rep = REPORTER.matcher(jql);
        String reporter = rep.find() ? unescape(rep.group(1)) : null;
        Matcher t = TEXT.matcher(jql);
        String text = t.find() ? unescape(t.group(1)).toLowerCase(Locale.ROOT) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("jiraIssues")) {
            JsonObject issue = e.getAsJsonObject();
            JsonObject values = issue.getAsJsonObject("values");
            String haystack = (values.has("summary") ? values.get("summary").getAsString() : "") + " "
                    + (values.has("description") ? values.get("description").getAsString() : "");
            // An issue must have a status category named in the JQL, so a query without any
            // statusCategory = clause finds nothing here, where Jira would apply no status filter.
            // The text test is a case-insensitive substring of summary plus description, unlike
            // Jira's word search over all text fields.
            if (categories.contains(Json.str(issue, "statusCategory"))
                    && (reporter == null || reporter.equals(Json.str(issue, "reporter")))
                    && (text == null || haystack.toLowerCase(Locale.ROOT).contains(text))) {
                found.add(issue);
            }
        }
        // Always sorts newest first by comparing the created strings as text, because any ORDER BY
        // in the JQL is not read.
        found.sort((a, b) -> Json.str(b, "created").compareTo(Json.str(a, "created")));
        JsonArray out = new JsonArray();
        for (int i = startAt; i < Math.min(startAt + maxResults, found.size()); i++) {
            JsonObject issue = found.get(i);
            out.add(Json.obj("id", issue.get("id").getAsLong(), "key", Json.str(issue, "key"), "fields", Json.obj(
                    "summary", issue.getAsJsonObject("values").get("summary").getAsString(),
                    "reporter", Json.obj("name", Json.str(issue, "reporter"), "displayName", displayName(s, Json.str(issue, "reporter"))),
                    "status", Json.obj("name", Json.str(issue, "status")),
                    "created", Json.str(issue, "created"))));
        }
        return out;
    }

    private static String unescape(String jqlString) {
        return jqlString.replaceAll("\\\\(.)", "$1");
    }

    private static String login(JsonObject user) {
        String login = Json.str(user, "login");
        int at = login.indexOf('@');
        return at == -1 ? login : login.substring(0, at);
    }

    private static String displayName(Store s, String name) {
        JsonObject user = s.find("jiraUsers", "name", name);
        return user == null ? name : Json.str(user, "displayName");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date());
    }

    private static JsonObject dateInfo(String jira) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).parse(jira);
            return Json.obj("iso8601", jira, "jira", jira,
                    "friendly", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(date),
                    "epochMillis", date.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
