// Stand-in for the app's backend (not the real server): rehabilitation.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * People in rehabilitation (rehab_people, of a service; found by name or by card: an elder's NFC
 * card number or ID card), their needs assessments (rehab_assessments: every field as sent, with
 * assess_id and assess_time) and their rehabilitation service records (rehab_services, with the
 * uploaded photo and video), and the service items (rehab_service_items).
 */
final class RehabPaths {
    private static final String[] PERSON = {"oldman_name", "id_card", "sex", "age", "phone", "address",
            "area_child", "disability_category", "work_unit", "previous_occupation"};

    private RehabPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Rehabilitation/showRehabilitation", RehabPaths::people);
        routes.add("/api/Rehabilitation/getInfoByCard", RehabPaths::personByCard);
        routes.add("/api/Rehabilitation/addOldman", RehabPaths::savePerson);
        routes.add("/api/Rehabilitation/getDetailsList", RehabPaths::personDetails);
        routes.add("/api/Rehabilitation/submitRehabilitation", RehabPaths::submitAssessment);
        routes.add("/api/Rehabilitation/getAssessCount", RehabPaths::assessments);
        routes.add("/api/Rehabilitation/getOneDetails", RehabPaths::assessment);
        routes.add("/api/Rehabilitation/getAssistantRecords", RehabPaths::services);
        routes.add("/api/Rehabilitation/getServiceItem", RehabPaths::serviceItems);
        routes.add("/api/Rehabilitation/uploadAdd", RehabPaths::addService);
    }

    private static JsonObject page(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return obj("all", String.valueOf(rows.size()), "allPage", 1, "page", "1", "limit", String.valueOf(rows.size()), "list", list);
    }

    private static JsonObject person(Request r, String oldmanId) {
        JsonObject person = r.store.find("rehab_people", "oldman_id", oldmanId);
        if (person == null) {
            throw Refusal.bad("康复对象不存在");
        }
        return person;
    }

    /** The service's people, those whose name holds oldman_name when it is given. */
    static Object people(Request r) {
        AccountPaths.user(r);
        String name = r.opt("oldman_name", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : r.store.where("rehab_people", "service_id", r.need("service_id"))) {
            if (str(p, "oldman_name").contains(name)) {
                rows.add(p);
            }
        }
        return page(rows);
    }

    /** The person of a card: the NFC card number or elder card of an elder, or an ID card number. */
    static Object personByCard(Request r) {
        AccountPaths.user(r);
        String card = r.need("card_num").trim();
        String idCard = card;
        for (String field : new String[]{"card_num", "card_id"}) {
            JsonObject elder = r.store.find("elders", field, card);
            if (elder != null) {
                idCard = str(elder, "id_card");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : r.store.where("rehab_people", "id_card", idCard)) {
            if (str(p, "service_id").equals(r.need("service_id"))) {
                rows.add(p);
            }
        }
        if (rows.isEmpty()) {
            throw Refusal.bad("未找到该卡对应的康复对象");
        }
        return page(rows);
    }

    /** Adds a person (no oldman_id) or changes one; name and ID card needed, an ID card only once. */
    static Object savePerson(Request r) {
        AccountPaths.user(r);
        String serviceId = r.need("service_id");
        String idCard = r.need("id_card").trim();
        r.need("oldman_name");
        String oldmanId = r.opt("oldman_id", "");
        for (JsonObject other : r.store.where("rehab_people", "id_card", idCard)) {
            if (str(other, "service_id").equals(serviceId) && !str(other, "oldman_id").equals(oldmanId)) {
                throw Refusal.bad("该身份证号已登记");
            }
        }
        JsonObject person;
        if (oldmanId.isEmpty()) {
            long id = Math.max(r.store.nextId("rehab_people", "oldman_id"), r.store.nextId("elders", "oldman_id"));
            person = obj("id", String.valueOf(r.store.nextId("rehab_people", "id")), "oldman_id", String.valueOf(id),
                    "service_id", serviceId, "is_assess", "0");
            r.store.table("rehab_people").add(person);
        } else {
            person = person(r, oldmanId);
        }
        for (String field : PERSON) {
            person.addProperty(field, r.opt(field, ""));
        }
        return new Reply(200, oldmanId.isEmpty() ? "添加成功" : "保存成功", obj("oldman_id", str(person, "oldman_id")));
    }

    /** The person, for the head of a new assessment. */
    static Object personDetails(Request r) {
        AccountPaths.user(r);
        List<JsonObject> rows = new ArrayList<>();
        rows.add(person(r, r.need("oldman_id")));
        return page(rows);
    }

    static Object submitAssessment(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject person = person(r, r.need("oldman_id"));
        r.need("diagnosis");
        JsonObject row = obj("assess_id", String.valueOf(r.store.nextId("rehab_assessments", "assess_id")),
                "assess_time", now(), "assess_name", str(user, "name"));
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("token") && !p.getKey().equals("from")) {
                row.addProperty(p.getKey(), p.getValue());
            }
        }
        r.store.table("rehab_assessments").add(row);
        person.addProperty("is_assess", "1");
        return new Reply(200, "提交成功", obj("assess_id", str(row, "assess_id")));
    }

    /** A person's assessments, newest first. */
    static Object assessments(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.store.where("rehab_assessments", "oldman_id", r.need("oldman_id"))) {
            rows.add(0, a);
        }
        return page(rows);
    }

    /** One assessment with its person's details. */
    static Object assessment(Request r) {
        AccountPaths.user(r);
        JsonObject a = r.store.find("rehab_assessments", "assess_id", r.need("assess_id"));
        if (a == null) {
            throw Refusal.bad("评估记录不存在");
        }
        JsonObject detail = person(r, str(a, "oldman_id")).deepCopy();
        a.entrySet().forEach(e -> detail.add(e.getKey(), e.getValue()));
        return detail;
    }

    /** A person's rehabilitation service records, newest first. */
    static Object services(Request r) {
        AccountPaths.user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : r.store.where("rehab_services", "oldman_id", r.need("oldman_id"))) {
            rows.add(0, s);
        }
        return obj("list", rows);
    }

    static Object serviceItems(Request r) {
        JsonObject user = AccountPaths.user(r);
        return obj("list", r.store.where("rehab_service_items", "service_id", str(user, "service_id")));
    }

    /** A rehabilitation service: its content needed; the photo and video, when sent, uploads. */
    static Object addService(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject person = person(r, r.need("oldman_id"));
        String content = r.need("service_content");
        String photoId = r.opt("photo_id", "");
        String videoId = r.opt("video_id", "");
        String photo = photoId.isEmpty() ? "" : UploadPaths.paths(r, photoId, "照片").get(0);
        String video = videoId.isEmpty() ? "" : UploadPaths.paths(r, videoId, "视频").get(0);
        r.store.table("rehab_services").add(obj("id", r.store.nextId("rehab_services", "id"),
                "oldman_id", str(person, "oldman_id"), "olaman_name", str(person, "oldman_name"),
                "user_id", str(user, "user_id"), "assess_time", now(), "service_content", content,
                "photopath", photo, "photopath_1", photo, "videopath", video));
        return new Reply(200, "上传成功", null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
