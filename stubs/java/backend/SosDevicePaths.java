// Stand-in for the app's backend (not the real server): SOS and intercom devices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * SOS devices bound to workers (table sos_devices: device number, elder, on line or not, battery,
 * signal, volume, last GPS fix), their intercom messages (sos_messages: "send" from the app,
 * "receive" from the device; a received one is unread (status 1) until read (2)), roll-call points
 * (sos_points) and their feedback (sos_point_feedback), event reminders (sos_reminds), and the
 * voice upload service (its own answer: {"status":200,"file_path":...}; the file is then served at
 * that path). A command to an off-line device is refused.
 */
final class SosDevicePaths {
    private static final int MESSAGE_PAGE = 20;

    private SosDevicePaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/wechat_oldman_bind_user/bindList", SosDevicePaths::bound);
        routes.add("/api/wechat_sos_produce/getList", SosDevicePaths::devices);
        routes.add("/api/wechat_sos_produce/volume", SosDevicePaths::volume);
        routes.add("/api/wechat_sos_produce/findDevice", r -> command(r, "rings", "已通知设备响铃"));
        routes.add("/api/wechat_sos_produce/reboot", r -> command(r, "reboots", "设备正在重启"));
        routes.add("/api/wechat_sos_gps/getDeviceLastGps", SosDevicePaths::lastGps);
        routes.add("/api/wechat_app_receive_msg/getMsgInfo", SosDevicePaths::messages);
        routes.add("/api/wechat_app_receive_msg/read", SosDevicePaths::read);
        routes.add("/api/wechat_app_send_msg/add", SosDevicePaths::send);
        routes.add("/UploadAudioFile/YOUR_UPLOAD_KEY", SosDevicePaths::uploadAudio);
        routes.add("/api/wechat_sos_point/getList", SosDevicePaths::points);
        routes.add("/api/wechat_sos_point/add", r -> savePoint(r, null));
        routes.add("/api/wechat_sos_point/edit", SosDevicePaths::editPoint);
        routes.add("/api/wechat_sos_point/del", SosDevicePaths::deletePoint);
        routes.add("/api/wechat_sos_point_feedback/getList", SosDevicePaths::feedback);
        routes.add("/api/wechat_sos_remind/getList", SosDevicePaths::reminds);
        routes.add("/api/wechat_sos_remind/add", r -> saveRemind(r, null));
        routes.add("/api/wechat_sos_remind/edit", SosDevicePaths::editRemind);
        routes.add("/api/wechat_sos_remind/del", SosDevicePaths::deleteRemind);
    }

    /** The devices bound to the user, all on one page. */
    static Object bound(Request r) {
        List<JsonObject> rows = r.store.where("sos_devices", "user_id", str(AccountPaths.user(r), "user_id"));
        return page(rows, 1, Math.max(1, rows.size()), SosDevicePaths::shownDevice);
    }

    /** The user's devices (or the one of device_num), page by page. */
    static Object devices(Request r) {
        String userId = r.opt("user_id", "");
        String deviceNum = r.opt("device_num", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject device : r.store.table("sos_devices")) {
            if ((userId.isEmpty() || str(device, "user_id").equals(userId))
                    && (deviceNum.isEmpty() || str(device, "device_num").equals(deviceNum))) {
                rows.add(device);
            }
        }
        return page(rows, number(r, "page", 1), number(r, "limit", 20), SosDevicePaths::shownDevice);
    }

    private static JsonObject shownDevice(JsonObject device) {
        return obj("device_num", str(device, "device_num"), "oldman_name", str(device, "oldman_name"),
                "is_online", str(device, "is_online"), "electric", str(device, "electric"),
                "signal", str(device, "signal"), "volume", str(device, "volume"));
    }

    private static JsonObject device(Request r) {
        JsonObject device = r.store.find("sos_devices", "device_num", r.need("device_num"));
        if (device == null) {
            throw Refusal.bad("设备不存在");
        }
        return device;
    }

    private static JsonObject onlineDevice(Request r) {
        JsonObject device = device(r);
        if (!"1".equals(str(device, "is_online"))) {
            throw Refusal.bad("设备不在线");
        }
        return device;
    }

    static Object volume(Request r) {
        int volume = r.needInt("volume");
        if (volume < 1 || volume > 7) {
            throw Refusal.bad("音量应在1到7之间");
        }
        onlineDevice(r).addProperty("volume", String.valueOf(volume));
        return new Reply(200, "音量已调整", obj());
    }

    /** Counts a command the device carried out (rings, reboots). */
    static Object command(Request r, String counter, String msg) {
        JsonObject device = onlineDevice(r);
        device.addProperty(counter, device.has(counter) ? device.get(counter).getAsInt() + 1 : 1);
        return new Reply(200, msg, obj());
    }

    static Object lastGps(Request r) {
        JsonObject device = device(r);
        if (str(device, "lat").isEmpty()) {
            throw Refusal.bad("暂无定位信息");
        }
        return obj("lat", str(device, "lat"), "lon", str(device, "lon"), "add_time", str(device, "gps_time"));
    }

    /**
     * The device's messages, newest first, 20 a page; with start_time and end_time (days, in
     * seconds) only those of the days from start to end. A voice message's stored path is given as
     * an address on the host the request went to.
     */
    static Object messages(Request r) {
        String deviceNum = r.need("device_num");
        long start = Long.parseLong(r.opt("start_time", "0"));
        long end = r.params.containsKey("end_time") ? Long.parseLong(r.need("end_time")) + 86400 : Long.MAX_VALUE;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : r.store.where("sos_messages", "device_num", deviceNum)) {
            long time = message.get("add_time").getAsLong();
            if (time >= start && time < end) {
                rows.add(message);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong())
                .thenComparingLong(o -> o.get("id").getAsLong()).reversed());
        String host = r.headers.getFirst("Host");
        return page(rows, number(r, "page", 1), MESSAGE_PAGE, message -> {
            JsonObject shown = message.deepCopy();
            String content = str(message, "content");
            if ("voice".equals(str(message, "type")) && content.startsWith("/")) {
                shown.addProperty("content", "http://" + host + content);
            }
            return shown;
        });
    }

    static Object read(Request r) {
        JsonObject message = r.store.find("sos_messages", "id", r.need("id"));
        if (message == null) {
            throw Refusal.bad("消息不存在");
        }
        message.addProperty("status", "2");
        return obj();
    }

    /** A text or voice message from the app to a device bound to the user. */
    static Object send(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject device = device(r);
        if (!str(device, "user_id").equals(userId)) {
            throw Refusal.bad("设备未绑定");
        }
        String type = r.need("type");
        if (!type.equals("text") && !type.equals("voice")) {
            throw Refusal.bad("消息类型错误");
        }
        String content = r.opt("content", "");
        if (content.isBlank()) {
            throw Refusal.bad("消息内容不能为空");
        }
        long id = r.store.nextId("sos_messages", "id");
        r.store.table("sos_messages").add(obj("id", id, "device_num", str(device, "device_num"), "user_id", userId,
                "type", type, "content", content, "save_path", "", "table_name", "send", "status", "2",
                "add_time", now()));
        return new Reply(200, "发送成功", obj("id", id));
    }

    /** Keeps an uploaded recording (multipart "file") with the other uploads. */
    static Object uploadAudio(Request r) {
        byte[] bytes = r.files.get("file");
        String answer;
        if (bytes == null || bytes.length == 0) {
            answer = "{\"status\":400,\"msg\":\"请选择上传文件\"}";
        } else {
            String name = r.fileNames.get("file");
            int dot = name.lastIndexOf('.');
            long id = r.store.nextId("files", "file_id");
            String path = "/uploads/audio/" + id + (dot < 0 ? "" : name.substring(dot).toLowerCase());
            r.store.table("files").add(obj("file_id", id, "name", name, "path", path,
                    "data", Base64.getEncoder().encodeToString(bytes)));
            answer = "{\"status\":200,\"msg\":\"上传成功\",\"file_path\":\"" + path + "\"}";
        }
        return new RawFile(answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The user's roll-call points (those whose name holds point_name), newest first. */
    static Object points(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        String name = r.opt("point_name", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject point : r.store.where("sos_points", "user_id", userId)) {
            if (str(point, "point_name").contains(name)) {
                rows.add(point);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return page(rows, number(r, "page", 1), number(r, "limit", 20), point -> shownPoint(r, point));
    }

    /** A point as the list gives it: times as date-times, the elders of its devices. */
    private static JsonObject shownPoint(Request r, JsonObject point) {
        List<String> times = new ArrayList<>();
        for (String stamp : str(point, "point_time").split(",")) {
            times.add(dateTime(Long.parseLong(stamp.trim())));
        }
        List<String> names = new ArrayList<>();
        for (String num : str(point, "device_nums").split(",")) {
            JsonObject device = r.store.find("sos_devices", "device_num", num);
            names.add(device == null ? "" : str(device, "oldman_name"));
        }
        return obj("id", str(point, "id"), "point_name", str(point, "point_name"),
                "point_interval", str(point, "point_interval"), "point_time", String.join(",", times),
                "device_nums", str(point, "device_nums"), "oldman_names", String.join(",", names),
                "add_time", dateTime(point.get("add_time").getAsLong()));
    }

    /**
     * Adds a point or changes one (point given). Every device must be one of the user's; a change
     * that reaches an off-line device is kept but answered 17004 (the devices were not told).
     */
    static Object savePoint(Request r, JsonObject point) {
        String name = r.need("point_name");
        String times = r.need("point_time");
        for (String stamp : times.split(",")) {
            try {
                Long.parseLong(stamp.trim());
            } catch (NumberFormatException e) {
                throw Refusal.bad("点卯时间格式错误");
            }
        }
        Set<String> nums = new LinkedHashSet<>();
        boolean allOnline = true;
        String userId = point == null ? str(AccountPaths.user(r), "user_id") : str(point, "user_id");
        for (String num : r.need("device_nums").split(",")) {
            JsonObject device = r.store.find("sos_devices", "device_num", num.trim());
            if (device == null || !str(device, "user_id").equals(userId)) {
                throw Refusal.bad("设备不存在: " + num);
            }
            nums.add(num.trim());
            allOnline &= "1".equals(str(device, "is_online"));
        }
        if (point == null) {
            point = obj("id", r.store.nextId("sos_points", "id"), "user_id", userId, "add_time", now());
            r.store.table("sos_points").add(point);
        }
        point.addProperty("point_name", name);
        point.addProperty("point_interval", r.opt("point_interval", ""));
        point.addProperty("point_time", times);
        point.addProperty("device_nums", String.join(",", nums));
        if (!allOnline && r.params.containsKey("id")) {
            return new Reply(17004, "点卯已保存，通知设备失败", null);
        }
        return obj("id", str(point, "id"));
    }

    static Object editPoint(Request r) {
        JsonObject point = r.store.find("sos_points", "id", r.need("id"));
        if (point == null) {
            return new Reply(17002, "点卯信息不存在", null);
        }
        return savePoint(r, point);
    }

    static Object deletePoint(Request r) {
        JsonObject point = r.store.find("sos_points", "id", r.need("id"));
        if (point == null) {
            return new Reply(17001, "点卯信息不存在", null);
        }
        r.store.table("sos_points").remove(point);
        return obj();
    }

    /** Feedback of the roll-calls on the user's devices, newest first. */
    static Object feedback(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.table("sos_point_feedback")) {
            JsonObject device = r.store.find("sos_devices", "device_num", str(row, "device_num"));
            if (device != null && str(device, "user_id").equals(userId)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("point_time").getAsLong()).reversed());
        return page(rows, number(r, "page", 1), number(r, "limit", 20), row -> obj(
                "oldman_name", str(r.store.find("sos_devices", "device_num", str(row, "device_num")), "oldman_name"),
                "device_num", str(row, "device_num"), "point_time", dateTime(row.get("point_time").getAsLong()),
                "is_push", str(row, "is_push"), "is_feedback", str(row, "is_feedback")));
    }

    /** The reminders of the user's devices (of the elder named oldman_name), newest first. */
    static Object reminds(Request r) {
        String userId = str(AccountPaths.user(r), "user_id");
        String elder = r.opt("oldman_name", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject remind : r.store.where("sos_reminds", "user_id", userId)) {
            JsonObject device = r.store.find("sos_devices", "device_num", str(remind, "device_num"));
            String name = device == null ? "" : str(device, "oldman_name");
            if (name.contains(elder)) {
                JsonObject shown = remind.deepCopy();
                shown.addProperty("oldman_name", name);
                rows.add(shown);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return page(rows, number(r, "page", 1), number(r, "limit", 20), row -> row);
    }

    /** Adds a reminder or changes one: a device of the user's, type 1, 2 or 7, words or a recording. */
    static Object saveRemind(Request r, JsonObject remind) {
        String userId = str(AccountPaths.user(r), "user_id");
        JsonObject device = device(r);
        if (!str(device, "user_id").equals(userId)) {
            throw Refusal.bad("设备不存在");
        }
        String type = r.need("type");
        if (!type.equals("1") && !type.equals("2") && !type.equals("7")) {
            throw Refusal.bad("提醒类别错误");
        }
        String time = r.need("remind_time");
        String content = r.opt("content", "");
        String audio = r.opt("audio_url_path", "");
        if (content.isEmpty() && audio.isEmpty()) {
            throw Refusal.bad("请填写提醒内容或录音");
        }
        if (remind == null) {
            remind = obj("id", r.store.nextId("sos_reminds", "id"), "user_id", userId);
            r.store.table("sos_reminds").add(remind);
        }
        remind.addProperty("device_num", str(device, "device_num"));
        remind.addProperty("type", type);
        remind.addProperty("remind_time", time);
        remind.addProperty("cycle", r.opt("cycle", ""));
        remind.addProperty("content", content);
        remind.addProperty("audio_url_path", audio);
        return new Reply(200, "保存成功", obj("id", str(remind, "id")));
    }

    static Object editRemind(Request r) {
        JsonObject remind = r.store.find("sos_reminds", "id", r.need("id"));
        if (remind == null || !str(remind, "user_id").equals(str(AccountPaths.user(r), "user_id"))) {
            throw Refusal.bad("事件提醒不存在");
        }
        return saveRemind(r, remind);
    }

    static Object deleteRemind(Request r) {
        JsonObject remind = r.store.find("sos_reminds", "id", r.need("id"));
        if (remind == null || !str(remind, "user_id").equals(str(AccountPaths.user(r), "user_id"))) {
            throw Refusal.bad("事件提醒不存在");
        }
        r.store.table("sos_reminds").remove(remind);
        return new Reply(200, "删除成功", obj());
    }

    /** One page of rows as {page, allPage, list}. */
    private static JsonObject page(List<JsonObject> rows, int page, int limit,
                                   java.util.function.Function<JsonObject, JsonObject> shown) {
        page = Math.max(1, page);
        limit = Math.max(1, limit);
        JsonArray list = new JsonArray();
        int from = Math.min(rows.size(), (page - 1) * limit);
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + limit))) {
            list.add(shown.apply(row));
        }
        return obj("page", page, "allPage", (rows.size() + limit - 1) / limit, "list", list);
    }

    private static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static int number(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.opt(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("参数格式错误: " + name);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
