// Stand-in for the app's REST server: subjects, chapters, videos and progress, read and practice sessions, reports, papers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.State.env;
import static backend.State.expired;
import static backend.State.n;
import static backend.State.s;

/** Subjects, chapters and videos, read and practice sessions, question reports and papers. */
final class Learning {

    private Learning() {
    }

    static void routes(State st, Map<String, Backend.Api> r) {
        r.put("v3/getSubjects", q -> subjects(st, q));
        r.put("getSubjectsChapterList", q -> subjectChapters(st, q));
        r.put("v2/getVideo", q -> videos(st, q));
        r.put("v2/userVideoProgress", q -> videoProgress(st, q));
        r.put("v2/RecentlyLearned", q -> recentlyLearned(st, q));
        r.put("readTest", q -> read(st, q));
        r.put("readQuit", q -> quit(st, st.readSessions, q.num("user_read_id"), q));
        r.put("getPractice", q -> practice(st, q));
        r.put("submitPracticeQuestion", q -> submitPractice(st, q));
        r.put("practiceQuit", q -> quit(st, st.practiceSessions, q.num("user_practice_id"), q));
        r.put("reportQuestion", q -> report(st, q));
        r.put("getTestPapers", q -> papers(st, q, "paper", false));
        r.put("getChapterPapers", q -> papers(st, q, "paper", true));
        r.put("getChapterMaterials", q -> papers(st, q, "material", true));
        r.put("getChapterPractices", q -> papers(st, q, "practice", true));
    }

    static List<JsonObject> chaptersOf(State st, int subjectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.chapters.values()) if (n(c, "subject") == subjectId) list.add(c);
        return list;
    }

    static List<JsonObject> videosOf(State st, int chapterId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : st.videos.values()) if (n(v, "chapter") == chapterId) list.add(v);
        return list;
    }

    static String sessionId(State st, Map<Integer, State.Session> sessions, State.User u, int chapterId) {
        State.Session s = st.session(sessions, u, chapterId, "", false);
        return s == null ? "" : String.valueOf(s.id);
    }

    /** Share of the chapter's video minutes the user has watched, 0-100. */
    static int chapterProgress(State st, State.User u, int chapterId) {
        int total = 0, watched = 0;
        for (JsonObject v : videosOf(st, chapterId)) {
            total += n(v, "duration");
            State.Progress p = st.progress.get(u.id + ":" + n(v, "id"));
            if (p != null) watched += Math.min(p.watched, n(v, "duration"));
        }
        return total == 0 ? 0 : watched * 100 / total;
    }

    static String poster(Backend.Req q, JsonObject video) {
        return q.base + "files/img/video-" + n(video, "id") + ".png";
    }

    private static Object subjects(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        int grade = st.grades.containsKey(q.num("grade_id")) ? q.num("grade_id") : u.gradeId;
        boolean subscribed = st.subscribed(u);
        JsonArray data = new JsonArray(), popular = new JsonArray();
        for (JsonObject sub : st.subjects.values()) {
            if (n(sub, "grade") != grade) continue;
            int id = n(sub, "id");
            JsonObject o = new JsonObject();
            o.addProperty("subject_id", id);
            o.addProperty("title", s(sub, "title"));
            o.addProperty("type", s(sub, "type"));
            o.addProperty("theme", s(sub, "theme"));
            int videoCount = 0, testCount = 0, max = 1;
            List<JsonObject> chapters = chaptersOf(st, id);
            JsonArray list = new JsonArray();
            for (JsonObject c : chapters) {
                int cid = n(c, "id");
                List<JsonObject> videos = videosOf(st, cid);
                videoCount += videos.size();
                testCount += st.testsOf("chapter", cid, u, false).size() + st.testsOf("chapter", cid, u, true).size();
                max = Math.max(max, st.chapterQuestions(cid, "").size());
                boolean free = c.has("free") && c.get("free").getAsBoolean();
                JsonObject ch = new JsonObject();
                ch.addProperty("chapter_id", cid);
                ch.addProperty("subject_id", id);
                ch.addProperty("title", s(c, "title"));
                ch.addProperty("section_title", s(c, "section"));
                ch.addProperty("is_allow", free || subscribed ? "1" : "0");
                ch.addProperty("free_lable", free ? "1" : "0");
                ch.addProperty("progress", chapterProgress(st, u, cid) + "%");
                ch.addProperty("user_read_id", sessionId(st, st.readSessions, u, cid));
                ch.addProperty("user_practice_id", sessionId(st, st.practiceSessions, u, cid));
                ch.addProperty("video_type", "1");
                list.add(ch);
                for (JsonObject v : videos) {
                    if (!v.has("popular") || !v.get("popular").getAsBoolean()) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("subject_id", String.valueOf(id));
                    p.addProperty("grade_id", String.valueOf(grade));
                    p.addProperty("subject_title", s(sub, "title"));
                    p.addProperty("video_title", s(v, "title"));
                    p.addProperty("posterUrl", poster(q, v));
                    p.addProperty("tag_key", s(v, "tag"));
                    popular.add(p);
                }
            }
            if (s(sub, "type").equals("1")) {
                o.add("chapters", list);
                o.addProperty("max_questions", max);
            } else if (s(sub, "type").equals("2")) {
                int exam = n(sub, "exam_id");
                testCount = st.testsOf("exam", exam, u, false).size() + st.testsOf("exam", exam, u, true).size();
                boolean free = sub.has("free") && sub.get("free").getAsBoolean();
                o.addProperty("exam_id", String.valueOf(exam));
                o.addProperty("total_test", String.valueOf(testCount));
                o.addProperty("is_allow", free || subscribed ? "1" : "0");
            }
            o.addProperty("chapters_count", String.valueOf(chapters.size()));
            o.addProperty("video", String.valueOf(videoCount));
            o.addProperty("tests", String.valueOf(testCount));
            data.add(o);
        }
        JsonObject reply = env(1, "", data);
        reply.addProperty("download_expire", s(st.settings, "download_expire"));
        reply.addProperty("subscription", subscribed ? "1" : "0");
        reply.addProperty("hide_demo", s(st.settings, "hide_demo"));
        reply.addProperty("update_ver", s(st.settings, "update_ver"));
        reply.add("popularvideo", popular);
        return reply;
    }

    /** Chapters of the Mathematics, Physics, Chemistry and Biology style subjects, by grade, for custom exam tests. */
    private static Object subjectChapters(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonArray grades = new JsonArray();
        Map<String, JsonObject> byTitle = new LinkedHashMap<>();
        for (JsonObject g : st.grades.values()) {
            boolean any = false;
            for (JsonObject sub : st.subjects.values()) {
                if (n(sub, "grade") != n(g, "id") || !s(sub, "type").equals("1")) continue;
                JsonArray list = new JsonArray();
                for (JsonObject c : chaptersOf(st, n(sub, "id"))) {
                    JsonObject ch = new JsonObject();
                    ch.addProperty("chapter_id", String.valueOf(n(c, "id")));
                    ch.addProperty("title", s(c, "title"));
                    list.add(ch);
                }
                if (list.size() == 0) continue;
                byTitle.computeIfAbsent(s(sub, "title").toLowerCase(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", s(sub, "title"));
                    o.add("chapters", new JsonObject());
                    return o;
                }).getAsJsonObject("chapters").add(String.valueOf(n(g, "id")), list);
                any = true;
            }
            if (any) {
                JsonObject item = new JsonObject();
                item.addProperty("grade_id", String.valueOf(n(g, "id")));
                item.addProperty("title", s(g, "title"));
                grades.add(item);
            }
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject o : byTitle.values()) subjects.add(o);
        JsonObject data = new JsonObject();
        data.add("grade", grades);
        data.add("subjects", subjects);
        return env(1, "", data);
    }

    private static Object videos(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject chapter = st.chapters.get(q.num("chapter_id"));
        int cid = n(chapter, "id");
        List<JsonObject> videos = chapter == null ? new ArrayList<>() : videosOf(st, cid);
        JsonObject reply = env(videos.isEmpty() ? 0 : 1, chapter == null ? "Chapter not found" : videos.isEmpty() ? "Videos not found" : "");
        reply.addProperty("user_read_id", chapter == null ? "" : sessionId(st, st.readSessions, u, cid));
        reply.addProperty("user_practice_id", chapter == null ? "" : sessionId(st, st.practiceSessions, u, cid));
        reply.addProperty("question_count", String.valueOf(st.chapterQuestions(cid, "").size()));
        reply.addProperty("test_count", String.valueOf(st.testsOf("chapter", cid, u, false).size() + st.testsOf("chapter", cid, u, true).size()));
        if (videos.isEmpty()) return reply;
        String[] keys = {"last_index_video", "last_index_animation", "last_index_practical"};
        int[] index = new int[3];
        long[] latest = new long[3];
        String[] lastTag = new String[3];
        JsonArray data = new JsonArray();
        for (JsonObject v : videos) {
            int type = n(v, "type") - 1;
            State.Progress p = st.progress.get(u.id + ":" + n(v, "id"));
            if (p != null && p.order > latest[type]) {
                latest[type] = p.order;
                index[type] = countOfType(data, s(v, "type"));
                lastTag[type] = s(v, "tag");
            }
            JsonObject o = new JsonObject();
            o.addProperty("video_id", String.valueOf(n(v, "id")));
            o.addProperty("chapter_id", String.valueOf(cid));
            o.addProperty("title", s(v, "title"));
            o.addProperty("posterUrl", poster(q, v));
            o.addProperty("duration", String.valueOf(n(v, "duration")));
            o.addProperty("current_pos", String.valueOf(p == null ? 0 : p.currentPos));
            o.addProperty("tag_key", s(v, "tag"));
            o.addProperty("download_expire", s(st.settings, "download_expire"));
            o.addProperty("remaining_time", String.valueOf(p == null ? 0 : p.watched));
            o.addProperty("user_video_id", p == null ? "" : String.valueOf(p.id));
            o.addProperty("is_show", p == null ? "0" : "1");
            o.addProperty("video_type", s(v, "type"));
            data.add(o);
        }
        for (JsonElement e : data) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("last_show", s(o, "tag_key").equals(lastTag[n(o, "video_type") - 1]) ? "1" : "0");
        }
        for (int i = 0; i < 3; i++) reply.addProperty(keys[i], index[i]);
        reply.add("data", data);
        return reply;
    }

    private static int countOfType(JsonArray list, String type) {
        int count = 0;
        for (JsonElement e : list) if (s(e.getAsJsonObject(), "video_type").equals(type)) count++;
        return count;
    }

    private static Object videoProgress(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject video = st.videos.get(q.num("video_id"));
        if (video == null) return env(0, "Video not found");
        State.Progress p = st.progress.computeIfAbsent(u.id + ":" + n(video, "id"), k -> new State.Progress(st.nextId()));
        try {
            p.currentPos = Math.max(0, (long) Double.parseDouble(q.str("current_pos")));
        } catch (NumberFormatException ignored) {
            // keep the last position
        }
        p.watched = Math.max(p.watched, Math.max(0, q.num("remaining_time")));
        p.order = st.tick();
        p.learnDate = State.now();
        JsonObject reply = env(1, "Progress saved");
        reply.addProperty("progress", chapterProgress(st, u, n(video, "chapter")) + "%");
        return reply;
    }

    private static Object recentlyLearned(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        List<Map.Entry<String, State.Progress>> mine = new ArrayList<>();
        for (Map.Entry<String, State.Progress> e : st.progress.entrySet())
            if (e.getKey().startsWith(u.id + ":")) mine.add(e);
        mine.sort((a, b) -> Long.compare(b.getValue().order, a.getValue().order));
        JsonArray data = new JsonArray();
        for (Map.Entry<String, State.Progress> e : mine) {
            JsonObject v = st.videos.get(Integer.parseInt(e.getKey().substring(e.getKey().indexOf(':') + 1)));
            JsonObject chapter = st.chapters.get(n(v, "chapter"));
            JsonObject subject = st.subjects.get(n(chapter, "subject"));
            JsonObject o = new JsonObject();
            o.addProperty("video_id", String.valueOf(n(v, "id")));
            o.addProperty("title", s(v, "title"));
            o.addProperty("chapter_id", String.valueOf(n(chapter, "id")));
            o.addProperty("chapter", s(chapter, "title"));
            o.addProperty("subject_id", String.valueOf(n(subject, "id")));
            o.addProperty("subject", s(subject, "title"));
            o.addProperty("posterUrl", poster(q, v));
            o.addProperty("learn_date", e.getValue().learnDate);
            data.add(o);
        }
        JsonObject reply = env(1, "", data);
        reply.addProperty("subscription", st.subscribed(u) ? "1" : "0");
        reply.addProperty("download_expire", s(st.settings, "download_expire"));
        return reply;
    }

    /** The questions of a read or practice session; start_over "1" starts it again from the first. */
    private static JsonObject sessionReply(State st, State.User u, State.Session s, List<JsonObject> questions,
                                           String idKey, boolean practice) {
        if (s.lastIndex >= questions.size()) s.lastIndex = Math.max(0, questions.size() - 1);
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) {
            JsonObject o = st.questionJson(q, u);
            String id = String.valueOf(n(q, "id"));
            o.addProperty("read", s.read.contains(id) ? "1" : "0");
            if (practice) {
                String answer = s.answers.get(id);
                o.addProperty("answer", answer == null ? "0" : answer);
                o.addProperty("filter", answer == null ? "0" : State.isRight(q, answer) ? "1" : "2");
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty(idKey, String.valueOf(s.id));
        data.addProperty("last_index", s.lastIndex);
        data.addProperty("chapter", s(st.chapters.get(s.chapterId), "title"));
        data.add("questions", list);
        return env(1, "", data);
    }

    private static Object read(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject chapter = st.chapters.get(q.num("chapter_id"));
        if (chapter == null) return env(0, "Chapter not found");
        String level = q.str("level").trim();
        State.Session s = st.session(st.readSessions, u, n(chapter, "id"), level, true);
        if (q.str("start_over").equals("1")) {
            s.lastIndex = 0;
            s.read.clear();
        }
        return sessionReply(st, u, s, st.chapterQuestions(s.chapterId, level), "user_read_id", false);
    }

    private static Object practice(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject chapter = st.chapters.get(q.num("chapter_id"));
        if (chapter == null) return env(0, "Chapter not found");
        State.Session s = st.session(st.practiceSessions, u, n(chapter, "id"), "", true);
        if (q.str("start_over").equals("1")) {
            s.lastIndex = 0;
            s.read.clear();
            s.answers.clear();
        }
        return sessionReply(st, u, s, st.chapterQuestions(s.chapterId, ""), "user_practice_id", true);
    }

    private static Object submitPractice(State st, Backend.Req q) {
        State.Session s = st.practiceSessions.get(q.num("user_practice_id"));
        if (s == null) return env(0, "Practice session not found");
        JsonObject question = st.questions.get(q.num("question_id"));
        if (question == null || n(question, "chapter") != s.chapterId) return env(0, "Question not found");
        String answer = q.str("answer").trim();
        if (answer.isEmpty()) return env(0, "Please choose an answer.");
        String id = String.valueOf(n(question, "id"));
        boolean right = State.isRight(question, answer);
        s.answers.put(id, answer);
        s.read.add(id);
        if (q.num("last_index") >= 0) s.lastIndex = q.num("last_index");
        st.answered(s.userId, n(question, "id"), right);
        return env(1, right ? "Correct answer" : "Wrong answer");
    }

    /** readQuit and practiceQuit: keep where the user stopped and what they have seen. */
    private static Object quit(State st, Map<Integer, State.Session> sessions, int id, Backend.Req q) {
        State.Session s = sessions.get(id);
        if (s == null) return env(0, "Session not found");
        if (q.num("last_index") >= 0) s.lastIndex = q.num("last_index");
        for (JsonElement e : q.arr("read_question_ids"))
            if (!e.isJsonNull()) s.read.add(e.getAsString().trim());
        return env(1, "Saved");
    }

    private static Object report(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject question = st.questions.get(q.num("question_id"));
        if (question == null) return env(0, "Question not found");
        int reason = q.num("report_id");
        if (reason < 1 || reason > 4) return env(0, "Please choose what is wrong with the question.");
        st.reports.put(u.id + ":" + n(question, "id"), st.nextId());
        return env(1, "Thank you. The question has been reported.");
    }

    /** Papers of a grade (getTestPapers) or of a chapter, of one kind: paper, material or practice. */
    private static Object papers(State st, Backend.Req q, String kind, boolean byChapter) {
        if (byChapter && st.user(q) == null) return expired();
        JsonArray data = new JsonArray();
        int order = 0;
        for (JsonObject p : st.papers.values()) {
            if (!s(p, "kind").equals(kind)) continue;
            if (byChapter ? n(p, "chapter") != q.num("chapter_id") : p.has("chapter") || n(p, "grade") != q.num("grade_id"))
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("paper_id", String.valueOf(n(p, "id")));
            o.addProperty("grade_id", String.valueOf(n(p, "grade")));
            o.addProperty("title", s(p, "title"));
            o.addProperty("file", n(p, "id") + ".pdf");
            o.addProperty("status", "1");
            o.addProperty("menu_order", String.valueOf(++order));
            o.addProperty("file_path", q.base + "files/papers/" + n(p, "id") + ".pdf");
            data.add(o);
        }
        return env(1, "", data);
    }
}
