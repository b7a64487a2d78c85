// Stand-in for the app's backend (not the real server): start-up and account paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import static backend.Store.obj;
import static backend.Store.str;

/** City lines, service organisations, login, registration and password change. */
final class AccountPaths {
    private AccountPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/conf/getCityUrl", AccountPaths::cityUrls);
        routes.add("/api/user/serviceList", AccountPaths::serviceList);
        routes.add("/api/user/login", AccountPaths::login);
        routes.add("/api/user/register", AccountPaths::registerUser);
        routes.add("/api/user/changePwd", AccountPaths::changePassword);
    }

    static Object cityUrls(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject city : r.store.table("cities")) {
            list.add(obj("name", str(city, "name"), "url", str(city, "url")));
        }
        return list;
    }

    static Object serviceList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : r.store.table("services")) {
            list.add(obj("service_id", str(s, "service_id"), "service_name", str(s, "service_name")));
        }
        return obj("list", list);
    }

    static Object login(Request r) {
        String username = r.need("username");
        String password = r.need("password");
        JsonObject user = r.store.find("users", "username", username);
        if (user == null || !str(user, "password").equals(password)) {
            throw Refusal.bad("用户名或密码错误");
        }
        if (!user.has("approved") || !user.get("approved").getAsBoolean()) {
            throw Refusal.bad("账号正在审核中，请联系管理员");
        }
        JsonObject service = r.store.find("services", "service_id", str(user, "service_id"));
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("access_token", token);
        return obj("user_id", user.get("user_id").getAsLong(),
                "role_id", str(user, "role_id"),
                "admin_name", str(user, "admin_name"),
                "admin_id", str(user, "admin_id"),
                "id_card", str(user, "id_card"),
                "name", str(user, "name"),
                "service_name", service == null ? "" : str(service, "service_name"),
                "service_id", str(user, "service_id"),
                "registry", service == null ? "" : str(service, "registry"),
                "photo", str(user, "photo"),
                "is_face", str(user, "is_face"),
                "access_token", token);
    }

    static Object registerUser(Request r) {
        String username = r.need("user_name");
        String name = r.need("name");
        String password = r.need("password");
        String serviceId = r.need("service_id");
        String phone = r.need("phone");
        String idCard = r.need("id_card");
        if (r.store.find("users", "username", username) != null) {
            throw Refusal.bad("用户名已存在");
        }
        if (r.store.find("services", "service_id", serviceId) == null) {
            throw Refusal.bad("服务机构不存在");
        }
        long userId = r.store.nextId("users", "user_id");
        r.store.table("users").add(obj("user_id", userId, "username", username, "password", password,
                "name", name, "service_id", serviceId, "role_id", "2", "admin_id", "0", "admin_name", username,
                "id_card", idCard, "phone", phone, "photo", "", "is_face", "0", "approved", false));
        return obj("user_id", userId);
    }

    static Object changePassword(Request r) {
        JsonObject user = user(r);
        String oldPassword = r.opt("old_password", "");
        String newPassword = r.opt("new_password", "");
        if (!str(user, "password").equals(oldPassword)) {
            throw Refusal.bad("原密码错误");
        }
        if (newPassword.isEmpty()) {
            throw Refusal.bad("新密码不能为空");
        }
        user.addProperty("password", newPassword);
        return obj();
    }

    /** The user named by the user_id parameter; refused when missing or unknown. Used by other path classes too. */
    static JsonObject user(Request r) {
        JsonObject user = r.store.find("users", "user_id", r.need("user_id"));
        if (user == null) {
            throw Refusal.bad("用户不存在");
        }
        return user;
    }
}
