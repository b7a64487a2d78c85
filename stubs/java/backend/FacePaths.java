// Stand-in for the app's backend and the outside face services (not the real servers): faces.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Faces, kept with the image data they were given and compared by it:
 * <ul>
 * <li>the vendor's face service (absolute URLs through the proxy, JSON bodies, success code 0):
 * enrol a face by its photo's URL (face/add), compare a photo with the face enrolled for an ID card
 * (face/compare, which also keeps a recognition record), and the records page by page;</li>
 * <li>Face++ (https through the proxy's tunnel; plain JSON, errors as HTTP 400/401 with
 * error_message): detect (a photo of one even colour has no face; any other photo is taken as one
 * face, its box the middle half), face sets, adding faces, a user id on a face, search in a set;</li>
 * <li>the organisation's own face paths: the elder looked up by card, elders by name, the white
 * list (elders with a face in the face library), the similarity threshold, binding an uploaded
 * photo as an elder's face, and face sign-ins.</li>
 * </ul>
 * Two photos are compared by their pictures: both are scaled to 16x16 grey levels and the mean
 * difference gives the similarity (100 for the same picture, also after re-encoding; far lower for
 * another); a file that is not a picture only matches the same bytes.
 */
final class FacePaths {
    private static final Gson GSON = new Gson();
    private static final int SIDE = 16;

    private FacePaths() {
    }

    static void register(Routes routes) {
        routes.add("/faceext/face/add", FacePaths::vendorAdd);
        routes.add("/faceext/face/compare", FacePaths::vendorCompare);
        routes.add("/faceext/faceRecognitionRecord/page", FacePaths::vendorRecords);

        routes.add("/facepp/v3/detect", FacePaths::detect);
        routes.add("/facepp/v3/faceset/create", FacePaths::createFaceSet);
        routes.add("/facepp/v3/faceset/addface", FacePaths::addFace);
        routes.add("/facepp/v3/face/setuserid", FacePaths::setUserId);
        routes.add("/facepp/v3/search", FacePaths::search);

        routes.add("/api/oldman/getMealOldmanCardInfo", FacePaths::oldmanByCard);
        routes.add("/api/oldman_face/searchOldman", FacePaths::eldersByName);
        routes.add("/api/write_oldman_face/index", FacePaths::whiteList);
        routes.add("/api/Face_Recognition/get_threshold", FacePaths::thresholdOf);
        routes.add("/api/oldman_face/bind", FacePaths::bind);
        routes.add("/api/face_recognition/appPunch", FacePaths::signIn);
    }

    // ---- the vendor's face service ----

    private static JsonObject json(Request r) {
        try {
            JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        throw Refusal.bad("请求格式错误");
    }

    private static Reply vendorError(String msg) {
        return new Reply(1, msg, null);
    }

    /** Enrols a face: {tenantId, facePhoto (a URL the server can read), objectType, idCard, name}. */
    static Object vendorAdd(Request r) {
        if (r.headers.getFirst("oauth") == null) {
            return new Reply(401, "未授权", null);
        }
        JsonObject face = json(r);
        String idCard = str(face, "idCard");
        if (idCard.isEmpty()) {
            return vendorError("身份证号不能为空");
        }
        byte[] photo = photo(r, str(face, "facePhoto"));
        if (photo == null) {
            return vendorError("人脸照片无法读取");
        }
        String tenant = str(face, "tenantId");
        r.store.table("faces").removeIf(f -> str(f, "tenantId").equals(tenant) && str(f, "idCard").equals(idCard));
        long id = r.store.nextId("faces", "id");
        r.store.table("faces").add(obj("id", id, "tenantId", tenant, "idCard", idCard, "name", str(face, "name"),
                "objectType", str(face, "objectType"), "facePhoto", str(face, "facePhoto"),
                "image", Base64.getEncoder().encodeToString(photo)));
        return new Reply(0, "success", obj("id", id));
    }

    /** Compares a photo with the face enrolled for an ID card; keeps the recognition record. */
    static Object vendorCompare(Request r) {
        if (r.headers.getFirst("oauth") == null) {
            return new Reply(401, "未授权", null);
        }
        JsonObject probe = json(r);
        String tenant = str(probe, "tenantId");
        JsonObject enrolled = null;
        for (JsonObject f : r.store.where("faces", "idCard", str(probe, "idCard"))) {
            if (str(f, "tenantId").equals(tenant)) {
                enrolled = f;
            }
        }
        if (enrolled == null) {
            return vendorError("该身份证未录入人脸");
        }
        byte[] photo = photo(r, str(probe, "facePhoto"));
        if (photo == null) {
            return vendorError("人脸照片无法读取");
        }
        double similarity = similarity(photo, Base64.getDecoder().decode(str(enrolled, "image")));
        boolean passed = similarity >= threshold(r);
        r.store.table("face_records").add(obj("id", r.store.nextId("face_records", "id"), "tenantId", tenant,
                "name", str(enrolled, "name"), "idCard", str(enrolled, "idCard"), "facePhoto", str(probe, "facePhoto"),
                "createTime", now(), "faceRecognitionFlag", passed ? 1 : 0, "createrName", str(probe, "createrName")));
        return new Reply(0, "success", obj("similarity", similarity, "idCard", str(enrolled, "idCard")));
    }

    /** Recognition records, newest first, 10 a page: {tenantId, pageParaPO: {current}, createrName}. */
    static Object vendorRecords(Request r) {
        JsonObject query = json(r);
        String tenant = str(query, "tenantId");
        String creator = str(query, "createrName");
        int current = 1;
        if (query.has("pageParaPO") && query.get("pageParaPO").isJsonObject()) {
            current = Math.max(1, query.getAsJsonObject("pageParaPO").get("current").getAsInt());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.table("face_records")) {
            if (str(row, "tenantId").equals(tenant) && (creator.isEmpty() || str(row, "createrName").equals(creator))) {
                rows.add(0, row);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * 10; i < Math.min(rows.size(), current * 10); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("tenantId");
            page.add(row);
        }
        return new Reply(0, "success", obj("records", page, "current", current, "total", rows.size()));
    }

    // ---- Face++ ----

    private static RawFile facepp(int status, JsonObject body) {
        return new RawFile(GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json", status);
    }

    private static RawFile faceppError(int status, String message) {
        return facepp(status, obj("error_message", message));
    }

    private static RawFile checkKey(Request r) {
        if (r.params.getOrDefault("api_key", "").isEmpty() || r.params.getOrDefault("api_secret", "").isEmpty()) {
            return faceppError(401, "AUTHENTICATION_ERROR");
        }
        return null;
    }

    /**
     * Only image_file is read here. Face++ detect also accepts image_url and image_base64.
     */
    static Object detect(Request r) {
        RawFile refused = checkKey(r);
        if (refused != null) {
            return refused;
        }
        byte[] image = r.files.get("image_file");
        BufferedImage picture = picture(image);
        if (picture == null) {
            return faceppError(400, "IMAGE_ERROR_UNSUPPORTED_FORMAT: image_file");
        }
        JsonArray faces = new JsonArray();
        double[] grey = grey(picture);
        if (spread(grey) >= 4) {
            String token = Backend.md5(Base64.getEncoder().encodeToString(image)) + r.store.nextId("facepp_faces", "id");
            // Tokens stay here indefinitely. Face++ drops a detected face_token after 72 hours
            // unless it has been added to a face set.
            r.store.table("facepp_faces").add(obj("id", r.store.nextId("facepp_faces", "id"), "face_token", token,
                    "user_id", "", "image", Base64.getEncoder().encodeToString(image)));
            int w = picture.getWidth();
            int h = picture.getHeight();
            faces.add(obj("face_token", token,
                    "face_rectangle", obj("width", w / 2, "height", h / 2, "left", w / 4, "top", h / 4)));
        }
        // This answer carries only request_id, face_num and faces. Face++ also returns image_id
        // and time_used.
        return facepp(200, obj("request_id", "detect-" + r.store.nextId("facepp_faces", "id"),
                "face_num", faces.size(), "faces", faces));
    }

    static Object createFaceSet(Request r) {
        RawFile refused = checkKey(r);
        if (refused != null) {
            return refused;
        }
        String outerId = r.need("outer_id");
        if (r.store.find("facepp_sets", "outer_id", outerId) != null) {
            return faceppError(400, "FACESET_EXIST");
        }
        String token = Backend.md5("faceset:" + outerId);
        r.store.table("facepp_sets").add(obj("outer_id", outerId, "faceset_token", token,
                "display_name", r.opt("display_name", ""), "tags", r.opt("tags", ""), "face_tokens", new JsonArray()));
        return facepp(200, obj("faceset_token", token, "outer_id", outerId, "face_added", 0, "face_count", 0));
    }

    static Object addFace(Request r) {
        RawFile refused = checkKey(r);
        if (refused != null) {
            return refused;
        }
        JsonObject set = r.store.find("facepp_sets", "outer_id", r.need("outer_id"));
        if (set == null) {
            return faceppError(400, "INVALID_OUTER_ID");
        }
        JsonArray tokens = set.getAsJsonArray("face_tokens");
        int added = 0;
        // Any number of comma-separated tokens is taken in one call here. Face++ addface takes at
        // most 5 face_tokens per call.
        for (String token : r.need("face_tokens").split(",")) {
            if (r.store.find("facepp_faces", "face_token", token.trim()) != null && !tokens.contains(new com.google.gson.JsonPrimitive(token.trim()))) {
                tokens.add(token.trim());
                added++;
            }
        }
        return facepp(200, obj("faceset_token", str(set, "faceset_token"), "outer_id", str(set, "outer_id"),
                "face_added", added, "face_count", tokens.size()));
    }

    static Object setUserId(Request r) {
        RawFile refused = checkKey(r);
        if (refused != null) {
            return refused;
        }
        JsonObject face = r.store.find("facepp_faces", "face_token", r.need("face_token"));
        if (face == null) {
            return faceppError(400, "INVALID_FACE_TOKEN");
        }
        face.addProperty("user_id", r.need("user_id"));
        return facepp(200, obj("face_token", str(face, "face_token"), "user_id", str(face, "user_id")));
    }

    /** The face of the set most like the probe (face_token, or image_file). */
    static Object search(Request r) {
        RawFile refused = checkKey(r);
        if (refused != null) {
            return refused;
        }
        JsonObject set = r.store.find("facepp_sets", "outer_id", r.need("outer_id"));
        if (set == null) {
            return faceppError(400, "INVALID_OUTER_ID");
        }
        // The probe comes only from image_file or face_token. Face++ search also accepts image_url
        // and image_base64.
        byte[] probe;
        if (r.files.containsKey("image_file")) {
            probe = r.files.get("image_file");
        } else {
            JsonObject face = r.store.find("facepp_faces", "face_token", r.need("face_token"));
            if (face == null) {
                return faceppError(400, "INVALID_FACE_TOKEN");
            }
            probe = Base64.getDecoder().decode(str(face, "image"));
        }
        JsonObject best = null;
        double bestSimilarity = -1;
        for (JsonElement token : set.getAsJsonArray("face_tokens")) {
            JsonObject face = r.store.find("facepp_faces", "face_token", token.getAsString());
            double similarity = similarity(probe, Base64.getDecoder().decode(str(face, "image")));
            if (similarity > bestSimilarity) {
                best = face;
                bestSimilarity = similarity;
            }
        }
        JsonArray results = new JsonArray();
        if (best != null) {
            results.add(obj("face_token", str(best, "face_token"), "confidence", bestSimilarity, "user_id", str(best, "user_id")));
        }
        // Only results is returned. Face++ search also returns thresholds, image_id, faces and
        // time_used, and callers that read thresholds get nothing from this stub.
        return facepp(200, obj("results", results));
    }

    // ---- the organisation's face paths ----

    /** The elder of a card (elder card, NFC card number or ID card), as the face enrolment shows them. */
    static Object oldmanByCard(Request r) {
        JsonObject e = ElderCardPaths.elder(r, r.need("card"));
        return obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "id_card", str(e, "id_card"),
                "now_address", str(e, "now_address"));
    }

    static Object eldersByName(Request r) {
        AccountPaths.user(r);
        String name = r.need("name").trim();
        JsonArray list = new JsonArray();
        for (JsonObject e : r.store.table("elders")) {
            if (str(e, "name").contains(name)) {
                list.add(elder(e));
            }
        }
        return list;
    }

    private static JsonObject elder(JsonObject e) {
        return obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "id_card", str(e, "id_card"),
                "phone", str(e, "phone"), "now_address", str(e, "now_address"));
    }

    /** Elders whose face is in the face library (enrolled at the face service or bound here). */
    static Object whiteList(Request r) {
        AccountPaths.user(r);
        JsonArray list = new JsonArray();
        for (JsonObject e : r.store.table("elders")) {
            if (!r.store.where("faces", "idCard", str(e, "id_card")).isEmpty()) {
                list.add(elder(e));
            }
        }
        return list;
    }

    private static int threshold(Request r) {
        return Integer.parseInt(r.store.setting("face_threshold"));
    }

    static Object thresholdOf(Request r) {
        AccountPaths.user(r);
        return obj("threshold", threshold(r));
    }

    /** Puts an uploaded photo into the face library as the elder's face. */
    static Object bind(Request r) {
        AccountPaths.user(r);
        JsonObject e = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (e == null) {
            throw Refusal.bad("老人不存在");
        }
        JsonObject file = r.store.find("files", "file_id", r.need("file_id"));
        if (file == null) {
            throw Refusal.bad("照片不存在");
        }
        if (picture(Base64.getDecoder().decode(str(file, "data"))) == null) {
            throw Refusal.bad("照片不是图片");
        }
        String idCard = str(e, "id_card");
        r.store.table("faces").removeIf(f -> str(f, "tenantId").isEmpty() && str(f, "idCard").equals(idCard));
        r.store.table("faces").add(obj("id", r.store.nextId("faces", "id"), "tenantId", "", "idCard", idCard,
                "name", str(e, "name"), "objectType", "0", "facePhoto", str(file, "path"), "image", str(file, "data")));
        return obj("oldman_id", str(e, "oldman_id"));
    }

    /** A face sign-in, after the photo was compared: refused for an elder with no face in the library. */
    static Object signIn(Request r) {
        JsonObject user = AccountPaths.user(r);
        JsonObject e = r.store.find("elders", "oldman_id", r.need("oldman_id"));
        if (e == null) {
            throw Refusal.bad("老人不存在");
        }
        if (r.store.where("faces", "idCard", str(e, "id_card")).isEmpty()) {
            throw Refusal.bad("该老人未录入人脸");
        }
        long id = r.store.nextId("face_sign_ins", "id");
        r.store.table("face_sign_ins").add(obj("id", id, "oldman_id", str(e, "oldman_id"), "name", str(e, "name"),
                "face_photo", r.need("face_photo"), "similarity", r.opt("similarity", ""), "user_id", str(user, "user_id"),
                "time", now()));
        return obj("id", id);
    }

    // ---- pictures ----

    /** The bytes of a photo given by its URL: one uploaded to this server. */
    private static byte[] photo(Request r, String url) {
        String path;
        try {
            path = Routes.normalise(URI.create(url).getPath());
        } catch (IllegalArgumentException e) {
            return null;
        }
        JsonObject file = r.store.find("files", "path", path);
        return file == null ? null : Base64.getDecoder().decode(str(file, "data"));
    }

    private static BufferedImage picture(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** Mean grey level of each of 16x16 cells. */
    private static double[] grey(BufferedImage picture) {
        double[] cells = new double[SIDE * SIDE];
        int[] counts = new int[SIDE * SIDE];
        int w = picture.getWidth();
        int h = picture.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB(x, y);
                int cell = (y * SIDE / h) * SIDE + x * SIDE / w;
                cells[cell] += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                counts[cell]++;
            }
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i] = counts[i] == 0 ? 0 : cells[i] / counts[i];
        }
        return cells;
    }

    private static double spread(double[] grey) {
        double mean = Arrays.stream(grey).average().orElse(0);
        return Math.sqrt(Arrays.stream(grey).map(g -> (g - mean) * (g - mean)).average().orElse(0));
    }

    /** 0-100: 100 less the mean grey difference (a difference of 64 levels or more gives 0). */
    static double similarity(byte[] a, byte[] b) {
        BufferedImage pa = picture(a);
        BufferedImage pb = picture(b);
        if (pa == null || pb == null) {
            return Arrays.equals(a, b) ? 100 : 0;
        }
        double[] ga = grey(pa);
        double[] gb = grey(pb);
        double diff = 0;
        for (int i = 0; i < ga.length; i++) {
            diff += Math.abs(ga[i] - gb[i]);
        }
        diff /= ga.length;
        return Math.round(Math.max(0, 100 - diff * 100 / 64) * 10) / 10.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
