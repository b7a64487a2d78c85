// Stand-in for the app's backend (not the real server): accompany-to-hospital orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Orders of the accompany-to-hospital service (table pkb_orders). An order waits to be taken
 * (oreder_status 10), is taken (1) and moves one step at a time: going to the elder (2), elder
 * picked up (3), at the hospital (4), visit over (5), elder home (6), finished (7); 8 and 9 are
 * cancelled. A taken order not yet under way can be handed to another worker (11) until that
 * worker takes it. Each step keeps its time. Also the worker's taking-orders status and positions
 * (pkb_workers, pkb_gps), ratings of elders (pkb_evaluates), notices, income and withdrawals.
 */
final class AccompanyPaths {
    private static final String ORDERS = "pkb_orders";
    /** Step paths in order: the path moves an order from status i + 1 to i + 2 and stamps the field. */
    private static final String[][] STEPS = {
            {"rushOldmanLocus", "go_to_server_time"},
            {"rushHospital", "start_server_time"},
            {"arriveHospital", "arrive_hospital_time"},
            {"leaveHospital", "leave_hospital_time"},
            {"arriveOldmanHome", "back_oldman_home"},
            {"endOrder", "accomplish_time"}};

    private AccompanyPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/appusers/getOrderList", AccompanyPaths::orderList);
        routes.add("/api/appusers/getUserChange", AccompanyPaths::transfers);
        routes.add("/api/appusers/getOrderInfo", r -> order(r));
        routes.add("/api/appusers/receiveOrder", AccompanyPaths::receive);
        for (int i = 0; i < STEPS.length; i++) {
            int from = i + 1;
            String field = STEPS[i][1];
            routes.add("/api/appusers/" + STEPS[i][0], r -> step(r, from, field));
        }
        routes.add("/api/appusers/changeOrderUser", AccompanyPaths::transfer);
        routes.add("/api/appusers/getMiniUser", AccompanyPaths::findWorkers);
        routes.add("/api/appusers/getUserStatus", r -> obj("status", str(worker(r), "status")));
        routes.add("/api/appusers/changeUserOnline", AccompanyPaths::changeOnline);
        routes.add("/api/Appusers/updateUserGPS", AccompanyPaths::position);
        routes.add("/api/Appusers/getOldmanEvaluate", AccompanyPaths::evaluations);
        routes.add("/api/Appusers/evaluateOrder", AccompanyPaths::evaluate);
        routes.add("/api/Appusers/getUserCount", AccompanyPaths::count);
        routes.add("/api/Appusers/getNoticeList", AccompanyPaths::notices);
        routes.add("/api/Appusers/getAccountFlow", AccompanyPaths::flow);
        routes.add("/api/Appusers/applyWithdraw", AccompanyPaths::withdraw);
    }

    /** Status "10": every order waiting to be taken; else the worker's orders in the listed statuses. */
    static Object orderList(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        List<String> statuses = Arrays.asList(r.need("status").split(","));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store.table(ORDERS)) {
            String status = str(order, "oreder_status");
            if (statuses.contains(status) && (status.equals("10") || str(order, "user_id").equals(userId))) {
                orders.add(order);
            }
        }
        return list(orders);
    }

    /** The orders other workers hand to this one. */
    static Object transfers(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store.where(ORDERS, "oreder_status", "11")) {
            if (str(order, "change_user_id").equals(userId)) {
                orders.add(order);
            }
        }
        return list(orders);
    }

    private static JsonObject list(List<JsonObject> orders) {
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        orders.forEach(list::add);
        return obj("list", list);
    }

    private static JsonObject order(Request r) {
        JsonObject order = r.store.find(ORDERS, "id", r.need("order_id"));
        if (order == null) {
            throw Refusal.bad("订单不存在");
        }
        return order;
    }

    /** Takes a waiting order, or an order handed to this worker. */
    static Object receive(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject order = order(r);
        String status = str(order, "oreder_status");
        boolean handedToMe = status.equals("11") && str(order, "change_user_id").equals(userId);
        if (!status.equals("10") && !handedToMe) {
            throw Refusal.bad("订单已被他人接单");
        }
        order.addProperty("oreder_status", 1);
        order.addProperty("user_id", userId);
        order.addProperty("change_user_id", "");
        order.addProperty("place_order_time", String.valueOf(now()));
        return obj("order_id", str(order, "id"));
    }

    /** One step of the worker's own order, from status {@code from} to the next. */
    static Object step(Request r, int from, String timeField) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject order = order(r);
        if (!str(order, "user_id").equals(userId)) {
            throw Refusal.bad("不是您的订单");
        }
        if (order.get("oreder_status").getAsInt() != from) {
            throw Refusal.bad("订单状态已变化，请刷新");
        }
        order.addProperty("oreder_status", from + 1);
        order.addProperty(timeField, String.valueOf(now()));
        return obj("order_id", str(order, "id"));
    }

    /** Hands a just-taken order (status 1) to another worker, who then finds it among transfers. */
    static Object transfer(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject order = order(r);
        if (!str(order, "user_id").equals(userId) || order.get("oreder_status").getAsInt() != 1) {
            throw Refusal.bad("只有刚接的订单可以转单");
        }
        JsonObject to = r.store.find("users", "user_id", r.need("change_user_id"));
        if (to == null || str(to, "user_id").equals(userId)) {
            throw Refusal.bad("接单人不存在");
        }
        order.addProperty("oreder_status", 11);
        order.addProperty("change_user_id", str(to, "user_id"));
        return obj("order_id", str(order, "id"));
    }

    /** Other approved workers whose name or phone holds the keyword. */
    static Object findWorkers(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        String keyword = r.need("keyword");
        JsonArray list = new JsonArray();
        for (JsonObject user : r.store.table("users")) {
            boolean approved = user.has("approved") && user.get("approved").getAsBoolean();
            if (approved && !str(user, "user_id").equals(userId)
                    && (str(user, "name").contains(keyword) || str(user, "phone").contains(keyword))) {
                list.add(obj("user_id", str(user, "user_id"), "name", str(user, "name"), "phone", str(user, "phone")));
            }
        }
        return obj("list", list);
    }

    /** The worker's taking-orders record, made (paused) on first use. */
    private static JsonObject worker(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject worker = r.store.find("pkb_workers", "user_id", userId);
        if (worker == null) {
            worker = obj("user_id", userId, "status", "2");
            r.store.table("pkb_workers").add(worker);
        }
        return worker;
    }

    static Object changeOnline(Request r) {
        String status = r.need("status");
        if (!status.equals("1") && !status.equals("2")) {
            throw Refusal.bad("状态错误");
        }
        worker(r).addProperty("status", status);
        return obj();
    }

    static Object position(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        r.store.table("pkb_gps").add(obj("user_id", userId, "lat", r.need("lat"), "lon", r.need("lon"), "add_time", now()));
        return obj();
    }

    /** The ratings of an elder's account, newest first, with the count of each level. */
    static Object evaluations(Request r) {
        List<JsonObject> rows = new ArrayList<>(r.store.where("pkb_evaluates", "user_account_id", r.need("user_account_id")));
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
        int[] levels = new int[4];
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            levels[row.get("evaluate_level").getAsInt()]++;
            list.add(row);
        }
        return obj("level1", levels[1], "level2", levels[2], "level3", levels[3], "list", list);
    }

    /** Rates the elder of the worker's finished order, once. */
    static Object evaluate(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject order = order(r);
        if (!str(order, "user_id").equals(userId) || order.get("oreder_status").getAsInt() != 7) {
            throw Refusal.bad("订单未完成，不能评价");
        }
        if (!str(order, "evaluate_id").isEmpty()) {
            throw Refusal.bad("该订单已评价");
        }
        int level = r.needInt("level");
        if (level < 1 || level > 3) {
            throw Refusal.bad("评价等级错误");
        }
        long id = r.store.nextId("pkb_evaluates", "id");
        r.store.table("pkb_evaluates").add(obj("id", id, "order_id", str(order, "id"), "user_id", userId,
                "user_account_id", str(order, "user_account_id"), "evaluate_level", level,
                "evaluate_content", r.opt("content", ""), "add_time", now()));
        order.addProperty("evaluate_id", String.valueOf(id));
        return new Reply(200, "评价成功", obj("id", id));
    }

    private static BigDecimal income(Request r, String userId, JsonArray flow) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject order : r.store.where(ORDERS, "user_id", userId)) {
            if (order.get("oreder_status").getAsInt() == 7) {
                BigDecimal money = new BigDecimal(str(order, "total_money"));
                sum = sum.add(money);
                if (flow != null) {
                    flow.add(obj("type", 1, "money", money.setScale(2).toPlainString(),
                            "remark", "陪诊订单 " + str(order, "order_num"), "add_time", str(order, "accomplish_time")));
                }
            }
        }
        return sum;
    }

    private static BigDecimal withdrawn(Request r, String userId, JsonArray flow) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : r.store.where("pkb_withdrawals", "user_id", userId)) {
            BigDecimal money = new BigDecimal(str(row, "money"));
            sum = sum.add(money);
            if (flow != null) {
                flow.add(obj("type", 2, "money", money.setScale(2).toPlainString(), "remark", "提现",
                        "add_time", str(row, "add_time")));
            }
        }
        return sum;
    }

    /** Finished orders and what they brought in. */
    static Object count(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        int count = 0;
        for (JsonObject order : r.store.where(ORDERS, "user_id", userId)) {
            if (order.get("oreder_status").getAsInt() == 7) {
                count++;
            }
        }
        return obj("count", String.valueOf(count), "money", income(r, userId, null).setScale(2).toPlainString());
    }

    /** Notices to everyone (user_id "") and to this worker, newest first. */
    static Object notices(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : r.store.table("pkb_notices")) {
            if (str(notice, "user_id").isEmpty() || str(notice, "user_id").equals(userId)) {
                rows.add(notice);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return obj("list", list);
    }

    /** Income of each finished order and each withdrawal, newest first. */
    static Object flow(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonArray flow = new JsonArray();
        income(r, userId, flow);
        withdrawn(r, userId, flow);
        List<JsonObject> rows = new ArrayList<>();
        flow.forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return obj("list", list);
    }

    /** A withdrawal of at most what the finished orders brought in less what was withdrawn. */
    static Object withdraw(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        BigDecimal money;
        try {
            money = new BigDecimal(r.need("money").trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("提现金额有误");
        }
        if (money.signum() <= 0) {
            throw Refusal.bad("提现金额有误");
        }
        BigDecimal balance = income(r, userId, null).subtract(withdrawn(r, userId, null));
        if (money.compareTo(balance) > 0) {
            throw Refusal.bad("可提现余额不足，当前余额 " + balance.setScale(2).toPlainString() + " 元");
        }
        r.store.table("pkb_withdrawals").add(obj("user_id", userId, "money", money.setScale(2).toPlainString(), "add_time", now()));
        return new Reply(200, "提现申请已提交", obj());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
