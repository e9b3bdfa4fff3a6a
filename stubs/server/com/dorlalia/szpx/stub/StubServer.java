/*
 * Stand-in for the servers the app talks to (the training platform under IP.ip, the chat server
 * under IP.news_ip / IP.news_file, and the older services under InterfaceTools' addresses).
 * One small HTTP server on a loopback port: its answers come from the data files in data/ beside
 * this file (one per area) and from what the app has sent it. Tests start it in-process; `main` starts it on its own.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** The port the app's addresses name (see util.IP); "szpx.port" changes both. */
    public static final int PORT = Integer.getInteger("szpx.port", 8111);

    /** One request: its parameters (query, form or multipart fields), uploaded files and headers. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        Req(String path) { this.path = path; }

        public String p(String name) { String v = params.get(name); return v == null ? "" : v; }
    }

    /** An answer: a text body, or bytes with their content type. */
    public static class Res {
        final byte[] body; final String type; final int status;
        Res(byte[] body, String type, int status) { this.body = body; this.type = type; this.status = status; }
    }

    public interface Action { Object handle(Req req) throws Exception; }

    private final Map<String, Action> actions = new HashMap<>();
    public final JsonObject db;
    public final File uploads;
    private HttpServer http;
    final ChatSocket chatSocket = new ChatSocket(this);

    public StubServer() {
        db = loadData();
        uploads = new File(System.getProperty("java.io.tmpdir"), "szpx-stub-uploads-" + System.nanoTime());
        uploads.mkdirs();
        Platform.register(this);
        Trips.register(this);
        Apply.register(this);
        Chat.register(this);
        Contacts.register(this);
        Files.register(this);
        Gallery.register(this);
        Logs.register(this);
        Evaluation.register(this);
        Exams.register(this);
        Leave.register(this);
        Attendance.register(this);
    }

    /** Registers an action under its path below the server root, e.g. "Szpx/visitor/user/login.action" (or a folder: "Szpx/download/"). */
    public void on(String path, Action action) { actions.put(path, action); }

    public static Res bytes(byte[] body, String type) { return new Res(body, type, 200); }

    public static Res status(int status, String text) { return new Res(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8", status); }

    public synchronized StubServer start() throws IOException {
        if (http != null) return this;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        chatSocket.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) { http.stop(0); http = null; chatSocket.stop(); }
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req req = new Req(path);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            req.body = readAll(ex.getRequestBody());
            String ct = req.headers.getOrDefault("content-type", "");
            if (ct.startsWith("multipart/form-data")) parseMultipart(req, ct);
            else if (ct.startsWith("application/x-www-form-urlencoded") || (!ct.contains("json") && req.body.length > 0))
                parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
            Action a = actions.get(path);
            // actions registered with a trailing "/" answer every path below them
            for (int i = path.lastIndexOf('/'); a == null && i > 0; i = path.lastIndexOf('/', i - 1)) a = actions.get(path.substring(0, i + 1));
            if (a == null) {
                res = status(404, "no action " + path);
            } else {
                Object out;
                synchronized (this) { out = a.handle(req); }
                if (out instanceof Res) res = (Res) out;
                else res = new Res(String.valueOf(out).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8", 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(res.body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ignored) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(Req req, String ct) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] b = req.body;
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                String key = name; // a repeated file part is kept as name#2, name#3, ...
                for (int n = 2; req.files.containsKey(key); n++) key = name + "#" + n;
                req.files.put(key, content); req.fileNames.put(key, file);
            }
            else if (name != null) req.params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] s, int from) {
        outer:
        for (int i = from; i <= b.length - s.length; i++) {
            for (int j = 0; j < s.length; j++) if (b[i + j] != s[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Merges the data files in data/ beside this class: one per area, arrays of the same name joined. */
    private static JsonObject loadData() {
        JsonObject all = new JsonObject();
        File[] files = new File("stubs/server/com/dorlalia/szpx/stub/data").listFiles();
        java.util.Arrays.sort(files);
        for (File f : files) {
            try (InputStream in = new java.io.FileInputStream(f)) {
                JsonObject part = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    if (all.has(e.getKey()) && e.getValue().isJsonArray()) all.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else all.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /** The data file's array under this name, made if absent: what the app sends is kept here too. */
    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        new StubServer().start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/");
    }
}
