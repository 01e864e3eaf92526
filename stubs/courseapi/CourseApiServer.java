// Stand-in for the course API server that the app calls (see README): an in-memory server on a loopback port, for tests and local runs.
// It answers every /api/ path of the app from its own data (filtered and paged lists, tokens, deletes that remove),
// and serves the images, media files and uploads whose absolute URLs it hands out (built from the request's Host header).
package courseapi;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class CourseApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final LocalDateTime SEED_ORDER_TIME = LocalDateTime.of(2026, 12, 17, 10, 0);

    // ---- seed data --------------------------------------------------------------------------
    // Courses 1..14 are public (type "1"), 15..24 VIP (type "2"); course 5 and 20 are live.
    private static final String[] COURSE_NAMES = {
        "项目管理入门", "Java编程基础", "平面设计入门", "团队管理实务", "Java直播答疑", "UI设计进阶",
        "时间管理技巧", "Java Web开发", "品牌设计思维", "Python数据分析", "沟通与管理", "交互设计原理",
        "数据库设计与SQL", "高效会议管理", "Java高级编程", "产品设计实战", "战略管理精讲", "Java并发编程",
        "网页设计大师课", "设计直播公开课", "领导力与管理", "Spring Boot与Java微服务", "Android开发实战", "财务管理精要"};
    private static final int[] COURSE_CATEGORIES = {1, 3, 2, 1, 3, 2, 1, 3, 2, 3, 1, 2, 3, 1, 3, 2, 1, 3, 2, 2, 1, 3, 3, 1};
    private static final String[] CATEGORY_NAMES = {"管理", "设计", "编程", "语言"};
    private static final int[] RECOMMENDED = {1, 2, 3, 5, 6, 8, 15, 16, 18, 19, 20, 22, 23};
    private static final Map<Integer, int[]> RECOMMENDATIONS = Collections.singletonMap(1, RECOMMENDED); // by list id
    private static final int[] USER1_COLLECTS = {1, 2, 3, 15, 16, 17, 18, 19, 21, 22, 23, 24};
    private static final Map<Integer, String[]> CAROUSELS = Collections.singletonMap(2, new String[] {"新课上线", "名师推荐", "限时优惠"}); // by id, its titles

    static final class Course { int id, categoryId, showNumber; String name, type, description; double price, discountPrice; boolean live; }

    static final class User {
        final int id;
        final String phone, password, nickname, signature;
        String avatar; // a path on this server
        User(int id, String phone, String password, String nickname, String signature) {
            this.id = id; this.phone = phone; this.password = password; this.nickname = nickname; this.signature = signature;
            this.avatar = "/images/avatar" + id + ".png";
        }
    }

    static final class Collect {
        final int id, userId, courseId;
        final String createdAt;
        Collect(int id, int userId, int courseId, String createdAt) { this.id = id; this.userId = userId; this.courseId = courseId; this.createdAt = createdAt; }
    }

    static final class Message {
        final int id, userId, type, status, sendType = 1;
        final String title, content, createdAt;
        Message(int id, int userId, int type, int status, String title, String content, String createdAt) {
            this.id = id; this.userId = userId; this.type = type; this.status = status;
            this.title = title; this.content = content; this.createdAt = createdAt;
        }
    }

    static final class Order { int id, userId, courseId, status; double fee; String number, createdAt, payTime, payAccount; }

    static final class Blob {
        final byte[] bytes; final String type, fileName;
        Blob(byte[] bytes, String type, String fileName) { this.bytes = bytes; this.type = type; this.fileName = fileName; }
    }

    static final class Req {
        String method, path, rawQuery, base, authorization, token;
        Map<String, String> query, fields = new HashMap<String, String>();
        Map<String, Blob> files = new HashMap<String, Blob>();
    }

    static final class Resp {
        final int code; final String type; final byte[] body;
        Resp(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    private final Map<Integer, Course> courses = new TreeMap<Integer, Course>();
    private final Map<Integer, User> users = new TreeMap<Integer, User>();
    private final List<Collect> collects = new ArrayList<Collect>();
    private final List<Message> messages = new ArrayList<Message>();
    private final Map<Integer, Order> orders = new TreeMap<Integer, Order>();
    private final Map<Integer, Set<Integer>> grantedCourses = new HashMap<Integer, Set<Integer>>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();  // live token -> user id
    private final Set<String> endedTokens = new HashSet<String>();             // replaced or logged out
    private final Map<String, Blob> uploads = new HashMap<String, Blob>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final List<String> requests = new ArrayList<String>();
    private int nextOrderId = 1, nextUploadId = 1;

    private final HttpServer server;
    private final ExecutorService executor;

    private CourseApiServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "course-api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a fresh server with fresh data on 127.0.0.1; port 0 picks a free port. */
    public static CourseApiServer start(int port) throws IOException {
        return new CourseApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        CourseApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void seed() {
        for (int id = 1; id <= COURSE_NAMES.length; id++) {
            Course c = new Course();
            c.id = id;
            c.name = COURSE_NAMES[id - 1];
            c.categoryId = COURSE_CATEGORIES[id - 1];
            c.type = id <= 14 ? "1" : "2";
            boolean free = id <= 14 && id % 3 == 2; // 2, 5, 8, 11, 14
            c.price = free ? 0 : 99.0 + (id % 4) * 50;
            c.discountPrice = free ? 0 : c.price - 20;
            c.description = "本课程讲解" + c.name + "的核心内容，适合入门与进阶学习。";
            c.showNumber = 100 + id * 37;
            c.live = id == 5 || id == 20;
            courses.put(id, c);
        }
        users.put(1, new User(1, "13800000001", "123456", "学员一", "好好学习"));
        users.put(2, new User(2, "15900000002", "654321", "学员二", "天天向上"));
        for (int i = 0; i < USER1_COLLECTS.length; i++) {
            collects.add(new Collect(i + 1, 1, USER1_COLLECTS[i], String.format("2026-11-%02d 09:00:00", i + 1)));
        }
        for (int i = 1; i <= 25; i++) { // type 3 for odd ids, 2 for even; status 2 for multiples of 3, else 1
            messages.add(new Message(i, 1, i % 2 == 0 ? 2 : 3, i % 3 == 0 ? 2 : 1, "消息" + i, "这是第" + i + "条消息的内容。",
                    String.format("2026-12-%02d 10:00:00", (i - 1) % 28 + 1)));
        }
        for (int i = 1; i <= 12; i++) newOrder(1, courses.get(2 * i - 1), i % 2 == 1 ? 1 : 2, SEED_ORDER_TIME); // odd ids paid
        grantedCourses.put(1, new TreeSet<Integer>(Collections.singleton(4)));
    }

    private Order newOrder(int userId, Course c, int status, LocalDateTime time) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.userId = userId;
        o.courseId = c.id;
        o.status = status;
        o.fee = c.discountPrice > 0 ? c.discountPrice : c.price;
        o.number = time.format(DAY) + String.format("%08d", o.id);
        o.createdAt = time.format(TIME);
        o.payTime = status == 1 ? o.createdAt : "";
        o.payAccount = status == 1 ? "stub@alipay.example" : "";
        orders.put(o.id, o);
        return o;
    }

    // ---- HTTP plumbing ----------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        Resp resp;
        try {
            Req r = new Req();
            Headers h = ex.getRequestHeaders();
            URI uri = ex.getRequestURI();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = uri.getPath() == null ? "/" : uri.getPath();
            r.rawQuery = uri.getRawQuery();
            r.query = parseQuery(r.rawQuery);
            String host = h.getFirst("Host");
            r.base = host == null || host.isEmpty() ? baseUrl() : "http://" + host;
            r.authorization = h.getFirst("Authorization");
            readBody(r, h.getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            resp = dispatch(r);
        } catch (HttpError e) {
            resp = json(e.code, obj("message", e.getMessage()));
        } catch (Exception e) {
            resp = json(500, obj("message", String.valueOf(e)));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            boolean noBody = resp.body.length == 0 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(resp.code, noBody ? -1 : resp.body.length);
            if (!noBody) {
                OutputStream out = ex.getResponseBody();
                out.write(resp.body);
                out.flush();
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private static void readBody(Req r, String contentType, byte[] body) {
        if (body.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            parseMultipart(r, contentType, body);
        } else if (ct.contains("json")) {
            JsonElement e = GSON.fromJson(new String(body, UTF_8), JsonElement.class);
            if (e != null && e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                    if (f.getValue().isJsonPrimitive()) r.fields.put(f.getKey(), f.getValue().getAsString());
                }
            }
        } else {
            r.fields.putAll(parseQuery(new String(body, ISO_8859_1)));
        }
    }

    private static final Pattern NAME_ATTR = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME_ATTR = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n]+)");

    /** Splits a multipart body on its boundary; parts with a filename become files, the rest fields. */
    private static void parseMultipart(Req r, String contentType, byte[] body) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null || boundary.isEmpty()) throw new HttpError(400, "multipart boundary missing");
        String s = new String(body, ISO_8859_1); // one char per byte
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break; // closing delimiter
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) break;
            String headers = new String(s.substring(start, headEnd).getBytes(ISO_8859_1), UTF_8);
            byte[] content = s.substring(headEnd + 4, next).getBytes(ISO_8859_1);
            String name = group(NAME_ATTR, headers), fileName = group(FILENAME_ATTR, headers);
            if (name != null && fileName != null) {
                String type = group(PART_TYPE, headers);
                if (!r.files.containsKey(name)) r.files.put(name, new Blob(content, type == null ? "" : type.trim(), fileName));
            } else if (name != null && !r.fields.containsKey(name)) {
                r.fields.put(name, new String(content, UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    /** Query or form string to a map; values decoded as UTF-8, the first of repeated names wins. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!out.containsKey(k)) out.put(k, decode(eq < 0 ? "" : pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        if (latin1(s)) s = new String(s.getBytes(ISO_8859_1), UTF_8); // raw UTF-8 bytes
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) { // a stray '%': keep the text as it is
            return s;
        }
    }

    private static boolean latin1(String s) {
        for (int i = 0; i < s.length(); i++) if (s.charAt(i) > 0xFF) return false;
        return true;
    }

    /** Same path and query as the request, with page=N (ASCII only, so clients can use it as is). */
    private static String pageLink(Req r, int page) {
        StringBuilder q = new StringBuilder();
        boolean done = false;
        if (r.rawQuery != null) {
            for (String pair : r.rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                if (pair.equals("page") || pair.startsWith("page=")) {
                    if (done) continue;
                    pair = "page=" + page;
                    done = true;
                }
                q.append(q.length() == 0 ? "" : "&").append(pair);
            }
        }
        if (!done) q.append(q.length() == 0 ? "" : "&").append("page=").append(page);
        byte[] bytes = q.toString().getBytes(latin1(q.toString()) ? ISO_8859_1 : UTF_8);
        StringBuilder out = new StringBuilder(r.base).append(r.path).append('?');
        for (byte b : bytes) {
            int c = b & 0xFF;
            if (c <= 0x20 || c >= 0x7F) out.append(String.format("%%%02X", c));
            else out.append((char) c);
        }
        return out.toString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> wrap(Object data) {
        return obj("data", data);
    }

    private static Resp json(int code, Object body) {
        return new Resp(code, JSON_TYPE, GSON.toJson(body).getBytes(UTF_8));
    }

    private static HttpError notFound() {
        return new HttpError(404, "Not Found");
    }

    private static int toInt(String s, int def) {
        return s != null && s.trim().matches("-?\\d{1,9}") ? Integer.parseInt(s.trim()) : def;
    }

    private static String param(Req r, String name) {
        String v = r.fields.get(name);
        return v != null ? v : r.query.get(name);
    }

    /** "2,3" to {2,3}; null (no filter) when absent or empty. */
    private static Set<Integer> intSet(String list) {
        if (list == null || list.trim().isEmpty()) return null;
        Set<Integer> out = new HashSet<Integer>();
        for (String p : list.split(",")) {
            if (toInt(p, -1) >= 0) out.add(toInt(p, -1));
        }
        return out;
    }

    /** {"data": page of items, "meta": {"pagination": ...}}; per_page defaults to 10. */
    private static Map<String, Object> paged(Req r, List<Object> items) {
        int per = toInt(r.query.get("per_page"), 10);
        if (per < 1) per = 10;
        int page = Math.max(1, toInt(r.query.get("page"), 1));
        int total = items.size();
        int pages = Math.max(1, (total + per - 1) / per);
        int from = (int) Math.min(total, (long) (page - 1) * per);
        List<Object> data = new ArrayList<Object>(items.subList(from, Math.min(total, from + per)));
        Map<String, Object> links = obj();
        if (page < pages) links.put("next", pageLink(r, page + 1));
        if (page > 1) links.put("previous", pageLink(r, page - 1));
        return obj("data", data, "meta", obj("pagination", obj("total", total, "count", data.size(), "per_page", per,
                "current_page", page, "total_pages", pages, "links", links)));
    }

    /** The user of the request's bearer token: 401 when missing or unknown, 410 when replaced or logged out. */
    private User auth(Req r) {
        String h = r.authorization, t = null;
        if (h != null && h.regionMatches(true, 0, "bearer ", 0, 7)) t = h.substring(7).trim();
        if (t == null || t.isEmpty() || t.equals("null")) throw new HttpError(401, "Unauthenticated.");
        r.token = t;
        if (endedTokens.contains(t)) throw new HttpError(410, "登录已失效，请重新登录");
        Integer uid = tokens.get(t);
        if (uid == null) throw new HttpError(401, "Unauthenticated.");
        return users.get(uid);
    }

    /** A new token for the user; earlier tokens of the user become replaced (410). */
    private String issueToken(User u) {
        for (String old : new ArrayList<String>(tokens.keySet())) {
            if (tokens.get(old) == u.id) {
                tokens.remove(old);
                endedTokens.add(old);
            }
        }
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.id);
        return t;
    }

    // ---- JSON shapes ------------------------------------------------------------------------

    private static Map<String, Object> image(String path) {
        return wrap(obj("path", path, "duration", ""));
    }

    private static Map<String, Object> course(Course c, String base) {
        return obj("id", c.id, "name", c.name, "type", c.type, "category_id", c.categoryId, "price", c.price,
                "discount_price", c.discountPrice, "description", c.description, "show_number", c.showNumber,
                "image", image(base + "/images/course" + c.id + ".png"));
    }

    /** COURSE plus its recorded chapters (3 chapters of 2 or 3 lessons; none for a live course). */
    private static Map<String, Object> detail(Course c, String base) {
        Map<String, Object> m = course(c, base);
        List<Object> chapters = new ArrayList<Object>();
        for (int ch = 1; !c.live && ch <= 3; ch++) {
            List<Object> lessons = new ArrayList<Object>();
            int count = (c.id + ch) % 2 == 0 ? 3 : 2;
            for (int l = 1; l <= count; l++) {
                String media = base + "/media/c" + c.id + "-" + ch + "-" + l + ".mp4";
                lessons.add(obj("id", c.id * 100 + ch * 10 + l, "title", "第" + ch + "章 第" + l + "节", "start_time",
                        String.format("2026-12-%02d 10:00:00", ch), "end_time", String.format("2026-12-%02d 10:45:00", ch),
                        "sequence", String.valueOf(l),
                        "dongbeiresource", wrap(Collections.singletonList(obj("path", media, "duration", (10 + ch + l * 2) + "分钟")))));
            }
            chapters.add(obj("id", c.id * 10 + ch, "name", "第" + ch + "章 " + c.name, "sequence", String.valueOf(ch),
                    "cc", wrap(obj("cc_id", "cc-" + c.id + "-" + ch)), "vodlessonsusable", wrap(lessons)));
        }
        m.put("vodchapter", wrap(chapters));
        return m;
    }

    private Map<String, Object> order(Order o, String base) {
        return obj("id", o.id, "created_at", o.createdAt, "number", o.number, "order_status", o.status,
                "actual_fee", o.fee, "pay_fee", o.fee, "pay_time", o.payTime, "pay_account", o.payAccount, "remark", "",
                "installment_fee", "0", "attachment_type", 0, "discount_money", 0,
                "course", wrap(course(courses.get(o.courseId), base)));
    }

    private Order userOrder(User u, int id) {
        Order o = orders.get(id);
        if (o == null || o.userId != u.id) throw notFound();
        return o;
    }

    private Message userMessage(User u, int id) {
        for (Message m : messages) if (m.id == id && m.userId == u.id) return m;
        throw notFound();
    }

    private static boolean nameHas(Course c, String keyword) {
        return c.name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // ---- dispatcher -------------------------------------------------------------------------

    /** "METHOD path" of every request so far, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    private synchronized Resp dispatch(Req r) {
        requests.add(r.method + " " + r.path);
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        String method = r.method.equals("HEAD") ? "GET" : r.method;
        String base = r.base;
        if (method.equals("GET")) {
            if (path.startsWith("/images/") && path.endsWith(".png") && path.length() > 12) return new Resp(200, "image/png", png(path.substring(8)));
            if (path.startsWith("/media/") && path.indexOf('.') > 7) return new Resp(200, mediaType(path), media(path.substring(7)));
            if (path.startsWith("/uploads/")) {
                Blob f = uploads.get(path.substring(9));
                if (f == null) throw notFound();
                return new Resp(200, f.type, f.bytes);
            }
        }
        int id = 0;
        StringBuilder key = new StringBuilder(method).append(' ');
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (seg.matches("\\d{1,9}")) {
                id = Integer.parseInt(seg);
                seg = "{id}";
            }
            key.append('/').append(seg);
        }
        List<Object> list = new ArrayList<Object>();
        switch (key.toString()) {
            case "POST /api/login": {
                for (User u : users.values()) {
                    if (u.phone.equals(param(r, "phone")) && u.password.equals(param(r, "password"))) {
                        return json(200, wrap(obj("token", issueToken(u), "user_id", u.id)));
                    }
                }
                throw new HttpError(422, "手机号或密码错误");
            }
            case "DELETE /api/logout": {
                // An ended token may be logged out too: the app does so when it gets a 410.
                try {
                    auth(r);
                } catch (HttpError e) {
                    if (e.code != 410) throw e;
                }
                tokens.remove(r.token);
                endedTokens.add(r.token);
                return json(200, wrap(obj("message", "ok")));
            }
            case "PUT /api/user/updateToken":
                return json(200, wrap(obj("token", issueToken(auth(r)))));
            case "GET /api/users/{id}": {
                auth(r);
                User u = users.get(id);
                if (u == null) throw notFound();
                return json(200, wrap(obj("id", u.id, "nickname", u.nickname, "avatar", base + u.avatar, "person_signature", u.signature)));
            }
            case "POST /api/upload": {
                User u = auth(r);
                Blob f = r.files.get("file");
                if (f == null) throw new HttpError(422, "请选择要上传的文件");
                String ext = f.fileName.matches("(?s).*\\.[A-Za-z0-9]{1,5}") ? f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".bin";
                String type = !f.type.isEmpty() ? f.type : ext.equals(".png") ? "image/png" : ext.matches("\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                String name = "upload" + (nextUploadId++) + ext;
                uploads.put(name, new Blob(f.bytes, type, f.fileName));
                u.avatar = "/uploads/" + name;
                return json(200, obj("image", base + u.avatar));
            }
            case "GET /api/carousels/{id}": {
                String[] titles = CAROUSELS.get(id);
                if (titles == null) throw notFound();
                for (int i = 1; i <= titles.length; i++) {
                    list.add(obj("id", i, "title", titles[i - 1], "url", base + "/api/courses/" + RECOMMENDED[i - 1],
                            "image", image(base + "/images/carousel" + i + ".png")));
                }
                return json(200, wrap(list));
            }
            case "GET /api/recommendations/{id}": {
                int[] recommended = RECOMMENDATIONS.get(id);
                if (recommended == null) throw notFound();
                for (int cid : recommended) list.add(obj("course", wrap(course(courses.get(cid), base))));
                return json(200, paged(r, list));
            }
            case "GET /api/categories": {
                for (int i = 1; i <= CATEGORY_NAMES.length; i++) list.add(obj("id", i, "name", CATEGORY_NAMES[i - 1]));
                return json(200, wrap(list));
            }
            case "GET /api/courses": {
                String type = r.query.get("type"), category = r.query.get("category_id");
                for (Course c : courses.values()) {
                    if (type != null && !type.isEmpty() && !type.equals(c.type)) continue;
                    if (category != null && !category.isEmpty() && !category.equals("0") && !category.equals(String.valueOf(c.categoryId))) continue;
                    list.add(course(c, base));
                }
                return json(200, paged(r, list));
            }
            case "GET /api/courses/{id}": {
                Course c = courses.get(id);
                if (c == null) throw new HttpError(404, "课程不存在");
                return json(200, wrap(Collections.singletonList(detail(c, base))));
            }
            case "GET /api/search": {
                String keyword = r.query.get("keyword");
                for (Course c : courses.values()) {
                    if (keyword != null && !keyword.isEmpty() && nameHas(c, keyword) && list.size() < 10) list.add(c.name);
                }
                return json(200, list);
            }
            case "GET /api/search/show": {
                String keyword = r.query.get("keyword") == null ? "" : r.query.get("keyword"), type = r.query.get("type");
                for (Course c : courses.values()) {
                    if (nameHas(c, keyword) && (type == null || type.isEmpty() || type.equals(c.type))) list.add(course(c, base));
                }
                return json(200, paged(r, list));
            }
            case "GET /api/user/courses": {
                User u = auth(r);
                Set<Integer> ids = new TreeSet<Integer>(grantedCourses.getOrDefault(u.id, Collections.<Integer>emptySet()));
                for (Order o : orders.values()) if (o.userId == u.id && o.status == 1) ids.add(o.courseId);
                for (int cid : ids) list.add(course(courses.get(cid), base));
                return json(200, paged(r, list));
            }
            case "GET /api/user/collects": {
                User u = auth(r);
                for (Collect collect : collects) {
                    if (collect.userId != u.id) continue;
                    list.add(obj("id", collect.id, "created_at", collect.createdAt, "updated_at", collect.createdAt, "user_id", collect.userId,
                            "type", 1, "status", 1, "course", wrap(course(courses.get(collect.courseId), base))));
                }
                return json(200, paged(r, list));
            }
            case "DELETE /api/user/collects/{id}": {
                final int userId = auth(r).id, courseId = id;
                if (collects.removeIf(collect -> collect.userId == userId && collect.courseId == courseId)) {
                    return json(200, wrap(obj("code", 1, "msg", "取消收藏成功")));
                }
                return json(200, wrap(obj("code", 0, "msg", "未收藏")));
            }
            case "GET /api/user/messages": {
                User u = auth(r);
                Set<Integer> types = intSet(r.query.get("type")), states = intSet(r.query.get("status"));
                for (Message m : messages) {
                    if (m.userId != u.id || (types != null && !types.contains(m.type)) || (states != null && !states.contains(m.status))) continue;
                    list.add(obj("id", m.id, "send_type", m.sendType, "type", m.type, "status", m.status, "title", m.title,
                            "content", m.content, "created_at", m.createdAt));
                }
                return json(200, paged(r, list));
            }
            case "GET /api/user/messages/{id}": {
                Message m = userMessage(auth(r), id);
                return json(200, wrap(obj("id", m.id, "title", m.title, "content", m.content, "created_at", m.createdAt)));
            }
            case "DELETE /api/user/messages/{id}": {
                messages.remove(userMessage(auth(r), id));
                return json(200, wrap(obj("code", 1)));
            }
            case "GET /api/user/orders": {
                User u = auth(r);
                Set<Integer> states = intSet(r.query.get("status"));
                for (Order o : orders.values()) {
                    if (o.userId == u.id && (states == null || states.contains(o.status))) list.add(order(o, base));
                }
                return json(200, paged(r, list));
            }
            case "GET /api/user/orders/{id}":
                return json(200, wrap(Collections.singletonList(order(userOrder(auth(r), id), base))));
            case "POST /api/user/orders": {
                User u = auth(r);
                Course c = courses.get(toInt(param(r, "course_id"), 0));
                if (c == null) throw new HttpError(422, "课程不存在");
                return json(200, wrap(Collections.singletonList(order(newOrder(u.id, c, 2, LocalDateTime.now()), base))));
            }
            case "DELETE /api/user/orders/{id}": {
                orders.remove(userOrder(auth(r), id).id);
                return json(200, wrap(obj("code", 1)));
            }
            case "GET /api/pay/{id}": {
                Order o = orders.get(id);
                if (o == null) throw new HttpError(404, "订单不存在");
                String biz = GSON.toJson(obj("out_trade_no", o.number, "total_amount", String.format(Locale.ROOT, "%.2f", o.fee),
                        "subject", courses.get(o.courseId).name));
                String text = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + URLEncoder.encode(LocalDateTime.now().format(TIME), UTF_8)
                        + "&biz_content=" + URLEncoder.encode(biz, UTF_8);
                return new Resp(200, "text/plain; charset=utf-8", text.getBytes(UTF_8));
            }
            case "GET /api/polling":
                return json(200, wrap(obj("version", "1.1", "versionCode", 2, "downloadUrl", base + "/media/app.apk")));
            default:
                throw notFound();
        }
    }

    // ---- static files -----------------------------------------------------------------------

    private static String mediaType(String path) {
        return path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** A deterministic 4 KB payload that starts like an MP4 file (ftyp box). */
    private static byte[] media(String name) {
        byte[] out = new byte[4096];
        int h = name.hashCode();
        for (int i = 0; i < out.length; i++) out[i] = (byte) (h + i * 31 + (i >> 8));
        byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, out, 0, head.length);
        return out;
    }

    /** A 32x32 PNG of one colour picked from the name; made once per name. */
    private byte[] png(String name) {
        byte[] cached = images.get(name);
        if (cached != null) return cached;
        try {
            int rgb = (int) ((name.hashCode() * 2654435761L) & 0xFFFFFF) | 0x404040;
            byte[] row = new byte[1 + 32 * 3]; // filter byte 0 (none), then 32 RGB pixels
            for (int x = 0; x < 32; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < 32; y++) z.write(row);
            z.close();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[] {8, 2, 0, 0, 0}).array()); // 8-bit RGB
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            images.put(name, bytes.toByteArray());
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
