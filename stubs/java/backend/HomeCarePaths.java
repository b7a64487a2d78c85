// Stand-in for the app's backend (not the real server): home-care (居家养老) orders, their limits and error orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Home-care orders (table homecare_orders: order_number, user_id, oldman_id, service_item_id,
 * item_name, price, order_status 1 waiting, 2 in service, 3 finished, 4 cancelled, the times as
 * unix seconds), made of the service items of homecare_items (by category) for the elders bound
 * to a worker (homecare_binds). An order is paid from the elder's card balance (elders.card_balance)
 * and refused beyond it; a cancelled order is paid back. How many home-care services an elder may
 * have a month is in homecare_limits (oldman_id, service_type, times); an order beyond it is
 * refused with code 9812 and the items the elder had this month. Orders found abnormal are in
 * homecare_error_orders (is_appeal "1" not appealed yet, "2" appealed; is_pass "0" not reviewed,
 * "1" refused, "2" accepted). The district's one-pass service answers an elder's area subsidy
 * account (homecare_area_accounts) by ID number, as plain JSON of its own.
 */
final class HomeCarePaths {

    static final int LIMIT_REACHED = 9812;
    private static final int PAGE_SIZE = 20;

    private HomeCarePaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/home_care_Order/getHomeCareList", HomeCarePaths::orderList);
        routes.add("/api/home_care_Order/startHomeCareOrder", HomeCarePaths::start);
        routes.add("/api/home_care_Order/endHomeCareOrder", HomeCarePaths::end);
        routes.add("/api/home_care_Order/cancelHomeCareOrder", HomeCarePaths::cancel);
        routes.add("/api/home_care_Order/getHomeCareItemList", HomeCarePaths::items);
        routes.add("/api/home_care_Order/getHomeCareBindList", HomeCarePaths::boundElders);
        routes.add("/api/home_care_Order/addHomeCareOrder", HomeCarePaths::add);
        routes.add("/api/oldman/getOldmanServiceLimit", HomeCarePaths::serviceLimit);
        routes.add("/api/home_care_Order/getExceptionOrder", HomeCarePaths::errorOrders);
        routes.add("/api/home_care_Order/appealHomeCareOrder", HomeCarePaths::appeal);
        routes.add("/api/Govbuy/getOldmanData", HomeCarePaths::elderDetails);
        routes.add("/api/gov/v1/onepass!queryInfo.action", HomeCarePaths::areaAccount);
    }

    /** An order as the list reads it, with its elder. */
    private static JsonObject orderRow(Request r, JsonObject order) {
        JsonObject row = order.deepCopy();
        JsonObject elder = r.store.find("elders", "oldman_id", str(order, "oldman_id"));
        if (elder != null) {
            row.addProperty("oldman_name", str(elder, "name"));
            row.addProperty("photo_path", str(elder, "photo_path"));
            row.addProperty("address", str(elder, "now_address"));
        }
        return row;
    }

    /** One page of the worker's orders in a status, newest first, with the number of pages. */
    static Object orderList(Request r) {
        JsonObject user = AccountPaths.user(r);
        String status = r.need("status");
        int page = Math.max(1, r.needInt("page"));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store.where("homecare_orders", "user_id", str(user, "user_id"))) {
            if (str(order, "order_status").equals(status)) {
                orders.add(0, order);
            }
        }
        int allPage = Math.max(1, (orders.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
            list.add(orderRow(r, orders.get(i)));
        }
        return obj("list", list, "page", page, "allPage", allPage);
    }

    private static JsonObject order(Request r) {
        JsonObject order = r.store.find("homecare_orders", "id", r.need("buy_id"));
        if (order == null) {
            throw Refusal.bad("订单不存在");
        }
        return order;
    }

    static Object start(Request r) {
        JsonObject order = order(r);
        if (!str(order, "order_status").equals("1")) {
            throw Refusal.bad("只有待服务的订单可以开始");
        }
        order.addProperty("order_status", 2);
        order.addProperty("start_service_time", String.valueOf(BedPaths.now()));
        order.addProperty("start_lat", r.opt("lat", ""));
        order.addProperty("start_lon", r.opt("lon", ""));
        return new Reply(200, "服务已开始", obj());
    }

    static Object end(Request r) {
        JsonObject order = order(r);
        if (!str(order, "order_status").equals("2")) {
            throw Refusal.bad("只有服务中的订单可以结束");
        }
        order.addProperty("order_status", 3);
        order.addProperty("end_service_time", String.valueOf(BedPaths.now()));
        order.addProperty("photo_id", r.opt("photo_id", ""));
        return new Reply(200, "服务已完成", obj());
    }

    /** Cancels a waiting or running order of the worker; its price goes back to the elder's card. */
    static Object cancel(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject order = order(r);
        if (!str(order, "user_id").equals(str(user, "user_id"))) {
            throw Refusal.bad("不是您的订单");
        }
        String status = str(order, "order_status");
        if (!status.equals("1") && !status.equals("2")) {
            throw Refusal.bad("该订单不能取消");
        }
        order.addProperty("order_status", 4);
        order.addProperty("cancel_service_time", String.valueOf(BedPaths.now()));
        order.addProperty("note", r.opt("note", ""));
        JsonObject elder = BedPaths.elder(r, str(order, "oldman_id"));
        elder.addProperty("card_balance", money(str(elder, "card_balance")).add(money(str(order, "price"))).toPlainString());
        return new Reply(200, "订单已取消", obj());
    }

    /** The items by category, as BedService reads them. */
    static Object items(Request r) {
        AccountPaths.user(r);
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject item : r.store.table("homecare_items")) {
            byCategory.computeIfAbsent(str(item, "category"), k -> new JsonArray()).add(
                    obj("id", str(item, "id"), "name", str(item, "name"), "content", str(item, "content"),
                            "price", str(item, "price")));
        }
        JsonArray list = new JsonArray();
        byCategory.forEach((name, data) -> list.add(obj("name", name, "data", data)));
        return obj("list", list);
    }

    static Object boundElders(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject bind : r.store.where("homecare_binds", "user_id", str(user, "user_id"))) {
            JsonObject e = BedPaths.elder(r, str(bind, "oldman_id"));
            list.add(obj("oldman_id", str(e, "oldman_id"), "oldman_name", str(e, "name"),
                    "id_card", str(e, "id_card"), "photo_path", str(e, "photo_path"), "lat", str(e, "lat"),
                    "lon", str(e, "lon"), "address", str(e, "now_address")));
        }
        return obj("list", list);
    }

    /** The elder's home-care orders of this month that were not cancelled. */
    private static List<JsonObject> thisMonth(Request r, String oldmanId) {
        long since = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.store.where("homecare_orders", "oldman_id", oldmanId)) {
            if (!str(order, "order_status").equals("4") && Long.parseLong(str(order, "add_time")) >= since) {
                out.add(order);
            }
        }
        return out;
    }

    /** How many services of the type the elder may still have this month; -1: no limit. */
    private static int servicesLeft(Request r, String oldmanId, String serviceType) {
        for (JsonObject limit : r.store.where("homecare_limits", "oldman_id", oldmanId)) {
            if (str(limit, "service_type").equals(serviceType)) {
                return Math.max(0, Integer.parseInt(str(limit, "times")) - thisMonth(r, oldmanId).size());
            }
        }
        return -1;
    }

    /** Refused (with the limit in msg) when the elder has had this month's services of the type. */
    static Object serviceLimit(Request r) {
        AccountPaths.user(r);
        JsonObject elder = r.store.find("elders", "id_card", r.need("id_card"));
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        if (servicesLeft(r, str(elder, "oldman_id"), r.need("service_type")) == 0) {
            throw Refusal.bad("该老人本月享受补贴的服务次数已用完");
        }
        return obj();
    }

    /**
     * One order in service for each item (service_item_id: ids joined with ","), paid from the
     * elder's card; refused beyond the card balance or this month's home-care services (type 3).
     */
    static Object add(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = BedPaths.elder(r, r.need("oldman_id"));
        String oldmanId = str(elder, "oldman_id");
        List<JsonObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : r.need("service_item_id").split(",")) {
            JsonObject item = r.store.find("homecare_items", "id", id.trim());
            if (item == null) {
                throw Refusal.bad("服务项目不存在");
            }
            items.add(item);
            total = total.add(money(str(item, "price")));
        }
        int left = servicesLeft(r, oldmanId, "3");
        if (left >= 0 && items.size() > left) {
            List<String> done = new ArrayList<>();
            for (JsonObject order : thisMonth(r, oldmanId)) {
                done.add(str(order, "item_name"));
            }
            return new Reply(LIMIT_REACHED, "该老人本月服务次数已用完", obj("item_name", String.join("，", done)));
        }
        BigDecimal balance = money(str(elder, "card_balance"));
        if (total.compareTo(balance) > 0) {
            throw Refusal.bad("老人余额不足");
        }
        elder.addProperty("card_balance", balance.subtract(total).toPlainString());
        long now = BedPaths.now();
        for (JsonObject item : items) {
            long id = r.store.nextId("homecare_orders", "id");
            JsonObject order = obj("id", String.valueOf(id), "order_number", "JJ" + (100000 + id),
                    "user_id", str(user, "user_id"), "oldman_id", oldmanId, "service_item_id", str(item, "id"),
                    "item_name", str(item, "name"), "service_item_name", str(item, "name"), "price", str(item, "price"),
                    "service_type", r.opt("service_type", "0"), "order_status", 2, "add_time", String.valueOf(now),
                    "start_service_time", String.valueOf(now), "lat", r.opt("lat", ""), "lon", r.opt("lon", ""));
            r.store.table("homecare_orders").add(order);
        }
        return new Reply(200, "下单成功，服务已开始", obj());
    }

    private static BigDecimal money(String text) {
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    /** The worker's abnormal orders with their appeals. */
    static Object errorOrders(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject error : r.store.where("homecare_error_orders", "user_id", str(user, "user_id"))) {
            JsonObject row = error.deepCopy();
            JsonObject order = r.store.find("homecare_orders", "id", str(error, "order_id"));
            if (order != null) {
                JsonObject o = orderRow(r, order);
                row.addProperty("order_card", str(o, "order_number"));
                row.addProperty("oldman_name", str(o, "oldman_name"));
                row.addProperty("photo_path", str(o, "photo_path"));
                row.addProperty("service_item_name", str(o, "item_name"));
                row.addProperty("add_time", str(o, "add_time"));
            }
            list.add(row);
        }
        return obj("list", list);
    }

    /** An appeal (content, an uploaded photo's id) on an abnormal order not appealed yet. */
    static Object appeal(Request r) {
        JsonObject error = r.store.find("homecare_error_orders", "id", r.need("appeal_id"));
        if (error == null) {
            throw Refusal.bad("异常订单不存在");
        }
        if (!str(error, "is_appeal").equals("1")) {
            throw Refusal.bad("该订单已申诉");
        }
        String content = r.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw Refusal.bad("请填写申诉内容");
        }
        error.addProperty("is_appeal", "2");
        error.addProperty("content", content);
        error.addProperty("photo", r.opt("photo", ""));
        error.addProperty("appeal_time", String.valueOf(BedPaths.now()));
        error.addProperty("is_pass", "0");
        return new Reply(200, "申诉已提交", obj());
    }

    static Object elderDetails(Request r) {
        JsonObject e = BedPaths.elder(r, r.need("oldman_id"));
        return obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "sex", str(e, "sex"),
                "age", str(e, "age"), "id_card", str(e, "id_card"), "phone", str(e, "phone"),
                "now_address", str(e, "now_address"), "oldman_category_name", str(e, "oldman_category_name"));
    }

    /** The one-pass service's answer: the account as JSON, or its plain-text notice when none. */
    static Object areaAccount(Request r) {
        JsonObject account = r.store.find("homecare_area_accounts", "idnum", r.need("idnum"));
        if (account == null) {
            return new RawFile("未查询到该人员信息".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
        return new RawFile(account.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}
