// Stand-in for the app's backend (not the real server): the path table.
package backend;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Path -> handler, keyed by the normalised path. Path classes call {@link #add} once per path. */
final class Routes {
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();

    void add(String path, Handler handler) {
        if (handlers.put(normalise(path), handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** A handler for every path under the prefix ("/uploads/" takes "/uploads/a/b.png"). */
    void addPrefix(String prefix, Handler handler) {
        if (prefixes.put(normalise(prefix) + "/", handler) != null) {
            throw new IllegalStateException("prefix registered twice: " + prefix);
        }
    }

    Handler find(String path) {
        String p = normalise(path);
        Handler handler = handlers.get(p);
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (handler == null && p.startsWith(e.getKey())) {
                handler = e.getValue();
            }
        }
        return handler;
    }

    /** "//api/Oldman/list/" -> "/api/oldman/list": repeated slashes collapsed, no trailing slash, lower case. */
    static String normalise(String path) {
        String p = (path == null || path.isEmpty()) ? "/" : path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }
}
