// Stand-in for the app's backend (not the real server): temperature, ECG, blood sugar, blood
// oxygen and body-fat readings, stored and listed back.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * The readings of the other measuring screens (blood pressure is HealthPaths'): each upload is kept
 * for a known elder with the time it arrived, and each kind is listed back for an elder, newest
 * first, narrowed to startDate..endDate (yyyy-MM-dd) when given. A body-fat reading is graded as it
 * is stored: each value gets a level and its standard range, from the elder's sex and the reading's
 * weight; the upload answers the graded reading.
 */
final class MeasurementPaths {
    private MeasurementPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/healthy/uploadTemperature", r -> HealthPaths.upload(r, "temperatures", "temperature"));
        routes.add("/api/healthy/getTemperatureList", r -> list(r, "temperatures"));
        routes.add("/api/healthy/getBloodsugar", r -> list(r, "blood_sugars"));
        routes.add("/api/healthy/getBloodoxygenList", r -> list(r, "blood_oxygens"));
        routes.add("/api/healthy/getEcgList", r -> list(r, "ecgs"));
        routes.add("/api/healthy/uploadFatscale", MeasurementPaths::uploadFatscale);
        routes.add("/api/healthy/getFatscaleList", r -> list(r, "fatscales"));
    }

    /** An elder's readings of one kind, newest first, each with its time (time and add_time). */
    static Object list(Request r, String table) {
        AccountPaths.user(r);
        List<JsonObject> rows = r.store.where(table, "oldman_id", r.need("oldman_id"));
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        if (!r.opt("startDate", "").isEmpty()) {
            from = HealthPaths.day(r.need("startDate"));
            to = HealthPaths.day(r.need("endDate")) + 24 * 3600;
        }
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i);
            long time = row.get("time").getAsLong();
            if (time >= from && time < to) {
                JsonObject item = new JsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> e : row.entrySet()) {
                    item.addProperty(e.getKey(), e.getValue().getAsString());
                }
                item.addProperty("add_time", String.valueOf(time));
                list.add(item);
            }
        }
        return obj("list", list);
    }

    static Object uploadFatscale(Request r) {
        AccountPaths.user(r);
        String oldmanId = r.need("oldman_id");
        JsonObject elder = r.store.find("elders", "oldman_id", oldmanId);
        if (elder == null) {
            throw Refusal.bad("老人不存在");
        }
        double fat = number(r, "fat");
        if (fat <= 0 || fat >= 100) {
            throw Refusal.bad("体脂数据不正确");
        }
        boolean male = "1".equals(str(elder, "sex"));
        int age = (int) parse(str(elder, "age"), 60);
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId("fatscales", "id"));
        row.addProperty("oldman_id", oldmanId);
        row.addProperty("user_id", r.need("user_id"));
        for (String field : new String[]{"card_id", "lat", "lon"}) {
            row.addProperty(field, r.opt(field, ""));
        }
        double weight = parse(r.opt("weight", ""), 0);
        double bmi = parse(r.opt("bmi", ""), 0);
        grade(row, "weight", r.opt("weight", ""), bmi > 0 ? bmiLevel(bmi) : "", "");
        grade(row, "bmi", r.opt("bmi", ""), bmi > 0 ? bmiLevel(bmi) : "", "18.5-24.0");
        double[] fatRange = male ? new double[]{10, 20, 25} : new double[]{20, 30, 35};
        grade(row, "fat", r.opt("fat", ""), band(fat, fatRange[0], fatRange[1], fatRange[2], "肥胖"),
                fmt(fatRange[0]) + "%-" + fmt(fatRange[1]) + "%");
        double bone = male ? (weight < 60 ? 2.5 : weight <= 75 ? 2.9 : 3.2) : (weight < 45 ? 1.8 : weight <= 60 ? 2.2 : 2.5);
        String boneValue = r.opt("bonemass", "");
        grade(row, "bonemass", boneValue, boneValue.isEmpty() ? "" : parse(boneValue, 0) < bone ? "偏低" : "标准",
                "≥" + fmt(bone) + "kg");
        double[] waterRange = male ? new double[]{55, 65} : new double[]{45, 60};
        String water = r.opt("water", "");
        grade(row, "water", water, water.isEmpty() ? "" : band(parse(water, 0), waterRange[0], waterRange[1], Double.MAX_VALUE, ""),
                fmt(waterRange[0]) + "%-" + fmt(waterRange[1]) + "%");
        double[] muscleRange = male ? new double[]{40, 60} : new double[]{30, 50};
        String muscle = r.opt("muscle", "");
        grade(row, "muscle", muscle, muscle.isEmpty() ? "" : band(parse(muscle, 0), muscleRange[0], muscleRange[1], Double.MAX_VALUE, ""),
                fmt(muscleRange[0]) + "%-" + fmt(muscleRange[1]) + "%");
        String visceral = r.opt("visceralfat", "");
        double v = parse(visceral, 0);
        grade(row, "visceralfat", visceral, visceral.isEmpty() ? "" : v < 10 ? "标准" : v < 15 ? "偏高" : "过高", "1-9");
        // basal metabolism: at least the reference per kilogram of weight for the sex and age
        double perKg = male ? (age < 30 ? 24.0 : age < 50 ? 22.3 : 21.5) : (age < 30 ? 23.6 : age < 50 ? 21.7 : 20.7);
        String bmr = r.opt("bmr", "");
        long bmrStandard = Math.round(perKg * weight);
        grade(row, "bmr", bmr, bmr.isEmpty() || weight <= 0 ? "" : parse(bmr, 0) >= bmrStandard ? "达标" : "偏低",
                weight <= 0 ? "" : "≥" + bmrStandard + "kcal");
        row.addProperty("time", System.currentTimeMillis() / 1000);
        r.store.table("fatscales").add(row);
        return row;
    }

    private static void grade(JsonObject row, String field, String value, String level, String standard) {
        row.addProperty(field, value);
        row.addProperty(field + "_leval", level);
        row.addProperty(field + "_standard", standard);
    }

    /** 偏低 below low, 标准 up to high, 偏高 up to higher, then top (or 偏高 when top is ""). */
    private static String band(double value, double low, double high, double higher, String top) {
        if (value < low) {
            return "偏低";
        }
        if (value <= high) {
            return "标准";
        }
        if (value <= higher || top.isEmpty()) {
            return "偏高";
        }
        return top;
    }

    private static String bmiLevel(double bmi) {
        return bmi < 18.5 ? "偏瘦" : bmi < 24 ? "标准" : bmi < 28 ? "偏胖" : "肥胖";
    }

    private static double number(Request r, String name) {
        try {
            return Double.parseDouble(r.need(name).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("参数格式错误: " + name);
        }
    }

    private static double parse(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String fmt(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
