// Stand-in for the app's backend (not the real server): the time bank.
package backend;

import static backend.Store.obj;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Time-bank accounts (table timebank_accounts: admin_id, the app user_id of its holder when
 * they use the app, balance, frozen coins, order counts) and their ledgers: timebank_logs (type 1
 * income, 2 payment, 3 refund, 4 donation received, 5 donation given) and timebank_service_logs
 * (the hours per service). A donation moves coins from the caller's account to another; a deposit
 * (储蓄) a clerk records pays the hours of a service into the volunteer's account.
 */
final class TimeBankPaths {
    private TimeBankPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Volunteertimebank/getVolunteerInfo", TimeBankPaths::info);
        routes.add("/api/Volunteertimebank/volunteerPersonalCount", TimeBankPaths::counts);
        routes.add("/api/Volunteertimebank/getVolunteerAccount", TimeBankPaths::search);
        routes.add("/api/Volunteertimebank/volunteerTransfer", TimeBankPaths::donate);
        routes.add("/api/Volunteertimebank/getAccountLog", TimeBankPaths::accountLog);
        routes.add("/api/Volunteertimebank/getTimeBankLog", TimeBankPaths::serviceLog);
        routes.add("/api/Timebank/getItemList", TimeBankPaths::items);
        routes.add("/api/Volunteertimebank/getSignList", TimeBankPaths::volunteers);
        routes.add("/api/Volunteertimebank/getServiceOldman", TimeBankPaths::elders);
        routes.add("/api/Volunteertimebank/clerkEntryOrder", TimeBankPaths::deposit);
        routes.add("/api/Volunteertimebank/getEntryOrder", TimeBankPaths::deposits);
    }

    /** The caller's account (by user_id); refused when they have none. */
    private static JsonObject account(Request r) {
        JsonObject account = r.store.find("timebank_accounts", "user_id", r.need("user_id"));
        if (account == null) {
            throw Refusal.bad("未开通时间银行账户");
        }
        return account;
    }

    private static BigDecimal number(JsonObject row, String field) {
        String v = str(row, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String text(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /** A positive amount of coins from the parameter. */
    private static BigDecimal amount(Request r, String name) {
        BigDecimal num;
        try {
            num = new BigDecimal(r.need(name).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("数量格式错误");
        }
        if (num.signum() <= 0) {
            throw Refusal.bad("数量必须大于0");
        }
        return num;
    }

    private static void log(Request r, JsonObject account, int type, BigDecimal num) {
        r.store.table("timebank_logs").add(obj("id", r.store.nextId("timebank_logs", "id"),
                "admin_id", str(account, "admin_id"), "type", type, "num", text(num), "add_time", now()));
    }

    static Object info(Request r) {
        JsonObject account = account(r);
        JsonArray services = new JsonArray();
        for (JsonObject service : r.store.table("timebank_services")) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject l : r.store.where("timebank_service_logs", "admin_id", str(account, "admin_id"))) {
                if (str(l, "service_id").equals(str(service, "service_id"))) {
                    BigDecimal length = number(l, "time_length");
                    total = str(l, "type").equals("1") ? total.add(length) : total.subtract(length);
                }
            }
            services.add(obj("service_id", str(service, "service_id"), "service_name", str(service, "service_name"),
                    "time_length", text(total)));
        }
        return obj("balance", text(number(account, "balance")), "freezing_time", text(number(account, "freezing_time")),
                "service_time", services);
    }

    static Object counts(Request r) {
        JsonObject account = account(r);
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (JsonObject l : r.store.where("timebank_logs", "admin_id", str(account, "admin_id"))) {
            String type = str(l, "type");
            if (type.equals("2") || type.equals("5")) {
                out = out.add(number(l, "num"));
            } else {
                in = in.add(number(l, "num"));
            }
        }
        return obj("service_time", text(in), "pay_time", text(out),
                "service_order", str(account, "service_order"), "end_order", str(account, "end_order"));
    }

    /** Accounts whose holder's name, phone or ID card number holds the text. */
    static Object search(Request r) {
        account(r);
        String text = r.need("userinfo").trim();
        JsonArray list = new JsonArray();
        for (JsonObject a : r.store.table("timebank_accounts")) {
            if (str(a, "name").contains(text) || str(a, "tel").contains(text) || str(a, "id_card").contains(text)) {
                list.add(obj("admin_id", str(a, "admin_id"), "name", str(a, "name"), "tel", str(a, "tel"),
                        "id_card", str(a, "id_card"), "photo_path", str(a, "photo_path")));
            }
        }
        return obj("list", list);
    }

    /** Moves num coins from the caller's account to account admin_id; never more than the balance. */
    static Object donate(Request r) {
        JsonObject from = account(r);
        JsonObject to = r.store.find("timebank_accounts", "admin_id", r.need("admin_id"));
        if (to == null) {
            throw Refusal.bad("捐赠对象不存在");
        }
        if (to == from) {
            throw Refusal.bad("不能捐赠给自己");
        }
        BigDecimal num = amount(r, "num");
        if (num.compareTo(number(from, "balance")) > 0) {
            throw Refusal.bad("余额不足");
        }
        from.addProperty("balance", text(number(from, "balance").subtract(num)));
        to.addProperty("balance", text(number(to, "balance").add(num)));
        log(r, from, 5, num);
        log(r, to, 4, num);
        return new Reply(200, "捐赠成功", obj());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** The caller's ledger, newest first; only one type when type is given. */
    static Object accountLog(Request r) {
        JsonObject account = account(r);
        String type = r.opt("type", "");
        JsonArray list = new JsonArray();
        for (JsonObject l : newestFirst(r.store.where("timebank_logs", "admin_id", str(account, "admin_id")))) {
            if (type.isEmpty() || str(l, "type").equals(type)) {
                list.add(obj("type", l.get("type").getAsInt(), "num", str(l, "num"), "add_time", str(l, "add_time")));
            }
        }
        return obj("list", list);
    }

    static Object serviceLog(Request r) {
        JsonObject account = account(r);
        String serviceId = r.need("service_id");
        JsonArray list = new JsonArray();
        for (JsonObject l : newestFirst(r.store.where("timebank_service_logs", "admin_id", str(account, "admin_id")))) {
            if (str(l, "service_id").equals(serviceId)) {
                list.add(obj("type", l.get("type").getAsInt(), "time_length", str(l, "time_length"),
                        "add_time", str(l, "add_time")));
            }
        }
        return obj("list", list);
    }

    static Object items(Request r) {
        account(r);
        JsonArray list = new JsonArray();
        for (JsonObject item : r.store.table("timebank_items")) {
            list.add(obj("id", str(item, "id"), "item_name", str(item, "item_name")));
        }
        return obj("list", list);
    }

    /** The volunteers who hold an account, the caller aside. */
    static Object volunteers(Request r) {
        JsonObject me = account(r);
        JsonArray list = new JsonArray();
        for (JsonObject a : r.store.table("timebank_accounts")) {
            if (a != me) {
                list.add(obj("admin_id", str(a, "admin_id"), "name", str(a, "name")));
            }
        }
        return obj("list", list);
    }

    /** The elders the time bank serves. */
    static Object elders(Request r) {
        account(r);
        JsonArray list = new JsonArray();
        for (JsonObject e : r.store.table("elders")) {
            list.add(obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "tel", str(e, "phone"),
                    "address", str(e, "now_address")));
        }
        return obj("list", list);
    }

    /** A deposit: the volunteer's account gets num coins for the item's service. */
    static Object deposit(Request r) {
        JsonObject clerk = account(r);
        JsonObject volunteer = r.store.find("timebank_accounts", "admin_id", r.need("admin_id"));
        if (volunteer == null) {
            throw Refusal.bad("志愿者不存在");
        }
        JsonObject item = r.store.find("timebank_items", "id", r.need("item_id"));
        if (item == null) {
            throw Refusal.bad("服务项目不存在");
        }
        String name = r.need("name");
        BigDecimal num = amount(r, "num");
        UploadPaths.paths(r, r.need("sign_id"), "签名");
        volunteer.addProperty("balance", text(number(volunteer, "balance").add(num)));
        volunteer.addProperty("service_order", number(volunteer, "service_order").add(BigDecimal.ONE).toPlainString());
        volunteer.addProperty("end_order", number(volunteer, "end_order").add(BigDecimal.ONE).toPlainString());
        log(r, volunteer, 1, num);
        r.store.table("timebank_service_logs").add(obj("id", r.store.nextId("timebank_service_logs", "id"),
                "admin_id", str(volunteer, "admin_id"), "service_id", str(item, "service_id"), "type", 1,
                "time_length", text(num), "add_time", now()));
        r.store.table("timebank_deposits").add(obj("id", r.store.nextId("timebank_deposits", "id"),
                "clerk_admin_id", str(clerk, "admin_id"), "admin_id", str(volunteer, "admin_id"),
                "item_id", str(item, "id"), "oldman_id", r.opt("oldman_id", ""), "name", name,
                "tel", r.opt("tel", ""), "address", r.opt("address", ""), "num", text(num),
                "receipt_time", r.opt("receipt_time", ""), "start_time", r.opt("start_time", ""),
                "end_time", r.opt("end_time", ""), "photo_id", r.opt("photo_id", ""),
                "sign_id", r.need("sign_id"), "oldman_sign_id", r.opt("oldman_sign_id", ""), "add_time", now()));
        return new Reply(200, "储蓄成功", obj());
    }

    /** The deposits the caller recorded, newest first. */
    static Object deposits(Request r) {
        JsonObject clerk = account(r);
        JsonArray list = new JsonArray();
        for (JsonObject d : newestFirst(r.store.where("timebank_deposits", "clerk_admin_id", str(clerk, "admin_id")))) {
            JsonObject volunteer = r.store.find("timebank_accounts", "admin_id", str(d, "admin_id"));
            JsonObject item = r.store.find("timebank_items", "id", str(d, "item_id"));
            list.add(obj("id", str(d, "id"), "volunteer_name", volunteer == null ? "" : str(volunteer, "name"),
                    "item_name", item == null ? "" : str(item, "item_name"), "name", str(d, "name"),
                    "num", str(d, "num"), "add_time", str(d, "add_time")));
        }
        return obj("list", list);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
