// Stand-in for the app's backend (not the real server): a parsed request.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Method, path and parameters of one request. Parameters come from the query string, a
 * form-urlencoded body and the text fields of a multipart body; multipart file parts go to
 * {@link #files} (field name -> bytes) and {@link #fileNames} (field name -> file name).
 */
final class Request {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    final Store store;
    final Headers headers;
    /** The body as sent (a JSON body is read from here). */
    final byte[] body;

    Request(HttpExchange ex, Store store) throws IOException {
        this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        this.path = ex.getRequestURI().getRawPath();   // also right for absolute URIs (proxy requests)
        this.store = store;
        this.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")));
        } else if (body.length > 0 && (type.startsWith("application/x-www-form-urlencoded") || type.equals("null"))) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The parameter, refused with "缺少参数: name" when missing or blank. */
    String need(String name) {
        String v = params.get(name);
        if (v == null || v.isBlank()) {
            throw Refusal.bad("缺少参数: " + name);
        }
        return v;
    }

    /** The parameter, or {@code fallback} when missing or blank. */
    String opt(String name, String fallback) {
        String v = params.get(name);
        return (v == null || v.isBlank()) ? fallback : v;
    }

    int needInt(String name) {
        try {
            return Integer.parseInt(need(name).trim());
        } catch (NumberFormatException e) {
            throw Refusal.bad("参数格式错误: " + name);
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static String boundary(String contentType) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            throw Refusal.bad("multipart 缺少 boundary");
        }
        return m.group(1).trim();
    }

    /** Parts are "--boundary CRLF headers CRLF CRLF content CRLF"; the last delimiter ends with "--". */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2;                       // skip the CRLF after the delimiter
            int end = indexOf(body, next, start);
            int headersEnd = indexOf(body, blank, start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                throw Refusal.bad("multipart 格式错误");
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    String key = name.group(1);
                    for (int n = 2; files.containsKey(key); n++) {   // repeated field: "file", "file#2", ...
                        key = name.group(1) + "#" + n;
                    }
                    files.put(key, content);
                    fileNames.put(key, fileName.group(1));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
