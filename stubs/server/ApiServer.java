/*
 * Stand-in for the app's web API, which cannot be had here. It serves the four
 * endpoints the app's requests call (login, message, saveCall, video upload) on
 * 127.0.0.1, answering from a properties data file (system property api.data,
 * default stubs/server/members.properties).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final File uploadDir;

    private final Properties data = new Properties();
    private final HttpServer http;
    private final ExecutorService pool;

    private ApiServer(int port) throws IOException {
        String path = System.getProperty("api.data", "stubs/server/members.properties");
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        uploadDir = Files.createTempDirectory("uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.http.start();
        return s;
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.origin());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String json;
            switch (ex.getRequestURI().getPath()) {
                case "/api/auth.asmx/login": json = login(form(body)); break;
                case "/api/home.asmx/message": json = message(form(body)); break;
                case "/api/home.asmx/saveCall": json = saveCall(form(body)); break;
                case "/api/basic.asmx/video":
                    json = video(ex.getRequestHeaders().getFirst("Content-Type"), body);
                    break;
                default:
                    ex.sendResponseHeaders(404, -1);
                    return;
            }
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private String login(Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", "");
        String pass = data.getProperty("member." + mobile + ".password");
        if (mobile.isEmpty() || pass == null || !pass.equals(f.get("passwd"))) {
            return answer("Invalid mobile number or password", true, null);
        }
        return answer(data.getProperty("member." + mobile + ".id"), false,
                data.getProperty("member." + mobile + ".name"));
    }

    private String message(Map<String, String> f) {
        String mid = f.getOrDefault("mid", "");
        if (mid.isEmpty()) {
            return answer(data.getProperty("message.default", ""), false, null);
        }
        String mobile = mobileOf(mid);
        return mobile == null ? answer("Unknown member", true, null)
                : answer(data.getProperty("member." + mobile + ".message", ""), false, null);
    }

    private String saveCall(Map<String, String> f) {
        String mobile = mobileOf(f.getOrDefault("mid", ""));
        if (mobile == null) {
            return answer("Unknown member", true, null);
        }
        String caller = f.getOrDefault("mobile", "");
        calls.add(f.get("mid") + ":" + caller);
        return answer("Call from " + caller + " saved for "
                + data.getProperty("member." + mobile + ".name", ""), false, null);
    }

    private String video(String contentType, byte[] body) throws IOException {
        String boundary = null;
        for (String p : contentType == null ? new String[0] : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary != null) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                pos += delim.length;
                if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) {
                    break;
                }
                int hEnd = indexOf(body, headEnd, pos);
                int end = hEnd < 0 ? -1 : indexOf(body, next, hEnd + 4);
                if (end < 0) {
                    break;
                }
                String headers = new String(body, pos, hEnd - pos, StandardCharsets.UTF_8);
                String name = filename(headers);
                if (name != null) {
                    Path base = Paths.get(name.replace('\\', '/')).getFileName();
                    name = base == null ? "" : base.toString();
                }
                if (name != null && !name.isEmpty() && !name.equals("..") && !name.equals(".")) {
                    byte[] content = Arrays.copyOfRange(body, hEnd + 4, end);
                    Files.write(new File(uploadDir, name).toPath(), content);
                    return answer("Uploaded " + name + " (" + content.length + " bytes)", false, null);
                }
                pos = end + 2;
            }
        }
        return answer("No file received", true, null);
    }

    private String mobileOf(String mid) {
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("member.") && key.endsWith(".id") && data.getProperty(key).equals(mid)) {
                return key.substring(7, key.length() - 3);
            }
        }
        return null;
    }

    private static String filename(String headers) {
        for (String line : headers.split("\r\n")) {
            int i = line.indexOf("filename=\"");
            if (line.toLowerCase().startsWith("content-disposition:") && i >= 0) {
                int end = line.indexOf('"', i + 10);
                return end < 0 ? null : line.substring(i + 10, end);
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> map = new HashMap<>();
        for (String piece : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (piece.isEmpty()) {
                continue;
            }
            int eq = piece.indexOf('=');
            String k = eq < 0 ? piece : piece.substring(0, eq);
            String v = eq < 0 ? "" : piece.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String answer(String d, boolean e, String name) {
        return "{\"d\":" + quote(d) + ",\"e\":" + e + (name == null ? "" : ",\"name\":" + quote(name)) + "}";
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.append('"').toString();
    }
}
