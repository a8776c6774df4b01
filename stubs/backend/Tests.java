// Stand-in for the app's REST server: chapter and exam tests, custom tests, attempts, scoring and solutions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.env;
import static backend.State.expired;
import static backend.State.n;
import static backend.State.s;

/**
 * Chapter and exam tests, the tests users create, attempts, results and solutions. Scoring, as
 * the result and solution screens show it: an answer is right when it is the correct option
 * number (levels 1-3) or the theory answer, ignoring case (level 4); an empty answer, or a
 * question never sent, is unanswered. Each right answer is one mark, with no negative marking;
 * accuracy is right answers out of those answered.
 */
final class Tests {

    private Tests() {
    }

    static void routes(State st, Map<String, Backend.Api> r) {
        r.put("getChapterTest", q -> chapterTests(st, q));
        r.put("createTest", q -> createTest(st, q));
        r.put("getExamTest", q -> examTests(st, q));
        r.put("createExamTest", q -> createExamTest(st, q));
        r.put("getExamTestQuestionCount", q -> st.user(q) == null ? expired() : env(1, "", counts(st, st.user(q), chapterIds(q.arr("chapter_ids")))));
        r.put("getTestNumberQuestion", q -> numberOfQuestions(st, q));
        r.put("getTestQuestion", q -> testQuestions(st, q));
        r.put("submitTest", q -> submit(st, q));
        r.put("getTestResult", q -> result(st, q));
        r.put("getTestSolution", q -> solution(st, q));
    }

    /** "HH:MM" or "HH:MM:SS" as "HH:MM:SS"; null when it is neither. */
    static String normalTime(String time) {
        String t = time.trim();
        if (t.matches("\\d{1,2}:\\d{2}")) t += ":00";
        return t.matches("\\d{1,2}:\\d{2}:\\d{2}") ? (t.length() == 7 ? "0" + t : t) : null;
    }

    /** Seconds of "MM:SS" or "HH:MM:SS"; 0 when unreadable. */
    static int seconds(String time) {
        int total = 0;
        for (String part : time.trim().split(":")) {
            try {
                total = total * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return total;
    }

    private static JsonObject testJson(State st, JsonObject t, State.User u) {
        int lastAttempt = 0;
        for (State.Attempt a : st.attempts.values())
            if (a.userId == u.id && a.testId == n(t, "id") && a.submitted) lastAttempt = a.id;
        JsonObject o = new JsonObject();
        o.addProperty("test_id", String.valueOf(n(t, "id")));
        o.addProperty("title", s(t, "title"));
        o.addProperty("user_test_id", lastAttempt == 0 ? "" : String.valueOf(lastAttempt));
        o.addProperty("total_questions", String.valueOf(t.getAsJsonArray("questions").size()));
        o.addProperty("time", s(t, "time"));
        return o;
    }

    private static JsonObject testLists(State st, String key, int id, State.User u) {
        JsonObject data = new JsonObject();
        JsonArray objective = new JsonArray(), created = new JsonArray();
        for (JsonObject t : st.testsOf(key, id, u, false)) objective.add(testJson(st, t, u));
        for (JsonObject t : st.testsOf(key, id, u, true)) created.add(testJson(st, t, u));
        data.add("objective_test", objective);
        data.add("created_test", created);
        return data;
    }

    /** Questions of the chapters: all of them, never answered by the user (fresh), last answered wrong. */
    static JsonObject counts(State st, State.User u, Set<Integer> chapterIds) {
        int all = 0, fresh = 0, wrong = 0;
        Map<Integer, Boolean> mine = st.outcomes.getOrDefault(u.id, Collections.emptyMap());
        for (JsonObject q : st.questions.values()) {
            if (!chapterIds.contains(n(q, "chapter"))) continue;
            all++;
            Boolean right = mine.get(n(q, "id"));
            if (right == null) fresh++;
            else if (!right) wrong++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("all", all);
        o.addProperty("fresh", fresh);
        o.addProperty("wrong", wrong);
        return o;
    }

    /** Chapter ids from an array of numbers or numeric strings. */
    static Set<Integer> chapterIds(JsonArray array) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : array)
            if (e.isJsonPrimitive() && State.toInt(e.getAsString()) >= 0) ids.add(State.toInt(e.getAsString()));
        return ids;
    }

    static JsonObject exam(State st, int examId) {
        for (JsonObject sub : st.subjects.values())
            if (s(sub, "type").equals("2") && n(sub, "exam_id") == examId) return sub;
        return null;
    }

    private static Object chapterTests(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject chapter = st.chapters.get(q.num("chapter_id"));
        if (chapter == null) return env(0, "Chapter not found");
        JsonObject data = testLists(st, "chapter", n(chapter, "id"), u);
        data.add("question_count", counts(st, u, Collections.singleton(n(chapter, "id"))));
        return env(1, "", data);
    }

    private static Object examTests(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (exam(st, q.num("exam_id")) == null) return env(0, "Exam not found");
        return env(1, "", testLists(st, "exam", q.num("exam_id"), u));
    }

    private static JsonObject newTest(State st, State.User u, String title, String time, List<Integer> questionIds) {
        JsonObject t = new JsonObject();
        t.addProperty("id", st.nextId());
        t.addProperty("title", title);
        t.addProperty("time", time);
        t.addProperty("owner", u.id);
        JsonArray ids = new JsonArray();
        for (int id : questionIds) ids.add(id);
        t.add("questions", ids);
        return t;
    }

    private static Object createTest(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject chapter = st.chapters.get(q.num("chapter_id"));
        if (chapter == null) return env(0, "Chapter not found");
        String title = q.str("title").trim(), time = normalTime(q.str("time"));
        int count = q.num("total_questions");
        if (title.isEmpty()) return env(0, "Please enter a title.");
        if (count < 1) return env(0, "Please choose the number of questions.");
        if (time == null || seconds(time) == 0) return env(0, "Please set the time.");
        boolean wrongOnly = q.str("test_type").equals("1");
        Map<Integer, Boolean> mine = st.outcomes.getOrDefault(u.id, Collections.emptyMap());
        List<Integer> pool = new ArrayList<>();
        for (JsonObject question : st.chapterQuestions(n(chapter, "id"), ""))
            if (!wrongOnly || Boolean.FALSE.equals(mine.get(n(question, "id")))) pool.add(n(question, "id"));
        if (count > pool.size())
            return env(0, "Only " + pool.size() + (wrongOnly ? " wrongly answered" : "") + " question(s) are available.");
        Collections.shuffle(pool, st.random);
        JsonObject t = newTest(st, u, title, time, pool.subList(0, count));
        t.addProperty("chapter", n(chapter, "id"));
        t.addProperty("test_type", wrongOnly ? "1" : "0");
        st.tests.put(n(t, "id"), t);
        return env(1, "Test created");
    }

    /** chapter_ids holds one array of chapter ids per subject, questions the count for each. */
    private static Object createExamTest(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (exam(st, q.num("exam_id")) == null) return env(0, "Exam not found");
        String title = q.str("title").trim(), time = normalTime(q.str("time"));
        if (title.isEmpty()) return env(0, "Please enter a title.");
        if (time == null || seconds(time) == 0) return env(0, "Please set the time.");
        JsonArray groups = q.arr("chapter_ids"), counts = q.arr("questions");
        List<Integer> chosen = new ArrayList<>();
        for (int k = 0; k < groups.size(); k++) {
            Set<Integer> chapters = chapterIds(groups.get(k).getAsJsonArray());
            int wanted = k < counts.size() && counts.get(k).isJsonPrimitive() ? State.toInt(counts.get(k).getAsString()) : 0;
            List<Integer> pool = new ArrayList<>();
            for (JsonObject question : st.questions.values())
                if (chapters.contains(n(question, "chapter"))) pool.add(n(question, "id"));
            Collections.shuffle(pool, st.random);
            chosen.addAll(pool.subList(0, Math.max(0, Math.min(wanted, pool.size()))));
        }
        if (chosen.isEmpty()) return env(0, "Please choose chapters and the number of questions.");
        JsonObject t = newTest(st, u, title, time, chosen);
        t.addProperty("exam", q.num("exam_id"));
        st.tests.put(n(t, "id"), t);
        return env(1, "Test created with " + chosen.size() + " questions");
    }

    private static Object numberOfQuestions(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject counts = counts(st, u, chapterIds(q.arr("chapter_ids")));
        JsonObject reply = env(1, "", counts);
        reply.addProperty("max_questions", n(counts, "all"));
        return reply;
    }

    private static JsonObject visibleTest(State st, Backend.Req q, State.User u) {
        JsonObject t = st.tests.get(q.num("test_id"));
        return t == null || (t.has("owner") && n(t, "owner") != u.id) ? null : t;
    }

    /** Starts an attempt: a new user_test_id with the test's questions. */
    private static Object testQuestions(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject t = visibleTest(st, q, u);
        if (t == null) return env(0, "Test not found");
        State.Attempt a = new State.Attempt(st.nextId(), u.id, n(t, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("questions")) {
            a.questionIds.add(id.getAsInt());
            list.add(st.questionJson(st.questions.get(id.getAsInt()), u));
        }
        st.attempts.put(a.id, a);
        JsonObject data = new JsonObject();
        data.addProperty("user_test_id", String.valueOf(a.id));
        data.add("questions", list);
        return env(1, "", data);
    }

    private static State.Attempt attempt(State st, Backend.Req q, State.User u) {
        State.Attempt a = st.attempts.get(q.num("user_test_id"));
        return a == null || a.userId != u.id ? null : a;
    }

    private static Object submit(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        State.Attempt a = attempt(st, q, u);
        if (a == null) return env(0, "Test attempt not found");
        JsonObject data = new JsonObject();
        data.addProperty("user_test_id", String.valueOf(a.id));
        if (a.submitted) return env(1, "Test already submitted", data);
        for (JsonElement e : q.arr("result")) {
            if (!e.isJsonObject()) continue;
            JsonObject item = e.getAsJsonObject();
            int qid = n(item, "question_id");
            if (!a.questionIds.contains(qid)) continue;
            JsonObject answer = new JsonObject();
            answer.addProperty("answer", s(item, "answer").trim());
            answer.addProperty("for_review", s(item, "for_review").equals("1") ? "1" : "0");
            answer.addProperty("time", s(item, "time").isEmpty() ? "00:00" : s(item, "time"));
            a.answers.put(qid, answer);
            if (!s(answer, "answer").isEmpty())
                st.answered(u.id, qid, State.isRight(st.questions.get(qid), s(answer, "answer")));
        }
        String time = normalTime(q.str("time"));
        a.time = time != null ? time : "00:00:00";
        a.submitted = true;
        return env(1, "Test submitted", data);
    }

    private static JsonObject score(int[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("correct", c[0]);
        o.addProperty("incorrect", c[1]);
        o.addProperty("unanswered", c[2]);
        return o;
    }

    /** The result of a submitted attempt, scored from its stored answers. */
    private static Object result(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        State.Attempt a = attempt(st, q, u);
        if (a == null || !a.submitted) return env(0, "Result not found");
        int[] total = new int[3];
        int[][] levels = new int[5][3];
        int spent = 0;
        JsonArray list = new JsonArray();
        for (int i = 0; i < a.questionIds.size(); i++) {
            JsonObject question = st.questions.get(a.questionIds.get(i));
            JsonObject answer = a.answers.get(a.questionIds.get(i));
            String given = answer == null ? "" : s(answer, "answer");
            int kind = given.isEmpty() ? 2 : State.isRight(question, given) ? 0 : 1;
            total[kind]++;
            levels[n(question, "level")][kind]++;
            if (answer != null) spent += seconds(s(answer, "time"));
            JsonObject o = st.questionJson(question, u);
            o.addProperty("index", String.valueOf(i + 1));
            o.addProperty("answer", given);
            o.addProperty("for_review", answer == null ? "0" : s(answer, "for_review"));
            o.addProperty("time", answer == null ? "00:00" : s(answer, "time"));
            o.addProperty("filter", new String[]{"1", "2", "0"}[kind]);
            list.add(o);
        }
        int count = a.questionIds.size(), answered = total[0] + total[1];
        if (spent == 0) spent = seconds(a.time);
        JsonObject data = new JsonObject();
        data.addProperty("user_test_id", String.valueOf(a.id));
        data.addProperty("title", s(st.tests.get(a.testId), "title"));
        data.addProperty("time", a.time);
        data.addProperty("total", count);
        data.addProperty("percentage", answered == 0 ? 0 : total[0] * 100 / answered);
        data.addProperty("avg_speed", a.answers.isEmpty() ? 0 : Math.round((float) spent / a.answers.size()));
        data.addProperty("total_marks", String.valueOf(count));
        data.addProperty("result_marks", String.valueOf(total[0]));
        data.add("score", score(total));
        JsonObject analysis = new JsonObject();
        String[] names = {"", "easy", "medium", "hard", "level4"};
        for (int level = 1; level <= 4; level++) analysis.add(names[level], score(levels[level]));
        data.add("analysis", analysis);
        data.add("questions", list);
        return env(1, "", data);
    }

    /** A test's questions with their answers and solutions (from a scanned code). */
    private static Object solution(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject t = visibleTest(st, q, u);
        if (t == null) return env(0, "Test not found");
        JsonArray list = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("questions")) {
            JsonObject o = st.questionJson(st.questions.get(id.getAsInt()), u);
            o.addProperty("read", "0");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_read_id", "");
        data.addProperty("last_index", 0);
        data.addProperty("title", s(t, "title"));
        data.add("questions", list);
        return env(1, "", data);
    }
}
