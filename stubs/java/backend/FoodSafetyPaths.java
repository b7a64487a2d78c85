// Stand-in for the app's backend (not the real server): kitchen food-safety record paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiConsumer;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * The kitchen food-safety checklists of a service organisation: fume-duct cleaning, food samples,
 * water/power/gas checks and disinfection. Each record is saved with the file id of its uploaded
 * signature in qianzi and of an optional uploaded photo in photo, and listed back newest first
 * (as the fire-safety lists are) with their paths in qianzi_photo and photo_path.
 */
final class FoodSafetyPaths {

    private FoodSafetyPaths() {
    }

    static void register(Routes routes) {
        kind(routes, "KitchenClean", "kitchen_cleans", (r, record) -> {
            for (int i = 1; i <= 5; i++) {
                record.addProperty("project_" + i, r.opt("project_" + i, ""));
            }
        });
        kind(routes, "KitchenSamples", "kitchen_samples", (r, record) -> {
            for (String meal : new String[]{"breakfast", "lunch", "dinner"}) {
                record.addProperty(meal, r.opt(meal, ""));
            }
        });
        // project_1..3: when the water, power and gas were shut (seconds); project_4: the fridge
        // works (1) or not (2)
        kind(routes, "KitchenHydropower", "kitchen_hydropowers", (r, record) -> {
            for (int i = 1; i <= 3; i++) {
                record.addProperty("project_" + i, seconds(r, "project_" + i));
            }
            record.addProperty("project_4", oneOrTwo(r, "project_4"));
        });
        // project: boiled (1) or in the cabinet (2)
        kind(routes, "KitchenDisinfection", "kitchen_disinfections",
                (r, record) -> record.addProperty("project", oneOrTwo(r, "project")));
    }

    /** /api/Safe/getNAMEList and /api/Safe/saveNAME over one table. */
    private static void kind(Routes routes, String name, String table,
                             BiConsumer<Request, JsonObject> fields) {
        routes.add("/api/Safe/get" + name + "List", r -> FireSafetyPaths.list(r, table));
        routes.add("/api/Safe/save" + name, r -> save(r, table, fields));
    }

    /** Saves a record of the user's organisation: date (seconds) and qianzi are needed, photo not. */
    private static Object save(Request r, String table, BiConsumer<Request, JsonObject> fields) {
        JsonObject user = AccountPaths.user(r);
        String qianzi = r.need("qianzi");
        String signature = UploadPaths.paths(r, qianzi, "签名文件").get(0);
        String photo = r.opt("photo", "");
        JsonArray photoPath = new JsonArray();
        if (!photo.isEmpty()) {
            List<String> paths = UploadPaths.paths(r, photo, "照片");
            paths.forEach(photoPath::add);
        }
        JsonObject record = obj("id", r.store.nextId(table, "id"), "user_id", str(user, "user_id"),
                "service_id", str(user, "service_id"), "admin_name", str(user, "name"),
                "date", seconds(r, "date"), "qianzi", qianzi, "qianzi_photo", signature,
                "photo", photo, "add_time", System.currentTimeMillis() / 1000);
        record.add("photo_path", photoPath);
        fields.accept(r, record);
        r.store.table(table).add(record);
        return obj("id", record.get("id"));
    }

    private static long seconds(Request r, String name) {
        try {
            return Long.parseLong(r.need(name).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("参数格式错误: " + name);
        }
    }

    private static int oneOrTwo(Request r, String name) {
        int value = r.needInt(name);
        if (value != 1 && value != 2) {
            throw Refusal.bad("参数错误: " + name);
        }
        return value;
    }
}
