/*
 * Stand-in for the photo store the app uploads to with the qiniu SDK: hands out upload tokens of the SDK's
 * form (ak:sign:policy), takes the SDK's form upload at the root path and serves the stored files under their keys.
 */
package com.ixdador.backend;

import com.google.gson.JsonObject;
import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;

class StorageRoutes {
    /** Uploaded files by key, across the server's life. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static void add(Map<String, Handler> routes) {
        routes.put("uaa/api/qiniu-token/{bucket}", r -> ok(token(r, r.p("bucket"))));
        routes.put("RichBook/api/qiniu/getUpToken.do", r -> ok(token(r, r.p("bucketName"))));
        routes.put("", StorageRoutes::upload);
    }

    static String token(Req r, String bucket) {
        r.requireUser();
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        return "backend:" + Long.toHexString(System.nanoTime()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The SDK's form upload: multipart fields token, key and file; answers key and hash. */
    static Object upload(Req r) throws Exception {
        String token = r.p("token"), key = r.p("key");
        byte[] file = filePart(r, "file");
        if (token == null || !token.startsWith("backend:") || file == null) {
            r.status(400);
            return fail("bad upload");
        }
        String hash = hex(MessageDigest.getInstance("MD5").digest(file));
        if (key == null) key = hash;
        FILES.put(key.replaceFirst("^/+", ""), file);
        r.ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    /** A stored file, by the path it was uploaded under (also below wcftp/, the campus card pictures' folder). */
    static Handler file(Req r) {
        byte[] b = FILES.get(r.path.replaceFirst("^wcftp/", ""));
        return b == null ? null : q -> b;
    }

    /** Keeps a file sent with a form below the folder, named by its MD5, and answers its key. */
    static String keep(String folder, byte[] file) throws Exception {
        String key = folder + hex(MessageDigest.getInstance("MD5").digest(file));
        FILES.put(key, file);
        return key;
    }

    /** The bytes of the multipart part of the name. */
    static byte[] filePart(Req r, String name) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
