// Stand-in for the app's backend (not the real server): the in-memory data.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON records, loaded from the seed file: every top-level array of objects becomes a
 * table, every other top-level value a setting. "${self}" in the seed stands for the server's own
 * url. Not thread-safe on its own: Backend runs handlers while holding this object's lock.
 */
final class Store {
    private static final Gson GSON = new Gson();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonElement> settings = new LinkedHashMap<>();

    static Store load(Path seed, String selfUrl) throws IOException {
        String text = Files.readString(seed, StandardCharsets.UTF_8).replace("${self}", selfUrl);
        Store store = new Store();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = store.table(e.getKey());
                e.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
            } else {
                store.settings.put(e.getKey(), e.getValue());
            }
        }
        return store;
    }

    /** The live list of records of a table (created empty on first use). */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String setting(String name) {
        JsonElement v = settings.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** Records whose field, as text, equals value. */
    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (str(row, field).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first record whose field, as text, equals value, or null. */
    JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest numeric value of field in the table (1 for an empty table). */
    long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, field)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return max + 1;
    }

    /** A field as text: "" when missing or null. */
    static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A JSON object from key, value pairs: obj("id", 3, "name", "张三", "list", someList). */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }
}
