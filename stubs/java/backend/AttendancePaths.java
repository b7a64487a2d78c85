// Stand-in for the app's backend (not the real server): attendance paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Weekly schedule (table work_times), clock-in/clock-out records (work_records) and overtime
 * (overtimes). A clock-out record keeps the id of its clock-in in record_id.
 */
final class AttendancePaths {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private AttendancePaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/Attendance/workTime", AttendancePaths::workTime);
        routes.add("/api/Attendance/setWorkRecord", AttendancePaths::setWorkRecord);
        routes.add("/api/Attendance/getWorkRecord", AttendancePaths::getWorkRecord);
        routes.add("/api/Attendance/setOvertime", AttendancePaths::setOvertime);
        routes.add("/api/Attendance/getOvertime", AttendancePaths::getOvertime);
    }

    /** {"1": [{id, time}, ...], ..., "7": [...]}, 1 = Monday; a rest day has an empty list. */
    static Object workTime(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        List<JsonObject> schedule = r.store.where("work_times", "user_id", userId);
        schedule.sort(Comparator.comparing(w -> str(w, "time")));
        JsonObject week = new JsonObject();
        for (int day = 1; day <= 7; day++) {
            JsonArray slots = new JsonArray();
            for (JsonObject w : schedule) {
                if (str(w, "week").equals(String.valueOf(day))) {
                    slots.add(obj("id", str(w, "id"), "time", str(w, "time")));
                }
            }
            week.add(String.valueOf(day), slots);
        }
        return week;
    }

    static Object setWorkRecord(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        String state = r.need("state");
        String recordTime = r.need("record_time");
        String attendanceUserId;
        String clockInId = "";
        if (state.equals("1")) {
            attendanceUserId = r.need("attendance_user_id");
            JsonObject slot = r.store.find("work_times", "id", attendanceUserId);
            if (slot == null || !str(slot, "user_id").equals(userId)) {
                throw Refusal.bad("排班不存在");
            }
        } else if (state.equals("2")) {
            JsonObject clockIn = r.store.find("work_records", "id", r.opt("record_id", ""));
            if (clockIn == null || !str(clockIn, "user_id").equals(userId) || !str(clockIn, "state").equals("1")
                    || r.store.find("work_records", "record_id", str(clockIn, "id")) != null) {
                throw Refusal.bad("没有对应的签到记录");
            }
            clockInId = str(clockIn, "id");
            attendanceUserId = str(clockIn, "attendance_user_id");
        } else {
            throw Refusal.bad("打卡状态错误: " + state);
        }
        String lat = r.opt("lat", "");
        String lon = r.opt("lon", "");
        String id = String.valueOf(r.store.nextId("work_records", "id"));
        r.store.table("work_records").add(obj("id", id, "user_id", userId, "state", state,
                "record_time", recordTime, "address", lat.isEmpty() && lon.isEmpty() ? "" : lat + "," + lon,
                "note", r.opt("note", ""), "attendance_user_id", attendanceUserId, "record_id", clockInId,
                "record_week", r.opt("record_week", "")));
        return obj("id", id);
    }

    static Object getWorkRecord(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject rec : newestFirst(r.store.where("work_records", "user_id", userId))) {
            list.add(obj("address", str(rec, "address"), "record_time", str(rec, "record_time"),
                    "state", str(rec, "state")));
        }
        return obj("list", list);
    }

    static Object setOvertime(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        String start = r.need("start_time");
        String end = r.need("end_time");
        if (!minutes(end).isAfter(minutes(start))) {
            throw Refusal.bad("结束时间必须晚于开始时间");
        }
        String id = String.valueOf(r.store.nextId("overtimes", "id"));
        r.store.table("overtimes").add(obj("id", id, "user_id", userId, "service_id", r.opt("service_id", ""),
                "start_time", start, "end_time", end, "note", r.opt("note", "")));
        return obj("id", id);
    }

    static Object getOvertime(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonArray list = new JsonArray();
        for (JsonObject o : newestFirst(r.store.where("overtimes", "user_id", userId))) {
            list.add(obj("address", "", "record_time", str(o, "start_time") + " - " + str(o, "end_time"),
                    "state", "", "note", str(o, "note")));
        }
        return obj("list", list);
    }

    private static LocalDateTime minutes(String text) {
        try {
            return LocalDateTime.parse(text.trim(), MINUTES);
        } catch (DateTimeParseException e) {
            throw Refusal.bad("时间格式错误，应为 yyyy-MM-dd HH:mm: " + text);
        }
    }

    /** Newest stored first (highest id first). */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "id"))).reversed());
        return out;
    }
}
