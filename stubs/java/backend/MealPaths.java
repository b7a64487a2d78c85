// Stand-in for the app's backend (not the real server): meals bought for elders.
package backend;

import static backend.Store.obj;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dishes on offer (table catering_items, by category; a promoted dish costs its
 * discount_price) and the meals bought (table meal_purchases, one row per dish of a purchase),
 * paid from the elder's card balance (elders.card_balance), which they may not exceed.
 */
final class MealPaths {
    private MealPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Catering/getCateringItem", MealPaths::dishes);
        routes.add("/api/Catering/buyCateringForOldman", MealPaths::buy);
        routes.add("/api/Catering/buyRecordHistory", MealPaths::history);
    }

    /** The categories in the order they first appear, each with its dishes. */
    static Object dishes(Request r) {
        AccountPaths.user(r);
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject d : r.store.table("catering_items")) {
            byCategory.computeIfAbsent(str(d, "category"), k -> new JsonArray())
                    .add(obj("id", str(d, "id"), "name", str(d, "name"), "photo", str(d, "photo"),
                            "price", str(d, "price"), "discount_price", str(d, "discount_price"),
                            "is_promote", str(d, "is_promote"), "count", 0));
        }
        JsonArray list = new JsonArray();
        byCategory.forEach((name, child) -> list.add(obj("name", name, "child", child)));
        return list;
    }

    private static BigDecimal price(JsonObject dish) {
        return new BigDecimal(str(dish, "1".equals(str(dish, "is_promote")) ? "discount_price" : "price"));
    }

    /** goods: [{"id":.., "count":..}]; the total is worked out here and must match money. */
    static Object buy(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject elder = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        JsonArray goods;
        try {
            JsonElement parsed = JsonParser.parseString(r.need("goods"));
            goods = parsed.getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw Refusal.bad("参数格式错误: goods");
        }
        if (goods.size() == 0) {
            throw Refusal.bad("请选择菜品");
        }
        List<JsonObject> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement g : goods) {
            JsonObject dish = r.store.find("catering_items", "id", str(g.getAsJsonObject(), "id"));
            int count = g.getAsJsonObject().get("count").getAsInt();
            if (dish == null || count <= 0) {
                throw Refusal.bad("菜品不存在");
            }
            BigDecimal money = price(dish).multiply(BigDecimal.valueOf(count));
            total = total.add(money);
            lines.add(obj("catering_name", str(dish, "name"), "catering_count", String.valueOf(count),
                    "money", money.toPlainString()));
        }
        if (total.compareTo(new BigDecimal(r.need("money"))) != 0) {
            throw Refusal.bad("金额不符");
        }
        BigDecimal balance = new BigDecimal(str(elder, "card_balance").isEmpty() ? "0" : str(elder, "card_balance"));
        if (total.compareTo(balance) > 0) {
            throw Refusal.bad("余额不足");
        }
        elder.addProperty("card_balance", balance.subtract(total).setScale(2).toPlainString());
        long purchase = r.store.nextId("meal_purchases", "purchase_id");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonObject line : lines) {
            line.addProperty("purchase_id", purchase);
            line.addProperty("user_id", str(user, "user_id"));
            line.addProperty("service_id", r.opt("service_id", str(user, "service_id")));
            line.addProperty("oldman_id", str(elder, "oldman_id"));
            line.addProperty("oldman_name", str(elder, "name"));
            line.addProperty("add_time", time);
            r.store.table("meal_purchases").add(line);
        }
        return new Reply(200, "购买成功", obj("money", total.toPlainString()));
    }

    /** The service's purchases up to the end of startDate (yyyy-MM-dd), newest first, at most limit. */
    static Object history(Request r) {
        AccountPaths.user(r);
        String serviceId = r.need("service_id");
        String until = r.need("startDate") + " 23:59:59";
        int limit = r.needInt("limit");
        Map<String, JsonArray> byPurchase = new LinkedHashMap<>();
        for (JsonObject line : r.store.where("meal_purchases", "service_id", serviceId)) {
            if (str(line, "add_time").compareTo(until) <= 0) {
                byPurchase.computeIfAbsent(str(line, "purchase_id"), k -> new JsonArray())
                        .add(obj("oldman_name", str(line, "oldman_name"), "catering_name", str(line, "catering_name"),
                                "catering_count", str(line, "catering_count"), "money", str(line, "money"),
                                "add_time", str(line, "add_time")));
            }
        }
        List<JsonArray> purchases = new ArrayList<>(byPurchase.values());
        JsonArray end = new JsonArray();
        for (int i = purchases.size() - 1; i >= 0 && end.size() < limit; i--) {
            end.add(obj("data", purchases.get(i)));
        }
        return obj("end", end);
    }
}
