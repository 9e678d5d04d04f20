/*
 * Stand-in for the delivery side of the IM and push services: a sent chat message waits here for
 * its receiver (or every other member of its group, from the seed's groups) and push messages for
 * their user, until each client polls its own.
 */
package com.ixdador.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.util.Map;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;

class MessageRoutes {
    static void add(Map<String, Handler> routes) {
        routes.put("im/send", MessageRoutes::send);
        routes.put("im/poll", r -> r.store.take(r.store.im, r.p("user")));
        routes.put("push/send", MessageRoutes::push);
        routes.put("push/poll", r -> r.store.take(r.store.push, r.p("user")));
    }

    /** Form fields from, to, type, text, file and optional group. */
    static Object send(Req r) {
        JsonObject m = message(r);
        for (String f : new String[]{"from", "to", "type", "text", "file", "group"}) {
            if (r.p(f) != null) m.addProperty(f, r.p(f));
        }
        String group = r.p("group");
        if (group == null || group.isEmpty()) {
            if (r.p("to") == null) return fail("没有接收者");
            r.store.deliver(r.store.im, r.p("to"), m);
            return ok(m);
        }
        JsonObject g = r.store.find("groups", "id", group);
        if (g == null) return fail("群组不存在");
        for (JsonElement member : g.getAsJsonArray("members")) {
            if (!member.getAsString().equals(r.p("from"))) r.store.deliver(r.store.im, member.getAsString(), m);
        }
        return ok(m);
    }

    /** Every field sent becomes part of the push message for the user named by "to". */
    static Object push(Req r) {
        if (r.p("to") == null) return fail("没有接收者");
        JsonObject m = message(r);
        for (Map.Entry<String, String> e : r.params.entrySet()) m.addProperty(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) m.add(e.getKey(), e.getValue());
        r.store.deliver(r.store.push, r.p("to"), m);
        return ok(m);
    }

    private static JsonObject message(Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.store.next());
        m.addProperty("time", System.currentTimeMillis());
        return m;
    }
}
