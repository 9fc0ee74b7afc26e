// Stand-in for the school's server (not to be had here): a small working replacement on the JDK's
// HttpServer. It answers every action the app posts to /school-management-login-page/ and the feed,
// computing each answer from the data file (stubs/school-data.json, or the file given) and from what
// earlier requests changed: items marked read, messages deleted, device tokens. File and image URLs
// it hands out point back at itself.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class SchoolServer {
    static final int FEED_PAGE = 5;
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter MESSAGE_DATE = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH);
    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    /**
     * Read marks, deleted messages and device tokens live only in these in-memory collections, so
     * they are lost when the process ends, unlike a real server that keeps such state in storage;
     * the data file itself is never written back.
     */
    private final Set<String> read = new HashSet<>();
    private final Set<String> deletedMessages = new HashSet<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private HttpServer http;

    public SchoolServer(File dataFile) throws IOException {
        data = mapper.readTree(dataFile);
    }

    /** Starts on the given port (0 takes a free one) of the loopback address and returns its URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/school-management-login-page/", ex -> reply(ex, "application/json", api(form(ex), base(ex))));
        http.createContext("/wp-content/plugins/school-management/feed.php", ex -> reply(ex, "application/json", feed(query(ex), base(ex))));
        http.createContext("/files/", ex -> file(ex));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String deviceToken(String userId) {
        return deviceTokens.get(userId);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(new File(args.length > 1 ? args[1] : "stubs/school-data.json"));
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex);
        return parse(new String(body, StandardCharsets.UTF_8));
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parse(ex.getRequestURI().getRawQuery());
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (name.endsWith(".png")) {
            // Every name ending in .png gets a generated 64x64 square of one color taken from the
            // name's hash, not a stored image as a real server would send, so the same name always
            // yields the same color.
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(ex, "image/png", png.toByteArray());
        } else {
            JsonNode text = data.path("files").get(name);
            reply(ex, "text/plain", text == null ? null : text.asText().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the actions

    private byte[] api(Map<String, String> f, String base) throws IOException {
        String action = String.valueOf(f.get("smgt-json-api"));
        JsonNode answer;
        switch (action) {
            case "school-login": answer = login(f.get("username"), f.get("password")); break;
            case "view-profile": answer = profile(user(f.get("user_id"))); break;
            case "update_device": answer = updateDevice(f.get("student_id"), f.get("device_token")); break;
            case "unread-list": answer = unread(f.get("current_user")); break;
            case "check-status": answer = checkStatus(f.get("user_id"), f.get("type"), f.get("type_id")); break;
            case "notice-list": answer = ok(notices()); break;
            case "holiday-listing": answer = ok(holidays()); break;
            case "inbox": answer = ok(inbox(f.get("current_user"))); break;
            case "delete-message": answer = deleteMessages(f.get("message_id")); break;
            case "view-student-subjectwise-attandance": answer = ok(attendance(f.get("current_user"))); break;
            case "student-listing": answer = ok(classmates(f.get("current_user"))); break;
            case "teacher-listing": answer = ok(forClass("teachers", f.get("current_user"))); break;
            case "subject-listing": answer = ok(forClass("subjects", f.get("current_user"))); break;
            case "class-routine": answer = ok(routine(f.get("current_user"))); break;
            case "examlist": answer = ok(exams(f.get("current_user"))); break;
            case "student-result": answer = ok(results(f.get("student_id"))); break;
            case "homework-listing": answer = homework(f.get("current_user")); break;
            case "homework-detail": answer = homeworkDetail(f.get("homework_id")); break;
            case "book-listing": answer = ok(data.get("books")); break;
            case "fee-type-listing": answer = ok(fees(f.get("current_user"))); break;
            case "transport-listing": answer = ok(data.get("transport")); break;
            default: answer = fail("Unknown action " + action);
        }
        return mapper.writeValueAsBytes(pointHere(answer.deepCopy(), base));
    }

    /** Paths of files this server serves become URLs back at it. */
    private JsonNode pointHere(JsonNode node, String base) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> e = fields.next();
                if (e.getValue().isTextual() && e.getValue().asText().startsWith("/files/")) {
                    ((ObjectNode) node).put(e.getKey(), base + e.getValue().asText());
                } else {
                    pointHere(e.getValue(), base);
                }
            }
        } else if (node.isArray()) {
            for (JsonNode child : node) {
                pointHere(child, base);
            }
        }
        return node;
    }

    private ObjectNode ok(JsonNode resource) {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("status", "1");
        answer.set("resource", resource == null ? mapper.createArrayNode() : resource);
        return answer;
    }

    private ObjectNode fail(String message) {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("status", "0");
        answer.putObject("resource").put("message", message);
        return answer;
    }

    private JsonNode user(String id) {
        for (JsonNode u : data.get("users")) {
            if (u.get("ID").asText().equals(id)) {
                return u;
            }
        }
        return null;
    }

    private JsonNode login(String username, String password) {
        for (JsonNode u : data.get("users")) {
            if (u.get("username").asText().equals(username) && u.get("password").asText().equals(password)) {
                ObjectNode r = mapper.createObjectNode();
                for (String key : Arrays.asList("ID", "display_name", "email", "image", "user_role", "currency")) {
                    r.set(key, u.get(key));
                }
                return ok(r);
            }
        }
        return fail("Invalid username or password");
    }

    private JsonNode profile(JsonNode u) {
        if (u == null) {
            return fail("No such user");
        }
        ObjectNode r = mapper.createObjectNode();
        r.set("name", u.get("display_name"));
        for (String key : Arrays.asList("email", "image", "class", "section", "roll_no", "phone", "address", "parents")) {
            r.set(key, u.get(key));
        }
        return ok(r);
    }

    private JsonNode updateDevice(String userId, String token) {
        if (user(userId) == null) {
            return fail("No such user");
        }
        deviceTokens.put(userId, token);
        return ok(mapper.createObjectNode().put("message", "Device updated"));
    }

    private boolean isRead(String userId, String type, String id) {
        return read.contains(userId + "/" + type + "/" + id);
    }

    private JsonNode checkStatus(String userId, String type, String id) {
        read.add(userId + "/" + type + "/" + id);
        return ok(mapper.createObjectNode().put("message", "Marked read"));
    }

    private JsonNode unread(String userId) {
        ObjectNode r = mapper.createObjectNode();
        ArrayNode notices = r.putArray("noticelist");
        for (JsonNode n : data.get("notices")) {
            if (!isRead(userId, "notice", n.get("id").asText())) {
                notices.addObject().put("notice_id", n.get("id").asText()).put("notice_title", n.get("title").asText())
                        .put("notice_content", n.get("content").asText()).put("start_date", n.get("start").asText());
            }
        }
        ArrayNode messages = r.putArray("messagelist");
        for (JsonNode m : messagesTo(userId)) {
            if (!isRead(userId, "message", m.get("id").asText())) {
                messages.addObject().put("message_id", m.get("id").asText()).put("message_from", m.get("from").asText())
                        .put("description", m.get("description").asText()).put("date", messageDate(m));
            }
        }
        ArrayNode holidays = r.putArray("holidaylist");
        for (JsonNode h : data.get("holidays")) {
            if (!isRead(userId, "holiday", h.get("id").asText())) {
                holidays.addObject().put("holiday_id", h.get("id").asText()).put("holiday_title", h.get("title").asText())
                        .put("description", h.get("description").asText()).put("date", h.get("start").asText());
            }
        }
        return ok(r);
    }

    private static String part(String slashed, int index) {
        return String.valueOf(Integer.parseInt(slashed.split("/")[index]));
    }

    private JsonNode notices() {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode n : data.get("notices")) {
            String start = n.get("start").asText(), end = n.get("end").asText();
            list.addObject().put("notice_id", n.get("id").asText()).put("notice_title", n.get("title").asText())
                    .put("notice_content", n.get("content").asText()).put("start_date", start).put("end_date", end)
                    .put("start_month", part(start, 1)).put("start_year", part(start, 0)).put("end_month", part(end, 1));
        }
        return list;
    }

    private JsonNode holidays() {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode h : data.get("holidays")) {
            String start = h.get("start").asText(), end = h.get("end").asText();
            list.addObject().put("holiday_id", h.get("id").asText()).put("holiday_title", h.get("title").asText())
                    .put("description", h.get("description").asText()).put("start_date", start).put("end_date", end)
                    .put("start_month", part(start, 1)).put("start_year", part(start, 0))
                    .put("end_month", part(end, 1)).put("end_year", part(end, 0))
                    .put("Status", LocalDate.parse(end, SLASHED).isBefore(LocalDate.now()) ? "Done" : "Upcoming");
        }
        return list;
    }

    private Iterable<JsonNode> messagesTo(String userId) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode m : data.get("messages")) {
            if (m.get("to").asText().equals(userId) && !deletedMessages.contains(m.get("id").asText())) {
                list.add(m);
            }
        }
        return list;
    }

    private static String messageDate(JsonNode m) {
        return LocalDate.parse(m.get("date").asText()).format(MESSAGE_DATE);
    }

    private JsonNode inbox(String userId) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode m : messagesTo(userId)) {
            list.addObject().put("message_id", m.get("id").asText()).put("message_from", m.get("from").asText())
                    .put("subject", m.get("subject").asText()).put("description", m.get("description").asText())
                    .put("date", messageDate(m));
        }
        return list;
    }

    private JsonNode deleteMessages(String ids) {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        int found = 0;
        for (JsonNode m : data.get("messages")) {
            if (wanted.contains(m.get("id").asText()) && deletedMessages.add(m.get("id").asText())) {
                found++;
            }
        }
        return found == 0 ? fail("No such message") : ok(mapper.createObjectNode().put("message", found + " deleted"));
    }

    private JsonNode attendance(String userId) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode a : data.path("attendance").path(String.valueOf(userId))) {
            LocalDate day = LocalDate.parse(a.get("date").asText());
            list.addObject().put("attendance_date", a.get("date").asText())
                    .put("Day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                    .put("status", a.get("status").asText());
        }
        return list;
    }

    private String classOf(String userId) {
        JsonNode u = user(userId);
        return u == null ? "" : u.get("class").asText();
    }

    private JsonNode classmates(String userId) {
        String cls = classOf(userId);
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode u : data.get("users")) {
            if (u.get("class").asText().equals(cls)) {
                list.addObject().put("name", u.get("display_name").asText()).put("class", cls)
                        .put("roll_no", u.get("roll_no").asText()).put("email", u.get("email").asText())
                        .put("image", u.get("image").asText());
            }
        }
        return list;
    }

    private JsonNode forClass(String table, String userId) {
        return data.path("classes").path(classOf(userId)).path(table);
    }

    private JsonNode routine(String userId) {
        ObjectNode r = ((ObjectNode) forClass("routine", userId)).deepCopy();
        JsonNode u = user(userId);
        r.put("class", classOf(userId)).put("section", u == null ? "" : u.get("section").asText());
        return r;
    }

    private JsonNode exams(String userId) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode e : forClass("exams", userId)) {
            list.addObject().put("exam_name", e.get("name").asText())
                    .put("exam_start_date", e.get("start").asText()).put("exam_end_date", e.get("end").asText())
                    .put("exam_comment", e.get("comment").asText());
        }
        return list;
    }

    /** Grade and grade point of a mark out of 100. */
    static Object[] grade(int mark) {
        int[] floors = {80, 70, 60, 50, 33};
        String[] grades = {"A+", "A", "B", "C", "D"};
        double[] points = {5.0, 4.0, 3.0, 2.0, 1.0};
        for (int i = 0; i < floors.length; i++) {
            if (mark >= floors[i]) {
                return new Object[]{grades[i], points[i]};
            }
        }
        return new Object[]{"F", 0.0};
    }

    private JsonNode results(String userId) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode e : forClass("exams", userId)) {
            JsonNode marks = e.path("marks").path(String.valueOf(userId));
            if (marks.isMissingNode()) {
                continue; // an exam has a result only once its marks are in
            }
            ObjectNode r = list.addObject();
            ArrayNode subjects = r.putArray("subject");
            int total = 0;
            double points = 0;
            boolean failed = false;
            Iterator<Map.Entry<String, JsonNode>> it = marks.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> m = it.next();
                int mark = m.getValue().asInt();
                Object[] g = grade(mark);
                total += mark;
                points += (Double) g[1];
                failed |= g[0].equals("F");
                subjects.addObject().put("subject", m.getKey()).put("obtained_marks", String.valueOf(mark))
                        .put("grade", (String) g[0]).put("grade_comment", g[0].equals("F") ? "Needs improvement" : "Good");
            }
            r.put("exam", e.get("name").asText()).put("exam_id", e.get("id").asInt()).put("total_marks", total)
                    .put("outof_mark", 100 * marks.size())
                    .put("GPA", marks.size() == 0 ? 0 : Math.round(points / marks.size() * 100) / 100.0)
                    .put("result_status", failed ? "Fail" : "Pass");
        }
        return list;
    }

    private JsonNode homework(String userId) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode h : forClass("homework", userId)) {
            list.addObject().put("title", h.get("title").asText()).put("subject", h.get("subject").asText())
                    .put("create_date", h.get("create_date").asText()).put("homework_id", h.get("id").asText());
        }
        return forClass("homework", userId).isMissingNode() ? fail("No class found for this student") : list;
    }

    private JsonNode homeworkDetail(String id) {
        for (JsonNode cls : data.get("classes")) {
            for (JsonNode h : cls.path("homework")) {
                if (h.get("id").asText().equals(id)) {
                    ObjectNode r = h.deepCopy();
                    r.remove("id");
                    return ok(r);
                }
            }
        }
        return fail("No such homework");
    }

    private JsonNode fees(String userId) {
        ArrayNode list = mapper.createArrayNode();
        JsonNode u = user(userId);
        JsonNode school = data.get("school");
        for (JsonNode fee : data.path("fees").path(String.valueOf(userId))) {
            double paid = 0;
            for (JsonNode h : fee.get("histry")) {
                paid += h.get("amount").asDouble();
            }
            double amount = fee.get("amount").asDouble();
            ObjectNode r = list.addObject();
            r.put("fee_type", fee.get("fee_type").asText()).put("amount", money(amount)).put("fees_paid_amount", money(paid))
                    .put("dueamount", money(amount - paid))
                    .put("payment_status", paid >= amount ? "Fully Paid" : paid > 0 ? "Partially Paid" : "Not Paid")
                    .put("paid_by_date", fee.get("paid_by_date").asText()).put("year", fee.get("year").asText())
                    .put("smgt_school_name", school.get("name").asText()).put("smgt_school_address", school.get("address").asText())
                    .put("smgt_contact_number", school.get("phone").asText())
                    .put("std_name_number", u.get("display_name").asText() + " (" + u.get("roll_no").asText() + ")")
                    .put("roll_no", u.get("roll_no").asText()).put("class", u.get("class").asText()).put("section", u.get("section").asText())
                    .put("std_address", u.get("address").asText()).put("std_zip_code", u.get("zip").asText())
                    .put("std_state_name", u.get("state").asText()).put("std_country_name", u.get("country").asText());
            r.set("histry", fee.get("histry"));
        }
        return list;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private byte[] feed(Map<String, String> q, String base) throws IOException {
        int index = Integer.parseInt(q.getOrDefault("index", "0"));
        JsonNode rows = data.get("feed");
        ArrayNode page = mapper.createArrayNode();
        for (int i = index; i >= 0 && i < rows.size() && i < index + FEED_PAGE; i++) {
            page.add(rows.get(i).deepCopy());
        }
        return mapper.writeValueAsBytes(pointHere(page, base));
    }
}
