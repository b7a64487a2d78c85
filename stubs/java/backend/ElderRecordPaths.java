// Stand-in for the app's backend (not the real server): elder records and their option lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * An elder's records kept by kind (tables oldman_basic, oldman_disease, oldman_remark,
 * oldman_family, oldman_economy: one row per elder; an edit writes the fields sent), physical
 * examinations (body_exams) and health-check documents (health_docs), with the option lists the
 * forms choose from (areas are AreaPaths'): base options (conf_options: kind, id, name),
 * elder options (conf_oldman), disease kinds (diseases: category) and service items
 * (care_items: category).
 */
final class ElderRecordPaths {

    private static final String[] KINDS = {"Basic", "Disease", "Remark", "Family", "Economy"};

    private ElderRecordPaths() {
    }

    static void register(Routes routes) {
        for (String kind : KINDS) {
            String table = "oldman_" + kind.toLowerCase();
            routes.add("/api/Homebed/detailHomebedOldman" + kind, r -> detail(r, table));
            routes.add("/api/Homebed/editHomebedOldman" + kind, r -> edit(r, table));
        }
        routes.add("/api/conf/getConf", r -> options(r, "conf_options"));
        routes.add("/api/conf/getConfOldman", r -> options(r, "conf_oldman"));
        routes.add("/api/Conf/getOldmanDisease2", r -> grouped(r, "diseases"));
        routes.add("/api/service/getServiceItem", r -> grouped(r, "care_items"));
        routes.add("/api/Oldmanphysicalexamination/getExaminationList", r -> list(r, "body_exams"));
        routes.add("/api/Oldmanphysicalexamination/getExaminationInfo", r -> one(r, "body_exams"));
        routes.add("/api/Oldmanphysicalexamination/addExamination", r -> add(r, "body_exams", "check_date"));
        routes.add("/api/Oldmanphysicalexamination/editExamination", r -> edit(r, "body_exams", "check_date"));
        routes.add("/api/oldman_healthy_physical/physical_list", r -> list(r, "health_docs"));
        routes.add("/api/oldman_healthy_physical/detail", r -> one(r, "health_docs"));
        routes.add("/api/oldman_healthy_physical/physical_add", r -> add(r, "health_docs", "check_date"));
        routes.add("/api/oldman_healthy_physical/physical_edit", r -> edit(r, "health_docs", "check_date"));
    }

    static void copyParams(Request r, JsonObject row) {
        r.params.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("from") && !k.equals("user_id")) {
                row.addProperty(k, v);
            }
        });
    }

    /** The elder's record of a kind ({} when none was written yet). */
    static Object detail(Request r, String table) {
        String oldmanId = r.need("oldman_id");
        BedPaths.elder(r, oldmanId);
        JsonObject row = r.store.find(table, "oldman_id", oldmanId);
        if (row == null) {
            return obj("oldman_id", oldmanId);
        }
        JsonObject data = row.deepCopy();
        if (table.equals("oldman_remark")) {
            // the remark form sends its ticked items as id lists and reads them back as arrays
            data.add("service_item_ids", ids(str(row, "service_item_id")));
            data.add("gov_item_ids", ids(str(row, "service_item_ids_zf")));
        }
        return data;
    }

    static JsonArray ids(String commaSeparated) {
        JsonArray ids = new JsonArray();
        for (String id : commaSeparated.split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static Object edit(Request r, String table) {
        AccountPaths.user(r);
        String oldmanId = r.need("oldman_id");
        BedPaths.elder(r, oldmanId);
        JsonObject row = r.store.find(table, "oldman_id", oldmanId);
        if (row == null) {
            row = obj("oldman_id", oldmanId);
            r.store.table(table).add(row);
        }
        copyParams(r, row);
        return new Reply(200, "保存成功", null);
    }

    /** Option lists by kind: {kind: [{id, name}], ...}. */
    static Object options(Request r, String table) {
        Map<String, JsonArray> kinds = new LinkedHashMap<>();
        for (JsonObject o : r.store.table(table)) {
            kinds.computeIfAbsent(str(o, "kind"), k -> new JsonArray())
                    .add(obj("id", str(o, "id"), "name", str(o, "name")));
        }
        JsonObject data = new JsonObject();
        kinds.forEach(data::add);
        return data;
    }

    /** Items by category: [{name, child: [{id, name}]}]. */
    static Object grouped(Request r, String table) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject o : r.store.table(table)) {
            // an item as stored (the counter sale reads its price, points and whether it is open)
            JsonObject child = o.deepCopy();
            child.remove("category");
            groups.computeIfAbsent(str(o, "category"), k -> new JsonArray()).add(child);
        }
        JsonArray list = new JsonArray();
        groups.forEach((name, child) -> list.add(obj("name", name, "child", child)));
        return list;
    }

    static Object list(Request r, String table) {
        String oldmanId = r.need("oldman_id");
        BedPaths.elder(r, oldmanId);
        JsonArray list = new JsonArray();
        for (JsonObject row : r.store.where(table, "oldman_id", oldmanId)) {
            list.add(row.deepCopy());
        }
        return obj("list", list);
    }

    static JsonObject record(Request r, String table) {
        JsonObject row = r.store.find(table, "id", r.need("id"));
        if (row == null) {
            throw Refusal.bad("记录不存在");
        }
        return row;
    }

    static Object one(Request r, String table) {
        return record(r, table).deepCopy();
    }

    static Object add(Request r, String table, String required) {
        AccountPaths.user(r);
        BedPaths.elder(r, r.need("oldman_id"));
        r.need(required);
        JsonObject row = obj("id", String.valueOf(r.store.nextId(table, "id")));
        copyParams(r, row);
        r.store.table(table).add(row);
        return new Reply(200, "保存成功", obj("id", str(row, "id")));
    }

    static Object edit(Request r, String table, String required) {
        AccountPaths.user(r);
        JsonObject row = record(r, table);
        r.need(required);
        copyParams(r, row);
        JsonElement id = row.get("id");
        return new Reply(200, "保存成功", obj("id", id.getAsString()));
    }
}
