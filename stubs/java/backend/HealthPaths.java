// Stand-in for the app's backend (not the real server): health measurements, and the city's
// health platform that the app also reports blood pressure to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Readings uploaded for an elder (blood pressure, blood sugar, blood oxygen, ECG), each kept with
 * the time it arrived, and the blood pressure history listed back. Whether an organisation also
 * reports to the city's health platform is its "city_platform" flag; the platform hands out a
 * token for its account and keeps the records sent with that token.
 */
final class HealthPaths {
    private HealthPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/healthy/uploadBloodpressure", HealthPaths::uploadBloodPressure);
        routes.add("/api/healthy/getBloodPressure", HealthPaths::bloodPressureList);
        routes.add("/api/healthy/uploadBloodsugar", r -> upload(r, "blood_sugars", "measurement_value", "measurement_type"));
        routes.add("/api/healthy/uploadBloodoxygen", r -> upload(r, "blood_oxygens", "blood_oxygen"));
        routes.add("/api/healthy/uploadEcg", r -> upload(r, "ecgs", "ecg", "heart_rate"));
        routes.add("/api/healthy/checkSynchronizing", HealthPaths::checkSynchronizing);
        routes.add("/assessApi/getToken", HealthPaths::platformToken);
        routes.add("/health/api/healthService/insertRecord", HealthPaths::platformInsert);
    }

    /** Stores a reading of the given kind with the required fields, for a known elder. */
    static JsonObject upload(Request r, String table, String... fields) {
        AccountPaths.user(r);
        String oldmanId = r.need("oldman_id");
        if (r.store.find("elders", "oldman_id", oldmanId) == null) {
            throw Refusal.bad("老人不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId(table, "id"));
        row.addProperty("oldman_id", oldmanId);
        row.addProperty("user_id", r.need("user_id"));
        for (String field : fields) {
            row.addProperty(field, r.need(field));
        }
        for (String field : new String[]{"card_id", "lat", "lon", "address", "photo_id", "is_city_plat"}) {
            row.addProperty(field, r.opt(field, ""));
        }
        row.addProperty("time", System.currentTimeMillis() / 1000);
        r.store.table(table).add(row);
        return obj("id", row.get("id").getAsLong());
    }

    static Object uploadBloodPressure(Request r) {
        int systolic = r.needInt("systolic_pressure");
        int diastolic = r.needInt("diastolic_pressure");
        if (systolic <= 0 || diastolic <= 0 || diastolic >= systolic) {
            throw Refusal.bad("血压数据不正确");
        }
        return upload(r, "blood_pressures", "systolic_pressure", "diastolic_pressure", "heart_rate");
    }

    /** An elder's blood pressure readings, newest first; startDate..endDate (yyyy-MM-dd) narrows them. */
    static Object bloodPressureList(Request r) {
        AccountPaths.user(r);
        List<JsonObject> rows = r.store.where("blood_pressures", "oldman_id", r.need("oldman_id"));
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        if (!r.opt("startDate", "").isEmpty()) {
            from = day(r.need("startDate"));
            to = day(r.need("endDate")) + 24 * 3600;
        }
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i);
            long time = row.get("time").getAsLong();
            if (time >= from && time < to) {
                list.add(obj("id", row.get("id").getAsLong(), "time", String.valueOf(time),
                        "Systolic_pressure", str(row, "systolic_pressure"),
                        "Diastolic_pressure", str(row, "diastolic_pressure"),
                        "Heart_rate", str(row, "heart_rate")));
            }
        }
        return obj("list", list);
    }

    static long day(String date) {
        try {
            return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            throw Refusal.bad("日期格式错误");
        }
    }

    /** Answers 200 when the user's organisation reports readings to the city's platform. */
    static Object checkSynchronizing(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject service = r.store.find("services", "service_id", str(user, "service_id"));
        if (service == null || !"true".equals(str(service, "city_platform"))) {
            throw Refusal.bad("未开通市平台数据同步");
        }
        return obj("city_platform", 1);
    }

    static Object platformToken(Request r) {
        JsonObject account = r.store.find("platform_accounts", "account", r.need("account"));
        if (account == null || !str(account, "password_md5").equalsIgnoreCase(r.need("password"))) {
            throw Refusal.bad("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        account.addProperty("token", token);
        return obj("token", token, "userId", account.get("userId").getAsInt());
    }

    /** Keeps a record sent with a token the platform gave; answers in the platform's own form. */
    static Object platformInsert(Request r) {
        String token = String.valueOf(r.headers.getFirst("token"));
        String userId = String.valueOf(r.headers.getFirst("userId"));
        JsonObject account = r.store.find("platform_accounts", "token", token);
        JsonObject answer;
        if (account == null || !str(account, "userId").equals(userId)) {
            answer = obj("success", false, "message", "token无效");
        } else {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"idcardno", "elderName", "serviceType", "result", "serviceTimeStr",
                    "serviceOrgName", "deviceName", "deviceOrgName"}) {
                row.addProperty(field, r.need(field));
            }
            r.store.table("platform_records").add(row);
            answer = obj("success", true, "message", "保存成功");
        }
        return new RawFile(answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}
