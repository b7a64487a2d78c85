// Stand-in for the app's backend (not the real server): the 80+ care service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Care service orders of elders aged 80 and over (serviceorder; table care_orders): a worker
 * starts one at the elder's home (order_status 1), then finishes it with the items given
 * (selected_items, ids of table care_service_items) and photos (2), or cancels it (3). Each
 * elder's care details (whether they take the service, their street and community, care photos)
 * are kept on the elder: read with the elder's lookup (is_care=1) and written with the recording of
 * their home position.
 */
final class CareServicePaths {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CareServicePaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/serviceorder/getUserList", CareServicePaths::list);
        routes.add("/api/serviceorder/start", CareServicePaths::start);
        routes.add("/api/serviceorder/end", CareServicePaths::end);
        routes.add("/api/serviceorder/cancel", CareServicePaths::cancel);
        routes.add("/api/care_service_item/getAll", CareServicePaths::items);
    }

    /** The worker's orders in a status, newest first, as data.list. */
    static Object list(Request r) {
        JsonObject user = AccountPaths.user(r);
        String status = r.need("status");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store.where("care_orders", "user_id", str(user, "user_id"))) {
            if (str(order, "order_status").equals(status)) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            list.add(row(r, order));
        }
        return obj("list", list);
    }

    /** An order with its elder, the items by name, its photos' paths and the elder's month so far. */
    private static JsonObject row(Request r, JsonObject order) {
        JsonObject elder = r.store.find("elders", "oldman_id", str(order, "oldman_id"));
        String photos = str(order, "photo_id");
        List<JsonObject> month = finishedThisMonth(r, str(order, "oldman_id"));
        return obj("id", str(order, "id"), "oldman_id", str(elder, "oldman_id"), "oldman_name", str(elder, "name"),
                "sex", str(elder, "sex").equals("1") ? "男" : "女", "birthday", birthday(str(elder, "id_card")),
                "contact", str(elder, "phone"), "address", str(elder, "now_address"),
                "order_status", str(order, "order_status"), "start_service_time", time(str(order, "start_time")),
                "end_service_time", time(str(order, "end_time")), "actual_days", String.valueOf(days(month)),
                "actual_service_hours", hours(month), "selected_items", itemNames(r, str(order, "selected_items")),
                "note", str(order, "note"), "photo_path", photos.isEmpty() ? List.of() : UploadPaths.paths(r, photos, "照片"));
    }

    /** Starts an order for the elder at the worker's position; one still in service is refused. */
    static Object start(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        for (JsonObject order : r.store.where("care_orders", "oldman_id", str(elder, "oldman_id"))) {
            if (str(order, "order_status").equals("1")) {
                throw Refusal.bad("该老人已有正在进行的照护服务，请先结束服务");
            }
        }
        String lat = number(r, "start_lat");
        String lon = number(r, "start_lon");
        long id = r.store.nextId("care_orders", "id");
        r.store.table("care_orders").add(obj("id", id, "user_id", str(user, "user_id"),
                "oldman_id", str(elder, "oldman_id"), "order_status", 1, "start_time", now(),
                "start_lat", lat, "start_lon", lon));
        return obj("id", id);
    }

    /** Finishes an order in service with the items given (ids of the care items) and photos. */
    static Object end(Request r) {
        JsonObject order = open(r);
        String photos = r.need("photo_id");
        UploadPaths.paths(r, photos, "照片");
        String items = r.need("selected_items");
        itemNames(r, items);
        String lat = number(r, "end_lat");
        String lon = number(r, "end_lon");
        order.addProperty("order_status", 2);
        order.addProperty("end_time", now());
        order.addProperty("end_lat", lat);
        order.addProperty("end_lon", lon);
        order.addProperty("photo_id", photos);
        order.addProperty("selected_items", items);
        order.addProperty("note", r.opt("note", ""));
        return obj("id", str(order, "id"));
    }

    static Object cancel(Request r) {
        JsonObject order = open(r);
        order.addProperty("order_status", 3);
        order.addProperty("cancel_time", now());
        return obj("id", str(order, "id"));
    }

    /** The care items an elder's order may be finished with. */
    static Object items(Request r) {
        if (r.store.find("elders", "oldman_id", r.need("oldman_id")) == null) {
            throw Refusal.bad("老人不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : r.store.table("care_service_items")) {
            list.add(obj("id", str(item, "id"), "item_name", str(item, "item_name")));
        }
        return list;
    }

    /** The elder's care details, added to what their lookup answers. */
    static void careInfo(Request r, JsonObject elder, JsonObject answer) {
        String photos = str(elder, "care_photo");
        answer.addProperty("accept_service_status", integer(elder, "accept_service_status"));
        answer.addProperty("area_4", integer(elder, "area_4"));
        answer.addProperty("area_child_1", integer(elder, "area_child_1"));
        answer.addProperty("area_child_1_name", AreaPaths.communityName(r, str(elder, "area_child_1")));
        answer.addProperty("care_photo", photos);
        JsonArray paths = new JsonArray();
        if (!photos.isEmpty()) {
            UploadPaths.paths(r, photos, "照片").forEach(paths::add);
        }
        answer.add("care_path", paths);
    }

    /**
     * Keeps the care details sent with the elder's home position: address, street, community,
     * whether they take the service (1 to 4) and their care photos.
     */
    static void keepCareInfo(Request r, JsonObject elder) {
        if (r.params.containsKey("now_address")) {
            elder.addProperty("now_address", r.params.get("now_address"));
        }
        for (String field : new String[]{"area_4", "area_child_1", "accept_service_status"}) {
            if (r.params.containsKey(field)) {
                int value = r.needInt(field);
                if (field.equals("accept_service_status") && (value < 0 || value > 4)) {
                    throw Refusal.bad("参数格式错误: " + field);
                }
                elder.addProperty(field, value);
            }
        }
        if (r.params.containsKey("care_photo")) {
            String photos = r.params.get("care_photo");
            if (!photos.isEmpty()) {
                UploadPaths.paths(r, photos, "照片");
            }
            elder.addProperty("care_photo", photos);
        }
    }

    /** The order named by id, which must be in service. */
    private static JsonObject open(Request r) {
        JsonObject order = r.store.find("care_orders", "id", r.need("id"));
        if (order == null) {
            throw Refusal.bad("订单不存在");
        }
        if (!str(order, "order_status").equals("1")) {
            throw Refusal.bad("该订单已结束或已取消");
        }
        return order;
    }

    /** The names of the care items of ids "1,3", as "生活照料,助餐服务"; an unknown id is refused. */
    private static String itemNames(Request r, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            JsonObject item = r.store.find("care_service_items", "id", id.trim());
            if (item == null) {
                throw Refusal.bad("服务项目不存在: " + id);
            }
            names.add(str(item, "item_name"));
        }
        return String.join(",", names);
    }

    private static List<JsonObject> finishedThisMonth(Request r, String oldmanId) {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.store.where("care_orders", "oldman_id", oldmanId)) {
            if (str(order, "order_status").equals("2")) {
                LocalDate day = date(order.get("start_time").getAsLong());
                if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                    out.add(order);
                }
            }
        }
        return out;
    }

    private static int days(List<JsonObject> orders) {
        Set<LocalDate> days = new HashSet<>();
        orders.forEach(o -> days.add(date(o.get("start_time").getAsLong())));
        return days.size();
    }

    /** Hours of service, to one decimal. */
    private static String hours(List<JsonObject> orders) {
        long seconds = 0;
        for (JsonObject o : orders) {
            seconds += o.get("end_time").getAsLong() - o.get("start_time").getAsLong();
        }
        return String.format("%.1f", seconds / 3600.0);
    }

    /** The birthday an ID card number holds, as a second timestamp (noon of that day). */
    private static String birthday(String idCard) {
        if (idCard.length() < 14) {
            return "";
        }
        LocalDate day = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return String.valueOf(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    private static String time(String seconds) {
        return seconds.isEmpty() ? "" : LocalDateTime.ofInstant(Instant.ofEpochSecond(Long.parseLong(seconds)),
                ZoneId.systemDefault()).format(TIME);
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private static int integer(JsonObject row, String field) {
        String v = str(row, field);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** A coordinate parameter, which must be a number. */
    private static String number(Request r, String name) {
        String v = r.need(name);
        try {
            Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Refusal.bad("经纬度格式错误");
        }
        return v;
    }
}
