/*
 * Stand-in for the EEDS server, which can't be had here: a small working replacement that the app
 * reaches at Constant.URLNew. It loads its seed data (stubs/server/seed/*.json: tables of rows) and
 * documents (stubs/server/files/), keeps what the app sends (JSON bodies, multipart fields and files)
 * in memory, and answers each call by looking up or changing that data. The calls themselves are
 * registered by the area classes named in AREAS, each answering its screens' calls in the shapes
 * those screens parse.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EedsServer {

    /** The classes that register the calls of each part of the app, in package com.beldetia.eeds.server. */
    static final String[] AREAS = {"Start", "Accounts", "Status", "Leave", "ChargeAllowance", "Advances", "Allowances",
            "Permissions", "Service", "Tour", "InstituteVisit", "Assets", "HomeOptions"};

    /** A call's answer: a JsonElement or String is sent as JSON text (a String starting with "<" as HTML), a byte[] as a document. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Part {
        public final String fileName;
        public final String type;
        public final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    public static class Request {
        public final String path;
        public final String serviceName;
        public final String query;
        public JsonElement body;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();

        Request(String path, String serviceName, String query) {
            this.path = path;
            this.serviceName = serviceName;
            this.query = query;
        }

        /** The JSON body as an object ({} when it is missing or an array). */
        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** A value from the JSON body or the multipart fields, "" when absent. */
        public String get(String key) {
            JsonElement e = json().get(key);
            if (e != null && !e.isJsonNull())
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String f = fields.get(key);
            return f == null ? "" : f;
        }
    }

    private static EedsServer running;

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    /** Stored documents by the path the app asks downloadAnyDoc for. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswer = System.currentTimeMillis();
    public final String url;

    /**
     * Starts the server once per class loader on a free port of this machine and points the app at
     * it through the "eeds.server" setting that Constant.URLNew reads.
     */
    public static synchronized EedsServer start() {
        if (running == null) {
            try {
                running = new EedsServer(Integer.getInteger("eeds.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("eeds.server", running.url);
        }
        return running;
    }

    EedsServer(int port) throws IOException {
        load();
        for (String area : AREAS) {
            try {
                Class.forName(EedsServer.class.getPackage().getName() + "." + area)
                        .getMethod("register", EedsServer.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
                // that part of the app has no calls yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
        on("downloadAnyDoc", r -> files.get(r.get("filePath")));
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/eeds/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "eeds-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        url = "http://localhost:" + http.getAddress().getPort() + "/eeds/";
    }

    /** Forgets what the app sent and loads the seed data and documents again. */
    public synchronized void reset() throws IOException {
        tables.clear();
        files.clear();
        load();
    }

    private void load() throws IOException {
        Path root = Paths.get(System.getProperty("eeds.stubs", "stubs/server"));
        try (Stream<Path> seeds = Files.list(root.resolve("seed"))) {
            for (Path seed : seeds.sorted().collect(Collectors.toList())) {
                JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : data.entrySet())
                    table(table.getKey()).addAll(table.getValue().getAsJsonArray());
            }
        }
        Path docs = root.resolve("files");
        try (Stream<Path> all = Files.walk(docs)) {
            for (Path doc : all.filter(Files::isRegularFile).collect(Collectors.toList()))
                files.put(docs.relativize(doc).toString().replace('\\', '/'), Files.readAllBytes(doc));
        }
    }

    /** Registers the answer to a serviceName, or to a path when the call has no serviceName. */
    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The rows of a table whose key holds the value (compared as text). */
    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value))
                rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** [{key: text}], the reply shape most screens read. */
    public static JsonArray reply(String key, String text) {
        JsonObject o = new JsonObject();
        o.addProperty(key, text);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** Keeps an uploaded file and returns the path that downloadAnyDoc serves it under. */
    public String storeFile(String applicationId, Part part) {
        String path = "docs/" + applicationId + "/" + part.fileName;
        files.put(path, part.data);
        return path;
    }

    /**
     * A new application of the given type and status for an employee, holding every field of the
     * request; each uploaded file is stored and its path kept under the field name given by docKeys
     * (the part's name when docKeys lacks it).
     */
    public JsonObject newApplication(String typeId, String kgid, String status, Request r, Map<String, String> docKeys) {
        JsonObject app = new JsonObject();
        app.addProperty("application_id", nextId());
        app.addProperty("application_type_id", typeId);
        app.addProperty("kgid_no", kgid);
        app.addProperty("application_open_date", today());
        app.addProperty("is_editable", "Y");
        app.addProperty("is_deletable", "Y");
        table("applications").add(app);
        updateApplication(app, r, docKeys);
        app.addProperty("application_status", status);
        app.addProperty("status", status);
        return app;
    }

    /** Copies the request's fields and files onto a stored application. */
    public void updateApplication(JsonObject app, Request r, Map<String, String> docKeys) {
        for (Map.Entry<String, JsonElement> e : r.json().entrySet())
            if (!e.getKey().equals("application_id"))
                app.add(e.getKey(), e.getValue());
        r.fields.forEach((k, v) -> {
            if (!k.equals("application_id"))
                app.addProperty(k, v);
        });
        String id = app.get("application_id").getAsString();
        r.files.forEach((k, part) -> {
            if (!part.fileName.isEmpty())   // a document the user did not pick arrives empty and unnamed
                app.addProperty(docKeys == null ? k : docKeys.getOrDefault(k, k), storeFile(id, part));
        });
    }

    public JsonObject application(String id) {
        return find("applications", "application_id", id);
    }

    /** True when no call is being answered and none was for the given time. */
    public boolean quietFor(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswer >= millis;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().substring("/eeds/".length());
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = new HashMap<>();
            if (query != null)
                for (String p : query.split("&")) {
                    int i = p.indexOf('=');
                    if (i > 0)
                        params.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
                }
            Request r = new Request(path, params.get("serviceName"), query);
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data"))
                parseMultipart(r, body, contentType.substring(contentType.indexOf("boundary=") + 9));
            else if (body.length > 0)
                r.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            Handler h = handlers.get(r.serviceName != null ? r.serviceName : path);
            Object answer;
            synchronized (this) {
                answer = h == null ? null : h.handle(r);
            }
            if (h == null) {
                code = 404;
                out = ("no such call: " + (r.serviceName != null ? r.serviceName : path)).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                type = "application/pdf";
                out = (byte[]) answer;
            } else if (answer == null) {
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                if (answer instanceof String && ((String) answer).startsWith("<"))
                    type = "text/html; charset=utf-8";
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseMultipart(Request r, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length)
                break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null)
                r.fields.put(name, new String(data, StandardCharsets.UTF_8));
            else {
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:"))
                        partType = line.substring(13).trim();
                r.files.put(name, new Part(fileName, partType, data));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
