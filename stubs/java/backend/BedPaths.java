// Stand-in for the app's backend (not the real server): home-bed orders, bills and bed elders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Home-bed orders (table bed_orders: order_card, user_id, oldman_id, item fields, order_status 1
 * waiting, 2 in service, 3 finished, 4 cancelled, 5 refunded, and the times as unix seconds), the
 * service items they are made of (bed_service_items, by category), the elders bound to a worker
 * (bed_binds), the elders' bills (bills: bill_status "0" unpaid, "1" paid) and their payment,
 * abnormal bed events (abnormal_events), information collected for an application
 * (bed_applications), adaptation installs (bed_reforms) and custom service packages (set_meals,
 * from vocation_items).
 */
final class BedPaths {

    /** What the payer's code carries: this path on the stand-in, which takes the payment. */
    static final String PAY_PATH = "/api/oldman_bill/payByCode";

    private BedPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/order/getHomeBedOrderList", BedPaths::elderOrderList);
        routes.add("/api/order/updateOrderStatus", BedPaths::updateStatus);
        routes.add("/api/order/addHomebedOrder", BedPaths::addOrder);
        routes.add("/api/order/getSerivceItemList", BedPaths::serviceItems);
        routes.add("/api/oldman/getOldmanGps", BedPaths::oldmanGps);
        routes.add("/api/oldman_bill/add.html", BedPaths::addBill);
        routes.add("/api/oldman_bill/pay.html", BedPaths::payBill);
        routes.add("/api/oldman_bill/detail.html", BedPaths::billDetail);
        routes.add("/api/oldman_bill/lists.html", BedPaths::billList);
        routes.add(PAY_PATH, BedPaths::payByCode);
        routes.add("/api/Homebed/getHomeBindList", BedPaths::boundElders);
        routes.add("/api/Homebed/getOldmanProcessList", BedPaths::serviceElders);
        routes.add("/api/Homebed/addSign", BedPaths::sign);
        routes.add("/api/Homebed/collectOldmanInfo", BedPaths::collect);
        routes.add("/api/Homebed/installEquipment", BedPaths::install);
        routes.add("/api/homebed/getVocationItemList", BedPaths::vocationItems);
        routes.add("/api/Homebed/addSetmeal", BedPaths::addSetMeal);
        routes.add("/api/Oldmanbed/getAbnormalList", BedPaths::abnormalList);
        routes.add("/api/Oldmanbed/endAbnormalEvent", BedPaths::endAbnormal);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject elder(Request r, String oldmanId) {
        JsonObject elder = r.store.find("elders", "oldman_id", oldmanId);
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        return elder;
    }

    /** An order as the lists read it, with its elder. */
    static JsonObject orderRow(Request r, JsonObject order) {
        JsonObject row = order.deepCopy();
        JsonObject elder = r.store.find("elders", "oldman_id", str(order, "oldman_id"));
        if (elder != null) {
            row.addProperty("oldman_name", str(elder, "name"));
            row.addProperty("id_card", str(elder, "id_card"));
            row.addProperty("photo_path", str(elder, "photo_path"));
            row.addProperty("address", str(elder, "now_address"));
        }
        return row;
    }

    static Object orderList(Request r) {
        JsonObject user = AccountPaths.user(r);
        String status = r.need("order_status");
        JsonArray list = new JsonArray();
        for (JsonObject order : r.store.where("bed_orders", "user_id", str(user, "user_id"))) {
            if (str(order, "order_status").equals(status)) {
                list.add(orderRow(r, order));
            }
        }
        return obj("list", list);
    }

    static Object elderOrderList(Request r) {
        AccountPaths.user(r);
        elder(r, r.need("oldman_id"));
        String status = r.opt("order_status", "");
        JsonArray list = new JsonArray();
        for (JsonObject order : r.store.where("bed_orders", "oldman_id", r.need("oldman_id"))) {
            if (status.isEmpty() || str(order, "order_status").equals(status)) {
                list.add(orderRow(r, order));
            }
        }
        return obj("list", list);
    }

    /** Start (2), finish (3), cancel (4) or refund (5) an order, from the states that allow it. */
    static Object updateStatus(Request r) {
        JsonObject order = r.store.find("bed_orders", "order_card", r.need("order_card"));
        if (order == null) {
            throw Refusal.bad("订单不存在");
        }
        String from = str(order, "order_status");
        String to = r.need("order_status");
        long now = now();
        switch (to) {
            case "2":
                if (!from.equals("1")) {
                    throw Refusal.bad("只有待服务的订单可以开始");
                }
                order.addProperty("start_service_time", String.valueOf(now));
                order.addProperty("start_address", r.opt("address", ""));
                break;
            case "3":
                if (!from.equals("2")) {
                    throw Refusal.bad("只有服务中的订单可以结束");
                }
                order.addProperty("end_service_time", String.valueOf(now));
                for (String field : new String[]{"photo_id", "video_id", "voice_id", "is_balance",
                        "doctor_result", "satisfied_level", "address", "lat", "lon"}) {
                    if (r.params.containsKey(field)) {
                        order.addProperty(field.equals("address") ? "end_address" : field, r.params.get(field));
                    }
                }
                break;
            case "4":
                if (!from.equals("1") && !from.equals("2")) {
                    throw Refusal.bad("该订单不能取消");
                }
                order.addProperty("cancel_service_time", String.valueOf(now));
                order.addProperty("note", r.opt("note", ""));
                break;
            case "5":
                if (!from.equals("2")) {
                    throw Refusal.bad("只有服务中的订单可以退单");
                }
                String amount = r.need("refund_amount");
                try {
                    Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    throw Refusal.bad("退单金额格式错误");
                }
                order.addProperty("refund_amount", amount);
                order.addProperty("cancel_service_time", String.valueOf(now));
                break;
            default:
                throw Refusal.bad("订单状态错误");
        }
        order.addProperty("order_status", Integer.parseInt(to));
        return new Reply(200, "操作成功", null);
    }

    /** One waiting order per chosen service item for the elder. */
    static Object addOrder(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = elder(r, r.need("oldman_id"));
        JsonArray cards = new JsonArray();
        for (String itemId : r.need("service_item_ids").split(",")) {
            JsonObject item = r.store.find("bed_service_items", "id", itemId.trim());
            if (item == null) {
                throw Refusal.bad("服务项目不存在");
            }
            long id = r.store.nextId("bed_orders", "id");
            String card = "BED" + (100000 + id);
            r.store.table("bed_orders").add(obj("id", String.valueOf(id), "order_card", card,
                    "user_id", str(user, "user_id"), "oldman_id", str(elder, "oldman_id"),
                    "service_item_id", str(item, "id"), "service_item_name", str(item, "name"),
                    "service_item_par_name", str(item, "category"), "price", str(item, "price"),
                    "order_status", 1, "add_time", String.valueOf(now())));
            cards.add(card);
        }
        return new Reply(200, "下单成功", obj("order_cards", cards));
    }

    /** The service items by category: list[] of name and data[] (id, name, content, price). */
    static Object serviceItems(Request r) {
        AccountPaths.user(r);
        return obj("list", byCategory(r.store.table("bed_service_items"),
                "id", "name", "content", "price", "service_price"));
    }

    static JsonArray byCategory(List<JsonObject> rows, String... fields) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (String f : fields) {
                item.addProperty(f, str(row, f));
            }
            groups.computeIfAbsent(str(row, "category"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        groups.forEach((name, data) -> list.add(obj("name", name, "data", data)));
        return list;
    }

    static Object oldmanGps(Request r) {
        JsonObject elder = elder(r, r.need("oldman_id"));
        if (str(elder, "lat").isEmpty() || str(elder, "lon").isEmpty()) {
            throw Refusal.bad("该老人尚未采集经纬度信息");
        }
        return obj("lat", str(elder, "lat"), "lon", str(elder, "lon"));
    }

    /** A bill for a finished order (order_type 1), or the one it already has. */
    static Object addBill(Request r) {
        String orderId = r.need("order_id");
        JsonObject order = r.store.find("bed_orders", "id", orderId);
        if (order == null) {
            throw Refusal.bad("订单不存在");
        }
        if (!str(order, "order_status").equals("3")) {
            throw Refusal.bad("订单尚未完成");
        }
        JsonObject bill = r.store.find("bills", "order_id", orderId);
        if (bill == null) {
            JsonObject user = r.store.find("users", "user_id", str(order, "user_id"));
            long id = r.store.nextId("bills", "id");
            bill = obj("id", String.valueOf(id), "bill_no", "ZD" + (200000 + id), "order_id", orderId,
                    "order_type", r.opt("order_type", "1"), "oldman_id", str(order, "oldman_id"),
                    "service_id", user == null ? "" : str(user, "service_id"),
                    "bill_amount", str(order, "price"), "receive_amount", "0.00", "bill_status", "0",
                    "bill_from", "3", "create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            r.store.table("bills").add(bill);
        }
        return bill.deepCopy();
    }

    static JsonObject bill(Request r, String id) {
        JsonObject bill = r.store.find("bills", "id", id);
        if (bill == null) {
            throw Refusal.bad("账单不存在");
        }
        return bill;
    }

    /** The text of the payer's code: the stand-in's pay address for the bill and pay type. */
    static Object payBill(Request r) {
        JsonObject bill = bill(r, r.need("bill_id"));
        String type = r.need("pay_type");
        if (!type.equals("W01") && !type.equals("A01")) {
            throw Refusal.bad("支付方式错误");
        }
        if (str(bill, "bill_status").equals("1")) {
            throw Refusal.bad("账单已支付");
        }
        String host = r.headers.getFirst("Host");
        return obj("payinfo", "http://" + host + PAY_PATH + "?bill_id=" + str(bill, "id") + "&pay_type=" + type);
    }

    /** The payer's side: opening the code's address pays the bill. */
    static Object payByCode(Request r) {
        JsonObject bill = bill(r, r.need("bill_id"));
        if (str(bill, "bill_status").equals("1")) {
            throw Refusal.bad("账单已支付");
        }
        bill.addProperty("bill_status", "1");
        bill.addProperty("pay_type", r.need("pay_type"));
        bill.addProperty("receive_amount", str(bill, "bill_amount"));
        return new Reply(200, "支付成功", null);
    }

    static Object billDetail(Request r) {
        return bill(r, r.need("id")).deepCopy();
    }

    static Object billList(Request r) {
        AccountPaths.user(r);
        String serviceId = r.need("service_id");
        String status = r.need("bill_status");
        String keywords = r.opt("oldman_keywords", "");
        JsonArray list = new JsonArray();
        for (JsonObject bill : r.store.where("bills", "service_id", serviceId)) {
            JsonObject elder = r.store.find("elders", "oldman_id", str(bill, "oldman_id"));
            String name = elder == null ? "" : str(elder, "name");
            if (str(bill, "bill_status").equals(status) && name.contains(keywords)) {
                JsonObject row = bill.deepCopy();
                row.addProperty("oldman_name", name);
                row.addProperty("oldman_id_card", elder == null ? "" : str(elder, "id_card"));
                list.add(row);
            }
        }
        return obj("list", list);
    }

    static JsonObject elderRow(JsonObject elder) {
        return obj("oldman_id", str(elder, "oldman_id"), "name", str(elder, "name"),
                "oldman_name", str(elder, "name"), "id_card", str(elder, "id_card"),
                "address", str(elder, "now_address"), "lat", str(elder, "lat"), "lon", str(elder, "lon"),
                "photo_path", str(elder, "photo_path"));
    }

    /** The elders bound to the worker. */
    static Object boundElders(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject bind : r.store.where("bed_binds", "user_id", str(user, "user_id"))) {
            JsonObject elder = r.store.find("elders", "oldman_id", str(bind, "oldman_id"));
            if (elder != null) {
                list.add(elderRow(elder));
            }
        }
        return obj("list", list);
    }

    /** The service's elders, a page at a time (page from 1, limit rows). */
    static Object serviceElders(Request r) {
        AccountPaths.user(r);
        List<JsonObject> elders = r.store.where("elders", "service_id", r.need("service_id"));
        int page = Math.max(1, r.needInt("page"));
        int limit = Math.max(1, r.needInt("limit"));
        int allPage = Math.max(1, (elders.size() + limit - 1) / limit);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(elders.size(), page * limit); i++) {
            list.add(elderRow(elders.get(i)));
        }
        return obj("list", list, "page", page, "allPage", allPage);
    }

    /** Binds (signs) an elder to the worker. */
    static Object sign(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = elder(r, r.need("oldman_id"));
        for (JsonObject bind : r.store.where("bed_binds", "user_id", str(user, "user_id"))) {
            if (str(bind, "oldman_id").equals(str(elder, "oldman_id"))) {
                throw Refusal.bad("该老人已绑定");
            }
        }
        r.store.table("bed_binds").add(obj("user_id", str(user, "user_id"), "oldman_id", str(elder, "oldman_id"),
                "sign_time", String.valueOf(now())));
        return new Reply(200, "绑定成功", null);
    }

    /** What was collected for an application; the elder's record takes name, phone and place. */
    static Object collect(Request r) {
        AccountPaths.user(r);
        JsonObject elder = elder(r, r.need("oldman_id"));
        JsonObject record = new JsonObject();
        for (String field : new String[]{"oldman_id", "name", "sex", "id_card", "phone1", "phone2",
                "address", "area_1", "area_2", "area_3", "area_4", "lat", "lon", "service_id", "user_id"}) {
            record.addProperty(field, field.equals("name") || field.equals("id_card") ? r.need(field) : r.opt(field, ""));
        }
        r.store.table("bed_applications").add(record);
        elder.addProperty("name", str(record, "name"));
        elder.addProperty("phone", str(record, "phone1"));
        elder.addProperty("now_address", str(record, "address"));
        return new Reply(200, "采集成功", null);
    }

    static Object install(Request r) {
        AccountPaths.user(r);
        elder(r, r.need("oldman_id"));
        JsonObject record = new JsonObject();
        r.params.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("from")) {
                record.addProperty(k, v);
            }
        });
        r.store.table("bed_reforms").add(record);
        return new Reply(200, "提交成功", null);
    }

    static Object vocationItems(Request r) {
        AccountPaths.user(r);
        return obj("list", byCategory(r.store.table("vocation_items"), "id", "name", "times", "type"));
    }

    /** A package: name, cycle and the services (content: Base64 of a JSON list). */
    static Object addSetMeal(Request r) {
        String name = r.need("name");
        String cycle = r.need("cycle");
        JsonArray items;
        try {
            String json = new String(Base64.getMimeDecoder().decode(r.need("content")), StandardCharsets.UTF_8);
            items = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Refusal.bad("套餐内容格式错误");
        }
        if (items.isEmpty()) {
            throw Refusal.bad("请添加服务");
        }
        r.store.table("set_meals").add(obj("id", String.valueOf(r.store.nextId("set_meals", "id")),
                "name", name, "cycle", cycle, "note", r.opt("note", ""), "service_id", r.opt("service_id", ""),
                "items", items));
        return new Reply(200, "创建成功", null);
    }

    /** The abnormal events not yet closed. */
    static Object abnormalList(Request r) {
        AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject event : r.store.where("abnormal_events", "status", "0")) {
            JsonObject elder = r.store.find("elders", "oldman_id", str(event, "oldman_id"));
            JsonObject row = event.deepCopy();
            row.addProperty("oldman_name", elder == null ? "" : str(elder, "name"));
            row.addProperty("address", elder == null ? "" : str(elder, "now_address"));
            row.addProperty("phone", elder == null ? "" : str(elder, "phone"));
            list.add(row);
        }
        return obj("list", list);
    }

    static Object endAbnormal(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject event = r.store.find("abnormal_events", "id", r.need("order_id"));
        if (event == null) {
            throw Refusal.bad("事件不存在");
        }
        if (!str(event, "status").equals("0")) {
            throw Refusal.bad("事件已处理");
        }
        event.addProperty("status", "1");
        event.addProperty("result", r.need("result"));
        event.addProperty("photos", r.need("photos"));
        event.addProperty("handler_id", str(user, "user_id"));
        return new Reply(200, "处理成功", null);
    }
}
