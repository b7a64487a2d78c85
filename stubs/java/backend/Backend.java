// Stand-in for the app's backend (not the real server): a small HTTP server for tests and the launcher.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Serves the app's API on 127.0.0.1 from data kept in memory, seeded from stubs/backend/seed.json
 * (or the file named by the system property backend.seed). Every answer is HTTP 200 with
 * {"code":200,"msg":...,"data":...}, or another code and a Chinese msg when refused; an uploaded
 * file is answered with its bytes. Requests
 * with absolute URIs (sent through this server as an HTTP proxy) are routed by their path.
 */
public final class Backend {
    /** Each path class registers its paths here; a new module adds one line. */
    private static final List<Consumer<Routes>> MODULES = List.of(
            AccountPaths::register,
            CameraPaths::register,
            AttendancePaths::register,
            UploadPaths::register,
            FireSafetyPaths::register,
            FoodSafetyPaths::register,
            ElderCardPaths::register,
            HealthPaths::register,
            BuildingsPaths::register,
            NursingBedPaths::register,
            QrServicePaths::register,
            MeasurementPaths::register,
            AreaPaths::register,
            CareServicePaths::register,
            DispatchOrderPaths::register,
            TimeBankPaths::register,
            MealPaths::register,
            WatchPaths::register,
            VolunteerPatrolPaths::register,
            SmallModulePaths::register,
            AccompanyPaths::register,
            SosDevicePaths::register,
            FacePaths::register,
            AssessPaths::register,
            RehabPaths::register,
            BedPaths::register,
            ElderRecordPaths::register,
            GovOrderPaths::register,
            HomeCarePaths::register);

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final boolean QUIET = Boolean.getBoolean("backend.quiet");

    private final HttpServer server;
    private final ExecutorService threads;
    private final Routes routes = new Routes();
    private final Store store;
    private final String md5key;
    private final Tunnel tunnel;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        try {
            store = Store.load(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json")), url());
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        md5key = store.setting("md5key");
        MODULES.forEach(module -> module.accept(routes));
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        server.createContext("/", this::serve);
        server.start();
        tunnel = new Tunnel(port());
    }

    /** A fresh server with fresh data on a free port of 127.0.0.1. */
    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in could not start: " + e, e);
        }
    }

    /** "http://127.0.0.1:port/" (with the trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the https proxy (CONNECT), which ends TLS for the outside services and hands on here. */
    public int tlsPort() {
        return tunnel.port();
    }

    /** Copies of a table's records, for tests to see what the app stored. */
    public List<com.google.gson.JsonObject> records(String table) {
        synchronized (store) {
            List<com.google.gson.JsonObject> copies = new java.util.ArrayList<>();
            store.table(table).forEach(row -> copies.add(row.deepCopy()));
            return copies;
        }
    }

    public void stop() {
        tunnel.stop();
        server.stop(0);
        threads.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> answer;
        try {
            Request r = new Request(ex, store);
            Handler handler = routes.find(r.path);
            if (handler == null) {
                throw new Refusal(404, "接口不存在");
            }
            checkSignature(r.params);
            Object data;
            synchronized (store) {
                data = handler.handle(r);
            }
            if (data instanceof RawFile) {
                sendFile(ex, (RawFile) data);
                return;
            }
            if (data instanceof Reply) {
                Reply reply = (Reply) data;
                answer = new LinkedHashMap<>(envelope(reply.code, reply.msg, null));
                answer.put("data", reply.data);
            } else {
                answer = envelope(200, "请求成功", data);
            }
        } catch (Refusal e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(500, "服务器内部错误: " + e, null);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (!QUIET) {
            System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.get("code"));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendFile(HttpExchange ex, RawFile file) throws IOException {
        if (!QUIET) {
            System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> file");
        }
        ex.getResponseHeaders().set("Content-Type", file.contentType);
        ex.sendResponseHeaders(file.status, file.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (code == 200) {
            m.put("data", data == null ? Map.of() : data);
        }
        return m;
    }

    /** token = md5(sorted "k=v" pairs of all other parameters joined with "&", then md5key); no token, no check. */
    private void checkSignature(Map<String, String> params) {
        String token = params.get("token");
        if (token == null) {
            return;
        }
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("token");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e);
        }
        if (!md5(text + md5key).equalsIgnoreCase(token)) {
            throw new Refusal(403, "签名错误");
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
