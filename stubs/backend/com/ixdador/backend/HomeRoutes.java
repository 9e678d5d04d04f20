/*
 * The home part of the school backend stand-in: school messages (send, outbox, inbox, contacts,
 * relation phones), announcements, leave notes, tasks, recipes, class and personal albums and the
 * campus card application. Each list is computed from the store; what is posted is stored and
 * shows up in the later lists.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.FindRoutes.html;
import static com.ixdador.backend.FindRoutes.pageEnd;
import static com.ixdador.backend.FindRoutes.pageStart;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

class HomeRoutes {
    static final String R = "recipe/api/RecipeResource/";
    static final String ALBUM = "recipe/api/PhotoAlbumResource/";

    static void add(Map<String, Handler> routes) {
        routes.put("communicate/api/sendsms", HomeRoutes::sendSms);
        routes.put("app/sms/send.do", HomeRoutes::sendTimedSms);
        routes.put("communicate/api/sms/outbox", r -> ok(outbox(r)));
        routes.put("communicate/api/sms/inbox", r -> ok(inbox(r)));
        routes.put("recipe/api/ContactListController/getTeacherContactList", HomeRoutes::teachers);
        routes.put("recipe/api/StudentResource/findTeacherStudent", HomeRoutes::students);
        routes.put("RichBook/api/userPhone/getAllRelationPhone.do", r -> ok(r.store.rows("relationPhones", eq("userId", id(r.requireUser())))));
        routes.put("RichBook/api/userPhone/addRelationPhone.do", HomeRoutes::addPhone);
        routes.put("RichBook/api/userPhone/deleteRelationPhone.do", r -> removed(r.store.remove("relationPhones", mine(r, "phone"))));
        routes.put("RichBook/api/userPhone/updateRelationPhoneStatus.do", HomeRoutes::phoneStatus);

        routes.put(R + "announce/loadAnnouceTypeList.do", HomeRoutes::announceTypes);
        routes.put(R + "announce/addAnnounce.do", HomeRoutes::addAnnounce);
        routes.put(R + "announce/loadAnnouceList.do", HomeRoutes::announces);

        routes.put("recipe/api/leave/getApplyPerson", HomeRoutes::applyPersons);
        routes.put("recipe/api/leave/getAuditPerson", HomeRoutes::auditPersons);
        routes.put("recipe/api/leave/save", HomeRoutes::saveLeave);
        routes.put("recipe/api/leave/getLeaveListByUserId/{userId}", r -> ok(page(leaves(r, r.p("userId"), false), Math.max(0, num(r, "page") - 1), num(r, "pageSize"))));
        routes.put("recipe/api/leave/getLeaveList", HomeRoutes::leavesToAudit);
        routes.put("recipe/api/leave/getLeaveDetail", r -> {
            JsonObject l = r.store.find("leaves", "id", r.p("leaveId"));
            return l == null ? fail("请假条不存在") : ok(l);
        });
        routes.put("recipe/api/leave/doLeaveAudit", HomeRoutes::auditLeave);

        routes.put(R + "taskAssistant/getSubjectListByApiKey.do", r -> ok(r.store.table("taskSubjects")));
        routes.put(R + "taskAssistant/getRoleListByApiKey.do", HomeRoutes::roles);
        routes.put(R + "taskAssistant/sendTaskByApiKey.do", HomeRoutes::sendTask);
        routes.put(R + "taskAssistant/getSendTaskListByApiKey.do", r -> ok(tasks(r, true)));
        routes.put(R + "taskAssistant/getReciveTaskListByApiKey.do", r -> ok(tasks(r, false)));

        routes.put(R + "currentRecipeList.do", r -> ok(recipes(r, new Date())));
        routes.put(R + "loadWeekRecipeByApiKey.do", r -> ok(recipes(r, day(r.p("day")))));
        routes.put(R + "copyRecipe.do", HomeRoutes::copyRecipe);

        routes.put(ALBUM + "addAlbum.do", HomeRoutes::addAlbum);
        routes.put(ALBUM + "findPersonAlnum.do", HomeRoutes::albums);
        routes.put(ALBUM + "findPhotoList.do", r -> ok(r.store.rows("photos", eq("albumId", r.p("albumId")))));
        routes.put(ALBUM + "addPhoto.do", HomeRoutes::addPhotos);
        routes.put(ALBUM + "deleteByPhotoIds.do", HomeRoutes::deletePhoto);
        routes.put(ALBUM + "deleteAlbumByAlbumId.do", HomeRoutes::deleteAlbum);
        routes.put(R + "clazzAlbum/getClazzListByApiKey.do", HomeRoutes::albumClasses);

        routes.put("RichBook/api/news/Pure.do", HomeRoutes::newsGroups);
        routes.put("RichBook/show.jsp", HomeRoutes::newsPage);
        routes.put("RichBook/api/newsComment/getCommentsByNewsid.do", HomeRoutes::newsComments);
        routes.put("RichBook/api/newsComment/addcomment.do", HomeRoutes::addNewsComment);

        routes.put("cardApply/getStudentListForAppApplyCard.do", HomeRoutes::cardInfo);
        routes.put(R + "cardApply/toPlaceOrderByApiKeyForApp.do", HomeRoutes::cardOrder);
    }

    // ---------- helpers ----------

    static String id(JsonObject u) {
        return str(u, "id");
    }

    static int num(Req r, String name) {
        String v = r.p(name);
        try {
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean has(JsonObject o, String array, String value) {
        if (!o.has(array) || !o.get(array).isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray(array)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static boolean hasRole(JsonObject u, String role) {
        return has(u, "roles", role);
    }

    /** Newest first, pageSize rows of the 0-based page (all rows when pageSize is 0), in {content, totalElements}. */
    static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonArray content = new JsonArray();
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        int from = size > 0 ? page * size : 0, to = size > 0 ? Math.min(list.size(), from + size) : list.size();
        for (int i = from; i < to; i++) content.add(list.get(i));
        JsonObject p = new JsonObject();
        p.add("content", content);
        p.addProperty("totalElements", list.size());
        return p;
    }

    static java.util.function.Predicate<JsonObject> mine(Req r, String field) {
        String me = id(r.requireUser()), value = r.p(field);
        return row -> eq("userId", me).test(row) && eq(field, value).test(row);
    }

    static Object removed(int n) {
        return n > 0 ? ok(n, "删除成功") : fail("记录不存在");
    }

    static JsonObject palm(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", id(u));
        p.addProperty("userName", str(u, "name"));
        p.addProperty("phone", str(u, "phone"));
        return p;
    }

    static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.get("id").getAsInt());
        p.addProperty("name", str(u, "name"));
        p.addProperty("phone", str(u, "phone"));
        return p;
    }

    /** The user and, for a parent, the children: tasks and messages sent to a child reach the parent. */
    static List<String> selfAndChildren(JsonObject u) {
        List<String> ids = new ArrayList<>();
        ids.add(id(u));
        if (u.has("children")) for (JsonElement c : u.getAsJsonArray("children")) ids.add(c.getAsString());
        return ids;
    }

    // ---------- school messages ----------

    /** The Sms body: content, contentType, fileList, coverUrl and receiverList [{id, name}]. */
    static Object sendSms(Req r) {
        JsonObject b = r.body();
        JsonArray ids = new JsonArray();
        if (b.has("receiverList") && b.get("receiverList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("receiverList")) ids.add(e.getAsJsonObject().get("id"));
        }
        return storeSms(r, b, ids, 1, now());
    }

    /** A timed message: sms is the Sms as JSON (sentTime the chosen time), receiverList the chosen PalmUser values. */
    static Object sendTimedSms(Req r) {
        JsonObject b = r.p("sms") == null ? new JsonObject() : new JsonParser().parse(r.p("sms")).getAsJsonObject();
        JsonArray ids = new JsonArray();
        String list = r.p("receiverList");
        if (list != null && !list.isEmpty()) {
            for (JsonElement e : new JsonParser().parse(list).getAsJsonArray()) ids.add(e.getAsJsonObject().get("userId"));
        }
        String time = str(b, "sentTime");
        return storeSms(r, b, ids, time == null ? 1 : 0, time == null ? now() : time);
    }

    static Object storeSms(Req r, JsonObject b, JsonArray ids, int realTime, String time) {
        JsonObject me = r.requireUser();
        String content = str(b, "content");
        if (content == null || content.trim().isEmpty()) return fail("信息内容不能为空");
        JsonArray to = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject u = e.isJsonNull() ? null : r.store.user(e.getAsString());
            if (u != null) to.add(person(u));
        }
        if (to.size() == 0) return fail("请选择收信人");
        JsonObject sms = new JsonObject();
        sms.addProperty("senderId", id(me));
        sms.addProperty("senderName", str(me, "name"));
        sms.addProperty("content", content);
        sms.addProperty("contentType", b.has("contentType") && !b.get("contentType").isJsonNull() ? b.get("contentType").getAsInt() : 0);
        sms.addProperty("coverUrl", str(b, "coverUrl"));
        sms.add("fileList", b.has("fileList") && b.get("fileList").isJsonArray() ? b.get("fileList") : new JsonArray());
        sms.addProperty("sendTime", time);
        sms.addProperty("isRealTime", realTime);
        sms.addProperty("type", b.has("type") ? b.get("type").getAsString() : "0");
        sms.add("receivers", to);
        sms.add("readBy", new JsonArray());
        JsonObject row = r.store.insert("sms", sms);
        row.addProperty("smsId", row.get("id").getAsString());
        return ok(row.get("id").getAsInt(), realTime == 1 ? "发送成功" : "已设置定时发送");
    }

    static List<JsonObject> pageOf(List<JsonObject> rows, Req r) {
        JsonObject b = r.body();
        int page = b.has("page") ? b.get("page").getAsInt() : 0, size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 10;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : page(rows, page, size).getAsJsonArray("content")) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> outbox(Req r) {
        JsonObject me = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : pageOf(r.store.rows("sms", eq("senderId", id(me))), r)) {
            JsonObject o = s.deepCopy();
            JsonArray read = new JsonArray(), unread = new JsonArray();
            for (JsonElement u : s.getAsJsonArray("receivers")) {
                (has(s, "readBy", u.getAsJsonObject().get("id").getAsString()) ? read : unread).add(u);
            }
            int count = s.getAsJsonArray("receivers").size();
            o.addProperty("result", 0);
            o.addProperty("count", count);
            o.addProperty("sentCount", count);
            o.addProperty("unsentCount", 0);
            o.addProperty("readCount", read.size());
            o.addProperty("unreadCount", unread.size());
            o.add("sent", s.get("receivers"));
            o.add("unsent", new JsonArray());
            o.add("read", read);
            o.add("unread", unread);
            o.addProperty("fileAmount", s.getAsJsonArray("fileList").size());
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> inbox(Req r) {
        List<String> ids = selfAndChildren(r.requireUser());
        List<JsonObject> out = new ArrayList<>();
        String now = now();
        for (JsonObject s : pageOf(r.store.rows("sms", row -> {
            if (str(row, "sendTime").compareTo(now) > 0) return false;
            for (JsonElement u : row.getAsJsonArray("receivers")) if (ids.contains(u.getAsJsonObject().get("id").getAsString())) return true;
            return false;
        }), r)) {
            synchronized (r.store) {
                // Returned to the receiver (or the parent of a receiving child): read by them.
                for (JsonElement u : s.getAsJsonArray("receivers")) {
                    String to = u.getAsJsonObject().get("id").getAsString();
                    if (ids.contains(to) && !has(s, "readBy", to)) s.getAsJsonArray("readBy").add(to);
                }
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "content", "sendTime", "senderName", "senderId", "contentType", "coverUrl", "fileList"}) {
                if (s.has(f)) o.add(f, s.get(f));
            }
            o.addProperty("fileAmount", String.valueOf(s.getAsJsonArray("fileList").size()));
            out.add(o);
        }
        return out;
    }

    /** The school's staff grouped by department, as Clazz rows {clazzId, clazzName, userList}. */
    static Object teachers(Req r) {
        r.requireUser();
        JsonArray out = new JsonArray();
        for (JsonElement d : r.store.table("departments")) {
            JsonObject dep = d.getAsJsonObject(), c = new JsonObject();
            JsonArray users = new JsonArray();
            for (JsonObject u : r.store.rows("users", eq("departmentId", str(dep, "id")))) users.add(palm(u));
            c.addProperty("clazzId", str(dep, "id"));
            c.addProperty("clazzName", str(dep, "name"));
            c.add("userList", users);
            out.add(c);
        }
        return ok(out);
    }

    /** The students of the teacher's classes, as Grade rows {geadeId, geadeName, Total, clazzList}. */
    static Object students(Req r) {
        JsonObject me = r.store.user(r.p("userId"));
        if (me == null) me = r.requireUser();
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        for (JsonElement e : r.store.table("classes")) {
            JsonObject cl = e.getAsJsonObject();
            if (!has(me, "classIds", str(cl, "id")) && !hasRole(me, "ROLE_GM")) continue;
            String gname = str(cl, "gradeName");
            JsonObject g = grades.get(gname);
            if (g == null) {
                grades.put(gname, g = new JsonObject());
                g.addProperty("geadeId", String.valueOf(grades.size()));
                g.addProperty("geadeName", gname);
                g.addProperty("Total", 0);
                g.add("clazzList", new JsonArray());
            }
            JsonArray users = new JsonArray();
            for (JsonObject u : r.store.rows("users", eq("classId", str(cl, "id")))) users.add(palm(u));
            JsonObject c = new JsonObject();
            c.addProperty("clazzId", str(cl, "id"));
            c.addProperty("clazzName", str(cl, "name"));
            c.add("userList", users);
            g.getAsJsonArray("clazzList").add(c);
            g.addProperty("Total", g.get("Total").getAsInt() + users.size());
        }
        return ok(new ArrayList<>(grades.values()));
    }

    static Object addPhone(Req r) {
        JsonObject me = r.requireUser();
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (!r.store.rows("relationPhones", mine(r, "phone")).isEmpty()) return fail("该号码已添加");
        JsonObject p = new JsonObject();
        p.addProperty("userId", id(me));
        p.addProperty("phone", phone);
        p.addProperty("status", 1);
        return ok(r.store.insert("relationPhones", p), "添加成功");
    }

    static Object phoneStatus(Req r) {
        List<JsonObject> rows = r.store.rows("relationPhones", mine(r, "phone"));
        if (rows.isEmpty()) return fail("记录不存在");
        synchronized (r.store) {
            rows.get(0).addProperty("status", num(r, "status"));
        }
        return ok(rows.get(0), "修改成功");
    }

    // ---------- announcements ----------

    /** Type 1: the whole school (itemId the school id); type 3: one of the user's classes. */
    static Object announceTypes(Req r) {
        JsonObject me = r.requireUser();
        JsonArray out = new JsonArray();
        JsonObject school = r.store.table("school").get(0).getAsJsonObject();
        out.add(item(str(school, "id"), str(school, "name"), 1, me));
        for (JsonElement e : r.store.table("classes")) {
            JsonObject cl = e.getAsJsonObject();
            if (has(me, "classIds", str(cl, "id"))) out.add(item(str(cl, "id"), str(cl, "name"), 3, me));
        }
        return ok(out);
    }

    static JsonObject item(String itemId, String name, int type, JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", itemId);
        o.addProperty("itemName", name);
        o.addProperty("type", type);
        o.addProperty("userId", me.get("id").getAsInt());
        return o;
    }

    static Object addAnnounce(Req r) {
        JsonObject me = r.requireUser();
        String title = r.p("title"), content = r.p("content");
        if (title == null || title.trim().isEmpty()) return fail("请输入公告标题");
        if (content == null || content.trim().isEmpty()) return fail("请输入公告内容");
        JsonObject a = new JsonObject();
        int type = num(r, "type");
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("type", type);
        a.addProperty("typeName", type == 3 ? "班级公告" : "学校公告");
        a.addProperty("userId", me.get("id").getAsInt());
        a.addProperty("realName", str(me, "name"));
        a.addProperty("itemId", r.p("itemId"));
        if (type == 3) {
            JsonObject cl = r.store.find("classes", "id", r.p("itemId"));
            a.addProperty("clazzId", num(r, "itemId"));
            if (cl != null) a.addProperty("clazzName", str(cl, "name"));
        }
        a.addProperty("schoolId", r.p("schoolId"));
        a.addProperty("createTime", now());
        JsonObject row = r.store.insert("announcements", a);
        row.addProperty("announcementId", row.get("id").getAsInt());
        return ok(row.get("id").getAsInt(), "发布成功");
    }

    /** Ten at a time below lastId (0: the newest); class notices only reach that class's teachers and families. */
    static Object announces(Req r) {
        JsonObject me = r.requireUser();
        List<String> classes = new ArrayList<>();
        for (JsonElement e : r.store.table("classes")) {
            String c = str(e.getAsJsonObject(), "id");
            if (has(me, "classIds", c)) classes.add(c);
        }
        for (String uid : selfAndChildren(me)) {
            JsonObject u = r.store.user(uid);
            if (u != null && str(u, "classId") != null) classes.add(str(u, "classId"));
        }
        int lastId = num(r, "lastId");
        String type = r.p("type");
        List<JsonObject> rows = r.store.rows("announcements", a -> (lastId <= 0 || a.get("id").getAsInt() < lastId)
                && (type == null || type.isEmpty() || type.equals(str(a, "type")))
                && (a.get("type").getAsInt() != 3 || classes.contains(str(a, "itemId")) || id(me).equals(str(a, "userId"))));
        return ok(page(rows, 0, 10).get("content"));
    }

    // ---------- leave notes ----------

    static Object applyPersons(Req r) {
        JsonObject me = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (String uid : selfAndChildren(me)) {
            JsonObject u = r.store.user(uid);
            if (u != null && (!uid.equals(id(me)) || !hasRole(me, "ROLE_PARENT"))) out.add(AccountRoutes.pub(u));
        }
        return ok(out);
    }

    /** The teachers of the children's classes (any teacher when the user has no child). */
    static Object auditPersons(Req r) {
        JsonObject me = r.requireUser();
        List<String> teachers = new ArrayList<>();
        for (String uid : selfAndChildren(me)) {
            JsonObject u = r.store.user(uid);
            JsonObject cl = u == null ? null : r.store.find("classes", "id", str(u, "classId"));
            if (cl != null && !teachers.contains(str(cl, "teacherId"))) teachers.add(str(cl, "teacherId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.rows("users", u -> hasRole(u, "ROLE_TEACHER") || hasRole(u, "ROLE_GM"))) {
            if (teachers.isEmpty() || teachers.contains(id(u))) out.add(AccountRoutes.pub(u));
        }
        return ok(out);
    }

    static Object saveLeave(Req r) {
        r.requireUser();
        JsonObject b = r.body();
        JsonObject apply = r.store.user(str(b, "applyUserId")), audit = r.store.user(str(b, "auditId"));
        if (apply == null) return fail("请选择请假人");
        if (audit == null) return fail("请选择审批人");
        String start = str(b, "startTime"), end = str(b, "endTime");
        if (start == null || end == null) return fail("请选择请假时间");
        if (start.compareTo(end) >= 0) return fail("结束时间必须晚于开始时间");
        JsonObject l = new JsonObject();
        l.addProperty("type", b.has("type") ? b.get("type").getAsInt() : 0);
        l.addProperty("applyUserId", apply.get("id").getAsInt());
        l.addProperty("applyUserName", str(apply, "name"));
        l.addProperty("auditId", audit.get("id").getAsInt());
        l.addProperty("auditName", str(audit, "name"));
        l.addProperty("auditStatus", 0);
        l.addProperty("startTime", start);
        l.addProperty("endTime", end);
        l.addProperty("remarks", str(b, "remarks"));
        l.addProperty("createTime", now());
        return ok(r.store.insert("leaves", l).get("id").getAsInt(), "提交成功");
    }

    /** The notes of the user (or the user's children); with audit also those the user approves. */
    static List<JsonObject> leaves(Req r, String userId, boolean audit) {
        JsonObject u = r.store.user(userId);
        List<String> ids = u == null ? Collections.singletonList(userId) : selfAndChildren(u);
        return r.store.rows("leaves", l -> ids.contains(str(l, "applyUserId")) || (audit && userId.equals(str(l, "auditId"))));
    }

    static Object leavesToAudit(Req r) {
        JsonObject me = r.requireUser();
        JsonObject b = r.body();
        return ok(page(leaves(r, id(me), true), b.has("page") ? b.get("page").getAsInt() : 0, b.has("pageSize") ? b.get("pageSize").getAsInt() : 20));
    }

    static Object auditLeave(Req r) {
        JsonObject me = r.requireUser();
        JsonObject b = r.body();
        JsonObject l = r.store.find("leaves", "id", str(b, "id"));
        if (l == null) return fail("请假条不存在");
        if (!id(me).equals(str(l, "auditId"))) return fail("您不是该请假条的审批人");
        if (l.get("auditStatus").getAsInt() != 0) return fail("该请假条已审批");
        int status = b.has("auditStatus") ? b.get("auditStatus").getAsInt() : 0;
        if (status != 1 && status != 2) return fail("审批状态不正确");
        synchronized (r.store) {
            l.addProperty("auditStatus", status);
            l.addProperty("auditRemark", str(b, "auditRemark"));
            l.addProperty("updateTime", now());
        }
        return ok(l, "操作成功");
    }

    // ---------- tasks ----------

    static Object roles(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.requireUser().getAsJsonArray("roles")) {
            String code = e.getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("roleCode", code.equals("ROLE_PARENT") ? "parent" : code.equals("ROLE_CHILDREN") ? "student" : code.equals("ROLE_TEACHER") ? "teacher" : "head");
            o.addProperty("roleName", code);
            out.add(o);
        }
        return ok(out);
    }

    /** receiverList: the JSON array of the chosen PalmUser values ({userId, userName}). */
    static Object sendTask(Req r) {
        JsonObject me = r.requireUser();
        String content = r.p("taskContent");
        if (content == null || content.trim().isEmpty()) return fail("请输入作业内容");
        JsonObject subject = r.store.find("taskSubjects", "taskSubjectId", r.p("taskSubjectId"));
        if (subject == null) return fail("请选择科目");
        JsonArray to = new JsonArray();
        String list = r.p("receiverList");
        if (list != null && !list.isEmpty()) {
            for (JsonElement e : new JsonParser().parse(list).getAsJsonArray()) to.add(str(e.getAsJsonObject(), "userId"));
        }
        if (to.size() == 0) return fail("请选择收信人");
        JsonObject t = new JsonObject();
        t.addProperty("sendUserId", me.get("id").getAsInt());
        t.addProperty("sendUserName", str(me, "name"));
        t.addProperty("taskSubjectId", subject.get("taskSubjectId").getAsInt());
        t.addProperty("taskSubjectName", str(subject, "subjectName"));
        t.addProperty("taskContent", content);
        t.addProperty("taskContentImage", r.p("taskContentImage"));
        t.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        t.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        t.add("receivers", to);
        JsonObject row = r.store.insert("tasks", t);
        row.addProperty("historyId", row.get("id").getAsInt());
        return ok(row.get("id").getAsInt(), "发送成功");
    }

    /** Sent or received tasks grouped by day, newest day first, "amount" days a page (page from 1). */
    static List<JsonObject> tasks(Req r, boolean sent) {
        JsonObject me = r.requireUser();
        List<String> ids = selfAndChildren(me);
        List<JsonObject> rows = r.store.rows("tasks", t -> sent ? id(me).equals(str(t, "sendUserId"))
                : t.getAsJsonArray("receivers").toString().matches(".*\"(" + String.join("|", ids) + ")\".*"));
        Collections.reverse(rows);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject t : rows) {
            JsonObject d = days.get(str(t, "createDate"));
            if (d == null) {
                days.put(str(t, "createDate"), d = new JsonObject());
                d.addProperty("dateTime", str(t, "createTime"));
                d.add("taskList", new JsonArray());
            }
            JsonObject c = t.deepCopy();
            c.remove("receivers");
            d.getAsJsonArray("taskList").add(c);
        }
        List<JsonObject> all = new ArrayList<>(days.values());
        int amount = Math.max(1, num(r, "amount")), page = Math.max(1, num(r, "page"));
        return all.subList(Math.min(all.size(), (page - 1) * amount), Math.min(all.size(), page * amount));
    }

    // ---------- recipes ----------

    static Date day(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s);
        } catch (Exception e) {
            return new Date();
        }
    }

    static String monday(Date d, int weeks) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * weeks);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String plusDays(String day, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(day(day));
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The recipe of one day: one stored for that date, else the seed's standing menu for that weekday (1 = Monday). */
    static JsonObject dayRecipe(Store store, String date) {
        JsonObject x = store.find("recipes", "pushDate", date);
        if (x == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(day(date));
            x = store.find("recipes", "weekday", (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
            if (x == null) return null;
            x = x.deepCopy();
            x.remove("weekday");
            x.addProperty("pushDate", date);
        }
        return x;
    }

    /** The recipes of the week holding the day, each with its dishes split by dishType. */
    static JsonObject recipes(Req r, Date day) {
        r.requireUser();
        String from = monday(day, 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject x = dayRecipe(r.store, plusDays(from, i));
            if (x == null) continue;
            JsonObject o = x.deepCopy();
            String[][] meals = {{"breakfastList", "breakfast"}, {"lunchList", "lunch"}, {"snackList", "snack"}, {"otherList", "other"}};
            for (String[] m : meals) {
                JsonArray dishes = new JsonArray();
                for (JsonElement d : x.getAsJsonArray("dishes")) if (m[1].equals(str(d.getAsJsonObject(), "dishType"))) dishes.add(d);
                o.add(m[0], dishes);
            }
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("recipeList", list);
        return out;
    }

    /** Copies the recipes from currentPageStartDay to currentPageEndDay onto weekDifference weeks from startDay's week on, skipping days before startDay. */
    static Object copyRecipe(Req r) {
        JsonObject me = r.requireUser();
        if (hasRole(me, "ROLE_PARENT") || hasRole(me, "ROLE_CHILDREN")) return fail("您没有编辑食谱的权限");
        String from = r.p("currentPageStartDay"), to = r.p("currentPageEndDay"), start = r.p("startDay");
        int weeks = num(r, "weekDifference");
        if (from == null || to == null || start == null || weeks <= 0) return fail("请选择时间");
        List<JsonObject> src = new ArrayList<>();
        for (String d = from; d.compareTo(to) <= 0; d = plusDays(d, 1)) {
            JsonObject x = dayRecipe(r.store, d);
            if (x != null) src.add(x);
        }
        if (src.isEmpty()) return fail("没有可复制的食谱");
        int shift = (int) Math.round((day(monday(day(start), 0)).getTime() - day(monday(day(from), 0)).getTime()) / 86400000.0);
        int n = 0;
        for (int w = 0; w < weeks; w++) {
            for (JsonObject x : src) {
                String target = plusDays(str(x, "pushDate"), shift + 7 * w);
                if (target.compareTo(start) < 0) continue;
                r.store.remove("recipes", eq("pushDate", target));
                JsonObject c = x.deepCopy();
                c.addProperty("pushDate", target);
                c.addProperty("createTime", now());
                r.store.insert("recipes", c);
                n++;
            }
        }
        return ok(String.valueOf(n), "复制成功");
    }

    // ---------- albums ----------

    static Object addAlbum(Req r) {
        JsonObject me = r.requireUser();
        JsonObject b = r.body();
        String name = str(b, "albumName");
        if (name == null || name.trim().isEmpty()) return fail("请输入相册名称");
        JsonObject a = new JsonObject();
        a.addProperty("albumName", name);
        a.addProperty("description", str(b, "description"));
        a.addProperty("clazzId", b.has("clazzId") ? b.get("clazzId").getAsInt() : 0);
        JsonObject cl = r.store.find("classes", "id", str(b, "clazzId"));
        a.addProperty("clazzName", cl == null ? str(b, "clazzName") : str(cl, "name"));
        a.addProperty("userId", b.has("userId") && b.get("userId").getAsInt() != 0 ? b.get("userId").getAsInt() : me.get("id").getAsInt());
        a.addProperty("createUserId", me.get("id").getAsInt());
        a.addProperty("createUserName", str(me, "name"));
        a.addProperty("photoNum", 0);
        a.addProperty("createTime", now());
        a.addProperty("updateTime", now());
        return ok(r.store.insert("albums", a), "创建成功");
    }

    /** The albums of the user: made by or for the user, or of the user's (children's) classes. */
    static Object albums(Req r) {
        JsonObject u = r.store.user(r.p("userId"));
        if (u == null) u = r.requireUser();
        List<String> ids = selfAndChildren(u), classes = new ArrayList<>();
        for (String uid : ids) {
            JsonObject x = r.store.user(uid);
            if (x != null && str(x, "classId") != null) classes.add(str(x, "classId"));
        }
        if (u.has("classIds")) for (JsonElement c : u.getAsJsonArray("classIds")) classes.add(c.getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.rows("albums", a -> ids.contains(str(a, "userId")) || ids.contains(str(a, "createUserId")) || classes.contains(str(a, "clazzId")))) {
            JsonObject o = a.deepCopy();
            List<JsonObject> photos = r.store.rows("photos", eq("albumId", str(a, "id")));
            o.addProperty("photoNum", photos.size());
            if (!photos.isEmpty()) o.addProperty("albumPath", str(photos.get(photos.size() - 1), "photoPath"));
            out.add(o);
        }
        return ok(out);
    }

    static Object addPhotos(Req r) {
        JsonObject me = r.requireUser();
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) return fail("请选择照片");
        int n = 0;
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject album = r.store.find("albums", "id", str(p, "albumId"));
            if (album == null) return fail("相册不存在");
            p.remove("id");
            p.addProperty("albumName", str(album, "albumName"));
            p.addProperty("createUserId", me.get("id").getAsInt());
            p.addProperty("createUserName", str(me, "name"));
            p.addProperty("createTime", now());
            r.store.insert("photos", p);
            n++;
        }
        return ok(String.valueOf(n), "上传成功");
    }

    static Object deletePhoto(Req r) {
        JsonObject me = r.requireUser();
        JsonObject p = r.store.find("photos", "id", r.p("photoId"));
        if (p == null) return fail("照片不存在");
        if (!id(me).equals(str(p, "createUserId"))) return fail("只能删除自己上传的照片");
        return removed(r.store.remove("photos", eq("id", r.p("photoId"))));
    }

    static Object deleteAlbum(Req r) {
        JsonObject me = r.requireUser();
        JsonObject a = r.store.find("albums", "id", r.p("albumId"));
        if (a == null) return fail("相册不存在");
        if (!id(me).equals(str(a, "createUserId"))) return fail("只能删除自己创建的相册");
        r.store.remove("photos", eq("albumId", r.p("albumId")));
        return removed(r.store.remove("albums", eq("id", r.p("albumId"))));
    }

    static Object albumClasses(Req r) {
        JsonObject me = r.requireUser();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.table("classes")) {
            JsonObject cl = e.getAsJsonObject();
            if (!has(me, "classIds", str(cl, "id")) && !hasRole(me, "ROLE_GM")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("clazzId", cl.get("id").getAsInt());
            o.addProperty("clazzName", str(cl, "name"));
            o.addProperty("fullClazzName", str(cl, "gradeName") + str(cl, "name"));
            o.addProperty("leaderId", cl.get("teacherId").getAsInt());
            out.add(o);
        }
        return ok(out);
    }

    // ---------- campus card ----------

    // ---------- home news (HxNewsAty, NewsAty) ----------

    static String time(JsonObject o) {
        return o.has("createTime") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("createTime").getAsLong())) : now();
    }

    /** The news as Newsgroups, one per category (newest news first), 10 groups a page from page 1. */
    static Object newsGroups(Req r) {
        r.requireUser();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> news = new ArrayList<>(r.store.rows("news", n -> true));
        Collections.reverse(news);
        for (JsonObject n : news) {
            JsonObject g = groups.get(str(n, "categoryId"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("newsgroupid", n.get("categoryId").getAsInt());
                g.addProperty("newsgroupname", str(n, "categoryName"));
                g.addProperty("createtime", time(n));
                g.add("newsList", new JsonArray());
                groups.put(str(n, "categoryId"), g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("newsid", n.get("id").getAsInt());
            o.addProperty("newsgroupid", n.get("categoryId").getAsInt());
            o.addProperty("title", str(n, "title"));
            o.addProperty("founder", str(n, "author"));
            o.addProperty("content", str(n, "content"));
            o.addProperty("createtime", time(n));
            JsonArray photos = n.has("photos") ? n.getAsJsonArray("photos") : new JsonArray();
            o.addProperty("picturespath", photos.size() > 0 ? str(photos.get(0).getAsJsonObject(), "url") : null);
            o.addProperty("commentCount", r.store.rows("newsComments", eq("newsId", str(n, "id"))).size());
            g.getAsJsonArray("newsList").add(o);
        }
        List<JsonObject> all = new ArrayList<>(groups.values());
        int page = Math.max(1, num(r, "page")), from = (page - 1) * 10;
        return ok(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    /** The page of a news (NewsFragment): title, time, pictures with their captions, content. */
    static Object newsPage(Req r) {
        JsonObject n = r.store.find("news", "id", r.p("newsid"));
        if (n == null) {
            r.status(404);
            return fail("该新闻不存在");
        }
        StringBuilder h = pageStart(str(n, "title")).append("<p>").append(html(time(n))).append("</p>\n");
        for (JsonElement e : n.has("photos") ? n.getAsJsonArray("photos") : new JsonArray()) {
            String url = str(e.getAsJsonObject(), "url"), caption = str(e.getAsJsonObject(), "content");
            h.append("<img src=\"").append(html(url.contains("://") ? url : r.baseUrl() + url)).append("\" width=\"100%\">\n");
            if (caption != null) h.append("<p>").append(html(caption)).append("</p>\n");
        }
        return pageEnd(r, h.append("<p>").append(html(str(n, "content"))).append("</p>\n"));
    }

    /** The comments of a news (NewsCommentAndUser), 10 a page from page 1. */
    static Object newsComments(Req r) {
        r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.rows("newsComments", eq("newsId", r.p("newsid")))) {
            JsonObject o = new JsonObject();
            o.addProperty("newscommentid", c.get("id").getAsInt());
            o.addProperty("userid", str(c, "commentUserId"));
            o.addProperty("userNickname", str(c, "commentUserName"));
            o.addProperty("newsid", Integer.parseInt(str(c, "newsId")));
            o.addProperty("commentconetnt", str(c, "content"));
            o.addProperty("createtime", time(c));
            out.add(o);
        }
        int page = Math.max(1, num(r, "page")), from = (page - 1) * 10;
        return ok(out.subList(Math.min(from, out.size()), Math.min(from + 10, out.size())));
    }

    /** A comment (commentcontent) on the news newsid, by the user; the groups' commentCount counts it. */
    static Object addNewsComment(Req r) {
        JsonObject u = r.requireUser();
        String text = r.p("commentcontent");
        if (text == null || text.trim().isEmpty()) return fail("评论内容不能为空");
        if (r.store.find("news", "id", r.p("newsid")) == null) return fail("该新闻不存在");
        JsonObject c = new JsonObject();
        c.addProperty("newsId", r.p("newsid"));
        c.addProperty("content", text);
        c.add("commentUserId", u.get("id"));
        c.addProperty("commentUserName", str(u, "name"));
        c.addProperty("createTime", System.currentTimeMillis());
        r.store.insert("newsComments", c);
        return ok(null, "评论成功");
    }

    /** The card price and the user's (or children's) classes in the school sent, each with whether its card is paid. */
    static Object cardInfo(Req r) {
        JsonObject me = r.requireUser();
        JsonArray students = new JsonArray();
        for (String uid : selfAndChildren(me)) {
            JsonObject u = r.store.user(uid);
            JsonObject cl = u == null ? null : r.store.find("classes", "id", str(u, "classId"));
            if (cl == null || !str(cl, "schoolId").equals(r.p("schoolId"))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("userId", u.get("id").getAsInt());
            s.addProperty("realName", str(u, "name"));
            s.addProperty("clazzId", cl.get("id").getAsInt());
            s.addProperty("clazzName", str(cl, "name"));
            s.addProperty("parentname", str(me, "name"));
            s.addProperty("phone", str(me, "phone"));
            s.addProperty("cardPay", r.store.rows("cardOrders", o -> uid.equals(str(o, "userId")) && o.get("paid").getAsBoolean()).isEmpty() ? 0 : 1);
            students.add(s);
        }
        JsonObject info = new JsonObject();
        info.addProperty("cardApplyBalance", "20.00");
        info.add("studentList", students);
        return ok(info);
    }

    /** An unpaid order for the student's card; paying goes through the payment stand-in, which answers unpaid. */
    static Object cardOrder(Req r) {
        JsonObject me = r.requireUser();
        JsonObject student = r.store.user(r.p("userId"));
        if (student == null || !selfAndChildren(me).contains(id(student))) return fail("请选择办卡学生");
        JsonObject o = new JsonObject();
        o.addProperty("userId", id(student));
        o.addProperty("clazzId", r.p("clazzId"));
        o.addProperty("ordersId", "CARD" + System.currentTimeMillis() + r.store.next());
        o.addProperty("goodsName", "校园卡办理-" + str(student, "name"));
        o.addProperty("amount", 20.0);
        o.addProperty("remark", r.p("clazzName"));
        o.addProperty("paid", false);
        JsonObject row = r.store.insert("cardOrders", o);
        JsonObject trade = new JsonObject();
        for (String f : new String[]{"ordersId", "goodsName", "amount", "remark"}) trade.add(f, row.get(f));
        return ok(trade, "下单成功");
    }
}
