// Stand-in for the app's backend (not the real server): government-purchase service orders, the
// family government-purchase orders and the counter sale of subsidised services.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Government orders ("gov_orders": order_status 1 waiting, 2 in service, 3 finished, 4
 * cancelled; order_type 0 plain, 1 to 3 the LINYI kinds) with their items ("gov_service_items"),
 * the elders bound to a worker ("gov_binds") and an elder's government accounts ("gov_accounts":
 * a time account "a" counted in services, an amount account "b" in yuan). Family orders
 * ("family_gov_orders": 1 to serve, 2 finished, 3 cancelled) take three photos by position. The
 * counter sale charges an elder's card balance ("elders".card_balance) or points, within the
 * elder's remaining subsidy limit ("counter_accounts": credit, service_limit); each sale is kept
 * in "counter_sales".
 */
final class GovOrderPaths {
    private GovOrderPaths() {
    }

    static final int PAGE_SIZE = 10;

    static void register(Routes routes) {
        routes.add("/api/Govbuy/getGovbuyList", r -> list(r, r.need("status"), "0"));
        routes.add("/api/home_service_order/getList", r -> list(r, r.need("order_status"), r.need("order_type")));
        routes.add("/api/Govbuy/startGovbuyOrder", r -> start(r, r.need("buy_id")));
        routes.add("/api/Govbuy/endGovbuyOrder", r -> end(r, r.need("buy_id"), r.opt("photo_id", "")));
        routes.add("/api/home_service_order/end", r -> end(r, r.need("id"), r.opt("pic_ids", r.opt("photo_id", ""))));
        routes.add("/api/Govbuy/cancelGovOrder", r -> cancel(r, r.need("buy_id")));
        routes.add("/api/home_service_order/cancel", r -> cancel(r, r.need("id")));
        routes.add("/api/Govbuy/getGovAccount", GovOrderPaths::account);
        routes.add("/api/Govbuy/editGovbuyOrder", GovOrderPaths::edit);
        routes.add("/api/order/getGovItemList", GovOrderPaths::items);
        routes.add("/api/Govbuy/getGovBindList", GovOrderPaths::boundElders);
        routes.add("/api/Govbuy/addGovbuyOrder", r -> add(r, r.need("service_item_id"), "0"));
        routes.add("/api/home_service_order/add", r -> add(r, r.need("item_ids"), r.need("order_type")));
        routes.add("/admin/upload/doUploadVoiceAndVideo", GovOrderPaths::voice);
        routes.add("/api/Familygovbuyorder/getOrderList", GovOrderPaths::familyList);
        routes.add("/api/Familygovbuyorder/serviceOver", r -> familyChange(r, 2));
        routes.add("/api/Familygovbuyorder/cancelOrder", r -> familyChange(r, 3));
        routes.add("/api/oldman/buyService", GovOrderPaths::buyService);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** One page of the worker's orders of a status and order type, newest first. */
    static Object list(Request r, String status, String orderType) {
        String userId = str(AccountPaths.user(r), "user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.where("gov_orders", "user_id", userId)) {
            if (str(o, "order_status").equals(status) && str(o, "order_type").equals(orderType)) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
        int allPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.min(Math.max(1, Integer.parseInt(r.opt("page", "1"))), allPage);
        JsonArray list = new JsonArray();
        for (JsonObject o : rows.subList((page - 1) * PAGE_SIZE, Math.min(rows.size(), page * PAGE_SIZE))) {
            list.add(shown(r, o));
        }
        return obj("page", page, "allPage", allPage, "list", list);
    }

    /** The order with its elder's name and home and the paths of its photos. */
    static JsonObject shown(Request r, JsonObject o) {
        JsonObject row = o.deepCopy();
        JsonObject elder = r.store.find("elders", "oldman_id", str(o, "oldman_id"));
        row.addProperty("oldman_name", str(elder, "name"));
        row.addProperty("address", str(elder, "now_address"));
        row.addProperty("photo_path", str(elder, "photo_path"));
        JsonArray paths = new JsonArray();
        if (!str(o, "photo_id").isEmpty()) {
            UploadPaths.paths(r, str(o, "photo_id"), "照片").forEach(paths::add);
        }
        row.add("path", paths);
        return row;
    }

    static JsonObject order(Request r, String id) {
        JsonObject o = r.store.find("gov_orders", "id", id);
        if (o == null) {
            throw Refusal.bad("订单不存在");
        }
        return o;
    }

    static Object start(Request r, String id) {
        JsonObject o = order(r, id);
        if (!str(o, "order_status").equals("1")) {
            throw Refusal.bad("订单不是待服务状态");
        }
        o.addProperty("order_status", 2);
        o.addProperty("start_service_time", now());
        o.addProperty("start_lat", r.opt("lat", ""));
        o.addProperty("start_lon", r.opt("lon", ""));
        return obj("id", id);
    }

    /**
     * Ends an order in service with its photos (ids of uploads), note, voice, video and how it is
     * paid: pay_type 1 takes one service from the elder's time account, 2 the order's price from
     * the amount account (refused beyond either), 3 is paid in cash.
     */
    static Object end(Request r, String id, String photoIds) {
        JsonObject o = order(r, id);
        if (!str(o, "order_status").equals("2")) {
            throw Refusal.bad("订单不在服务中");
        }
        if (!photoIds.isEmpty()) {
            UploadPaths.paths(r, photoIds, "照片");
        }
        String payType = r.opt("pay_type", "");
        if (payType.equals("1") || payType.equals("2")) {
            JsonObject account = r.store.find("gov_accounts", "oldman_id", str(o, "oldman_id"));
            String field = payType.equals("1") ? "time_balance" : "money_balance";
            BigDecimal cost = payType.equals("1") ? BigDecimal.ONE : new BigDecimal(str(o, "price"));
            BigDecimal balance = account == null || str(account, field).isEmpty()
                    ? BigDecimal.ZERO : new BigDecimal(str(account, field));
            if (balance.compareTo(cost) < 0) {
                throw Refusal.bad(payType.equals("1") ? "时间账户余额不足" : "金额账户余额不足");
            }
            account.addProperty(field, balance.subtract(cost).toPlainString());
        }
        o.addProperty("order_status", 3);
        o.addProperty("end_service_time", now());
        o.addProperty("photo_id", photoIds);
        o.addProperty("note", r.opt("note", str(o, "note")));
        o.addProperty("pay_type", payType);
        o.addProperty("audio_id", r.opt("audio_id", r.opt("voice_id", "")));
        o.addProperty("video_id", r.opt("video_id", ""));
        return obj("id", id);
    }

    static Object cancel(Request r, String id) {
        JsonObject o = order(r, id);
        String status = str(o, "order_status");
        if (!status.equals("1") && !status.equals("2")) {
            throw Refusal.bad("订单已结束，不能取消");
        }
        o.addProperty("order_status", 4);
        o.addProperty("cancel_service_time", now());
        o.addProperty("note", r.opt("note", ""));
        return obj("id", id);
    }

    static Object account(Request r) {
        String oldmanId = r.need("oldman_id");
        JsonObject account = r.store.find("gov_accounts", "oldman_id", oldmanId);
        if (account == null) {
            return obj("oldman_id", oldmanId, "gov_account_type", "");
        }
        return account.deepCopy();
    }

    /**
     * Attaches an uploaded photo to an order at a position (1 to 3), a family order's or a
     * government order's; without a photo it only answers whether the order is there.
     */
    static Object edit(Request r) {
        String id = r.opt("buy_id", r.opt("gov_buy_order_id", ""));
        JsonObject o = r.store.find("family_gov_orders", "id", id);
        if (o == null) {
            o = order(r, id);
        }
        String photoId = r.opt("photo_id", "");
        if (!photoId.isEmpty()) {
            String position = r.need("position");
            if (!position.matches("[123]")) {
                throw Refusal.bad("照片位置错误");
            }
            String path = UploadPaths.paths(r, photoId, "照片").get(0);
            o.addProperty("photo_id" + position, photoId);
            o.addProperty("photo_path" + position, path);
        }
        return obj("id", id);
    }

    /** The items by category (BedService's shape). */
    static Object items(Request r) {
        AccountPaths.user(r);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject item : r.store.table("gov_service_items")) {
            JsonObject row = item.deepCopy();
            row.remove("category");
            groups.computeIfAbsent(str(item, "category"), k -> new JsonArray()).add(row);
        }
        JsonArray list = new JsonArray();
        groups.forEach((name, data) -> list.add(obj("name", name, "item_name", name, "data", data)));
        return obj("list", list);
    }

    static Object boundElders(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject bind : r.store.where("gov_binds", "user_id", userId)) {
            JsonObject e = r.store.find("elders", "oldman_id", str(bind, "oldman_id"));
            list.add(obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"),
                    "photo_path", str(e, "photo_path"), "lat", str(e, "lat"), "lon", str(e, "lon"),
                    "address", str(e, "now_address"), "id_card", str(e, "id_card")));
        }
        return obj("list", list);
    }

    /** A new waiting order of the items chosen (ids, comma-separated) for a bound elder. */
    static Object add(Request r, String itemIds, String orderType) {
        String userId = str(AccountPaths.user(r), "user_id");
        String oldmanId = r.need("oldman_id");
        boolean bound = r.store.where("gov_binds", "user_id", userId).stream()
                .anyMatch(b -> str(b, "oldman_id").equals(oldmanId));
        if (!bound) {
            throw Refusal.bad("该老人不是您的服务对象");
        }
        List<String> names = new ArrayList<>();
        BigDecimal price = BigDecimal.ZERO;
        for (String itemId : itemIds.split(",")) {
            JsonObject item = r.store.find("gov_service_items", "id", itemId.trim());
            if (item == null) {
                throw Refusal.bad("服务项目不存在");
            }
            names.add(str(item, "item_name"));
            price = price.add(new BigDecimal(str(item, "price")));
        }
        long id = r.store.nextId("gov_orders", "id");
        String name = String.join(",", names);
        r.store.table("gov_orders").add(obj("id", String.valueOf(id), "order_type", orderType, "user_id", userId,
                "oldman_id", oldmanId, "service_item_id", itemIds, "item_name", name, "service_item_name", name,
                "order_number", "GOV" + (100000 + id), "order_status", 1, "add_time", now(),
                "price", price.toPlainString(), "service_item_count", String.valueOf(names.size()),
                "lat", r.opt("lat", ""), "lon", r.opt("lon", "")));
        return obj("id", id, "item_name", name);
    }

    /** A recording: kept as an upload, its id at the top of the answer's data. */
    static Object voice(Request r) {
        JsonObject file = (JsonObject) UploadPaths.upload(r);
        return obj("id", str(file, "file_id"), "path", str(file, "path"));
    }

    static Object familyList(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        String status = r.need("order_status");
        JsonArray list = new JsonArray();
        for (JsonObject o : r.store.where("family_gov_orders", "user_id", userId)) {
            if (str(o, "order_status").equals(status)) {
                JsonObject row = o.deepCopy();
                JsonObject elder = r.store.find("elders", "oldman_id", str(o, "oldman_id"));
                row.addProperty("oldman_name", str(elder, "name"));
                row.addProperty("address", str(elder, "now_address"));
                list.add(row);
            }
        }
        return obj("list", list);
    }

    /** Finishes (2) or cancels (3, with a reason) a family order still to serve. */
    static Object familyChange(Request r, int status) {
        String id = r.need("order_id");
        JsonObject o = r.store.find("family_gov_orders", "id", id);
        if (o == null) {
            throw Refusal.bad("订单不存在");
        }
        if (!str(o, "order_status").equals("1")) {
            throw Refusal.bad("订单已结束");
        }
        if (status == 3 && r.opt("note", "").isBlank()) {
            throw Refusal.bad("请填写取消原因");
        }
        o.addProperty("order_status", status);
        o.addProperty(status == 2 ? "end_time" : "cancel_time", now());
        o.addProperty("note", r.opt("note", ""));
        return obj("id", id);
    }

    /** The elder's points for the counter sale ("" when the elder has no subsidy account). */
    static String credit(Request r, JsonObject elder) {
        JsonObject account = r.store.find("counter_accounts", "oldman_id", str(elder, "oldman_id"));
        return account == null ? "" : new BigDecimal(str(account, "credit")).stripTrailingZeros().toPlainString();
    }

    /**
     * Sells the items (ids, one per piece; with money_type 2 the amounts typed for them) to an
     * elder: type 1 from the card balance, 2 from the points, 3 with a ticket. The money must be
     * what the items cost and is refused beyond the balance or points, or beyond the subsidy
     * still left to the elder.
     */
    static Object buyService(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject elder = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (elder == null) {
            throw Refusal.bad("未找到该老人");
        }
        String[] ids = r.need("service_item_id").split(",");
        String[] custom = r.opt("money_custom", "").split(",");
        boolean customMoney = r.opt("money_type", "1").equals("2");
        BigDecimal sum = BigDecimal.ZERO;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            JsonObject item = r.store.find("care_items", "id", ids[i].trim());
            if (item == null) {
                throw Refusal.bad("服务项目不存在");
            }
            names.add(str(item, "name"));
            sum = sum.add(new BigDecimal(customMoney && i < custom.length ? custom[i].trim() : str(item, "price")));
        }
        String type = r.need("type");
        BigDecimal money = new BigDecimal(r.need("money"));
        JsonObject account = r.store.find("counter_accounts", "oldman_id", str(elder, "oldman_id"));
        if (account == null) {
            throw Refusal.bad("该老人没有政府购买服务额度");
        }
        if (type.equals("2")) {
            BigDecimal credit = new BigDecimal(str(account, "credit"));
            if (credit.compareTo(money) < 0) {
                throw Refusal.bad("积分不足");
            }
            account.addProperty("credit", credit.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
        } else {
            if (money.compareTo(sum) != 0) {
                throw Refusal.bad("消费金额与服务项目不符");
            }
            BigDecimal limit = new BigDecimal(str(account, "service_limit"));
            if (limit.compareTo(money) < 0) {
                throw Refusal.bad("超出服务限额，剩余额度" + limit.toPlainString() + "元");
            }
            if (type.equals("1")) {
                BigDecimal balance = new BigDecimal(str(elder, "card_balance"));
                if (balance.compareTo(money) < 0) {
                    throw Refusal.bad("余额不足，当前余额" + balance.toPlainString() + "元");
                }
                elder.addProperty("card_balance", balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            account.addProperty("service_limit", limit.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        long id = r.store.nextId("counter_sales", "id");
        r.store.table("counter_sales").add(obj("id", id, "user_id", userId, "oldman_id", str(elder, "oldman_id"),
                "type", type, "money", money.toPlainString(), "service_item_id", r.need("service_item_id"),
                "items", String.join(",", names), "remark", r.opt("remark", ""), "add_time", now()));
        return obj("id", id);
    }
}
