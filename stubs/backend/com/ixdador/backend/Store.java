/*
 * Stand-in for the school backend's database: the tables of seed.json (school, departments,
 * classes, users, groups, menus, banners, messages and each area's own), held in memory and
 * changed by what the app posts, plus the sessions, the verification codes sent and the IM and
 * push messages waiting for their receivers.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    final JsonObject db;
    final Map<String, String> sessions = new ConcurrentHashMap<>();   // token -> user id
    final Map<String, String> codes = new ConcurrentHashMap<>();      // phone -> last code sent
    final Set<String> verified = ConcurrentHashMap.newKeySet();       // phones whose code was checked
    final Map<String, List<JsonObject>> im = new HashMap<>(), push = new HashMap<>();
    private long seq;

    Store(JsonObject db) {
        this.db = db;
    }

    /** Back to the seed: tables, sessions, codes and queues. */
    public synchronized void reset() throws IOException {
        Store seed = seeded();
        for (String table : new ArrayList<>(db.keySet())) db.remove(table);
        for (Map.Entry<String, JsonElement> e : seed.db.entrySet()) db.add(e.getKey(), e.getValue());
        sessions.clear();
        codes.clear();
        verified.clear();
        im.clear();
        push.clear();
    }

    /** seed.json from the file named by -Dbackend.seed, else the class path, else stubs/backend/seed.json. */
    static Store seeded() throws IOException {
        String path = System.getProperty("backend.seed");
        InputStream in = path != null ? new FileInputStream(path) : Store.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/backend/seed.json"));
        try {
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } finally {
            in.close();
        }
    }

    public static Predicate<JsonObject> eq(String field, Object value) {
        return row -> row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value));
    }

    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> r = rows(table, eq(field, value));
        return r.isEmpty() ? null : r.get(0);
    }

    /** Adds the row with the next free id and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long id = 0;
        for (JsonElement e : table(table)) id = Math.max(id, e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsLong() : 0);
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    public synchronized int remove(String table, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (p.test(it.next().getAsJsonObject())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    public JsonObject user(Object id) {
        return find("users", "id", id);
    }

    synchronized long next() {
        return ++seq;
    }

    synchronized void deliver(Map<String, List<JsonObject>> box, String to, JsonObject m) {
        List<JsonObject> q = box.get(to);
        if (q == null) box.put(to, q = new ArrayList<>());
        q.add(m);
    }

    synchronized List<JsonObject> take(Map<String, List<JsonObject>> box, String user) {
        List<JsonObject> q = box.remove(user);
        return q == null ? new ArrayList<JsonObject>() : q;
    }
}
