// Stand-in for the app's REST server and its outside services: notifications, the blog feed, the video OTP service, files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.State.env;
import static backend.State.expired;
import static backend.State.n;
import static backend.State.s;

/**
 * Notifications and the two badge counts; the WordPress-style blog feed under blog/wp-json/wp/v2/;
 * the video service's OTP endpoint under vdocipher/api/videos/; and the files the replies link to:
 * paper PDFs and poster images (made here) and uploaded profile pictures.
 */
final class Services {

    private Services() {
    }

    static void routes(State st, Map<String, Backend.Api> r, Map<String, Backend.Api> prefixes) {
        r.put("getNotification", q -> notifications(st, q));
        r.put("notificationCount", q -> notificationCount(st, q));
        r.put("blogCount", q -> blogCount(st, q));
        r.put("blog/wp-json/wp/v2/posts/", q -> blog(st, q));
        prefixes.put("vdocipher/api/videos/", q -> videoOtp(st, q));
        prefixes.put("files/", q -> file(st, q));
    }

    private static List<JsonObject> notificationsFor(State st, State.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject nt : st.notifications.values())
            if (!nt.has("grade") || n(nt, "grade") == u.gradeId) list.add(nt);
        return list;
    }

    private static Object notifications(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        Set<Integer> seen = st.seenNotifications.computeIfAbsent(u.id, k -> new HashSet<>());
        JsonArray data = new JsonArray();
        List<JsonObject> list = notificationsFor(st, u);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject nt = list.get(i);
            JsonObject chapter = st.chapters.get(n(nt, "chapter"));
            boolean test = s(nt, "type").equals("1"), video = s(nt, "type").equals("2");
            JsonObject o = new JsonObject();
            o.addProperty("notification_id", String.valueOf(n(nt, "id")));
            o.addProperty("title", s(nt, "title"));
            o.addProperty("message", s(nt, "message"));
            o.addProperty("type", s(nt, "type"));
            o.addProperty("test_id", test ? s(nt, "test_id") : "");
            o.addProperty("test_subject_id", test ? s(nt, "subject") : "");
            o.addProperty("test_chapter_id", test ? n(nt, "chapter") : 0);
            o.addProperty("exam_id", s(nt, "exam_id"));
            o.addProperty("exam", s(Tests.exam(st, n(nt, "exam_id")), "title"));
            o.addProperty("video_id", video ? s(nt, "video_id") : "");
            o.addProperty("video_subject_id", video ? s(nt, "subject") : "");
            o.addProperty("video_chapter_id", video ? n(nt, "chapter") : 0);
            o.addProperty("chapter", s(chapter, "title"));
            o.addProperty("max_questions", chapter == null ? 0 : st.chapterQuestions(n(chapter, "id"), "").size());
            o.addProperty("created_at", s(nt, "created_at"));
            data.add(o);
            seen.add(n(nt, "id"));
        }
        return env(1, data.size() == 0 ? "No notifications yet" : "", data);
    }

    /** The unseen notifications; the app reads this count under blog_count too. */
    private static Object notificationCount(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        Set<Integer> seen = st.seenNotifications.getOrDefault(u.id, new HashSet<>());
        int unseen = 0;
        for (JsonObject nt : notificationsFor(st, u)) if (!seen.contains(n(nt, "id"))) unseen++;
        JsonObject reply = env(1, "");
        reply.addProperty("blog_count", unseen);
        return reply;
    }

    /** The posts published since the user last asked; asking marks them seen. */
    private static Object blogCount(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        Set<Integer> seen = st.seenPosts.computeIfAbsent(u.id, k -> new HashSet<>());
        int unseen = 0;
        for (int id : st.posts.keySet()) if (seen.add(id)) unseen++;
        JsonObject reply = env(1, "");
        reply.addProperty("blog_count", unseen);
        return reply;
    }

    /** WordPress-style posts list, newest first, ?page=N, 10 a page as WordPress gives them; past the last page HTTP 400. */
    private static Object blog(State st, Backend.Req q) {
        // per_page is ignored, so a page always holds ten posts, while WordPress reads per_page (1
        // to 100, ten by default).
        int page = q.has("page") ? q.num("page") : 1;
        List<JsonObject> posts = new ArrayList<>(st.posts.values());
        posts.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        // With no posts at all, page 1 gets this 400 here, while WordPress answers page 1 with an
        // empty list. A page below 1 also gets this message here, while WordPress rejects it as an
        // invalid parameter with its own message.
        if (page < 1 || (page - 1) * 10 >= posts.size())
            return error(400, "The page number requested is larger than the number of pages available.");
        JsonArray list = new JsonArray();
        for (JsonObject p : posts.subList((page - 1) * 10, Math.min(posts.size(), page * 10))) {
            JsonObject media = new JsonObject();
            media.addProperty("source_url", q.base + "files/img/blog-" + n(p, "id") + ".png");
            JsonArray featured = new JsonArray();
            featured.add(media);
            JsonObject embedded = new JsonObject();
            embedded.add("wp:featuredmedia", featured);
            JsonObject o = new JsonObject();
            o.addProperty("id", n(p, "id"));
            o.addProperty("date", s(p, "date"));
            o.add("title", rendered(s(p, "title")));
            o.add("content", rendered(s(p, "content")));
            o.add("excerpt", rendered("<p>" + s(p, "excerpt") + "</p>"));
            // _embedded is always sent here, while WordPress adds it only when the request asks
            // for it with _embed.
            o.add("_embedded", embedded);
            list.add(o);
        }
        // No X-WP-Total or X-WP-TotalPages headers are set, unlike WordPress list replies, which
        // carry both.
        return list;
    }

    private static JsonObject rendered(String html) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", html);
        return o;
    }

    private static Backend.Raw error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        // WordPress error bodies also carry code and data.status; this stub sends message alone.
        return Backend.Raw.json(code, o);
    }

    /**
     * POST vdocipher/api/videos/{videoId}/otp with "Authorization: Apisecret SECRET" (the secret the
     * users get Base64-encoded as s_key): {otp, playbackInfo}; playbackInfo is the Base64 of
     * {"videoId", "title", "duration" (seconds)}. A wrong secret is 403, an unknown video 404.
     */
    private static Object videoOtp(State st, Backend.Req q) {
        // The request body is never read, so options that VdoCipher takes there, such as ttl, have
        // no effect in this stub.
        String[] parts = q.path.substring("vdocipher/api/videos/".length()).split("/");
        if (parts.length != 2 || !parts[1].equals("otp")) return error(404, "Not found");
        if (!q.header("Authorization").equals("Apisecret " + st.videoSecret)) return error(403, "Invalid API secret");
        JsonObject video = st.serviceVideos.get(parts[0]);
        if (video == null) return error(404, "No video with id " + parts[0]);
        JsonObject info = new JsonObject();
        info.addProperty("videoId", parts[0]);
        info.addProperty("title", s(video, "title"));
        info.addProperty("duration", n(video, "duration") * 60);
        JsonObject reply = new JsonObject();
        reply.addProperty("otp", st.hex(16));
        reply.addProperty("playbackInfo", Base64.getEncoder().encodeToString(
                info.toString().getBytes(StandardCharsets.UTF_8)));
        return reply;
    }

    /** files/papers/ID.pdf, files/img/NAME.png and files/profile/NAME (uploads). */
    private static Object file(State st, Backend.Req q) throws IOException {
        String name = q.path.substring("files/".length());
        if (name.startsWith("papers/") && name.endsWith(".pdf")) {
            JsonObject paper = st.papers.get(parseId(name.substring("papers/".length(), name.length() - 4)));
            if (paper != null) return new Backend.Raw(200, "application/pdf", pdf(s(paper, "title")));
        } else if (name.startsWith("img/") && name.endsWith(".png")) {
            return new Backend.Raw(200, "image/png", png(48, 48, name.hashCode()));
        } else if (name.startsWith("profile/") && st.uploads.containsKey(name.substring("profile/".length()))) {
            Backend.Part part = st.uploads.get(name.substring("profile/".length()));
            return new Backend.Raw(200, part.type.equals("image/*") ? "image/jpeg" : part.type, part.data);
        }
        return error(404, "No file " + name);
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A one-page PDF showing the title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 16 Tf 40 300 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 420] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A PNG of one solid colour, picked from a few readable ones by the seed value. */
    static byte[] png(int width, int height, int seed) throws IOException {
        int[] colours = {0x3F51B5, 0x009688, 0xE65100, 0x6A1B9A, 0x2E7D32, 0xC62828};
        int rgb = colours[Math.floorMod(seed, colours.length)];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                out.write(0);
                for (int x = 0; x < width; x++) {
                    out.write(rgb >> 16);
                    out.write(rgb >> 8);
                    out.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4], crc = new byte[4];
        putInt(length, 0, data.length);
        CRC32 sum = new CRC32();
        sum.update(type.getBytes(StandardCharsets.US_ASCII));
        sum.update(data);
        putInt(crc, 0, (int) sum.getValue());
        out.write(length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(crc);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
