package backend;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/** Test-only: one endpoint answers HTTP 500 until closed, as a failing server would. */
public final class Outage implements AutoCloseable {

    private final Map<String, Backend.Api> routes;
    private final String path;
    private final Backend.Api before;

    private Outage(Backend backend, String path) {
        routes = ReflectionHelpers.getField(backend, "routes");
        this.path = path;
        before = routes.put(path, r -> Backend.Raw.json(500, State.env(0, "Server error")));
    }

    /** The endpoint's path as the app calls it, without the host (e.g. "getChapterPapers"). */
    public static Outage of(Backend backend, String path) {
        return new Outage(backend, path);
    }

    @Override
    public void close() {
        if (before == null) routes.remove(path);
        else routes.put(path, before);
    }
}
