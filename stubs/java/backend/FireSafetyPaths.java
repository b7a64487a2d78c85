// Stand-in for the app's backend (not the real server): fire-safety record paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * The fire-safety checklists of a service organisation: six signed record kinds (each saved with
 * the file id of its uploaded signature in qianzi, listed back newest first with the signature's
 * path in qianzi_photo), and the security checks, photo records that can be edited. The lists'
 * type parameter is not told apart: the saves carry none.
 */
final class FireSafetyPaths {
    private static final int PAGE_SIZE = 10;

    private FireSafetyPaths() {
    }

    static void register(Routes routes) {
        signed(routes, "FireSmokeAlarm", "fire_smoke_alarms",
                "device_name", "floor", "specific_position", "status", "note");
        signed(routes, "FireSafetyActivities", "fire_safety_activities",
                "activity_content", "address", "underwriting_department", "branch_and_person", "convenor", "main_event");
        signed(routes, "FireHydroelectricLine", "fire_hydroelectric_lines",
                "inspection_situation", "failure_condition", "treatment_measures");
        signed(routes, "FireHydrant", "fire_hydrants",
                "project_1", "project_2", "project_3", "project_4", "other");
        signed(routes, "FireFirePatrol", "fire_patrols",
                "project_1", "project_2", "project_3", "project_4");
        signed(routes, "FireExtinguisher", "fire_extinguishers",
                "project_1", "project_2", "project_3", "project_4", "project_5", "project_6", "project_7");
        routes.add("/api/safe/getSecurityCheckList", FireSafetyPaths::securityCheckList);
        routes.add("/api/safe/saveSecurityCheck", FireSafetyPaths::saveSecurityCheck);
    }

    /** /api/Safe/getNAMEList and /api/Safe/saveNAME over one table. */
    private static void signed(Routes routes, String name, String table, String... fields) {
        routes.add("/api/Safe/get" + name + "List", r -> list(r, table));
        routes.add("/api/Safe/save" + name, r -> save(r, table, fields));
    }

    /**
     * Saves a record of the user's organisation: date (seconds) and qianzi (an uploaded file) are
     * needed; project_N are check results, 1 (pass) or 2 (fail); other fields are text as sent.
     */
    static Object save(Request r, String table, String... fields) {
        JsonObject user = AccountPaths.user(r);
        String qianzi = r.need("qianzi");
        String signature = UploadPaths.paths(r, qianzi, "签名文件").get(0);
        long date = number(r, "date");
        JsonObject record = obj("id", r.store.nextId(table, "id"), "user_id", str(user, "user_id"),
                "service_id", str(user, "service_id"), "admin_name", str(user, "name"), "date", date,
                "qianzi", qianzi, "qianzi_photo", signature, "add_time", System.currentTimeMillis() / 1000);
        for (String field : fields) {
            if (field.startsWith("project_")) {
                int result = r.needInt(field);
                if (result != 1 && result != 2) {
                    throw Refusal.bad("参数错误: " + field);
                }
                record.addProperty(field, result);
            } else {
                record.addProperty(field, r.opt(field, ""));
            }
        }
        r.store.table(table).add(record);
        return obj("id", record.get("id"));
    }

    /** One page (page, from 1) of the organisation's records, newest first, with allPage. */
    static Object list(Request r, String table) {
        JsonObject user = AccountPaths.user(r);
        List<JsonObject> records = newestFirst(r, table, user);
        int page = Math.max(1, number(r, "page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject record : page(records, page, PAGE_SIZE)) {
            list.add(record.deepCopy());
        }
        return obj("allPage", pages(records.size(), PAGE_SIZE), "list", list);
    }

    /**
     * Adds a security check (indoor and outdoor photos: comma-separated uploaded file ids), or with
     * id changes that record of the organisation.
     */
    static Object saveSecurityCheck(Request r) {
        JsonObject user = AccountPaths.user(r);
        String indoor = r.need("indoor_photo");
        String outdoor = r.need("outdoor_photo");
        UploadPaths.paths(r, indoor, "照片");
        UploadPaths.paths(r, outdoor, "照片");
        String id = r.opt("id", "");
        JsonObject record;
        if (id.isEmpty()) {
            record = obj("id", r.store.nextId("security_checks", "id"), "user_id", str(user, "user_id"),
                    "service_id", str(user, "service_id"), "admin_name", str(user, "name"),
                    "add_time", System.currentTimeMillis() / 1000);
            r.store.table("security_checks").add(record);
        } else {
            record = r.store.find("security_checks", "id", id);
            if (record == null || !str(record, "service_id").equals(str(user, "service_id"))) {
                throw Refusal.bad("记录不存在");
            }
        }
        record.addProperty("indoor_photo", indoor);
        record.addProperty("outdoor_photo", outdoor);
        record.addProperty("note", r.opt("note", ""));
        return obj("id", record.get("id"));
    }

    /**
     * One page (page, limit) of the organisation's security checks, newest first, with their photo
     * paths and the page count in page.
     */
    static Object securityCheckList(Request r) {
        JsonObject user = AccountPaths.user(r);
        List<JsonObject> records = newestFirst(r, "security_checks", user);
        int page = Math.max(1, number(r, "page", 1));
        int limit = Math.max(1, number(r, "limit", PAGE_SIZE));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray list = new JsonArray();
        for (JsonObject record : page(records, page, limit)) {
            JsonObject row = record.deepCopy();
            row.addProperty("add_time", time.format(new Date(record.get("add_time").getAsLong() * 1000)));
            row.add("indoor_photo_path", array(UploadPaths.paths(r, str(record, "indoor_photo"), "照片")));
            row.add("outdoor_photo_path", array(UploadPaths.paths(r, str(record, "outdoor_photo"), "照片")));
            list.add(row);
        }
        return obj("page", pages(records.size(), limit), "list", list);
    }

    private static List<JsonObject> newestFirst(Request r, String table, JsonObject user) {
        List<JsonObject> records = r.store.where(table, "service_id", str(user, "service_id"));
        records.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return records;
    }

    private static List<JsonObject> page(List<JsonObject> records, int page, int size) {
        int from = Math.min(records.size(), (page - 1) * size);
        return new ArrayList<>(records.subList(from, Math.min(records.size(), from + size)));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static int number(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.opt(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("参数格式错误: " + name);
        }
    }

    private static long number(Request r, String name) {
        try {
            return Long.parseLong(r.need(name).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("参数格式错误: " + name);
        }
    }
}
