// Stand-in for the app's REST server (and the outside services it calls): start, stop and request routing.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement server. Every path is API_HOST + the endpoint name the app uses; replies are
 * HTTP 200 with the {status, message, data...} envelope unless the caller expects otherwise.
 * Start it with {@link #start(int)} (0 picks a free port) or from the command line.
 */
public class Backend {

    /** One endpoint: returns a JsonElement (sent as JSON, HTTP 200) or a {@link Raw} reply. */
    interface Api {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final State state;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Api> prefixes = new LinkedHashMap<>();
    private boolean verbose;

    private Backend(int port) throws IOException {
        state = new State();
        Accounts.routes(state, routes);
        Learning.routes(state, routes);
        Tests.routes(state, routes);
        Services.routes(state, routes, prefixes);
        Gateway.routes(state, routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server with fresh state from the seed file on the port (0 = a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    /** "http://127.0.0.1:PORT/", the value for API_HOST. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The server's data: users, the SMS log, subscriptions... (for test code). */
    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.verbose = true;
        System.out.println("Backend running at " + backend.baseUrl());
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = Req.read(ex);
            Api api = routes.get(r.path);
            if (api == null) {
                for (Map.Entry<String, Api> e : prefixes.entrySet())
                    if (r.path.startsWith(e.getKey())) {
                        api = e.getValue();
                        break;
                    }
            }
            Object out;
            if (api == null) {
                out = Raw.json(404, State.env(0, "Unknown endpoint: " + r.path));
            } else {
                synchronized (state) {
                    try {
                        out = api.handle(r);
                    } catch (Exception e) {
                        e.printStackTrace();
                        out = State.env(0, "Server error: " + e);
                    }
                }
            }
            Raw raw = out instanceof Raw ? (Raw) out : Raw.json(200, (JsonElement) out);
            if (verbose)
                System.out.println(r.method + " /" + r.path + " -> " + raw.code);
            raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** A reply that is not the plain JSON envelope: its own HTTP code, type and headers. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Raw json(int code, JsonElement json) {
            return new Raw(code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Raw text(int code, String type, String text) {
            return new Raw(code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file of a multipart request. */
    static final class Part {
        final String fileName, type;
        final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /**
     * A request: its path (no leading "/"), its fields from the query, a JSON body, a form or a
     * multipart body, and its files.
     */
    static final class Req {
        final String method, path, base;
        final JsonObject body = new JsonObject();
        final Map<String, Part> files = new HashMap<>();
        final byte[] raw;
        private final HttpExchange ex;

        private Req(HttpExchange ex, byte[] raw) {
            this.ex = ex;
            this.raw = raw;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        }

        static Req read(HttpExchange ex) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            Req r = new Req(ex, bytes.toByteArray());
            form(ex.getRequestURI().getRawQuery(), r.body);
            String type = header(ex, "Content-Type").toLowerCase();
            String text = new String(r.raw, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(header(ex, "Content-Type"));
                if (m.find()) r.multipart(m.group(1));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form(text, r.body);
            } else if (!text.trim().isEmpty()) {
                try {
                    JsonElement json = GSON.fromJson(text, JsonElement.class);
                    if (json != null && json.isJsonObject())
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) r.body.add(e.getKey(), e.getValue());
                } catch (RuntimeException notJson) {
                    // a plain-text body stays in raw only
                }
            }
            return r;
        }

        private static String header(HttpExchange ex, String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String header(String name) {
            return header(ex, name);
        }

        private static void form(String query, JsonObject into) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!k.isEmpty()) into.addProperty(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                start += 2;
                int next = indexOf(raw, delim, start);
                int headEnd = indexOf(raw, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = find(head, "(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
                String fileName = find(head, "(?i)filename=\"([^\"]*)\"");
                if (fileName != null) {
                    String type = find(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                    files.put(name, new Part(fileName, type == null ? "application/octet-stream" : type.trim(), content));
                } else if (name != null) {
                    body.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String find(String s, String regex) {
            Matcher m = Pattern.compile(regex).matcher(s);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++)
                    if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        /** A field as text ("" when missing or null); numbers and strings alike. */
        String str(String key) {
            return State.s(body, key);
        }

        /** A field as a whole number, from a number or a numeric string; -1 when it is none. */
        int num(String key) {
            return State.n(body, key);
        }

        JsonArray arr(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }
}
