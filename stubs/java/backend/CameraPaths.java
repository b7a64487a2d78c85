// Stand-in for the app's backend (not the real server): camera paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Cameras in elders' homes (Xiongmai devices, or EZVIZ ones with an ezopen address), listed per
 * service organisation.
 */
final class CameraPaths {
    private static final int PAGE_SIZE = 10;

    private CameraPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Xiongmaicamera/getCameraList", CameraPaths::cameraList);
    }

    static Object cameraList(Request r) {
        int page = r.needInt("page");
        if (page < 1) {
            throw Refusal.bad("参数错误: page");
        }
        JsonObject user = AccountPaths.user(r);
        String nameFilter = r.opt("oldman_name", "");
        List<JsonObject> elders = r.store.where("elders", "service_id", str(user, "service_id"));
        elders.removeIf(e -> !str(e, "name").contains(nameFilter));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(elders.size(), page * PAGE_SIZE); i++) {
            JsonObject e = elders.get(i);
            JsonObject row = obj("oldman_id", str(e, "oldman_id"), "oldman_name", str(e, "name"),
                    "id_card", str(e, "id_card"), "serial_number", str(e, "camera_serial"),
                    "photo_path", str(e, "photo_path"));
            if (!str(e, "camera_ezopen").isEmpty()) {
                // an EZVIZ camera: its play address and where it is
                row.addProperty("series_number", str(e, "camera_serial"));
                row.addProperty("ezopen", str(e, "camera_ezopen"));
                row.addProperty("position", str(e, "camera_position"));
            }
            list.add(row);
        }
        int allPage = Math.max(1, (elders.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return obj("page", page, "allPage", allPage, "list", list);
    }
}
