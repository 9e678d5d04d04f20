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
        routes.put("communicate/api/user-friends/reply/{userId}", ChatRoutes::replyFriend);
        routes.put("communicate/api/groups", ChatRoutes::createGroup);
        routes.put("communicate/api/groups/{groupId}", ChatRoutes::group);
        routes.put("communicate/api/user/groups", r -> ok(groupsOf(r.store, r.requireUser())));
        routes.put("communicate/api/user/groups/groups-members", ChatRoutes::exitGroup);
        routes.put("communicate/api/groups/members/{groupId}", ChatRoutes::members);
        routes.put("communicate/api/groups/query/{input}", ChatRoutes::searchGroups);
        routes.put("communicate/api/groups/operation-apply", ChatRoutes::joinGroup);
        routes.put("communicate/api/groups/operation-applies", ChatRoutes::inviteMembers);

        routes.put(RB + "friend/findFriendByUserId.do", r -> found(r, r.store.user(r.p("userId"))));
        routes.put(RB + "friend/findFriendByUuserId.do", r -> found(r, r.store.find("users", "login", r.p("uuserId"))));
        routes.put(RB + "friend/findFriendByQueryContent.do", ChatRoutes::findUsers);
        routes.put(RB + "friend/getMyFriends.do", r -> ok(details(friends(r.store, r.requireUser()))));
        routes.put(RB + "friend/applyAddFriend.do", ChatRoutes::applyFriend);
        routes.put(RB + "friend/deleteFriend.do", ChatRoutes::deleteFriend);
        routes.put(RB + "bind/requestRelation.do", ChatRoutes::requestRelation);
        routes.put(RB + "bind/confirmRequestRelation.do", ChatRoutes::confirmRelation);
        routes.put(RB + "groups/getAllUser.do", ChatRoutes::allUsers);
        routes.put(RB + "groups/groupFindbyUserid.do", r -> ok(groupsOf(r.store, r.requireUser())));
        routes.put(RB + "groups/memberDelete.do", ChatRoutes::memberDelete);
        routes.put(RB + "groups/groupModify.do", ChatRoutes::groupModify);
        routes.put(CampusRoutes.H + "contact/getSchoolContactList.do", ChatRoutes::schoolContacts);
        routes.put(CampusRoutes.H + "contact/getClazzContactList.do", ChatRoutes::clazzContacts);
        routes.put(CampusRoutes.H + "orderMessage/friendPayOrders.do", ChatRoutes::friendPayOrder);
    }

    static final String RB = "RichBook/api/";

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

    /** A friend request to userId, kept until that user answers it, and pushed to them (type 51, content type 1, the request's words). */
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
        String words = r.p("content") != null ? r.p("content") : r.p("validateInfo");
        push(r.store, str(to, "id"), u, 51, 1, "好友通知", words != null ? words : str(u, "name") + "申请添加你为好友");
        return ok(null, "已发送好友申请");
    }

    /** The answer (result yes/no) to userId's pending friend request: yes makes them friends; the requester is told (content type 2 or 3). */
    static Object replyFriend(Req r) {
        JsonObject me = r.requireUser();
        String from = r.p("userId");
        if (r.store.remove("friendApplies", eq("fromId", from).and(eq("toId", str(me, "id")))) == 0) return fail("没有该好友申请");
        boolean yes = "yes".equals(r.p("result"));
        if (yes && r.store.rows("friends", f -> (from.equals(str(f, "userId")) && str(me, "id").equals(str(f, "friendId")))
                || (from.equals(str(f, "friendId")) && str(me, "id").equals(str(f, "userId")))).isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(from));
            row.add("friendId", me.get("id"));
            r.store.table("friends").add(row);
        }
        push(r.store, from, me, 51, yes ? 2 : 3, "好友通知", str(me, "name") + (yes ? "同意加您好友" : "拒绝加您好友"));
        return ok(null, yes ? "已同意" : "已拒绝");
    }

    /** The group as the user sees it: memberType 0 for its owner, 2 for the others (GroupDetailActivity's types). */
    static JsonObject groupView(Store s, JsonObject g, JsonObject u) {
        JsonObject o = g.deepCopy();
        o.remove("members");
        o.addProperty("groupId", g.get("id").getAsLong());
        o.addProperty("groupMemberCount", g.getAsJsonArray("members").size());
        if (g.has("ownerId")) o.add("ownerID", g.get("ownerId"));
        o.addProperty("memberType", str(u, "id").equals(str(g, "ownerId")) ? 0 : 2);
        return o;
    }

    static List<JsonObject> groupsOf(Store s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.rows("groups", row -> isMember(row, str(u, "id")))) out.add(groupView(s, g, u));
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
        return ok(groupView(r.store, g, u));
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
        return ok(groupView(r.store, g, u));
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
        JsonObject me = r.requireUser();
        JsonObject g = r.store.find("groups", "id", r.p("groupId"));
        if (g == null) return fail("群组不存在");
        // The member list the user has open: memberDelete names only the member.
        r.store.remove("memberLists", eq("userId", str(me, "id")));
        JsonObject open = new JsonObject();
        open.add("userId", me.get("id"));
        open.add("groupId", g.get("id"));
        r.store.table("memberLists").add(open);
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
        JsonObject u = r.requireUser();
        String q = r.p("input");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.store.rows("groups", row -> String.valueOf(str(row, "name")).contains(q) || q.equals(str(row, "code")))) {
            out.add(groupView(r.store, g, u));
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

    /** A user as the RichBook screens read it (UserDetail). */
    static JsonObject detail(JsonObject u) {
        JsonObject d = new JsonObject();
        d.add("userId", u.get("id"));
        d.addProperty("userName", str(u, "login"));
        d.addProperty("nickName", str(u, "name"));
        d.addProperty("realName", str(u, "name"));
        d.addProperty("headImg", str(u, "imageUrl"));
        d.addProperty("phone", str(u, "phone"));
        d.addProperty("sex", "Female".equals(str(u, "sex")) ? "2" : "1");
        d.addProperty("voipAccount", str(u, "voipAccount"));
        d.addProperty("userDescription", str(u, "sign"));
        return d;
    }

    static List<JsonObject> details(List<JsonObject> users) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) out.add(detail(u));
        return out;
    }

    static Object found(Req r, JsonObject u) {
        r.requireUser();
        return u == null ? fail("未找到该用户") : ok(detail(u));
    }

    /** Users other than the caller whose name, account or phone contains the query. */
    static Object findUsers(Req r) {
        JsonObject me = r.requireUser();
        String q = r.p("queryContent") == null ? "" : r.p("queryContent").trim();
        if (q.isEmpty()) return fail("请输入查询内容");
        return ok(details(r.store.rows("users", u -> !str(u, "id").equals(str(me, "id"))
                && (String.valueOf(str(u, "name")).contains(q) || q.equals(str(u, "login")) || String.valueOf(str(u, "phone")).contains(q)))));
    }

    static Object deleteFriend(Req r) {
        String me = str(r.requireUser(), "id"), other = r.p("userId");
        int n = r.store.remove("friends", f -> (me.equals(str(f, "userId")) && String.valueOf(other).equals(str(f, "friendId")))
                || (me.equals(str(f, "friendId")) && String.valueOf(other).equals(str(f, "userId"))));
        return n == 0 ? fail("对方不是你的好友") : ok(null, "已删除好友");
    }

    /** A push for the user "to" as the push service hands it on (PushItem fields). */
    static void push(Store s, Object to, JsonObject from, int type, int contentType, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.next());
        m.addProperty("pushId", s.next());
        m.addProperty("pushType", type);
        m.addProperty("pushContentType", contentType);
        m.addProperty("title", title);
        m.addProperty("pushContent", content);
        m.add("pushSenderId", from.get("id"));
        m.addProperty("pushSender", str(from, "name"));
        m.addProperty("pushSenderVoipAccount", str(from, "voipAccount"));
        s.deliver(s.push, String.valueOf(to), m);
    }

    /** A request to link with userId: kept until that user answers, and pushed to them (type 53, content type 1). */
    static Object requestRelation(Req r) {
        JsonObject me = r.requireUser();
        JsonObject to = r.store.user(r.p("userId"));
        if (to == null) return fail("未找到该用户");
        if (str(me, "id").equals(str(to, "id"))) return fail("不能关联自己");
        r.store.remove("relationRequests", eq("fromId", str(me, "id")).and(eq("toId", str(to, "id"))));
        JsonObject row = new JsonObject();
        row.add("fromId", me.get("id"));
        row.add("toId", to.get("id"));
        row.addProperty("createTime", now());
        r.store.insert("relationRequests", row);
        push(r.store, str(to, "id"), me, 53, 1, "关联请求", str(me, "name") + "请求与你关联");
        return ok(null, "已发送关联请求");
    }

    /** The answer (confirm yes/no) to reqUserId's pending link request; the requester is told (content type 2 or 3). */
    static Object confirmRelation(Req r) {
        JsonObject me = r.requireUser();
        String from = r.p("reqUserId");
        if (r.store.remove("relationRequests", eq("fromId", from).and(eq("toId", str(me, "id")))) == 0) return fail("没有该关联请求");
        boolean yes = "yes".equals(r.p("confirm"));
        if (yes) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(from));
            row.add("linkedId", me.get("id"));
            r.store.insert("relations", row);
        }
        push(r.store, from, me, 53, yes ? 2 : 3, "关联请求", str(me, "name") + (yes ? "同意了你的关联请求" : "拒绝了你的关联请求"));
        return ok(new JsonArray(), yes ? "已同意关联" : "已拒绝关联");
    }

    /** Every user but the caller, to pick group members from. */
    static Object allUsers(Req r) {
        String me = str(r.requireUser(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.rows("users", u -> !me.equals(str(u, "id")))) out.add(AccountRoutes.pub(u));
        return ok(out);
    }

    /** groupmemberId is the member's user id (as the member list sends it): removed from the group whose list the owner has open. */
    static Object memberDelete(Req r) {
        String me = str(r.requireUser(), "id"), userId = r.p("groupmemberId");
        JsonObject open = r.store.find("memberLists", "userId", me);
        JsonObject g = open == null ? null : r.store.find("groups", "id", str(open, "groupId"));
        if (g == null) return fail("群组不存在");
        if (!me.equals(str(g, "ownerId"))) return fail("只有群主可以移除成员");
        if (me.equals(userId)) return fail("不能移除群主");
        synchronized (r.store) {
            JsonArray members = g.getAsJsonArray("members");
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).getAsString().equals(userId)) {
                    members.remove(i);
                    return ok(null, "已移除成员");
                }
            }
        }
        return fail("该成员不在群中");
    }

    /** The owner changes the name, introduction, join rule or avatar; answers the group as it now is. */
    static Object groupModify(Req r) {
        JsonObject u = r.requireUser();
        JsonObject g = r.store.find("groups", "id", r.p("groupId"));
        if (g == null) return fail("群组不存在");
        if (!str(u, "id").equals(str(g, "ownerId"))) return fail("只有群主可以修改群资料");
        String[][] fields = {{"groupName", "name"}, {"publicMessage", "introduction"}, {"authentication", "requestWay"}, {"headImgPath", "headImg"}};
        synchronized (r.store) {
            for (String[] f : fields) {
                String v = r.p(f[0]);
                if (v == null) continue;
                if (f[1].equals("requestWay")) g.addProperty(f[1], Integer.parseInt(v));
                else g.addProperty(f[1], v);
            }
        }
        return ok(groupView(r.store, g, u));
    }

    static JsonObject clazz(Object id, String name, List<JsonObject> users) {
        JsonObject c = new JsonObject();
        c.addProperty("clazzId", Long.parseLong(String.valueOf(id)));
        c.addProperty("clazzName", name);
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            JsonObject p = AccountRoutes.pub(u);
            p.addProperty("nickName", str(u, "name")); // the asset screens read the list as UserDetail
            p.add("userId", u.get("id"));
            list.add(p);
        }
        c.add("userList", list);
        return c;
    }

    /** The school's staff, one entry per department. */
    static Object schoolContacts(Req r) {
        r.requireUser();
        if (r.store.find("school", "id", r.p("schoolId")) == null) return fail("学校不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.store.rows("departments", eq("schoolId", r.p("schoolId")))) {
            out.add(clazz(str(d, "id"), str(d, "name"), r.store.rows("users", eq("departmentId", str(d, "id")))));
        }
        return ok(out);
    }

    /** The school's classes the caller teaches, studies in or has a child in: teacher, students and their parents. */
    static Object clazzContacts(Req r) {
        JsonObject me = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.rows("classes", eq("schoolId", r.p("schoolId")))) {
            String id = str(c, "id");
            List<JsonObject> students = r.store.rows("users", eq("classId", id));
            List<JsonObject> parents = r.store.rows("users", u -> u.has("children") && students.stream().anyMatch(st -> contains(u.getAsJsonArray("children"), str(st, "id"))));
            boolean mine = str(me, "id").equals(str(c, "teacherId")) || (me.has("classIds") && contains(me.getAsJsonArray("classIds"), id))
                    || students.contains(me) || parents.contains(me);
            if (!mine) continue;
            List<JsonObject> users = new ArrayList<>(r.store.rows("users", eq("id", str(c, "teacherId"))));
            users.addAll(students);
            users.addAll(parents);
            JsonObject o = clazz(id, str(c, "gradeName") + str(c, "name"), users);
            o.addProperty("studentTotal", students.size());
            o.addProperty("parentTotal", parents.size());
            out.add(o);
        }
        return ok(out);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** An order that friendId is asked to pay for the caller; it stays unpaid (status 0). Answers its id. */
    static Object friendPayOrder(Req r) {
        JsonObject me = r.requireUser();
        if (r.p("orderId") == null || r.p("orderId").isEmpty()) return fail("订单不存在");
        if (r.store.user(r.p("friendId")) == null) return fail("未找到该用户");
        JsonObject row = new JsonObject();
        row.addProperty("orderId", r.p("orderId"));
        row.add("userId", me.get("id"));
        row.addProperty("friendId", Long.parseLong(r.p("friendId")));
        row.addProperty("schoolId", r.p("schoolId"));
        row.addProperty("status", "0");
        row.addProperty("createTime", now());
        r.store.insert("agentOrders", row);
        return ok("A" + str(row, "id"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
