// Stand-in for the app's backend (not the real server): file upload and the uploaded files.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Uploads (multipart field "files") are kept in table files with their bytes in Base64; each is
 * answered with its file_id and the path it is then served from ("/uploads/file/ID.ext").
 */
final class UploadPaths {
    private UploadPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/upload/doUpload.html", UploadPaths::upload);
        routes.addPrefix("/uploads/", UploadPaths::file);
    }

    static Object upload(Request r) {
        byte[] bytes = r.files.get("files");
        if (bytes == null || bytes.length == 0) {
            throw Refusal.bad("请选择上传文件");
        }
        String name = r.fileNames.get("files");
        int dot = name.lastIndexOf('.');
        long id = r.store.nextId("files", "file_id");
        String path = "/uploads/file/" + id + (dot < 0 ? "" : name.substring(dot).toLowerCase());
        r.store.table("files").add(obj("file_id", id, "name", name, "path", path,
                "data", Base64.getEncoder().encodeToString(bytes)));
        return obj("file_id", id, "path", path);
    }

    static Object file(Request r) {
        JsonObject row = r.store.find("files", "path", Routes.normalise(r.path));
        if (row == null) {
            throw new Refusal(404, "文件不存在");
        }
        byte[] bytes = Base64.getDecoder().decode(str(row, "data"));
        String type;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            type = null;
        }
        return new RawFile(bytes, type == null ? "application/octet-stream" : type);
    }

    /** The serving paths of comma-separated file ids; refused ("WHAT不存在") when one is not an upload. */
    static List<String> paths(Request r, String fileIds, String what) {
        List<String> paths = new ArrayList<>();
        for (String id : fileIds.split(",")) {
            JsonObject file = r.store.find("files", "file_id", id.trim());
            if (file == null) {
                throw Refusal.bad(what + "不存在: " + id);
            }
            paths.add(str(file, "path"));
        }
        return paths;
    }
}
