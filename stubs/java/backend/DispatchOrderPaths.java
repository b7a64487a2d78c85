// Stand-in for the app's backend (not the real server): dispatched service orders.
package backend;

import static backend.Store.obj;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders dispatched to a worker (table dispatch_orders; order_from "pc" when the organisation
 * dispatched it, "app" when taken in the app). service_status: 1 not served, 10 taken, 2 in
 * service, 3 finished, 5 returned, 8 cancelled by the worker. An order moves 1 -> 10 -> 2 -> 3;
 * only an order not yet in service can be returned, cancelled or given another time.
 */
final class DispatchOrderPaths {
    private DispatchOrderPaths() {
    }

    static void register(Routes routes) {
        // one list for both kinds of order: home-bed orders are asked for by order_status
        routes.add("/api/order/getOrderList",
                r -> r.opt("order_status", "").isEmpty() ? list(r) : BedPaths.orderList(r));
        routes.add("/api/order/getDispatchOrder", DispatchOrderPaths::forElder);
        routes.add("/api/order/getInfo", DispatchOrderPaths::info);
        routes.add("/api/order/receiveArtificialOrder", r -> step(r, "pc", "10", "已接单"));
        routes.add("/api/order/startReceiveOrder", r -> step(r, "app", "10", "已接单"));
        routes.add("/api/order/serviceOrder", DispatchOrderPaths::start);
        routes.add("/api/order/serviceOver", DispatchOrderPaths::finish);
        routes.add("/api/order/returnOrder", r -> close(r, "5", "return_content", "订单已退回"));
        routes.add("/api/order/cancelOrder", r -> close(r, "8", "cancel_content", "订单已取消"));
        routes.add("/api/Order/editDispatchOrder", DispatchOrderPaths::edit);
    }

    /** The worker's orders whose status is in the comma list service_status, newest first. */
    static Object list(Request r) {
        JsonObject user = AccountPaths.user(r);
        List<String> statuses = Arrays.asList(r.need("service_status").split(","));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : r.store.where("dispatch_orders", "user_id", str(user, "user_id"))) {
            if (statuses.contains(str(o, "service_status"))) {
                orders.add(o);
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            list.add(row(r, o));
        }
        return obj("list", list);
    }

    private static JsonObject row(Request r, JsonObject o) {
        JsonObject elder = r.store.find("elders", "oldman_id", str(o, "oldman_id"));
        return obj("id", str(o, "id"), "order_card", str(o, "order_card"),
                "name", elder == null ? "" : str(elder, "name"),
                "thumb_path", elder == null ? "" : str(elder, "photo_path"),
                "address", str(o, "address"), "service_item_name", str(o, "service_item_name"),
                "expect_time", str(o, "expect_time"), "order_from", str(o, "order_from"),
                "service_status", str(o, "service_status"),
                "order_is_service", o.has("order_is_service") ? o.get("order_is_service").getAsInt() : 0);
    }

    /** An elder's orders still to be served, dispatched to this worker. */
    static Object forElder(Request r) {
        JsonObject user = AccountPaths.user(r);
        String oldmanId = r.need("oldman_id");
        JsonArray list = new JsonArray();
        for (JsonObject o : r.store.where("dispatch_orders", "oldman_id", oldmanId)) {
            String status = str(o, "service_status");
            if (str(o, "user_id").equals(str(user, "user_id")) && (status.equals("1") || status.equals("10"))) {
                list.add(obj("order_card", str(o, "order_card"), "service_item_name", str(o, "service_item_name")));
            }
        }
        return obj("list", list);
    }

    private static JsonObject order(Request r, String field, String value) {
        JsonObject user = AccountPaths.user(r);
        JsonObject o = r.store.find("dispatch_orders", field, value);
        if (o == null || !str(o, "user_id").equals(str(user, "user_id"))) {
            throw Refusal.bad("订单不存在");
        }
        return o;
    }

    /** One order by its card number, with the elder, times and photos. */
    static Object info(Request r) {
        JsonObject o = order(r, "order_card", r.need("order_card"));
        JsonObject elder = r.store.find("elders", "oldman_id", str(o, "oldman_id"));
        JsonArray photos = new JsonArray();
        String ids = str(o, "photo_ids");
        if (!ids.isEmpty()) {
            List<String> paths = UploadPaths.paths(r, ids, "照片");
            String[] idList = ids.split(",");
            for (int i = 0; i < idList.length; i++) {
                photos.add(obj("id", idList[i].trim(), "path", paths.get(i)));
            }
        }
        return obj("id", str(o, "id"), "order_card", str(o, "order_card"),
                "oldman_name", elder == null ? "" : str(elder, "name"),
                "thumb_path", elder == null ? "" : str(elder, "photo_path"),
                "card_id", elder == null ? "" : str(elder, "card_id"),
                "address", str(o, "address"), "service_item_name", str(o, "service_item_name"),
                "price", str(o, "price"), "add_time", str(o, "add_time"), "expect_time", str(o, "expect_time"),
                "order_from", str(o, "order_from"), "service_status", str(o, "service_status"),
                "start_time", str(o, "start_time"), "end_time", str(o, "end_time"), "photos", photos,
                "voice_id", str(o, "voice_id"));
    }

    private static JsonObject inStatus(Request r, String... statuses) {
        JsonObject o = order(r, "id", r.need("order_id"));
        if (!Arrays.asList(statuses).contains(str(o, "service_status"))) {
            throw Refusal.bad("订单当前状态不能进行此操作");
        }
        return o;
    }

    /** Taking an order: the organisation's through receiveArtificialOrder, the app's through startReceiveOrder. */
    static Object step(Request r, String from, String status, String msg) {
        JsonObject o = inStatus(r, "1");
        if (!str(o, "order_from").equals(from)) {
            throw Refusal.bad("订单来源不符");
        }
        o.addProperty("service_status", status);
        return new Reply(200, msg, obj());
    }

    static Object start(Request r) {
        JsonObject o = inStatus(r, "10");
        o.addProperty("service_status", "2");
        o.addProperty("start_time", String.valueOf(now()));
        return new Reply(200, "服务已开始", obj());
    }

    /** Finishing needs at least one uploaded photo of the service. */
    static Object finish(Request r) {
        JsonObject o = inStatus(r, "2");
        String photos = r.opt("photo_ids", "");
        if (photos.isEmpty()) {
            throw Refusal.bad("请上传服务照片");
        }
        UploadPaths.paths(r, photos, "照片");
        String voice = r.opt("voice_id", "");
        if (!voice.isEmpty()) {
            UploadPaths.paths(r, voice, "录音");
        }
        o.addProperty("service_status", "3");
        o.addProperty("end_time", String.valueOf(now()));
        o.addProperty("photo_ids", photos);
        o.addProperty("voice_id", voice);
        return new Reply(200, "服务已结束", obj());
    }

    static Object close(Request r, String status, String reasonField, String msg) {
        JsonObject o = inStatus(r, "1", "10");
        o.addProperty("service_status", status);
        o.addProperty(reasonField, r.need(reasonField));
        return new Reply(200, msg, obj());
    }

    /** A new expected time ("yyyy-MM-dd HH:mm"). */
    static Object edit(Request r) {
        JsonObject o = inStatus(r, "1", "10");
        String time = r.need("expect_time");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            throw Refusal.bad("时间格式错误");
        }
        o.addProperty("expect_time", time);
        return new Reply(200, "预约时间已修改", obj());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
