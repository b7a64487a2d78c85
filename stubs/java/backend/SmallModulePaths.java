// Stand-in for the app's backend (not the real server): active care, institution elders' papers,
// four-party agreements and purchases made for elders.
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
 * Active care (table active_care_assign: which elders a worker looks after; active_care_records
 * their care records), institution elders (table institution_oldmen: the uploaded photos of seven
 * kinds of papers, as comma lists of file ids), four-party agreements (the form's choices in
 * four_party_conf, the agreements sent in four_party_agreements) and purchases made on elders'
 * behalf (table procurements: pro_status 0 buying, 1 done, 2 cancelled).
 */
final class SmallModulePaths {
    private static final String[] PAPERS = {"ability_photo", "check_agreement", "oldman_photo",
            "health_check_material", "permanent_photo", "guardian_photo", "idcard_house"};

    private SmallModulePaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/activecare/getAssignInfo", SmallModulePaths::assigned);
        routes.add("/api/activecare/getCareHistory", SmallModulePaths::careHistory);
        routes.add("/api/activecare/uploadRecord", SmallModulePaths::careRecord);
        routes.add("/api/institution_oldman/oldmanInfo", SmallModulePaths::institutionElders);
        routes.add("/api/institution_oldman/updatePhoto", SmallModulePaths::updatePapers);
        routes.add("/api/square_hard/getConf", r -> r.store.table("four_party_conf").get(0));
        routes.add("/api/square_hard/add", SmallModulePaths::agreement);
        routes.add("/api/Procurement/getProductInfo", SmallModulePaths::purchases);
        routes.add("/api/Procurement/getProductOneDetailInfo", SmallModulePaths::purchase);
        routes.add("/api/Procurement/procurementFinish", r -> endPurchase(r, 1, "代购已完成"));
        routes.add("/api/Procurement/procurementCancel", r -> endPurchase(r, 2, "代购已取消"));
    }

    private static JsonObject elder(Request r, String oldmanId) {
        JsonObject elder = r.store.find("elders", "oldman_id", oldmanId);
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        return elder;
    }

    /** The elders assigned to the worker. */
    static Object assigned(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject a : r.store.where("active_care_assign", "user_id", str(user, "user_id"))) {
            JsonObject e = elder(r, str(a, "oldman_id"));
            list.add(obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"),
                    "now_address", str(e, "now_address"), "photopath", str(e, "photo_path")));
        }
        return list;
    }

    private static JsonObject assignment(Request r) {
        JsonObject user = AccountPaths.user(r);
        String oldmanId = r.need("oldman_id");
        for (JsonObject a : r.store.where("active_care_assign", "user_id", str(user, "user_id"))) {
            if (str(a, "oldman_id").equals(oldmanId)) {
                return a;
            }
        }
        throw Refusal.bad("该老人未分配给您");
    }

    /** The elder's care records, newest first. */
    static Object careHistory(Request r) {
        JsonObject a = assignment(r);
        List<JsonObject> records = new ArrayList<>(r.store.where("active_care_records", "oldman_id", str(a, "oldman_id")));
        Collections.reverse(records);
        JsonArray list = new JsonArray();
        for (JsonObject rec : records) {
            list.add(obj("id", str(rec, "id"), "context", str(rec, "context"), "address", str(rec, "address"),
                    "add_time", str(rec, "add_time"), "original_photopath", str(rec, "original_photopath")));
        }
        return list;
    }

    static Object careRecord(Request r) {
        JsonObject a = assignment(r);
        String context = r.need("context");
        String photo = r.opt("photo_id", "");
        String path = photo.isEmpty() ? "" : UploadPaths.paths(r, photo, "照片").get(0);
        r.store.table("active_care_records").add(obj("id", String.valueOf(r.store.nextId("active_care_records", "id")),
                "user_id", str(a, "user_id"), "oldman_id", str(a, "oldman_id"), "context", context,
                "address", r.opt("address", ""), "photo_id", photo, "original_photopath", path,
                "add_time", String.valueOf(System.currentTimeMillis() / 1000)));
        return new Reply(200, "关怀记录已提交", obj());
    }

    /** The service's institution elders whose name holds keywords, each paper kind as {file id: path}. */
    static Object institutionElders(Request r) {
        String keywords = r.need("keywords");
        JsonArray list = new JsonArray();
        for (JsonObject row : r.store.where("institution_oldmen", "service_id", r.need("service_id"))) {
            JsonObject e = elder(r, str(row, "oldman_id"));
            if (!str(e, "name").contains(keywords)) {
                continue;
            }
            JsonObject item = obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"));
            for (String paper : PAPERS) {
                JsonObject photos = new JsonObject();
                String ids = str(row, paper);
                if (!ids.isEmpty()) {
                    List<String> paths = UploadPaths.paths(r, ids, "照片");
                    String[] idList = ids.split(",");
                    for (int i = 0; i < idList.length; i++) {
                        photos.addProperty(idList[i].trim(), paths.get(i));
                    }
                }
                item.add(paper + "_name", photos);
            }
            list.add(item);
        }
        return obj("list", list);
    }

    /** Each paper kind's photos are replaced by the ids sent (an empty list clears it). */
    static Object updatePapers(Request r) {
        JsonObject row = r.store.find("institution_oldmen", "oldman_id", r.need("oldman_id"));
        if (row == null || !str(row, "service_id").equals(r.need("service_id"))) {
            throw Refusal.bad("机构老人不存在");
        }
        for (String paper : PAPERS) {
            String ids = r.opt(paper, "");
            if (!ids.isEmpty()) {
                UploadPaths.paths(r, ids, "照片");
            }
        }
        for (String paper : PAPERS) {
            row.addProperty(paper, r.opt(paper, ""));
        }
        return new Reply(200, "资料已保存", obj());
    }

    /** An agreement: name, an 18-character ID card number and both signatures are needed. */
    static Object agreement(Request r) {
        JsonObject user = AccountPaths.user(r);
        r.need("name");
        if (!r.need("id_card").matches("\\d{17}[\\dXx]")) {
            throw Refusal.bad("身份证号格式错误");
        }
        UploadPaths.paths(r, r.need("interviewer_sign"), "签名");
        UploadPaths.paths(r, r.need("poor_interviewer_sign"), "签名");
        JsonObject row = obj("id", String.valueOf(r.store.nextId("four_party_agreements", "id")),
                "user_id", str(user, "user_id"));
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("token") && !p.getKey().equals("from") && !row.has(p.getKey())) {
                row.addProperty(p.getKey(), p.getValue());
            }
        }
        r.store.table("four_party_agreements").add(row);
        return new Reply(200, "提交成功", obj());
    }

    private static JsonObject shown(Request r, JsonObject p) {
        JsonObject e = elder(r, str(p, "oldman_id"));
        return obj("id", str(p, "id"), "name", str(e, "name"), "address", str(e, "now_address"),
                "pro_name", str(p, "pro_name"), "pro_price", str(p, "pro_price"),
                "pro_status", p.get("pro_status").getAsInt(), "pro_expect_time", str(p, "pro_expect_time"),
                "note", str(p, "note"));
    }

    /** The purchases of the worker, newest first. */
    static Object purchases(Request r) {
        JsonObject user = AccountPaths.user(r);
        List<JsonObject> rows = new ArrayList<>(r.store.where("procurements", "user_id", str(user, "user_id")));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject p : rows) {
            list.add(shown(r, p));
        }
        return list;
    }

    private static JsonObject own(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject p = r.store.find("procurements", "id", r.need("id"));
        if (p == null || !str(p, "user_id").equals(str(user, "user_id"))) {
            throw Refusal.bad("代购记录不存在");
        }
        return p;
    }

    static Object purchase(Request r) {
        return shown(r, own(r));
    }

    static Object endPurchase(Request r, int status, String msg) {
        JsonObject p = own(r);
        if (p.get("pro_status").getAsInt() != 0) {
            throw Refusal.bad("该代购已结束");
        }
        p.addProperty("pro_status", status);
        return new Reply(200, msg, obj());
    }
}
