// Stand-in for the app's backend (not the real server): residence paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * The residential tree (table buildings: id, parent_id, level 1 community, 2 building, 3 unit,
 * 4 room, name, alias, and a room's serial_no) and who lives where (residences: type, id,
 * serial_no of the room).
 */
final class BuildingsPaths {
    private static final String[] LEVEL_NAMES = {"housing_name", "building_name", "unit_name", "door_name"};

    private BuildingsPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Buildings/tree", BuildingsPaths::tree);
        routes.add("/api/Buildings/getInfo", BuildingsPaths::getInfo);
        routes.add("/api/Buildings/update", BuildingsPaths::update);
    }

    /** [{name, alias, child: [... down to rooms {name, alias, serial_no}]}] */
    static Object tree(Request r) {
        return children(r, "0");
    }

    private static JsonArray children(Request r, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject node : r.store.where("buildings", "parent_id", parentId)) {
            JsonObject out = obj("name", str(node, "name"), "alias", str(node, "alias"));
            if (str(node, "level").equals("4")) {
                out.addProperty("serial_no", str(node, "serial_no"));
            } else {
                out.add("child", children(r, str(node, "id")));
            }
            list.add(out);
        }
        return list;
    }

    /** The names of the community, building, unit and room someone lives in. */
    static Object getInfo(Request r) {
        JsonObject residence = residence(r, who(r), r.need("id"));
        if (residence == null) {
            throw Refusal.bad("尚未登记住址");
        }
        JsonObject info = new JsonObject();
        JsonObject node = room(r, str(residence, "serial_no"));
        for (int level = 3; level >= 0 && node != null; level--) {
            info.addProperty(LEVEL_NAMES[level], str(node, "name"));
            node = r.store.find("buildings", "id", str(node, "parent_id"));
        }
        return info;
    }

    /** Moves someone to the room of that serial number. */
    static Object update(Request r) {
        String type = who(r);
        String id = r.need("id");
        String serialNo = r.need("serial_no");
        if (room(r, serialNo) == null) {
            throw Refusal.bad("房间不存在");
        }
        JsonObject residence = residence(r, type, id);
        if (residence == null) {
            r.store.table("residences").add(obj("type", type, "id", id, "serial_no", serialNo));
        } else {
            residence.addProperty("serial_no", serialNo);
        }
        return obj("id", id, "serial_no", serialNo);
    }

    /** The kind of resident: a user (staff account) is checked to exist. */
    private static String who(Request r) {
        String type = r.need("type");
        if (!type.equals("user")) {
            throw Refusal.bad("类型错误: " + type);
        }
        if (r.store.find("users", "user_id", r.need("id")) == null) {
            throw Refusal.bad("用户不存在");
        }
        return type;
    }

    private static JsonObject residence(Request r, String type, String id) {
        for (JsonObject row : r.store.where("residences", "id", id)) {
            if (str(row, "type").equals(type)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject room(Request r, String serialNo) {
        for (JsonObject node : r.store.where("buildings", "serial_no", serialNo)) {
            if (str(node, "level").equals("4")) {
                return node;
            }
        }
        return null;
    }
}
