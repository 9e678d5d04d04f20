/*
 * Stand-in for the school backend that the app calls over HTTP (the Kings services under uaa/,
 * communicate/, recipe/, finance/..., RichBook/api/, WisdomCampus and the others: every base URL
 * of the app points here through -Dbackend.url). A small server on loopback, built on the JDK's
 * com.sun.net.httpserver and Gson, answering from a Store seeded by seed.json.
 * Start: java -cp <classes>:gson-2.8.5.jar com.ixdador.backend.BackendServer [port]  (default 18080)
 */
package com.ixdador.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Path (no leading slash, {name} for a path variable) to handler, whatever the method: the app's client sends every call as a POST. */
    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();

    static {
        StorageRoutes.add(ROUTES);
        AccountRoutes.add(ROUTES);
        MessageRoutes.add(ROUTES);
        ChatRoutes.add(ROUTES);
        CampusRoutes.add(ROUTES);
        AssetRoutes.add(ROUTES);
        HomeRoutes.add(ROUTES);
        EarlyTeachRoutes.add(ROUTES);
        MineRoutes.add(ROUTES);
        FindRoutes.add(ROUTES);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final Store store;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
    }

    /** Starts a server with a freshly seeded store; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port, Store.seeded());
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last verification code sent to the phone (what the SMS would say). */
    public String lastCode(String phone) {
        return store.codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18080);
        System.out.println("backend on http://127.0.0.1:" + start(port).port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        int status;
        Object out;
        try {
            Req r = new Req(store, ex);
            Handler h = route(r);
            if (h == null) {
                System.err.println("[backend] no route: " + ex.getRequestMethod() + " /" + r.path);
                status = 404;
                out = envelope(404, "没有该接口: /" + r.path, null);
            } else {
                out = addresses(h.handle(r), r.baseUrl());
                status = r.status;
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, e.toString(), null);
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static Handler route(Req r) {
        if (r.path.endsWith(".html") || pageOf(r.path).isFile()) return BackendServer::page;
        Handler h = StorageRoutes.file(r);
        if (h != null) return h;
        h = ROUTES.get(r.path);
        if (h != null) return h;
        String[] got = r.path.split("/");
        for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
            String[] want = e.getKey().split("/");
            if (want.length != got.length || !e.getKey().contains("{")) continue;
            Map<String, String> vars = new HashMap<>();
            int i = 0;
            for (; i < want.length; i++) {
                if (want[i].startsWith("{")) vars.put(want[i].substring(1, want[i].length() - 1), dec(got[i]));
                else if (!want[i].equals(got[i])) break;
            }
            if (i == want.length) {
                r.vars.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    /** A plain page the web screens open (/<path>.html) or a picture or media file, from the folder stubs/backend/pages (-Dbackend.pages). */
    static Object page(Req r) throws IOException {
        File dir = pageFile(""), f = pageOf(r.path);
        if (!f.isFile() || !f.getPath().startsWith(dir.getPath() + File.separator)) {
            r.status(404);
            return envelope(404, "没有该页面: /" + r.path, null);
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        r.ex.getResponseHeaders().set("Content-Type", f.getName().endsWith(".html") ? "text/html;charset=UTF-8" : type != null ? type : "application/octet-stream");
        return Files.readAllBytes(f.toPath());
    }

    /** The file of the pages folder a path names: as it is, below wcftp/ (the app's file folder), or a page named without .html. */
    static File pageOf(String path) {
        File f = pageFile(path.replaceFirst("^wcftp/", ""));
        return f.isFile() ? f : pageFile(path + ".html");
    }

    static File pageFile(String path) {
        try {
            return new File(System.getProperty("backend.pages", "stubs/backend/pages"), path).getCanonicalFile();
        } catch (IOException e) {
            return new File(path);
        }
    }

    /** The answer with each path of a file in this server's pages folder (news/sport.jpg) given as its full address. */
    static Object addresses(Object out, String base) {
        return out instanceof byte[] ? out : addresses(GSON.toJsonTree(out), base);
    }

    private static JsonElement addresses(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.matches("[\\w][\\w./-]*\\.\\w+") && pageFile(s).isFile() ? new JsonPrimitive(base + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(addresses(x, base));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), addresses(x.getValue(), base));
        return o;
    }

    /** The envelope of KingsHttpResponse (responseCode...) and RichHttpResponse (ResponseCode...): code 0 is success. */
    public static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        JsonElement d = GSON.toJsonTree(data);
        o.addProperty("responseCode", code);
        o.addProperty("responseResult", msg);
        o.add("responseObject", d);
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseResult", msg);
        o.add("ResponseObject", d);
        return o;
    }

    public static JsonObject ok(Object data) {
        return envelope(0, "成功", data);
    }

    public static JsonObject ok(Object data, String msg) {
        return envelope(0, msg, data);
    }

    public static JsonObject fail(String msg) {
        return envelope(1, msg, null);
    }

    /** The error body of the OAuth server (login, missing session). */
    public static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends a request with this status and body. */
    public static class Fail extends RuntimeException {
        final int status;
        final Object body;

        public Fail(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    public static class Req {
        public final Store store;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body when it is JSON (an object or an array), else null. */
        public JsonElement json;
        /** The body as sent (a file upload). */
        public byte[] raw;
        final HttpExchange ex;
        int status = 200;

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            this.ex = ex;
            URI uri = ex.getRequestURI();
            // A path sent with a leading "//" (a key starting with "/" after a base URL's "/") parses as an authority.
            String sent = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
            path = dec(sent).replaceAll("/+", "/").replaceFirst("^/", "");
            form(ex.getRequestURI().getRawQuery());
            raw = read(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.startsWith("{") || body.startsWith("[")) {
                // Form fields the client appends after a JSON body (apiKey) are read as a form.
                int end = Math.max(body.lastIndexOf('}'), body.lastIndexOf(']')) + 1;
                json = new JsonParser().parse(body.substring(0, end));
                form(body.substring(end));
            } else if (!"application/octet-stream".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                form(body);
            }
        }

        private void form(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                params.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        /** The text fields of a multipart/form-data body; file parts are left in raw. */
        private void multipart(String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find() || part.substring(0, head).contains("filename=")) continue;
                String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toByteArray();
        }

        /** A value from the path, the top level of a JSON body, the form or the query, as text; null when absent. */
        public String p(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return params.get(name);
        }

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public void status(int s) {
            status = s;
        }

        public void setCookie(String cookie) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }

        /** This server's address as the app reached it, e.g. http://127.0.0.1:18080/ */
        public String baseUrl() {
            return "http://" + header("Host") + "/";
        }

        /** The logged-in user: token from "Authorization: Bearer", the SESSION cookie, or an access_token/apiKey parameter. */
        public JsonObject user() {
            List<String> tokens = new ArrayList<>();
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) tokens.add(auth.substring(7).trim());
            String cookies = header("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    for (HttpCookie hc : HttpCookie.parse(c.trim())) if (hc.getName().equals("SESSION")) tokens.add(hc.getValue());
                }
            }
            tokens.add(p("access_token"));
            tokens.add(p("apiKey"));
            for (String t : tokens) {
                String id = t == null ? null : store.sessions.get(t);
                if (id != null) return store.user(id);
            }
            return null;
        }

        public JsonObject requireUser() {
            JsonObject u = user();
            if (u == null) throw new Fail(401, oauthError("unauthorized", "认证失败，请重新登录"));
            return u;
        }
    }
}
