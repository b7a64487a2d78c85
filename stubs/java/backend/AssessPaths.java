// Stand-in for the app's backend (not the real server): assessments, surveys and areas.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Bathing-assistance assessments (bathing_evaluations: a page of them, one in detail, add, edit;
 * the score is the sum of the eleven items, the level follows from it), uploaded MMSE assessments
 * (mmse_assessments), subsidy surveys (subsidies) and the area tree (areas: id, parent, name,
 * level 1 province to 4 street).
 */
final class AssessPaths {
    private static final String[] ITEMS = {"age_assess", "adorn_assess", "dress_assess", "fecal_control_assess",
            "urination_control_assess", "lavatory_assess", "walk_assess", "fall_history_assess", "sensation_assess",
            "disease_assess", "medicine_assess"};
    /** The number of choices of each item, in ITEMS order. */
    private static final int[] CHOICES = {3, 2, 3, 3, 3, 4, 4, 3, 4, 4, 4};
    private static final String[] TEXTS = {"evaluation_num", "evaluation_time", "id_card", "assessor_name",
            "assessor_time", "messenger_name", "messenger_time", "family_name", "family_time"};

    private AssessPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/bathing_evaluation/getList", AssessPaths::bathingList);
        routes.add("/api/bathing_evaluation/detail", AssessPaths::bathingDetail);
        routes.add("/api/bathing_evaluation/add", r -> bathingSave(r, null));
        routes.add("/api/bathing_evaluation/edit", r -> bathingSave(r, r.need("id")));
        routes.add("/api/Assess/submitMMSE", AssessPaths::mmse);
        routes.add("/api/Assess/submitSubsidy", AssessPaths::subsidy);
    }

    /** A page of 10 of the service's assessments, newest first. */
    static Object bathingList(Request r) {
        JsonObject user = AccountPaths.user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.where("bathing_evaluations", "service_id", str(user, "service_id"))) {
            rows.add(0, row);
        }
        int allPage = Math.max(1, (rows.size() + 9) / 10);
        int page = Math.min(allPage, Math.max(1, r.needInt("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) {
            JsonObject row = rows.get(i);
            list.add(obj("id", str(row, "id"), "name", str(row, "name"), "id_card", str(row, "id_card"),
                    "assessment_level", str(row, "assessment_level")));
        }
        return obj("page", page, "allPage", allPage, "list", list);
    }

    static Object bathingDetail(Request r) {
        AccountPaths.user(r);
        JsonObject row = r.store.find("bathing_evaluations", "id", r.need("id"));
        if (row == null) {
            throw Refusal.bad("评估记录不存在");
        }
        JsonObject info = row.deepCopy();
        JsonArray assessorIds = new JsonArray();
        assessorIds.add(str(row, "assessor_ids"));
        info.add("assessor_ids", assessorIds);
        String assessor = UploadPaths.paths(r, str(row, "assessor_ids"), "签字").get(0);
        JsonArray assessorPath = new JsonArray();
        assessorPath.add(obj("path", assessor, "thumb_path", assessor));
        return obj("bathingInfo", info, "assessor_path", assessorPath,
                "messenger_path", UploadPaths.paths(r, str(row, "messenger_id"), "签字").get(0),
                "family_path", UploadPaths.paths(r, str(row, "family_id"), "签字").get(0));
    }

    /** Adds (id null) or edits an assessment; every item needs one of its choices and every signature an upload. */
    static Object bathingSave(Request r, String id) {
        JsonObject user = AccountPaths.user(r);
        JsonObject row;
        if (id == null) {
            JsonObject elder = r.store.find("elders", "oldman_id", r.need("oldman_id"));
            if (elder == null) {
                throw Refusal.bad("老人不存在");
            }
            row = obj("id", String.valueOf(r.store.nextId("bathing_evaluations", "id")),
                    "oldman_id", str(elder, "oldman_id"), "name", str(elder, "name"), "sex", str(elder, "sex"),
                    "service_id", str(user, "service_id"), "add_user", str(user, "user_id"));
        } else {
            row = r.store.find("bathing_evaluations", "id", id);
            if (row == null) {
                throw Refusal.bad("评估记录不存在");
            }
            row.addProperty("edit_user", str(user, "user_id"));
        }
        int score = 0;
        for (int i = 0; i < ITEMS.length; i++) {
            int choice = r.needInt(ITEMS[i]);
            if (choice < 1 || choice > CHOICES[i]) {
                throw Refusal.bad("评估项目选择有误: " + ITEMS[i]);
            }
            score += choice;
        }
        for (String field : new String[]{"assessor_ids", "messenger_id", "family_id"}) {
            UploadPaths.paths(r, r.need(field), "签字");
        }
        for (String field : TEXTS) {
            row.addProperty(field, r.need(field));
        }
        for (String field : ITEMS) {
            row.addProperty(field, r.needInt(field));
        }
        for (String field : new String[]{"assessor_ids", "messenger_id", "family_id"}) {
            row.addProperty(field, r.need(field));
        }
        row.addProperty("assessment_score", String.valueOf(score));
        row.addProperty("assessment_level", score <= 16 ? "轻度" : score <= 24 ? "中度" : "重度");
        if (id == null) {
            r.store.table("bathing_evaluations").add(row);
            return new Reply(200, "添加成功", obj("id", str(row, "id")));
        }
        return new Reply(200, "修改成功", obj("id", id));
    }

    /** An MMSE assessment sent from the offline store (every answer and score as sent). */
    static Object mmse(Request r) {
        AccountPaths.user(r);
        if (r.opt("name", "null").equals("null")) {
            throw Refusal.bad("姓名不能为空");
        }
        JsonObject row = obj("id", r.store.nextId("mmse_assessments", "id"));
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("token")) {
                row.addProperty(p.getKey(), p.getValue());
            }
        }
        r.store.table("mmse_assessments").add(row);
        return obj("id", str(row, "id"));
    }

    /** A subsidy survey: district (area_1) and street (area_2) from the area tree, the unit and the interviewer's signature needed. */
    static Object subsidy(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject district = r.store.find("areas", "id", r.need("area_1"));
        if (district == null || district.get("level").getAsInt() != 3) {
            throw Refusal.bad("请选择区");
        }
        String street = r.opt("area_2", "");
        if (!street.isEmpty()) {
            JsonObject s = r.store.find("areas", "id", street);
            if (s == null || !str(s, "pid").equals(str(district, "id"))) {
                throw Refusal.bad("街道不属于所选的区");
            }
        }
        r.need("unit_name");
        UploadPaths.paths(r, r.need("investigator_photo"), "调查人签名");
        JsonObject row = obj("id", r.store.nextId("subsidies", "id"), "user_id", str(user, "user_id"));
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("token") && !p.getKey().equals("from")) {
                row.addProperty(p.getKey(), p.getValue());
            }
        }
        r.store.table("subsidies").add(row);
        return new Reply(200, "提交成功", obj("id", str(row, "id")));
    }
}
