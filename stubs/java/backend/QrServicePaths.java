// Stand-in for the app's backend (not the real server): QR-code service orders and their kin.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * A service worker's orders at elders' homes (Reposorder; table qr_orders) and door-to-door
 * orders (Doorsorder; table door_orders), both kept with their state: an order starts in service
 * (order_status 1) and is finished (2) or cancelled (3) once; its GPS trail, photos and
 * recordings are kept with it. Also the service items the orders are made of, the elder's home
 * position, the worker's statistics, the visit records of the visit service and radar fall
 * alarms.
 */
final class QrServicePaths {
    private static final int STATS_PAGE_SIZE = 10;

    private QrServicePaths() {
    }

    static void register(Routes routes) {
        orderPaths(routes, "/api/Reposorder/", "qr_orders");
        orderPaths(routes, "/api/Doorsorder/", "door_orders");
        routes.add("/api/Reposorder/checkGpsJurisdiction", r -> {
            gpsPower(r);
            return obj();
        });
        routes.add("/api/Reposorder/getRange", QrServicePaths::range);
        routes.add("/api/Reposorder/getReposItemList", QrServicePaths::items);
        routes.add("/api/Reposorder/addReposOrder", QrServicePaths::addOrder);
        routes.add("/api/reposorder/addOrderByIdCard", QrServicePaths::addOrderByIdCard);
        routes.add("/api/reposorder/selectEndOrder", QrServicePaths::selectEndOrder);
        routes.add("/api/Reposorder/collectOldmanGps", QrServicePaths::collectOldmanGps);
        routes.add("/api/Reposorder/uploadServicePhotos", QrServicePaths::servicePhotos);
        routes.add("/api/Reposorder/updateAudioVideo", QrServicePaths::audioVideo);
        routes.add("/api/Upload/doUpload", UploadPaths::upload);
        routes.add("/api/reposorder/statistical", QrServicePaths::statistics);
        routes.add("/api/reposorder/order_list", QrServicePaths::statisticsList);
        routes.add("/api/oldman/getInfoByName.html", QrServicePaths::eldersByName);
        routes.add("/api/oldman/getOldmanAccountGovernment", QrServicePaths::govAccount);
        routes.add("/tf/api/visit/getList", QrServicePaths::visits);
        routes.add("/api/radar_fall/alarm", QrServicePaths::radarAlarm);
    }

    /** The list, finish, cancel, report, GPS trail and photo paths of one kind of order. */
    private static void orderPaths(Routes routes, String base, String table) {
        routes.add(base + "getReposOrderList", r -> orderList(r, table));
        routes.add(base + "endReposOrder", r -> finish(r, table));
        routes.add(base + "cancelReposOrder", r -> cancel(r, table));
        routes.add(base + "uploadOrder", r -> report(r, table));
        routes.add(base + "addGpsTrail", r -> gpsTrail(r, table));
        routes.add(base + "editReposOrder", r -> editPhoto(r, table));
    }

    /** One page (page, limit) of the worker's orders in a status, newest first, with allPage. */
    static Object orderList(Request r, String table) {
        JsonObject user = AccountPaths.user(r);
        String status = r.need("status");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store.where(table, "user_id", str(user, "user_id"))) {
            if (str(order, "order_status").equals(status)) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("order_id").getAsLong()).reversed());
        int page = Math.max(1, number(r, "page", 1));
        int limit = Math.max(1, number(r, "limit", 20));
        JsonArray list = new JsonArray();
        int from = Math.min(orders.size(), (page - 1) * limit);
        for (JsonObject order : orders.subList(from, Math.min(orders.size(), from + limit))) {
            list.add(shown(r, order));
        }
        return obj("allPage", (orders.size() + limit - 1) / limit, "list", list);
    }

    /** An order as the lists show it: the evaluation picture's path beside its file id. */
    private static JsonObject shown(Request r, JsonObject order) {
        JsonObject row = order.deepCopy();
        String pic = str(order, "comment_pic");
        row.add("comment_pic_path", array(pic.isEmpty() ? List.of() : UploadPaths.paths(r, pic, "照片")));
        return row;
    }

    /** The order in service named by order_id; refused when unknown or no longer in service. */
    private static JsonObject openOrder(Request r, String table, int refusalCode) {
        JsonObject order = r.store.find(table, "order_id", r.need("order_id"));
        if (order == null) {
            throw new Refusal(refusalCode, "订单不存在");
        }
        if (order.get("order_status").getAsInt() != 1) {
            throw new Refusal(refusalCode, "订单已结束");
        }
        return order;
    }

    /**
     * Finishes an order in service at the worker's position, with what the finish carries (note,
     * photo ids, evaluation); answers its order_id and, as msg, its shortest service time.
     */
    static Object finish(Request r, String table) {
        JsonObject order = openOrder(r, table, 400);
        order.addProperty("order_status", 2);
        order.addProperty("end_service_time", String.valueOf(now()));
        order.addProperty("end_lat", r.opt("lat", ""));
        order.addProperty("end_lon", r.opt("lon", ""));
        for (String field : new String[]{"note", "photo_id", "eval_star", "eval_content", "comment_content", "comment_pic"}) {
            if (r.params.containsKey(field)) {
                order.addProperty(field, r.params.get(field));
            }
        }
        return obj("order_id", str(order, "order_id"), "msg", str(order, "min_service_time"));
    }

    static Object cancel(Request r, String table) {
        JsonObject order = openOrder(r, table, 400);
        order.addProperty("order_status", 3);
        order.addProperty("cancel_service_time", String.valueOf(now()));
        order.addProperty("note", r.need("note"));
        return obj("order_id", str(order, "order_id"));
    }

    /** Marks a finished order as reported to the city platform. */
    static Object report(Request r, String table) {
        JsonObject order = r.store.find(table, "order_id", r.need("order_id"));
        if (order == null || order.get("order_status").getAsInt() != 2) {
            throw Refusal.bad("订单未完成");
        }
        order.addProperty("reported", true);
        return obj("order_id", str(order, "order_id"));
    }

    /** A point of the worker's way during an order in service. */
    static Object gpsTrail(Request r, String table) {
        JsonObject order = openOrder(r, table, 400);
        r.store.table("gps_trails").add(obj("order_table", table, "order_id", str(order, "order_id"),
                "user_id", r.need("user_id"), "lat", r.need("lat"), "lon", r.need("lon"), "time", now()));
        return obj();
    }

    /** Puts an uploaded photo (photo_id) at a place (position, from 0) of the order's pictures. */
    static Object editPhoto(Request r, String table) {
        JsonObject order = openOrder(r, table, 400);
        String path = UploadPaths.paths(r, r.need("photo_id"), "照片").get(0);
        JsonArray img = media(order).getAsJsonArray("img");
        int position = number(r, "position", 0);
        while (img.size() <= position) {
            img.add("");
        }
        img.set(position, new com.google.gson.JsonPrimitive(path));
        return obj("order_id", str(order, "order_id"));
    }

    /** The three service photo slots of an order in service (file ids joined by commas). */
    static Object servicePhotos(Request r) {
        JsonObject order = openOrder(r, "qr_orders", 9817);
        String ids = r.need("photo_id");
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                UploadPaths.paths(r, id, "照片");
            }
        }
        order.addProperty("photo_id", ids);
        return obj("order_id", str(order, "order_id"));
    }

    /** Keeps an uploaded recording (file_type audio) or video (video) with an order. */
    static Object audioVideo(Request r) {
        JsonObject order = r.store.find("qr_orders", "order_id", r.need("order_id"));
        if (order == null) {
            throw Refusal.bad("订单不存在");
        }
        String type = r.need("file_type");
        if (!type.equals("audio") && !type.equals("video")) {
            throw Refusal.bad("参数错误: file_type");
        }
        String path = r.need("file_path");
        if (r.store.find("files", "path", Routes.normalise(path)) == null) {
            throw Refusal.bad("文件不存在: " + path);
        }
        media(order).getAsJsonArray(type).add(path);
        return obj("order_id", str(order, "order_id"));
    }

    private static JsonObject media(JsonObject order) {
        if (!order.has("audio_video") || !order.get("audio_video").isJsonObject()) {
            order.add("audio_video", obj("img", new JsonArray(), "audio", new JsonArray(), "video", new JsonArray()));
        }
        JsonObject media = order.getAsJsonObject("audio_video");
        for (String kind : new String[]{"img", "audio", "video"}) {
            if (!media.has(kind)) {
                media.add(kind, new JsonArray());
            }
        }
        return media;
    }

    /** Only workers allowed to record elders' home positions pass. */
    private static JsonObject gpsPower(Request r) {
        JsonObject user = AccountPaths.user(r);
        if (!user.has("qr_gps_power") || !user.get("qr_gps_power").getAsBoolean()) {
            throw Refusal.bad("您没有采集老人经纬度的权限");
        }
        return user;
    }

    /** How far (metres) from an elder's home a home service may start. */
    static Object range(Request r) {
        double range = Double.parseDouble(r.store.setting("qr_service_range"));
        return obj("range", range, "info", obj("range", range));
    }

    /** The service categories (par_id 0), or the items of one category. */
    static Object items(Request r) {
        String parId = r.opt("par_id", "0");
        JsonArray list = new JsonArray();
        for (JsonObject item : r.store.where("qr_service_items", "par_id", parId)) {
            list.add(item.deepCopy());
        }
        return list;
    }

    /**
     * Starts an order for an elder with the chosen items (item_abbr: their short descriptions,
     * comma-separated) at the worker's position; answers its order_id.
     */
    static Object addOrder(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = elder(r);
        List<JsonObject> items = new ArrayList<>();
        for (String abbr : r.need("item_abbr").split(",")) {
            JsonObject item = r.store.find("qr_service_items", "short_description", abbr.trim());
            if (item == null || str(item, "par_id").equals("0")) {
                throw Refusal.bad("服务项目不存在: " + abbr);
            }
            items.add(item);
        }
        JsonObject order = newOrder(r, "qr_orders", user, elder, items);
        order.addProperty("is_card_pay", r.opt("is_card_pay", "0"));
        order.addProperty("service_user_number", r.opt("service_user_number", "1"));
        return obj("order_id", str(order, "order_id"));
    }

    /** Starts an order for the elder of an ID card, its items chosen when it ends. */
    static Object addOrderByIdCard(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = elder(r);
        JsonObject order = newOrder(r, "qr_orders", user, elder, List.of());
        return obj("order_id", str(order, "order_id"));
    }

    /** Ends an order with the items chosen (item_abbrs) at the worker's position. */
    static Object selectEndOrder(Request r) {
        JsonObject order = openOrder(r, "qr_orders", 400);
        List<JsonObject> items = new ArrayList<>();
        for (String abbr : r.need("item_abbrs").split(",")) {
            JsonObject item = r.store.find("qr_service_items", "short_description", abbr.trim());
            if (item == null || str(item, "par_id").equals("0")) {
                throw Refusal.bad("服务项目不存在: " + abbr);
            }
            items.add(item);
        }
        setItems(r, order, items);
        finish(r, "qr_orders");
        return obj("order_id", str(order, "order_id"));
    }

    private static JsonObject elder(Request r) {
        JsonObject elder = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (elder == null || !str(elder, "id_card").equals(r.need("id_card"))) {
            throw Refusal.bad("老人不存在");
        }
        return elder;
    }

    private static JsonObject newOrder(Request r, String table, JsonObject user, JsonObject elder, List<JsonObject> items) {
        String orderType = r.need("order_type");
        if (!orderType.equals("1") && !orderType.equals("2")) {
            throw Refusal.bad("参数错误: order_type");
        }
        JsonObject order = obj("order_id", String.valueOf(r.store.nextId(table, "order_id")),
                "user_id", str(user, "user_id"), "oldman_id", str(elder, "oldman_id"),
                "oldman_name", str(elder, "name"), "id_card", str(elder, "id_card"),
                "address", str(elder, "now_address"), "order_type", Integer.parseInt(orderType),
                "order_status", 1, "start_service_time", String.valueOf(now()),
                "start_lat", r.opt("lat", ""), "start_lon", r.opt("lon", ""), "note", "");
        setItems(r, order, items);
        media(order);
        r.store.table(table).add(order);
        return order;
    }

    /** The order's items: their names, their category, their short descriptions, price and times. */
    private static void setItems(Request r, JsonObject order, List<JsonObject> items) {
        List<String> names = new ArrayList<>();
        List<String> abbrs = new ArrayList<>();
        double price = 0;
        int min = 0;
        int max = 0;
        for (JsonObject item : items) {
            names.add(str(item, "item_name"));
            abbrs.add(str(item, "short_description"));
            price += Double.parseDouble(str(item, "price"));
            min += Integer.parseInt(str(item, "min_service_time"));
            max += Integer.parseInt(str(item, "max_service_time"));
        }
        JsonObject category = items.isEmpty() ? null : r.store.find("qr_service_items", "id", str(items.get(0), "par_id"));
        order.addProperty("service_item_name", String.join("，", names));
        order.addProperty("par_service_item_name", category == null ? "" : str(category, "item_name"));
        order.addProperty("item_abbr", String.join(",", abbrs));
        order.addProperty("price", String.format("%.2f", price));
        order.addProperty("min_service_time", items.isEmpty() ? "" : String.valueOf(min));
        order.addProperty("max_service_time", items.isEmpty() ? "" : String.valueOf(max));
    }

    /** Records where an elder lives (by ID card), by a worker who may. */
    static Object collectOldmanGps(Request r) {
        gpsPower(r);
        JsonObject elder = r.store.find("elders", "id_card", r.need("id_card"));
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        String lat = r.need("lat");
        String lon = r.need("lon");
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            throw Refusal.bad("经纬度格式错误");
        }
        elder.addProperty("lat", lat);
        elder.addProperty("lon", lon);
        if (r.params.containsKey("address")) {
            elder.addProperty("now_address", r.params.get("address"));
        }
        // the care service's update of an elder sends their care details with the position
        CareServicePaths.keepCareInfo(r, elder);
        return obj("oldman_id", str(elder, "oldman_id"));
    }

    /**
     * The worker's finished orders counted for today, this month and in all: orders, elders
     * served and service time (seconds).
     */
    static Object statistics(Request r) {
        JsonObject user = AccountPaths.user(r);
        List<JsonObject> all = finished(r, user, "");
        List<JsonObject> day = finished(r, user, "1");
        List<JsonObject> month = finished(r, user, "2");
        return obj("order_count", all.size(), "oldman_count", elders(all), "sum_service_time", seconds(all),
                "order_day_count", day.size(), "oldman_day_count", elders(day), "sum_service_day_time", seconds(day),
                "order_month_count", month.size(), "oldman_month_count", elders(month),
                "sum_service_month_time", seconds(month));
    }

    /** One page of the orders behind a statistics card (type 1 today, 2 this month, else all). */
    static Object statisticsList(Request r) {
        JsonObject user = AccountPaths.user(r);
        List<JsonObject> orders = finished(r, user, r.opt("type", ""));
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("order_id").getAsLong()).reversed());
        int page = Math.max(1, number(r, "page", 1));
        int from = Math.min(orders.size(), (page - 1) * STATS_PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.subList(from, Math.min(orders.size(), from + STATS_PAGE_SIZE))) {
            JsonArray thumbs = new JsonArray();
            for (JsonElement img : media(order).getAsJsonArray("img")) {
                if (!img.getAsString().isEmpty()) {
                    thumbs.add(img);
                }
            }
            list.add(obj("order_id", str(order, "order_id"), "oldman_name", str(order, "oldman_name"),
                    "service_item_name", str(order, "service_item_name"), "thumb_path", thumbs));
        }
        return obj("page", page, "allPage", (orders.size() + STATS_PAGE_SIZE - 1) / STATS_PAGE_SIZE, "list", list);
    }

    private static List<JsonObject> finished(Request r, JsonObject user, String type) {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.store.where("qr_orders", "user_id", str(user, "user_id"))) {
            if (order.get("order_status").getAsInt() != 2) {
                continue;
            }
            LocalDate end = Instant.ofEpochSecond(Long.parseLong(str(order, "end_service_time")))
                    .atZone(ZoneId.systemDefault()).toLocalDate();
            boolean in = type.equals("1") ? end.equals(today)
                    : type.equals("2") ? end.getYear() == today.getYear() && end.getMonth() == today.getMonth()
                    : true;
            if (in) {
                out.add(order);
            }
        }
        return out;
    }

    private static int elders(List<JsonObject> orders) {
        Set<String> ids = new HashSet<>();
        orders.forEach(o -> ids.add(str(o, "oldman_id")));
        return ids.size();
    }

    private static long seconds(List<JsonObject> orders) {
        long sum = 0;
        for (JsonObject o : orders) {
            sum += Long.parseLong(str(o, "end_service_time")) - Long.parseLong(str(o, "start_service_time"));
        }
        return sum;
    }

    /** Elders whose name holds the text searched for. */
    static Object eldersByName(Request r) {
        AccountPaths.user(r);
        String name = r.need("name").trim();
        JsonArray list = new JsonArray();
        for (JsonObject e : r.store.table("elders")) {
            if (!name.isEmpty() && str(e, "name").contains(name)) {
                list.add(obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "id_card", str(e, "id_card"),
                        "sex", str(e, "sex"), "age", str(e, "age"), "lat", str(e, "lat"), "lon", str(e, "lon")));
            }
        }
        return list;
    }

    /** The money on an elder's government-paid service account. */
    static Object govAccount(Request r) {
        JsonObject elder = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        return obj("money", str(elder, "gov_money"));
    }

    /** The visit service's records of a worker, in its own envelope: success is code 0. */
    static Object visits(Request r) {
        String userId = r.params.get("user_id");
        if (userId == null || r.store.find("users", "user_id", userId) == null) {
            return new Reply(1, "用户不存在", null);
        }
        String source = r.opt("source", "1");
        JsonArray records = new JsonArray();
        for (JsonObject visit : r.store.where("visits", "user_id", userId)) {
            if (str(visit, "source").equals(source)) {
                records.add(visit.deepCopy());
            }
        }
        return new Reply(0, "查询成功", obj("records", records));
    }

    /** A fall alarm of a known radar device. */
    static Object radarAlarm(Request r) {
        String radarId = r.need("radar_id").trim();
        if (r.store.find("radar_devices", "radar_id", radarId) == null) {
            throw Refusal.bad("设备不存在: " + radarId);
        }
        r.store.table("radar_alarms").add(obj("radar_id", radarId, "time", now()));
        return obj("radar_id", radarId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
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
}
