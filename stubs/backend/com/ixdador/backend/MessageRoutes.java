/*
 * Stand-in for the delivery side of the IM and push services: a sent chat message waits here for
 * its receiver (or every other member of its group) and push messages for their user, until each
 * client polls its own. The im/* paths answer {"code":200,...} as the IM SDK stand-in expects.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.util.Map;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.ChatRoutes.im;
import static com.ixdador.backend.Store.str;

class MessageRoutes {
    static void add(Map<String, Handler> routes) {
        routes.put("im/send", MessageRoutes::send);
        routes.put("im/poll", r -> {
            JsonObject o = im(200, "");
            o.add("messages", BackendServer.GSON.toJsonTree(r.store.take(r.store.im, r.p("user"))));
            return o;
        });
        routes.put("push/send", MessageRoutes::push);
        routes.put("push/poll", MessageRoutes::pushPoll);
    }

    /**
     * The IM stand-in's message as sent (msgId, from, to, type, userData, text or fileName, remoteUrl, duration,
     * thumbnailUrl), for the voip account "to", or for every member but the sender when "to" is a group's cloudGroupId.
     */
    static Object send(Req r) {
        JsonObject m = message(r);
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) m.add(e.getKey(), e.getValue());
        String to = r.p("to");
        if (to == null || to.isEmpty()) return im(400, "没有接收者");
        JsonObject g = r.store.find("groups", "cloudGroupId", to);
        if (g == null) {
            r.store.deliver(r.store.im, to, m);
        } else {
            for (JsonElement member : g.getAsJsonArray("members")) {
                JsonObject u = r.store.user(member.getAsString());
                String voip = u == null ? null : str(u, "voipAccount");
                if (voip != null && !voip.equals(r.p("from"))) r.store.deliver(r.store.im, voip, m);
            }
        }
        JsonObject o = im(200, "");
        o.addProperty("msgId", str(m, "msgId"));
        return o;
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

    /**
     * The push messages waiting for the user whose install is bound to "channel" (sent at login as baiduChannelId),
     * each as the push service hands them on: a text message whose custom_content is the PushItem.
     */
    static Object pushPoll(Req r) {
        JsonObject u = r.store.find("users", "baiduChannelId", r.p("channel"));
        JsonArray messages = new JsonArray();
        if (u != null) {
            for (JsonObject m : r.store.take(r.store.push, str(u, "id"))) {
                JsonObject text = new JsonObject();
                text.addProperty("title", str(m, "title"));
                text.addProperty("description", str(m, "pushContent"));
                text.add("custom_content", m);
                JsonObject message = new JsonObject();
                message.addProperty("type", "message");
                message.addProperty("message", text.toString());
                messages.add(message);
            }
        }
        JsonObject o = new JsonObject();
        o.add("messages", messages);
        return o;
    }

    private static JsonObject message(Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.store.next());
        m.addProperty("time", System.currentTimeMillis());
        return m;
    }
}
