// Stand-in for the app's REST server: its data, kept in memory (content from seed.json, users and progress).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Content (grades, subjects, chapters, videos, questions, tests,
 * papers, notifications, blog posts, pages, plans) is read from seed.json at start and kept as
 * JSON objects by id; users, OTPs, sessions, attempts, progress, reports and orders are created
 * by the requests. Handlers run one at a time (Backend locks this object).
 */
public class State {

    /** Digits of an OTP (the app's pin field). */
    static final int OTP_DIGITS = 4;
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    final SecureRandom random = new SecureRandom();
    final JsonObject settings;
    final Map<Integer, JsonObject> grades, subjects, chapters, videos, questions, tests, papers,
            notifications, posts, pages, plans;
    /** Videos the video service knows, by its id (a chapter video's tag_key). */
    final Map<String, JsonObject> serviceVideos = new HashMap<>();
    /** The video service's API secret; users get it Base64-encoded as s_key. */
    final String videoSecret;

    final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<String[]> smsLog = new ArrayList<>();
    final Map<String, String> otps = new HashMap<>();
    /** Mobiles whose OTP was verified for a password reset. */
    final Set<String> resetAllowed = new HashSet<>();
    final Map<Integer, Session> readSessions = new HashMap<>(), practiceSessions = new HashMap<>();
    final Map<Integer, Attempt> attempts = new LinkedHashMap<>();
    /** user id -> question id -> whether the user's last answer to it was right. */
    final Map<Integer, Map<Integer, Boolean>> outcomes = new HashMap<>();
    /** "user:question" -> report id. */
    final Map<String, Integer> reports = new HashMap<>();
    final Map<String, Progress> progress = new HashMap<>();
    final Map<Integer, Set<Integer>> seenNotifications = new HashMap<>(), seenPosts = new HashMap<>();
    /** user id -> plan id -> the paid subscription. */
    final Map<Integer, Map<Integer, Paid>> paid = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>(), demoRequests = new ArrayList<>();
    /** Uploaded files by name (served under files/profile/). */
    final Map<String, Backend.Part> uploads = new HashMap<>();
    private int nextId = 10000;
    private long clock;

    State() throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = Backend.GSON.fromJson(in, JsonObject.class);
        }
        settings = seed.getAsJsonObject("settings");
        grades = index(seed, "grades");
        subjects = index(seed, "subjects");
        chapters = index(seed, "chapters");
        videos = index(seed, "videos");
        questions = index(seed, "questions");
        tests = index(seed, "tests");
        papers = index(seed, "papers");
        notifications = index(seed, "notifications");
        posts = index(seed, "posts");
        pages = index(seed, "pages");
        plans = index(seed, "plans");
        for (JsonObject v : videos.values()) serviceVideos.put(s(v, "tag"), v);
        for (JsonElement v : seed.getAsJsonArray("service_videos"))
            serviceVideos.put(s(v.getAsJsonObject(), "tag"), v.getAsJsonObject());
        videoSecret = hex(16);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(n(o, "id"), s(o, "user_mobile"), s(o, "password"), n(o, "grade_id"));
            u.fullName = s(o, "full_name");
            u.email = s(o, "email");
            u.gender = s(o, "gender");
            u.birthday = s(o, "birthday");
            u.address = s(o, "address");
            u.verified = o.has("verified") && o.get("verified").getAsBoolean();
            users.put(u.id, u);
        }
    }

    private static Map<Integer, JsonObject> index(JsonObject seed, String key) {
        Map<Integer, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray(key)) map.put(n(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        return map;
    }

    // ---- for test code -------------------------------------------------------------------

    /** Every SMS the server has sent, as logged: "SMS to MOBILE: TEXT". */
    public synchronized List<String> sms() {
        List<String> lines = new ArrayList<>();
        for (String[] m : smsLog) lines.add("SMS to " + m[0] + ": " + m[1]);
        return lines;
    }

    /** The text of the last SMS sent to the mobile, or null. */
    public synchronized String lastSms(String mobile) {
        for (int i = smsLog.size() - 1; i >= 0; i--)
            if (smsLog.get(i)[0].equals(mobile)) return smsLog.get(i)[1];
        return null;
    }

    /** The code in the last OTP SMS sent to the mobile, or null. */
    public synchronized String lastOtp(String mobile) {
        String text = lastSms(mobile);
        return text == null ? null : text.replaceAll("\\D", "");
    }

    // ---- users and OTPs ------------------------------------------------------------------

    static final class User {
        final int id;
        String mobile, password, fullName = "", email = "", address = "", gender = "", birthday = "",
                profileImage = "", token = "", pendingMobile;
        int gradeId;
        boolean verified;

        User(int id, String mobile, String password, int gradeId) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            this.gradeId = gradeId;
        }
    }

    User byMobile(String mobile) {
        for (User u : users.values())
            if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** The user named by the request's user_id, or null (unknown or empty id). */
    User user(Backend.Req r) {
        return users.get(r.num("user_id"));
    }

    User newUser(String mobile, String password, int gradeId) {
        User u = new User(nextId(), mobile, password, gradeId);
        users.put(u.id, u);
        return u;
    }

    /** Makes a fresh OTP for the mobile and "sends" it: the SMS goes to the log and System.out. */
    String sendOtp(String mobile) {
        StringBuilder code = new StringBuilder();
        // no leading zero: the app reads the code as an int (ChangeMobileOTPAPI) and compares it as typed
        for (int i = 0; i < OTP_DIGITS; i++) code.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        otps.put(mobile, code.toString());
        String text = "<#> Your OTP is " + code;
        smsLog.add(new String[]{mobile, text});
        System.out.println("SMS to " + mobile + ": " + text);
        return code.toString();
    }

    /** True when the code is the mobile's current OTP; a matching code is used up. */
    boolean checkOtp(String mobile, String code) {
        String expected = otps.get(mobile);
        if (expected == null || !expected.equals(code.trim())) return false;
        otps.remove(mobile);
        return true;
    }

    boolean subscribed(User u) {
        for (int planId : paid.getOrDefault(u.id, new HashMap<>()).keySet())
            if (n(plans.get(planId), "grade") == u.gradeId) return true;
        return false;
    }

    /** The user as login, register, verifyOTPLogin and updateChildGrade return it. */
    JsonObject userJson(User u) {
        JsonObject grade = grades.get(u.gradeId);
        int parentId = grade == null ? -1 : n(grade, "parent_grade_id");
        JsonObject parent = grades.get(parentId);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("full_name", u.fullName);
        o.addProperty("email", u.email);
        o.addProperty("country_code", "+91");
        o.addProperty("user_mobile", u.mobile);
        o.addProperty("birthday", u.birthday);
        o.addProperty("gender", u.gender);
        o.addProperty("profile_image", u.profileImage);
        o.addProperty("address", u.address);
        o.addProperty("grade_id", String.valueOf(u.gradeId));
        o.addProperty("grade_title", grade == null ? "" : s(grade, "title"));
        o.addProperty("parent_grade_id", parent == null ? "" : String.valueOf(parentId));
        o.addProperty("parent_grade_title", s(parent != null ? parent : grade, "title"));
        o.addProperty("token", u.token);
        o.addProperty("s_key", Base64.getEncoder().encodeToString(videoSecret.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("completion", String.valueOf(completion(u)));
        JsonArray top = new JsonArray(), children = new JsonArray();
        for (JsonObject g : grades.values()) {
            JsonObject item = gradeJson(g, u);
            if (s(g, "parent_grade_id").isEmpty()) {
                top.add(item);
            } else if (n(g, "parent_grade_id") == (parent == null ? u.gradeId : parentId)) {
                item.addProperty("parent_grade_id", s(g, "parent_grade_id"));
                children.add(item);
            }
        }
        o.add("grade", top);
        o.add("child_grade", children);
        return o;
    }

    JsonObject gradeJson(JsonObject g, User u) {
        JsonObject item = new JsonObject();
        item.addProperty("grade_id", String.valueOf(n(g, "id")));
        item.addProperty("title", s(g, "title"));
        item.addProperty("is_current", u != null && n(g, "id") == u.gradeId ? "1" : "0");
        return item;
    }

    /** Percentage of the profile fields filled in. */
    static int completion(User u) {
        String[] fields = {u.fullName, u.email, u.mobile, u.birthday, u.gender, u.address, u.profileImage};
        int filled = 0;
        for (String f : fields) if (f != null && !f.isEmpty()) filled++;
        return filled * 100 / fields.length;
    }

    // ---- learning records ----------------------------------------------------------------

    /** A read or practice session of one user in one chapter. */
    static final class Session {
        final int id, userId, chapterId;
        final String level;
        int lastIndex;
        final Set<String> read = new HashSet<>();
        final Map<String, String> answers = new HashMap<>();

        Session(int id, int userId, int chapterId, String level) {
            this.id = id;
            this.userId = userId;
            this.chapterId = chapterId;
            this.level = level;
        }
    }

    Session session(Map<Integer, Session> sessions, User u, int chapterId, String level, boolean create) {
        for (Session s : sessions.values())
            if (s.userId == u.id && s.chapterId == chapterId && s.level.equals(level)) return s;
        if (!create) return null;
        Session s = new Session(nextId(), u.id, chapterId, level);
        sessions.put(s.id, s);
        return s;
    }

    /** One sitting of a test: its questions, then the submitted answers. */
    static final class Attempt {
        final int id, userId, testId;
        final List<Integer> questionIds = new ArrayList<>();
        final Map<Integer, JsonObject> answers = new LinkedHashMap<>();
        String time = "00:00:00";
        boolean submitted;

        Attempt(int id, int userId, int testId) {
            this.id = id;
            this.userId = userId;
            this.testId = testId;
        }
    }

    /** Where a user is in a video. */
    static final class Progress {
        final int id;
        long currentPos, order;
        int watched;
        String learnDate = "";

        Progress(int id) {
            this.id = id;
        }
    }

    static final class Paid {
        final int id;
        final Date until;

        Paid(int id, Date until) {
            this.id = id;
            this.until = until;
        }
    }

    static final class Order {
        final String id;
        final int userId, planId;
        final String amount;
        /** "Pending" until the gateway answers. */
        String status = "Pending";

        Order(String id, int userId, int planId, String amount) {
            this.id = id;
            this.userId = userId;
            this.planId = planId;
            this.amount = amount;
        }
    }

    void answered(int userId, int questionId, boolean right) {
        outcomes.computeIfAbsent(userId, k -> new HashMap<>()).put(questionId, right);
    }

    /** Right answer to a question: the option number for levels 1-3, the typed answer for level 4. */
    static boolean isRight(JsonObject q, String answer) {
        if (answer == null || answer.trim().isEmpty()) return false;
        if (n(q, "level") == 4) return answer.trim().equalsIgnoreCase(s(q, "theory_answer").trim());
        return answer.trim().equals(s(q, "answer"));
    }

    List<JsonObject> chapterQuestions(int chapterId, String level) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions.values())
            if (n(q, "chapter") == chapterId && (level.isEmpty() || s(q, "level").equals(level))) list.add(q);
        return list;
    }

    /** A question as the read, practice, test and solution screens take it. */
    JsonObject questionJson(JsonObject q, User u) {
        JsonObject o = new JsonObject();
        int id = n(q, "id");
        o.addProperty("question_id", String.valueOf(id));
        o.addProperty("question", s(q, "question"));
        o.addProperty("level", s(q, "level"));
        o.addProperty("level_label", new String[]{"", "Easy", "Medium", "Hard", "Theory"}[n(q, "level")]);
        JsonArray options = q.getAsJsonArray("options");
        for (int i = 0; i < 4; i++) o.addProperty("answer_option_" + (i + 1), options.get(i).getAsString());
        o.addProperty("correct_answer", s(q, "answer"));
        o.addProperty("theory_answer", s(q, "theory_answer"));
        o.addProperty("solution", s(q, "solution"));
        Integer report = u == null ? null : reports.get(u.id + ":" + id);
        o.addProperty("report_id", report == null ? "" : String.valueOf(report));
        return o;
    }

    /** Tests a user sees for a chapter or an exam: the fixed ones and the user's own. */
    List<JsonObject> testsOf(String key, int id, User u, boolean created) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tests.values()) {
            boolean own = t.has("owner");
            if (id >= 0 && n(t, key) == id && own == created && (!own || n(t, "owner") == u.id)) list.add(t);
        }
        return list;
    }

    // ---- helpers -------------------------------------------------------------------------

    int nextId() {
        return nextId++;
    }

    /** Increases with every call: orders "recently learned" by the last watch. */
    long tick() {
        return ++clock;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    static JsonObject env(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject env(int status, String message, JsonElement data) {
        JsonObject o = env(status, message);
        o.add("data", data);
        return o;
    }

    /** The reply to an unknown or empty user_id: the app logs out. */
    static JsonObject expired() {
        return env(2, "Your session has expired. Please log in again.");
    }

    /** A field as text: "" when missing or null, numbers as written. */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a whole number (number or numeric string); -1 when it is none. */
    static int n(JsonObject o, String key) {
        return toInt(s(o, key));
    }

    static int toInt(String text) {
        String v = text.trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(v);
                return d == Math.rint(d) ? (int) d : -1;
            } catch (NumberFormatException e2) {
                return -1;
            }
        }
    }
}
