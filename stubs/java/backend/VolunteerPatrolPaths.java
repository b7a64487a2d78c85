// Stand-in for the app's backend (not the real server): volunteer services and patrol visits.
package backend;

import static backend.Store.obj;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Volunteers' services (table volunteer_items: what a volunteer may start; table
 * volunteer_records: service_status 0 in service, 1 finished with a photo, 2 cancelled) and
 * patrol visit records (table patrols, with every answer the form sent; tables patrol_quick and
 * patrol_contents: the quick phrases and the visit contents offered).
 */
final class VolunteerPatrolPaths {
    private VolunteerPatrolPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Volunteer/getVolunteerService", VolunteerPatrolPaths::items);
        routes.add("/api/Volunteer/startServiceItem", VolunteerPatrolPaths::start);
        routes.add("/api/Volunteer/endServiceItem", VolunteerPatrolPaths::end);
        routes.add("/api/Volunteer/cancelServiceItem", VolunteerPatrolPaths::cancel);
        routes.add("/api/Volunteer/getVolunteerRecordByStatus", VolunteerPatrolPaths::records);
        routes.add("/api/patrol/quick", r -> rows(r, "patrol_quick", "id", "content"));
        routes.add("/api/patrol/visit", r -> rows(r, "patrol_contents", "id", "name"));
        routes.add("/api/patrol/add", VolunteerPatrolPaths::addPatrol);
    }

    static Object items(Request r) {
        AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject item : r.store.table("volunteer_items")) {
            list.add(obj("service_item_id", str(item, "service_item_id"), "service_item_name", str(item, "service_item_name")));
        }
        return obj("list", list);
    }

    static Object start(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject item = r.store.find("volunteer_items", "service_item_id", r.need("service_item_id"));
        if (item == null) {
            throw Refusal.bad("服务项目不存在");
        }
        for (JsonObject rec : r.store.where("volunteer_records", "user_id", str(user, "user_id"))) {
            if (str(rec, "service_item_id").equals(str(item, "service_item_id")) && str(rec, "service_status").equals("0")) {
                throw Refusal.bad("该服务正在进行中");
            }
        }
        long id = r.store.nextId("volunteer_records", "record_id");
        r.store.table("volunteer_records").add(obj("record_id", String.valueOf(id), "user_id", str(user, "user_id"),
                "service_item_id", str(item, "service_item_id"), "service_item_name", str(item, "service_item_name"),
                "service_number", String.format("ZY%06d", id), "start_time", String.valueOf(now()), "end_time", "",
                "service_status", 0));
        return new Reply(200, "服务已开始", obj("record_id", String.valueOf(id)));
    }

    private static JsonObject inService(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject rec = r.store.find("volunteer_records", "record_id", r.need("record_id"));
        if (rec == null || !str(rec, "user_id").equals(str(user, "user_id"))) {
            throw Refusal.bad("服务记录不存在");
        }
        if (!str(rec, "service_status").equals("0")) {
            throw Refusal.bad("该服务已结束");
        }
        return rec;
    }

    static Object end(Request r) {
        JsonObject rec = inService(r);
        UploadPaths.paths(r, r.need("photo_id"), "照片");
        rec.addProperty("service_status", 1);
        rec.addProperty("end_time", String.valueOf(now()));
        rec.addProperty("photo", r.need("photo_id"));
        return new Reply(200, "服务已结束", obj());
    }

    static Object cancel(Request r) {
        JsonObject rec = inService(r);
        rec.addProperty("service_status", 2);
        rec.addProperty("end_time", String.valueOf(now()));
        return new Reply(200, "服务已取消", obj());
    }

    /** The volunteer's records in one status, newest first. */
    static Object records(Request r) {
        JsonObject user = AccountPaths.user(r);
        String status = r.need("service_status");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : r.store.where("volunteer_records", "user_id", str(user, "user_id"))) {
            if (str(rec, "service_status").equals(status)) {
                found.add(rec.deepCopy());
            }
        }
        Collections.reverse(found);
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return obj("limit", found.size(), "list", list);
    }

    private static Object rows(Request r, String table, String idField, String textField) {
        AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject row : r.store.table(table)) {
            list.add(obj("id", row.get(idField).getAsInt(), textField, str(row, textField)));
        }
        return obj("list", list);
    }

    /** A patrol record with what was found and, when dealt with (status 1), how. */
    static Object addPatrol(Request r) {
        JsonObject user = AccountPaths.user(r);
        r.need("question");
        String photos = r.opt("question_photo_ids", "");
        if (!photos.isEmpty()) {
            UploadPaths.paths(r, photos, "照片");
        }
        if (r.opt("status", "0").equals("1")) {
            r.need("result");
        }
        JsonObject patrol = obj("id", String.valueOf(r.store.nextId("patrols", "id")), "user_id", str(user, "user_id"),
                "add_time", String.valueOf(now()));
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("token") && !p.getKey().equals("from") && !patrol.has(p.getKey())) {
                patrol.addProperty(p.getKey(), p.getValue());
            }
        }
        r.store.table("patrols").add(patrol);
        return new Reply(200, "巡访记录已提交", obj("id", str(patrol, "id")));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
