// Stand-in for the app's backend (not the real server): the areas of the service region.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Areas as a tree (table areas: id, pid, name, level 1 province to 4 street; pid 0 for the top
 * level) down to the streets (area_4 of an elder); the communities of a street (area_child_1 of an
 * elder) are in table area_children (id, area_id, name).
 */
final class AreaPaths {
    private AreaPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/conf/getArea", AreaPaths::areas);
        routes.add("/api/conf/getAreaChild", AreaPaths::communities);
    }

    /** The areas one level below area_id (the top level without it). */
    static Object areas(Request r) {
        return list(r, "areas", "pid", r.opt("area_id", "0"));
    }

    /** The communities of a street. */
    static Object communities(Request r) {
        return list(r, "area_children", "area_id", r.need("area_id"));
    }

    /** The name of a community, "" when there is none of that id. */
    static String communityName(Request r, String id) {
        JsonObject community = r.store.find("area_children", "id", id);
        return community == null ? "" : str(community, "name");
    }

    private static JsonArray list(Request r, String table, String field, String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject area : r.store.where(table, field, parent)) {
            JsonObject row = obj("id", area.get("id").getAsInt(), "name", str(area, "name"));
            if (area.has("level")) {
                row.add("level", area.get("level"));
            }
            list.add(row);
        }
        return list;
    }
}
