// Stand-in for the school portal backend, written from the app's callers: its HTTP server.
package portal;

import com.dorlenia.android.BuildFlags;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.entity.School;
import com.dorlenia.android.entity.Survey;
import com.dorlenia.android.entity.SurveyParticipant;
import com.dorlenia.android.entity.Teacher;
import com.dorlenia.android.entity.Team;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.entity.UserAuth;
import com.dorlenia.android.webservice.ErrorCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the app's REST actions under /rest/, the web pages it opens and the version file at the
 * path of BuildFlags.configUrl. Requests may come directly or as absolute-URI proxy requests for
 * the app's test hosts (the JVM's http.proxyHost/http.proxyPort pointing here); only the path and
 * query are used. JSON uses the entity classes' field names and dates as epoch milliseconds.
 */
public final class PortalServer {

    /** The error code the app treats as an expired login. */
    static final int ERROR_NOT_LOGGED_IN = 201006;

    private static final String VERSION_PATH = URI.create(BuildFlags.configUrl).getPath();

    private final HttpServer server;
    private final PortalData data;
    private final AtomicInteger versionFileReads = new AtomicInteger();
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    private PortalServer(HttpServer server, PortalData data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on 127.0.0.1 and a free port, seeded from /portal-data.json. */
    public static PortalServer start() throws IOException {
        return start(0);
    }

    private static PortalServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PortalServer portal = new PortalServer(server, PortalData.load());
        server.createContext("/", portal::handle);
        server.start();
        return portal;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public PortalData data() {
        return data;
    }

    /** How many times the version file was asked for. */
    public int versionFileReads() {
        return versionFileReads.get();
    }

    /** Optional argument: the port. Prints the port and serves until killed. */
    public static void main(String[] args) throws IOException {
        PortalServer portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(portal.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> params = parseForm(uri.getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            synchronized (data) {
                PortalData.Account me = data.authenticate(parseCookies(exchange.getRequestHeaders().get("Cookie")));
                if (path.startsWith("/rest/")) {
                    Object reply = rest(path.substring("/rest/".length()), params, me);
                    send(exchange, reply == null ? 404 : 200, "application/json;charset=UTF-8",
                            reply == null ? "{}" : gson.toJson(reply));
                } else if (path.equals(VERSION_PATH)) {
                    versionFileReads.incrementAndGet();
                    send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(data.appInfo));
                } else {
                    page(exchange, path, params, me);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Object rest(String action, Map<String, String> p, PortalData.Account me) {
        switch (action) {
            case "users/authenticateUserWithNameAndPassword": {
                UserAuth auth = data.login(p.get("name"), p.get("password"));
                return auth == null
                        ? error(ErrorCode.ERROR_LOOKING_UP_USER_FAILURE.getCode(), "没有相匹配的用户信息")
                        : ok("userAuth", auth);
            }
            case "Config/getConfigurations":
                return ok("Data", Collections.singletonMap("Upgrade", data.appInfo));
            case "users/getMe":
                return me == null ? notLoggedIn() : getMe(me, p);
            case "schools/getTeamsByTeacher":
                return me == null ? notLoggedIn() : getTeams(me, p);
            case "messaging/getMyNotifications":
                return me == null ? notLoggedIn() : page(data.notificationsOf(me.user.getId(),
                        intParam(p, "status"), intParam(p, "type")), p);
            case "exams/participantGetSurveys":
                return me == null ? notLoggedIn() : page(data.surveysOf(me.user.getId(),
                        longParam(p, "schoolId", 0), longParam(p, "dateStart", null), longParam(p, "dateEnd", null), gson), p);
            case "users/changePassword":
                return me == null ? notLoggedIn() : changePassword(me, p);
            case "users/updateUserProfile":
                return me == null ? notLoggedIn() : updateProfile(me, p);
            default:
                return null;
        }
    }

    /** Teacher roles only when roles is non-zero, and only those in the school asked for, if any. */
    private Object getMe(PortalData.Account me, Map<String, String> p) {
        Map<String, Object> reply = ok("user", me.user);
        long schoolId = longParam(p, "schoolId", 0);
        List<Teacher> roles = new ArrayList<>();
        if (longParam(p, "roles", 0) != 0) {
            for (Teacher t : me.teacherRoles) {
                if (schoolId == 0 || t.getSchoolId() == schoolId) {
                    roles.add(t);
                }
            }
        }
        if (!roles.isEmpty()) {
            reply.put("teacherRoles", roles);
        }
        // the school comes with a teacher role in it
        for (Teacher t : me.teacherRoles) {
            if (t.getSchoolId() == data.school.getId() && (schoolId == 0 || schoolId == t.getSchoolId())) {
                reply.put("school", data.school);
                break;
            }
        }
        return reply;
    }

    /** The teacher's teams; a zero school, year or semester matches any. */
    private Object getTeams(PortalData.Account me, Map<String, String> p) {
        long schoolId = longParam(p, "schoolId", 0);
        long year = longParam(p, "schoolYear", 0);
        long semester = longParam(p, "semester", 0);
        List<Team> teams = new ArrayList<>();
        for (Team t : me.teams) {
            if ((schoolId == 0 || t.getSchoolId() == schoolId) && (year == 0 || t.getCurrentYear() == year)
                    && (semester == 0 || t.getCurrentSemester() == semester)) {
                teams.add(t);
            }
        }
        return ok("teams", teams);
    }

    private Object changePassword(PortalData.Account me, Map<String, String> p) {
        if (!me.password.equals(p.get("oldPassword"))) {
            return error(ErrorCode.ERROR_LOOKING_UP_USER_FAILURE.getCode(), "没有相匹配的用户信息");
        }
        String newPassword = p.get("newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return error(ErrorCode.ERROR_ILLEGAL_PARAMETER.getCode(), "传入参数无效");
        }
        me.password = newPassword;
        me.hasToBeChanged = false;
        return ok();
    }

    /** Fields left out stay as they are; gender 0 is what the app sends when it never set one. */
    private Object updateProfile(PortalData.Account me, Map<String, String> p) {
        User user = me.user;
        if (p.containsKey("email") && !p.get("email").contains("@")) {
            return error(ErrorCode.ERROR_ILLEGAL_PARAMETER.getCode(), "电子邮件地址格式不正确");
        }
        if (p.containsKey("email")) {
            user.setEmail(p.get("email"));
        }
        if (p.containsKey("legalName")) {
            user.setLegalName(p.get("legalName"));
        }
        if (p.containsKey("mobileNumber")) {
            user.setMobileNumber(p.get("mobileNumber"));
        }
        if (p.containsKey("nickname")) {
            user.setNickName(p.get("nickname"));
        }
        if (p.containsKey("phoneNumber")) {
            user.setPhoneNumber(p.get("phoneNumber"));
        }
        if (longParam(p, "gender", 0) != 0) {
            user.setGender((int) longParam(p, "gender", 0));
        }
        user.setDateUpdated(new Date());
        return ok("user", user);
    }

    /** pageStart is a page index; a page size of 0 or less returns every item, in a page reported as unbounded. */
    private Map<String, Object> page(List<?> items, Map<String, String> p) {
        int pageStart = (int) longParam(p, "pageStart", 0);
        int pageSize = (int) longParam(p, "pageSize", 0);
        List<?> slice = items;
        if (pageSize > 0) {
            int from = Math.min(items.size(), pageStart * pageSize);
            slice = items.subList(from, Math.min(items.size(), from + pageSize));
        }
        Map<String, Object> reply = ok("items", new ArrayList<>(slice));
        reply.put("pageStart", pageStart);
        reply.put("pageSize", pageSize > 0 ? pageSize : Integer.MAX_VALUE);
        reply.put("totalCount", items.size());
        return reply;
    }

    private void page(HttpExchange exchange, String path, Map<String, String> p, PortalData.Account me) throws IOException {
        School school = data.school;
        switch (path) {
            case "/message/getMyMessage": {
                Notification n = me == null ? null : data.notificationOf(me.user.getId(), longParam(p, "messageId", 0), true);
                if (n == null) {
                    html(exchange, me == null ? 403 : 404, "阅读消息", me == null ? "请先登录。" : "没有找到这条消息。");
                } else {
                    html(exchange, 200, n.getTitle(), "发送时间：" + format(n.getDateSent()));
                }
                return;
            }
            case "/survey/takeSurvey": {
                Survey s = data.findSurvey(longParam(p, "surveyId", 0));
                SurveyParticipant sp = s == null || me == null ? null : data.participantOf(s, me.user.getId());
                if (sp == null) {
                    html(exchange, me == null ? 403 : 404, "问卷调查", me == null ? "请先登录。" : "没有找到这份问卷。");
                } else {
                    if (sp.getState() != null && sp.getState() == PortalData.STATE_TO_DO) {
                        sp.setState(PortalData.STATE_TO_DO + 1);
                    }
                    html(exchange, 200, s.getName(), "截止日期："
                            + (s.getDateEnd() == null ? "无" : format(new Date(s.getDateEnd()))));
                }
                return;
            }
            case "/home/contact":
                html(exchange, 200, "联系我们", school.getFullName() + "<br>" + school.getEmailDomain());
                return;
            case "/user/resetPassword":
                html(exchange, 200, "重置密码", "1".equals(p.get("teacher"))
                        ? "教师账号的密码请联系" + school.getFullName() + "管理员重置。"
                        : "请联系班主任重置密码。");
                return;
            default:
                html(exchange, 404, "404", "没有这个页面。");
        }
    }

    private static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", 0);
        for (int i = 0; i < pairs.length; i += 2) {
            reply.put((String) pairs[i], pairs[i + 1]);
        }
        return reply;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    private static Map<String, Object> notLoggedIn() {
        return error(ERROR_NOT_LOGGED_IN, "登录信息已失效，请重新登录");
    }

    private static Integer intParam(Map<String, String> p, String name) {
        return p.get(name) == null ? null : Integer.valueOf(p.get(name));
    }

    private static Long longParam(Map<String, String> p, String name, Long orElse) {
        return p.get(name) == null || p.get(name).isEmpty() ? orElse : Long.valueOf(p.get(name));
    }

    private static long longParam(Map<String, String> p, String name, long orElse) {
        return longParam(p, name, Long.valueOf(orElse));
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Reads `_id=5; _token="abc"; _expireAt=100;`; the web views send the token unquoted. */
    private static Map<String, String> parseCookies(List<String> headers) {
        Map<String, String> cookies = new HashMap<>();
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
                    }
                }
            }
        }
        return cookies;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static void html(HttpExchange exchange, int status, String title, String body) throws IOException {
        String t = title.replace("&", "&amp;").replace("<", "&lt;");
        send(exchange, status, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                + "</title></head><body><h1>" + t + "</h1><p>" + body + "</p></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
