/*
 * Stand-in for the IM server's sign-in, presence and file store (the im/* paths the IM SDK
 * stand-in calls, answering {"code":200,...} as that SDK does) and for the backend's contacts,
 * friends and groups (communicate/api/... of KingsUserApi) that the chat and contact screens call.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

class ChatRoutes {
    static void add(Map<String, Handler> routes) {
        routes.put("im/login", ChatRoutes::imLogin);
        routes.put("im/logout", r -> {
            r.store.remove("imOnline", eq("user", r.p("user")));
            return im(200, "");
        });
        routes.put("im/state", ChatRoutes::imState);
        routes.put("im/upload", ChatRoutes::imUpload);
        routes.put("im/file/{id}/{name}", ChatRoutes::imFile);

        routes.put("communicate/api/friends/user-friends", r -> ok(friends(r.store, r.requireUser())));
        routes.put("communicate/api/user-friends/{userId}", ChatRoutes::applyFriend);
        routes.put("communicate/api/groups", ChatRoutes::createGroup);
        routes.put("communicate/api/groups/{groupId}", ChatRoutes::group);
        routes.put("communicate/api/user/groups", r -> ok(groupsOf(r.store, r.requireUser())));
        routes.put("communicate/api/user/groups/groups-members", ChatRoutes::exitGroup);
        routes.put("communicate/api/groups/members/{groupId}", ChatRoutes::members);
        routes.put("communicate/api/groups/query/{input}", ChatRoutes::searchGroups);
        routes.put("communicate/api/groups/operation-apply", ChatRoutes::joinGroup);
        routes.put("communicate/api/groups/operation-applies", ChatRoutes::inviteMembers);
    }

    static JsonObject im(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Signs in the voip account of the user whose session token is sent. */
    static Object imLogin(Req r) {
        String id = r.p("token") == null ? null : r.store.sessions.get(r.p("token"));
        JsonObject u = id == null ? null : r.store.user(id);
        if (u == null || !String.valueOf(r.p("user")).equals(str(u, "voipAccount"))) return im(401, "认证失败");
        r.store.remove("imOnline", eq("user", r.p("user")));
        JsonObject row = new JsonObject();
        row.addProperty("user", r.p("user"));
        row.addProperty("device", r.p("device"));
        row.addProperty("network", r.p("network"));
        r.store.table("imOnline").add(row);
        return im(200, "");
    }

    static Object imState(Req r) {
        JsonObject row = r.store.find("imOnline", "user", r.p("user"));
        JsonObject o = im(200, "");
        o.addProperty("online", row != null);
        if (row != null) {
            o.addProperty("device", str(row, "device"));
            o.addProperty("network", str(row, "network"));
        }
        return o;
    }

    /** Keeps the uploaded bytes; answers the address they are served from. */
    static Object imUpload(Req r) throws UnsupportedEncodingException {
        if (r.raw == null || r.raw.length == 0) return im(400, "空文件");
        String name = r.p("name") == null || r.p("name").isEmpty() ? "file" : r.p("name");
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("data", Base64.getEncoder().encodeToString(r.raw));
        r.store.insert("imFiles", row);
        JsonObject o = im(200, "");
        o.addProperty("url", r.baseUrl() + "im/file/" + str(row, "id") + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        return o;
    }

    static Object imFile(Req r) {
        JsonObject row = r.store.find("imFiles", "id", r.p("id"));
        if (row == null) throw new BackendServer.Fail(404, im(404, "文件不存在"));
        return Base64.getDecoder().decode(str(row, "data"));
    }

    static List<JsonObject> friends(Store s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        String me = str(u, "id");
        for (JsonObject f : s.rows("friends", row -> me.equals(str(row, "userId")) || me.equals(str(row, "friendId")))) {
            JsonObject other = s.user(me.equals(str(f, "userId")) ? str(f, "friendId") : str(f, "userId"));
            if (other != null) out.add(AccountRoutes.pub(other));
        }
        return out;
    }

    /** A friend request to userId, kept until that user answers it. */
    static Object applyFriend(Req r) {
        JsonObject u = r.requireUser();
        JsonObject to = r.store.user(r.p("userId"));
        if (to == null) return fail("用户不存在");
        if (str(u, "id").equals(str(to, "id"))) return fail("你不能添加自己到通讯录");
        for (JsonObject f : friends(r.store, u)) if (str(f, "id").equals(str(to, "id"))) return fail("对方已是你的好友");
        JsonObject apply = r.body().deepCopy();
        apply.addProperty("fromId", u.get("id").getAsLong());
        apply.addProperty("toId", to.get("id").getAsLong());
        apply.addProperty("createTime", now());
        r.store.insert("friendApplies", apply);
        return ok(null, "已发送好友申请");
    }

    static JsonObject groupView(Store s, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("members");
        o.addProperty("groupId", g.get("id").getAsLong());
        o.addProperty("groupMemberCount", g.getAsJsonArray("members").size());
        return o;
    }

    static List<JsonObject> groupsOf(Store s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.rows("groups", row -> isMember(row, str(u, "id")))) out.add(groupView(s, g));
        return out;
    }

    static boolean isMember(JsonObject g, String userId) {
        for (JsonElement m : g.getAsJsonArray("members")) if (m.getAsString().equals(userId)) return true;
        return false;
    }

    /** Creates a discussion group with its creator as owner and first member. */
    static Object createGroup(Req r) {
        JsonObject u = r.requireUser();
        JsonObject body = r.body();
        String name = str(body, "name");
        if (name == null || name.trim().isEmpty()) return fail("请输入群名称");
        JsonObject g = new JsonObject();
        for (String f : new String[]{"name", "headImg", "introduction", "notice", "type", "nameAble", "requestWay"}) {
            if (body.has(f)) g.add(f, body.get(f));
        }
        g.addProperty("ownerId", u.get("id").getAsLong());
        g.addProperty("createTime", now());
        JsonArray members = new JsonArray();
        members.add(u.get("id"));
        g.add("members", members);
        r.store.insert("groups", g);
        g.addProperty("code", String.valueOf(100000 + g.get("id").getAsLong()));
        g.addProperty("cloudGroupId", "g" + g.get("id").getAsLong());
        return ok(groupView(r.store, g));
    }

    /** GET: the group; DELETE: the owner dissolves it. */
    static Object group(Req r) {
        JsonObject u = r.requireUser();
        JsonObject g = r.store.find("groups", "id", r.p("groupId"));
        if (g == null) return fail("群组不存在");
        if ("DELETE".equals(r.ex.getRequestMethod())) {
            if (!str(u, "id").equals(str(g, "ownerId"))) return fail("只有群主可以解散群");
            r.store.remove("groups", eq("id", r.p("groupId")));
            return ok(null, "群已解散");
        }
        return ok(groupView(r.store, g));
    }

    static Object exitGroup(Req r) {
        JsonObject u = r.requireUser();
        JsonObject g = r.store.find("groups", "id", r.p("groupId"));
        if (g == null) return fail("群组不存在");
        String userId = r.p("userId") != null ? r.p("userId") : str(u, "id");
        if (!userId.equals(str(u, "id")) && !str(u, "id").equals(str(g, "ownerId"))) return fail("只有群主可以移除成员");
        synchronized (r.store) {
            JsonArray members = g.getAsJsonArray("members");
            for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).getAsString().equals(userId)) members.remove(i);
        }
        return ok(null, "已退出");
    }

    static Object members(Req r) {
        r.requireUser();
        JsonObject g = r.store.find("groups", "id", r.p("groupId"));
        if (g == null) return fail("群组不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("members")) {
            JsonObject u = r.store.user(m.getAsString());
            if (u == null) continue;
            JsonObject gm = AccountRoutes.pub(u);
            gm.addProperty("userId", u.get("id").getAsLong());
            gm.addProperty("groupId", g.get("id").getAsLong());
            gm.addProperty("viewName", str(u, "name"));
            gm.addProperty("type", m.getAsString().equals(str(g, "ownerId")) ? 4 : 5);
            out.add(gm);
        }
        return ok(out);
    }

    /** Groups whose name contains the input or whose code is the input. */
    static Object searchGroups(Req r) {
        r.requireUser();
        String q = r.p("input");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.store.rows("groups", row -> String.valueOf(str(row, "name")).contains(q) || q.equals(str(row, "code")))) {
            out.add(groupView(r.store, g));
        }
        return ok(out);
    }

    static Object joinGroup(Req r) {
        JsonObject u = r.requireUser();
        JsonObject g = r.store.find("groups", "id", r.p("groupId"));
        if (g == null) return fail("群组不存在");
        if (isMember(g, str(u, "id"))) return fail("你已在该群中");
        synchronized (r.store) {
            g.getAsJsonArray("members").add(u.get("id"));
        }
        return ok(null, "已加入该群");
    }

    /** Adds each GroupMember {groupId, userId} of the body to its group. */
    static Object inviteMembers(Req r) {
        JsonObject u = r.requireUser();
        JsonElement body = r.json == null ? new JsonParser().parse("[]") : r.json;
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return fail("请选择成员");
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject gm = e.getAsJsonObject();
            JsonObject g = r.store.find("groups", "id", str(gm, "groupId"));
            if (g == null) return fail("群组不存在");
            if (!isMember(g, str(u, "id"))) return fail("你不在该群中");
            if (r.store.user(str(gm, "userId")) == null) return fail("用户不存在");
            synchronized (r.store) {
                if (!isMember(g, str(gm, "userId"))) g.getAsJsonArray("members").add(gm.get("userId"));
            }
        }
        return ok(null, "已添加");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
