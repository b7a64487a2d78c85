// Stand-in for the app's backend (not the real server): elders' smart watches.
package backend;

import static backend.Store.obj;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The watches elders wear (table watches: oldman_id, watch_num, service_id), the positions they
 * reported (table watch_gps, oldest first) and each elder's geofence (table watch_ranges: centre
 * and radius in metres).
 */
final class WatchPaths {
    private WatchPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/watch/getServiceGpsRecord", WatchPaths::watches);
        routes.add("/api/watch/getOldmanGpsRecord", WatchPaths::track);
        routes.add("/api/watch/getWatchEnclosure", WatchPaths::range);
        routes.add("/api/watch/saveWatchEnclosure", WatchPaths::saveRange);
    }

    /** The service's watches (whose elder's name holds keywords), each with its last position. */
    static Object watches(Request r) {
        JsonObject user = AccountPaths.user(r);
        String keywords = r.opt("keywords", "");
        JsonArray list = new JsonArray();
        for (JsonObject w : r.store.where("watches", "service_id", r.opt("service_id", str(user, "service_id")))) {
            JsonObject elder = r.store.find("elders", "oldman_id", str(w, "oldman_id"));
            if (elder == null || !str(elder, "name").contains(keywords)) {
                continue;
            }
            List<JsonObject> points = r.store.where("watch_gps", "watch_num", str(w, "watch_num"));
            JsonObject last = points.isEmpty() ? new JsonObject() : points.get(points.size() - 1);
            list.add(obj("oldman_id", str(elder, "oldman_id"), "name", str(elder, "name"),
                    "thumb_path", str(elder, "photo_path"), "watch_num", str(w, "watch_num"),
                    "lat", str(last, "lat"), "lon", str(last, "lon"), "add_time", str(last, "add_time")));
        }
        return obj("list", list);
    }

    private static JsonObject watch(Request r) {
        AccountPaths.user(r);
        JsonObject w = r.store.find("watches", "watch_num", r.need("watch_num"));
        if (w == null || !str(w, "oldman_id").equals(r.need("oldman_id"))) {
            throw Refusal.bad("手表不存在");
        }
        return w;
    }

    /** The positions the watch reported, oldest first. */
    static Object track(Request r) {
        JsonObject w = watch(r);
        JsonArray list = new JsonArray();
        for (JsonObject p : r.store.where("watch_gps", "watch_num", str(w, "watch_num"))) {
            list.add(obj("lat", str(p, "lat"), "lon", str(p, "lon"), "add_time", str(p, "add_time")));
        }
        return obj("list", list);
    }

    static Object range(Request r) {
        AccountPaths.user(r);
        JsonObject range = r.store.find("watch_ranges", "oldman_id", r.need("oldman_id"));
        if (range == null) {
            throw Refusal.bad("尚未设置电子围栏");
        }
        return obj("list", obj("lat", str(range, "lat"), "lon", str(range, "lon"), "radius", str(range, "radius")));
    }

    static Object saveRange(Request r) {
        JsonObject w = watch(r);
        int radius = r.needInt("radius");
        if (radius <= 0) {
            throw Refusal.bad("围栏半径必须大于0");
        }
        double lat = Double.parseDouble(r.need("lat"));
        double lon = Double.parseDouble(r.need("lon"));
        JsonObject range = r.store.find("watch_ranges", "oldman_id", str(w, "oldman_id"));
        if (range == null) {
            range = obj("oldman_id", str(w, "oldman_id"));
            r.store.table("watch_ranges").add(range);
        }
        range.addProperty("watch_num", str(w, "watch_num"));
        range.addProperty("lat", String.valueOf(lat));
        range.addProperty("lon", String.valueOf(lon));
        range.addProperty("radius", String.valueOf(radius));
        return new Reply(200, "电子围栏已保存", obj());
    }
}
