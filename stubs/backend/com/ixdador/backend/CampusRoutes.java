/*
 * Stand-in for the backend's campus operation paths: teacher and student attendance
 * (attendance/*.do, computed from the seed's attendance rows), patrol places, records, logs and
 * schedules (app/patrol/*, patrol/*), in-and-out applications, records and invitations
 * (wuzhangai/*, baseData/*), campus cards, abnormal dormitory photos and their channels (accessInout/*),
 * and the kindergarten's in-out, sign report and morning check paths (recipe/api/...). What the screens
 * post is stored and shows up in the lists.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixdador.backend.BackendServer.GSON;
import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

/**
 * Registers handlers for attendance, patrol, in-and-out applications, campus cards and
 * kindergarten sign-in paths into the shared route map, and each handler reads request values
 * through Req.p, reads or changes rows of the shared Store, and wraps its answer with ok or fail.
 * Attendance answers are computed on each call from the stored attendance rows, filtered by role
 * and by the period that "type" and "date" select (dayily, weekly, monthly, yearly, termly), then
 * grouped into shares of "normal" rows. Posted places, records, logs, applications, cards and
 * morning checks are inserted into store tables, so later list calls return them. Edits to rows
 * already in the store are made inside synchronized blocks on the store, and inserts of
 * applications and cards copy the row's new id into applyId or cardId under the same lock. Lists
 * are paged either by search, ten rows per page with the newest first, or by page, whose size
 * comes from "size" or "pageSize" and defaults to 20.
 */
class CampusRoutes {
    /** Base path of the HttpHelperWisdomCampus calls. */
    static final String H = "recipe/api/RecipeResource/";
    static final String[] STATES = {"normal", "late", "quite", "absenteeism", "leave"};

    static void add(Map<String, Handler> routes) {
        routes.put(H + "attendance/getAttendanceUser.do", CampusRoutes::attendUser);
        routes.put(H + "attendance/getAttendanceDeparts.do", CampusRoutes::attendDeparts);
        routes.put(H + "attendance/getAttendanceDepartment.do", CampusRoutes::attendDepartment);
        routes.put(H + "attendance/getAttendanceClasses.do", CampusRoutes::attendClasses);
        routes.put(H + "attendance/getManageByMe.do", CampusRoutes::manageByMe);
        routes.put(H + "attendance/getTermList.do", r -> ok(r.store.table("terms")));

        routes.put("app/patrol/getMyPlaceList.do", CampusRoutes::places);
        routes.put("app/patrol/addPatrolPlace.do", CampusRoutes::addPlace);
        routes.put("app/patrol/delPatrolPlace.do", r -> r.store.remove("patrolPlaces", eq("id", r.p("placeId"))) > 0 ? ok("删除成功", "删除成功") : fail("场所不存在"));
        routes.put("app/patrol/updatePlace.do", CampusRoutes::updatePlace);
        routes.put("app/patrol/getPatrolPlaceByCode.do", r -> {
            JsonObject p = r.store.find("patrolPlaces", "code", r.p("placeCode"));
            return p == null ? fail("没有该巡更点") : ok(p);
        });
        routes.put("app/patrol/record/addPatrolRecord.do", CampusRoutes::addRecord);
        routes.put("app/patrol/record/getPatrolRecordList.do", r -> ok(search(r, "patrolRecords", "placeName")));
        routes.put("app/patrol/record/getPatrolRecordByUserId.do", CampusRoutes::recordsOfUser);
        routes.put("app/patrol/log/addPatrolLog.do", CampusRoutes::addLog);
        routes.put("app/patrol/log/getPatrolLogList.do", r -> ok(search(r, "patrolLogs", "content")));
        routes.put("app/patrol/getPatrolSchedule.do", CampusRoutes::schedule);
        routes.put(H + "patrol/getTypeList.do", r -> ok(r.store.table("patrolTypes")));
        routes.put(H + "patrol/doAddPatrolLog.do", CampusRoutes::doAddPatrolLog);

        routes.put("wuzhangai/getTransferType.do", r -> ok(r.store.table("transferTypes")));
        routes.put("baseData/getStudentListByParentIdForApp.do", CampusRoutes::childrenOf);
        routes.put("baseData/getParentListByStudentIdForApp.do", CampusRoutes::parentsOf);
        routes.put("wuzhangai/getAuditorListByStudentId.do", CampusRoutes::auditors);
        routes.put("wuzhangai/transferApplyForApp.do", CampusRoutes::transferApply);
        routes.put("wuzhangai/getStatusListByRoleCodeForApp.do", CampusRoutes::statusList);
        routes.put(H + "wuzhangai/statusList/{id}", CampusRoutes::applyListByStatus);
        routes.put("wuzhangai/getApplyHistoryForApp.do", r -> ok(mine(r, r.store.rows("transferApplies", x -> true))));
        routes.put("wuzhangai/getParentInoutListForApp.do", r -> ok(search(r, "inouts", "realName")));
        routes.put("wuzhangai/getInoutDetailByInoutIdForApp.do", CampusRoutes::inoutDetail);
        routes.put("wuzhangai/auditTransferApplyForApp.do", CampusRoutes::audit);
        routes.put("wuzhangai/visitInviteForApp.do", CampusRoutes::invite);
        routes.put("wuzhangai/replyVisitInviteForApp.do", CampusRoutes::replyInvite);
        routes.put(H + "message/getStudentList.do", CampusRoutes::grades);

        routes.put(H + "wuzhangai/toCampusCardListForApp.do", CampusRoutes::cards);
        routes.put(H + "wuzhangai/getAllFamilyUserByUserIdForApp.do", CampusRoutes::family);
        routes.put(H + "wuzhangai/boundCampusCardForApp.do", CampusRoutes::bindCard);
        routes.put(H + "wuzhangai/modifyCampusCardForApp.do", CampusRoutes::modifyCard);
        routes.put(H + "accessInout/getChannelListDromMobile.do", r -> ok(r.store.rows("dormChannels", eq("schoolId", r.p("schoolId")))));
        routes.put(H + "accessInout/getAccessInOutAbnormalDromListMobile.do", CampusRoutes::dormAbnormal);

        routes.put("recipe/api/grade-class-with-permission/tree-app", CampusRoutes::classTree);
        for (String kind : new String[]{"", "/abnormal", "/normal"}) {
            routes.put("recipe/api/attendances" + kind, r -> signs(r, kind, null));
            routes.put("recipe/api/attendances" + kind + "/{classId}", r -> signs(r, kind, r.p("classId")));
        }
        routes.put("recipe/api/attendances/class/{classId}", r -> signs(r, "", r.p("classId")));
        routes.put("recipe/api/attendances/statistics", r -> signStatistics(r, null));
        routes.put("recipe/api/attendances/statistics/{classId}", r -> signStatistics(r, r.p("classId")));
        routes.put("recipe/api/inouts", r -> kgInouts(r, false));
        routes.put("recipe/api/inouts/users", r -> kgInouts(r, true));
        routes.put("recipe/api/inouts/abnormal", r -> kgAbnormal(r, false));
        routes.put("recipe/api/inouts/users/abnormal", r -> kgAbnormal(r, true));
        routes.put("recipe/api/morning-check/user-info/{userId}", CampusRoutes::mornings);
        routes.put("recipe/api/add-morning", CampusRoutes::addMorning);
        routes.put("recipe/api/class-teacher/user-list/{roleCode}", CampusRoutes::kgStudents);
    }

    // ---------------------------------------------------------------- common

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String name(Store s, Object userId) {
        JsonObject u = s.user(userId);
        return u == null ? "" : str(u, "name");
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** A row's date: "daysAgo" counts back from today, else its "date". */
    static LocalDate dateOf(JsonObject row) {
        if (row.has("daysAgo")) return LocalDate.now().minusDays(row.get("daysAgo").getAsLong());
        return LocalDate.parse(str(row, "date").substring(0, 10));
    }

    static LocalDate day(String s) {
        if (empty(s)) return LocalDate.now();
        s = s.trim();
        if (s.length() == 7) s += "-01";
        return LocalDate.parse(s.substring(0, 10));
    }

    /** Rows of the table whose text field contains "content" and whose time lies between startTime and endTime; one page of 10 by currentPage/page. */
    static List<JsonObject> search(Req r, String table, String textField) {
        String content = r.p("content"), start = r.p("startTime") != null ? r.p("startTime") : r.p("starTime"), end = r.p("endTime");
        List<JsonObject> all = r.store.rows(table, x -> (empty(content) || String.valueOf(str(x, textField)).contains(content))
                && (empty(start) || String.valueOf(str(x, "createTime")).compareTo(start) >= 0)
                && (empty(end) || String.valueOf(str(x, "createTime")).substring(0, 10).compareTo(end) <= 0));
        List<JsonObject> out = new ArrayList<>(all);
        java.util.Collections.reverse(out);
        int page = num(r.p("currentPage") != null ? r.p("currentPage") : r.p("page"), 1);
        int size = 10, from = Math.max(0, (page - 1) * size);
        return from >= out.size() ? new ArrayList<JsonObject>() : out.subList(from, Math.min(out.size(), from + size));
    }

    // ---------------------------------------------------------------- attendance

    /** Attendance rows of one role ("teacher"/"student") whose date lies in the period of type and date. */
    static List<JsonObject> attendRows(Req r, String role, String type, String date, String field, Object value) {
        LocalDate d = day(date);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.store.rows("attendance", eq("role", role))) {
            if (field != null && !eq(field, value).test(row)) continue;
            LocalDate rd = dateOf(row);
            boolean in;
            if ("weekly".equals(type)) in = rd.with(DayOfWeek.MONDAY).equals(d.with(DayOfWeek.MONDAY));
            else if ("monthly".equals(type)) in = rd.getYear() == d.getYear() && rd.getMonth() == d.getMonth();
            else if ("dayily".equals(type)) in = rd.equals(d);
            else if ("yearly".equals(type)) in = rd.getYear() == d.getYear();
            else if ("termly".equals(type)) in = termOf(r.store, rd).equals(termOf(r.store, d));
            else in = !rd.isBefore(d) || type == null;
            if (in) out.add(row);
        }
        return out;
    }

    /** The start of the term the day lies in: the latest term date not after it. */
    static LocalDate termOf(Store s, LocalDate d) {
        LocalDate start = LocalDate.MIN;
        for (JsonObject t : s.rows("terms", x -> true)) {
            LocalDate from = day(str(t, "date"));
            if (!from.isAfter(d) && from.isAfter(start)) start = from;
        }
        return start;
    }

    static float percent(List<JsonObject> rows) {
        if (rows.isEmpty()) return 0f;
        int n = 0;
        for (JsonObject row : rows) if ("normal".equals(str(row, "status"))) n++;
        return (float) n / rows.size();
    }

    static int count(List<JsonObject> rows, String status) {
        int n = 0;
        for (JsonObject row : rows) if (status.equals(str(row, "status"))) n++;
        return n;
    }

    /** Attend entries (time and a count per status) by period of the day. */
    static JsonArray periods(List<JsonObject> rows) {
        Map<String, List<JsonObject>> by = new LinkedHashMap<>();
        for (JsonObject row : rows) by.computeIfAbsent(str(row, "period"), k -> new ArrayList<>()).add(row);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
            JsonObject a = obj("time", e.getKey());
            for (String s : STATES) a.addProperty(s, count(e.getValue(), s));
            out.add(a);
        }
        return out;
    }

    static Object attendUser(Req r) {
        String type = r.p("type"), role = r.p("Role");
        List<JsonObject> rows = attendRows(r, role, type, r.p("date"), "userId", r.p("userId"));
        String pct = String.valueOf(percent(rows));
        if ("dayily".equals(type)) return ok(obj("percent", pct, "list", periods(rows)));
        if ("weekly".equals(type) || "monthly".equals(type)) {
            Map<LocalDate, List<JsonObject>> by = new java.util.TreeMap<>();
            for (JsonObject row : rows) by.computeIfAbsent(dateOf(row), k -> new ArrayList<>()).add(row);
            JsonArray list = new JsonArray();
            for (Map.Entry<LocalDate, List<JsonObject>> e : by.entrySet()) {
                if ("weekly".equals(type)) list.add(obj("day", e.getKey().toString(), "data", periods(e.getValue())));
                else {
                    String worst = "normal";
                    for (String s : STATES) if (count(e.getValue(), s) > 0) worst = s;
                    list.add(obj("date", e.getKey().toString(), "status", worst));
                }
            }
            return ok(obj("percent", pct, "list", list));
        }
        Map<String, List<JsonObject>> by = new java.util.TreeMap<>();
        for (JsonObject row : rows) by.computeIfAbsent(dateOf(row).toString().substring(0, 7), k -> new ArrayList<>()).add(row);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) list.add(obj("name", e.getKey(), "percent", percent(e.getValue())));
        return ok(obj("percent", pct, "list", list));
    }

    /** The school's departments (teachers) or grades (students) with their attendance shares. */
    static Object attendDeparts(Req r) {
        String role = r.p("Role");
        JsonArray list = new JsonArray();
        List<JsonObject> all = attendRows(r, role, r.p("type"), r.p("date"), null, null);
        if ("student".equals(role)) {
            Map<String, JsonObject> grades = new LinkedHashMap<>();
            for (JsonObject c : r.store.table("classes").size() > 0 ? r.store.rows("classes", x -> true) : new ArrayList<JsonObject>())
                grades.putIfAbsent(str(c, "gradeName"), c);
            for (JsonObject c : grades.values()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : all) {
                    JsonObject cl = r.store.find("classes", "id", str(a, "classId"));
                    if (cl != null && str(c, "gradeName").equals(str(cl, "gradeName"))) rows.add(a);
                }
                list.add(depart(r.store, str(c, "gradeName"), str(c, "gradeName"), str(c, "teacherId"), rows));
            }
        } else {
            for (JsonObject dep : r.store.rows("departments", x -> true)) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : all) if (str(dep, "id").equals(str(a, "departmentId"))) rows.add(a);
                List<JsonObject> head = r.store.rows("users", eq("departmentId", str(dep, "id")));
                list.add(depart(r.store, str(dep, "id"), str(dep, "name"), head.isEmpty() ? null : str(head.get(0), "id"), rows));
            }
        }
        return ok(obj("percent", String.valueOf(percent(all)), "scheduleType", 1, "list", list));
    }

    private static JsonObject depart(Store s, String id, String name, String leaderId, List<JsonObject> rows) {
        float p = percent(rows);
        return obj("departmentId", id, "departmentName", name, "gradeId", id, "gradeName", name, "leaderId", leaderId,
                "leaderName", leaderId == null ? "" : name(s, leaderId), "isAttendance", "1",
                "usualPercentage", String.valueOf(p), "unusualPercentage", String.valueOf(rows.isEmpty() ? 0f : 1 - p));
    }

    /** One department's teachers (Role teacher) or one class's students (Role student), each with their counts. */
    static Object attendDepartment(Req r) {
        String role = r.p("Role"), group = r.p("groupId"), type = r.p("type");
        boolean student = "student".equals(role);
        List<JsonObject> users = r.store.rows("users", eq(student ? "classId" : "departmentId", group));
        List<JsonObject> all = attendRows(r, role, type, r.p("date"), student ? "classId" : "departmentId", group);
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : all) if (str(u, "id").equals(str(a, "userId"))) rows.add(a);
            float p = percent(rows);
            if (!student) {
                JsonObject d = obj("userId", u.get("id").getAsInt(), "userName", str(u, "name"), "departmentId", num(group, 0),
                        "late", count(rows, "late"), "leave", count(rows, "leave"), "absenteeism", count(rows, "absenteeism"),
                        "usual", rows.isEmpty() ? "未考勤" : count(rows, "normal") == rows.size() ? "正常" : "异常",
                        "usualPercentage", p, "unusualPercentage", rows.isEmpty() ? 0f : 1 - p);
                list.add(d);
            } else if ("dayily".equals(type)) {
                list.add(obj("userId", str(u, "id"), "userName", str(u, "name"), "userCode", str(u, "login"),
                        "day", day(r.p("date")).toString(), "data", periods(rows)));
            } else {
                list.add(obj("userId", str(u, "id"), "userName", str(u, "name"), "leave", count(rows, "leave"), "late", count(rows, "late"),
                        "usualPercentage", String.valueOf(p), "unusualPercentage", String.valueOf(rows.isEmpty() ? 0f : 1 - p)));
            }
        }
        if (student) return ok(obj("percent", String.valueOf(percent(all)), "scheduleType", "1", "list", list));
        return ok(obj("percent", percent(all), "scheduleType", "1", "list", list));
    }

    /** The classes of one grade with their attendance shares. */
    static Object attendClasses(Req r) {
        List<JsonObject> all = attendRows(r, "student", r.p("type"), r.p("date"), null, null);
        JsonArray list = new JsonArray();
        List<JsonObject> inGrade = new ArrayList<>();
        for (JsonObject c : r.store.rows("classes", eq("gradeName", r.p("gradeId")))) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : all) if (str(c, "id").equals(str(a, "classId"))) rows.add(a);
            inGrade.addAll(rows);
            float p = percent(rows);
            list.add(obj("classId", str(c, "id"), "className", str(c, "name"), "leaderId", str(c, "teacherId"),
                    "leaderName", name(r.store, str(c, "teacherId")), "usualPercent", String.valueOf(p),
                    "unusualPercentage", String.valueOf(rows.isEmpty() ? 0f : 1 - p)));
        }
        return ok(obj("percent", String.valueOf(percent(inGrade)), "scheduleType", "1", "list", list));
    }

    /** What the logged-in user may look at: the school (head), their classes (teacher), their children (parent), themselves (student). */
    static Object manageByMe(Req r) {
        JsonObject u = r.requireUser();
        JsonArray out = new JsonArray();
        if (u.has("roles") && u.getAsJsonArray("roles").toString().contains("ROLE_GM"))
            out.add(obj("tId", "1", "name", "全校", "type", "school"));
        if (u.has("classIds")) for (JsonElement c : u.getAsJsonArray("classIds")) {
            JsonObject cl = r.store.find("classes", "id", c.getAsString());
            if (cl != null) out.add(obj("tId", str(cl, "id"), "name", str(cl, "name"), "type", "class"));
        }
        if (u.has("children")) for (JsonElement c : u.getAsJsonArray("children"))
            out.add(obj("tId", c.getAsString(), "name", name(r.store, c.getAsString()), "type", "child"));
        if (u.has("classId")) out.add(obj("tId", str(u, "id"), "name", str(u, "name"), "type", "student"));
        return out.size() == 0 ? fail("没有可查看的考勤") : ok(out);
    }

    // ---------------------------------------------------------------- patrol

    static Object places(Req r) {
        r.requireUser();
        return ok(obj("editable", 1, "placeList", r.store.rows("patrolPlaces", x -> true)));
    }

    static Object addPlace(Req r) {
        if (empty(r.p("code"))) return fail("请填写编号");
        if (empty(r.p("name"))) return fail("请填写名称");
        if (r.store.find("patrolPlaces", "code", r.p("code")) != null) return fail("编号已存在");
        JsonObject p = obj("code", r.p("code"), "name", r.p("name"), "position", r.p("position"), "timeRange", 100,
                "createTime", now(), "updateTime", now(), "editable", 1, "optionList", r.store.table("patrolOptions"), "scheduleList", new JsonArray());
        r.store.insert("patrolPlaces", p);
        return ok("提交成功", "提交成功");
    }

    static Object updatePlace(Req r) {
        JsonObject p = r.store.find("patrolPlaces", "id", r.p("placeId"));
        if (p == null) return fail("场所不存在");
        synchronized (r.store) {
            p.addProperty("position", r.p("position"));
            p.addProperty("updateTime", now());
        }
        return ok("修改成功", "修改成功");
    }

    /** A PatrolRecord in "json" at the place of placeCode, by the logged-in user. */
    static Object addRecord(Req r) {
        JsonObject u = r.requireUser();
        JsonObject place = r.store.find("patrolPlaces", "code", r.p("placeCode"));
        if (place == null) return fail("没有该巡更点");
        JsonObject rec = empty(r.p("json")) ? new JsonObject() : new JsonParser().parse(r.p("json")).getAsJsonObject();
        rec.addProperty("placeId", place.get("id").getAsInt());
        rec.addProperty("placeName", str(place, "name"));
        rec.addProperty("placeCode", str(place, "code"));
        rec.addProperty("userId", u.get("id").getAsInt());
        rec.addProperty("userName", str(u, "name"));
        rec.addProperty("patrolUserId", u.get("id").getAsInt());
        rec.addProperty("patrolUserName", str(u, "name"));
        rec.addProperty("patrolTime", System.currentTimeMillis());
        rec.addProperty("createTime", now());
        // The post of the place's schedule for the day.
        List<JsonObject> posts = r.store.rows("patrolSchedules", eq("placeId", str(place, "id")).and(eq("weekId", LocalDate.now().getDayOfWeek().getValue())));
        if (!posts.isEmpty()) rec.addProperty("postName", str(posts.get(0), "postName"));
        boolean bad = false;
        if (rec.has("recordOptionList")) for (JsonElement o : rec.getAsJsonArray("recordOptionList"))
            bad |= o.getAsJsonObject().has("status") && o.getAsJsonObject().get("status").getAsInt() != 0;
        rec.addProperty("status", bad ? 1 : 0);
        r.store.insert("patrolRecords", rec);
        return ok("提交成功", "提交成功");
    }

    static Object recordsOfUser(Req r) {
        String uid = r.p("userId") != null ? r.p("userId") : str(r.requireUser(), "id");
        String time = r.p("time");
        List<JsonObject> rows = r.store.rows("patrolRecords", x -> uid.equals(str(x, "patrolUserId"))
                && (empty(time) || String.valueOf(str(x, "createTime")).startsWith(time.substring(0, Math.min(10, time.length())))));
        JsonObject u = r.store.user(uid);
        boolean head = u != null && u.toString().contains("ROLE_GM");
        return ok(obj("role", head ? 1 : 0, "recordList", rows));
    }

    /** A PatrolLog in "json" by the logged-in user; an empty content is refused. */
    static Object addLog(Req r) {
        JsonObject u = r.requireUser();
        if (empty(r.p("json"))) return fail("请填写日志内容");
        JsonObject log = new JsonParser().parse(r.p("json")).getAsJsonObject();
        if (empty(str(log, "content"))) return fail("请填写日志内容");
        log.addProperty("userId", u.get("id").getAsInt());
        log.addProperty("realName", str(u, "name"));
        log.addProperty("createTime", now());
        log.addProperty("updateTime", now());
        if (!log.has("patrolTime")) log.addProperty("patrolTime", now());
        r.store.insert("patrolLogs", log);
        return ok("提交成功", "提交成功");
    }

    /** The posts of each place with their duty for the day of "date". */
    static Object schedule(Req r) {
        LocalDate d = day(r.p("date"));
        int week = d.getDayOfWeek().getValue();
        JsonArray posts = new JsonArray();
        for (JsonObject s : r.store.rows("patrolSchedules", eq("weekId", week))) {
            JsonObject place = r.store.find("patrolPlaces", "id", str(s, "placeId"));
            JsonObject detail = s.deepCopy();
            detail.addProperty("date", d.toString());
            detail.addProperty("userName", name(r.store, str(s, "userId")));
            if (place != null) detail.addProperty("placeName", str(place, "name"));
            posts.add(obj("id", s.get("postId"), "name", str(s, "postName"), "place", place, "deatil", detail));
        }
        JsonObject time = obj("id", 1, "date", d.toString(), "weekId", week, "beginTime", "08:00", "endTime", "18:00", "postList", posts);
        JsonArray times = new JsonArray();
        times.add(time);
        return ok(obj("postList", posts, "timeList", times));
    }

    /** The old patrol log form: the fields sent, stored as one patrol log. */
    static Object doAddPatrolLog(Req r) {
        JsonObject u = r.requireUser();
        JsonObject log = new JsonObject();
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().equals("apiKey") || e.getKey().equals("schoolId")) continue;
            log.addProperty(e.getKey(), e.getValue());
            if (!empty(e.getValue()) && !e.getKey().equals("userId") && !e.getKey().equals("patrolTime")) content.append(e.getValue()).append(' ');
        }
        log.addProperty("content", content.toString().trim());
        log.addProperty("userId", u.get("id").getAsInt());
        log.addProperty("realName", str(u, "name"));
        log.addProperty("createTime", now());
        r.store.insert("patrolLogs", log);
        return ok(true);
    }

    // ---------------------------------------------------------------- in and out

    static JsonObject userDetail(Store s, JsonObject u) {
        JsonObject cl = u.has("classId") ? s.find("classes", "id", str(u, "classId")) : null;
        return obj("userId", u.get("id").getAsInt(), "realName", str(u, "name"), "userName", str(u, "login"), "phone", str(u, "phone"),
                "headImg", str(u, "imageUrl"), "clazzName", cl == null ? null : str(cl, "name"));
    }

    static Object childrenOf(Req r) {
        JsonObject p = r.store.user(r.p("parentId") != null ? r.p("parentId") : str(r.requireUser(), "id"));
        JsonArray out = new JsonArray();
        if (p != null && p.has("children")) for (JsonElement c : p.getAsJsonArray("children")) out.add(userDetail(r.store, r.store.user(c.getAsString())));
        return ok(out);
    }

    static List<JsonObject> parents(Store s, String studentId) {
        return s.rows("users", x -> x.has("children") && x.getAsJsonArray("children").toString().matches(".*\\b" + studentId + "\\b.*"));
    }

    static Object parentsOf(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : parents(r.store, r.p("studentId"))) out.add(userDetail(r.store, p));
        return ok(out);
    }

    /** The teachers of the student's class, who audit its applications. */
    static Object auditors(Req r) {
        JsonObject st = r.store.user(r.p("studentId"));
        JsonArray out = new JsonArray();
        if (st != null) for (JsonObject t : r.store.rows("users", x -> x.has("classIds") && x.getAsJsonArray("classIds").toString().matches(".*\\b" + str(st, "classId") + "\\b.*")))
            out.add(userDetail(r.store, t));
        return ok(out);
    }

    static Object transferApply(Req r) {
        JsonObject u = r.requireUser();
        if (empty(r.p("studentId")) || empty(r.p("auditId")) || empty(r.p("typeId"))) return fail("请填写完整的申请信息");
        if (empty(r.p("applyReason"))) return fail("请填写申请原因");
        JsonObject type = r.store.find("transferTypes", "typeId", r.p("typeId"));
        JsonObject a = obj("studentId", r.p("studentId"), "studentName", name(r.store, r.p("studentId")), "parentId", r.p("parentId"),
                "parentName", name(r.store, r.p("parentId")), "auditId", r.p("auditId"), "auditName", name(r.store, r.p("auditId")),
                "applyUserId", str(u, "id"), "applyUserName", str(u, "name"), "typeId", num(r.p("typeId"), 0),
                "typeName", type == null ? "" : str(type, "typeName"), "reason", r.p("applyReason"), "applyReason", r.p("applyReason"),
                "startTime", r.p("startTime"), "endTime", r.p("endTime"), "status", 0, "applyType", 1, "createTime", now());
        synchronized (r.store) {
            r.store.insert("transferApplies", a);
            a.addProperty("applyId", a.get("id").getAsInt());
        }
        push(r, u, r.p("auditId"), 1, "进出申请", str(u, "name") + "提交了" + str(a, "studentName") + "的" + str(a, "typeName") + "申请", a);
        return ok(true, "申请已提交");
    }

    /** Applications the user made, audits, or whose student is theirs. */
    static List<JsonObject> mine(Req r, List<JsonObject> rows) {
        JsonObject u = r.requireUser();
        String id = str(u, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            if (id.equals(str(a, "applyUserId")) || id.equals(str(a, "auditId")) || id.equals(str(a, "parentId")) || id.equals(str(a, "studentId")))
                out.add(a);
        }
        String type = r.p("type");
        if (!empty(type)) out.removeIf(a -> !type.equals(str(a, "typeId")));
        return out;
    }

    static Object statusList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : r.store.rows("transferStatus", x -> true)) {
            JsonObject o = s.deepCopy();
            int n = s.get("type").getAsInt() == 3 ? r.store.table("inouts").size() : applies(r, s.get("id").getAsInt()).size();
            o.addProperty("count", n);
            out.add(o);
        }
        return ok(out);
    }

    /** Status 1 pending (an application's status 0), 2 audited, 4 invitations; type 3 lists in-out records. */
    static List<JsonObject> applies(Req r, int statusId) {
        List<JsonObject> mine = mine(r, r.store.rows("transferApplies", x -> true));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine) {
            int st = a.get("status").getAsInt(), type = a.get("applyType").getAsInt();
            if (statusId == 1 && type == 1 && st == 0 || statusId == 2 && type == 1 && st != 0 || statusId == 4 && type == 2) out.add(a);
        }
        return out;
    }

    static Object applyListByStatus(Req r) {
        JsonObject s = r.store.find("transferStatus", "id", r.p("id").replace(".do", ""));
        if (s == null) return fail("没有该状态");
        if (s.get("type").getAsInt() == 3) return ok(r.store.rows("inouts", x -> true));
        return ok(applies(r, s.get("id").getAsInt()));
    }

    static Object inoutDetail(Req r) {
        JsonObject in = r.store.find("inouts", "inoutId", r.p("inoutId"));
        if (in == null) return fail("记录不存在");
        JsonObject d = in.deepCopy();
        if (in.has("applyId")) d.add("apply", r.store.find("transferApplies", "applyId", str(in, "applyId")));
        return ok(d);
    }

    /** The auditor passes (status 1) or refuses (2) an application. */
    static Object audit(Req r) {
        JsonObject u = r.requireUser();
        JsonObject a = r.store.find("transferApplies", "applyId", r.p("applyId"));
        if (a == null) return fail("申请不存在");
        if (!str(u, "id").equals(str(a, "auditId"))) return fail("您不是该申请的审核人");
        if (empty(r.p("roleCode"))) return fail("缺少角色");
        synchronized (r.store) {
            a.addProperty("status", num(r.p("status"), 1));
            a.addProperty("remark", r.p("auditRemark"));
        }
        return ok(true, "审核完成");
    }

    static Object invite(Req r) {
        JsonObject u = r.requireUser();
        if (empty(r.p("studentId")) || empty(r.p("parentId"))) return fail("请选择学生和家长");
        if (empty(r.p("startTime"))) return fail("请选择来访时间");
        JsonObject a = obj("studentId", r.p("studentId"), "studentName", name(r.store, r.p("studentId")), "parentId", r.p("parentId"),
                "parentName", name(r.store, r.p("parentId")), "applyUserId", str(u, "id"), "applyUserName", str(u, "name"),
                "inviteUserName", str(u, "name"), "reason", r.p("applyReason"), "inviteReason", r.p("applyReason"),
                "startTime", r.p("startTime"), "status", 0, "applyType", 2, "typeName", "访客邀约", "createTime", now());
        synchronized (r.store) {
            r.store.insert("transferApplies", a);
            a.addProperty("applyId", a.get("id").getAsInt());
        }
        push(r, u, r.p("parentId"), 4, "访客邀约", str(u, "name") + "邀请您来校", a);
        return ok(true, "邀请已发送");
    }

    /** The in-and-out push (type 54) to the user "to": pushContentType 1 an application to audit, 4 an invitation. */
    static void push(Req r, JsonObject from, String to, int contentType, String title, String content, JsonObject apply) {
        r.store.deliver(r.store.push, to, obj("pushId", r.store.next(), "pushType", 54, "pushContentType", contentType, "title", title,
                "pushContent", content, "pushData", apply.toString(), "pushSenderId", from.get("id").getAsInt(), "pushSender", str(from, "name")));
    }

    static Object replyInvite(Req r) {
        JsonObject u = r.requireUser();
        JsonObject a = r.store.find("transferApplies", "applyId", r.p("applyId"));
        if (a == null) return fail("邀约不存在");
        if (!str(u, "id").equals(str(a, "parentId"))) return fail("只有被邀请的家长可以回复");
        if (empty(r.p("roleCode"))) return fail("缺少角色");
        synchronized (r.store) {
            a.addProperty("status", 1);
            a.addProperty("remark", r.p("replyRemark"));
        }
        return ok(true, "已回复");
    }

    /** The school's students by grade and class. */
    static Object grades(Req r) {
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        for (JsonObject c : r.store.rows("classes", x -> true)) {
            JsonObject g = grades.computeIfAbsent(str(c, "gradeName"), k -> obj("geadeId", k, "geadeName", k, "Total", 0, "clazzList", new JsonArray()));
            JsonArray users = new JsonArray();
            for (JsonObject s : r.store.rows("users", eq("classId", str(c, "id")))) {
                List<JsonObject> ps = parents(r.store, str(s, "id"));
                users.add(obj("userId", str(s, "id"), "userName", str(s, "name"), "phone", str(s, "phone"),
                        "ParentId", ps.isEmpty() ? null : str(ps.get(0), "id")));
            }
            g.addProperty("Total", g.get("Total").getAsInt() + users.size());
            g.getAsJsonArray("clazzList").add(obj("clazzId", str(c, "id"), "clazzName", str(c, "name"), "userList", users));
        }
        return ok(grades.values());
    }

    // ---------------------------------------------------------------- campus cards

    /** The cards of the user (type 0), of their children (1), or of the whole family (2). */
    static Object cards(Req r) {
        JsonObject u = r.requireUser();
        List<String> ids = family(r.store, u);
        int type = num(r.p("type"), 2);
        if (type != 2) ids.removeIf(id -> (type == 0) != id.equals(str(u, "id")));
        List<JsonObject> rows = r.store.rows("campusCards", x -> ids.contains(str(x, "userId")));
        return ok(rows, rows.isEmpty() ? "暂无校园卡" : "成功");
    }

    static List<String> family(Store s, JsonObject u) {
        List<String> ids = new ArrayList<>();
        ids.add(str(u, "id"));
        if (u.has("children")) for (JsonElement c : u.getAsJsonArray("children")) ids.add(c.getAsString());
        return ids;
    }

    static Object family(Req r) {
        JsonArray out = new JsonArray();
        for (String id : family(r.store, r.requireUser())) out.add(userDetail(r.store, r.store.user(id)));
        return ok(out);
    }

    static Object bindCard(Req r) throws Exception {
        r.requireUser();
        if (empty(r.p("cardCode"))) return fail("请输入卡号");
        if (empty(r.p("userId"))) return fail("请选择持卡人");
        if (r.store.find("campusCards", "cardCode", r.p("cardCode")) != null) return fail("该卡已绑定");
        JsonObject u = r.store.user(r.p("userId"));
        if (u == null) return fail("持卡人不存在");
        byte[] photo = StorageRoutes.filePart(r, "headImg");
        if (photo == null) return fail("图片不能为空");
        // A parent's card shows the phone (roleCode "parent"), the others their class (CampusCardAdapter).
        JsonObject card = obj("userId", r.p("userId"), "realName", str(u, "name"), "nickName", r.p("nickName"), "phone", str(u, "phone"),
                "roleCode", HomeRoutes.hasRole(u, "ROLE_PARENT") ? "parent" : u.getAsJsonArray("roles").get(0).getAsString(), "cardCode", r.p("cardCode"),
                "headImg", StorageRoutes.keep("campuscard/", photo), "clazzName", str(userDetail(r.store, u), "clazzName"));
        synchronized (r.store) {
            r.store.insert("campusCards", card);
            card.addProperty("cardId", str(card, "id"));
        }
        return ok(true, "绑定成功");
    }

    static Object modifyCard(Req r) {
        r.requireUser();
        JsonObject card = r.store.find("campusCards", "cardCode", r.p("cardCodeOld"));
        if (card == null) return fail("校园卡不存在");
        if (empty(r.p("cardCode"))) return fail("请输入卡号");
        synchronized (r.store) {
            card.addProperty("cardCode", r.p("cardCode"));
            if (r.p("nickName") != null) card.addProperty("nickName", r.p("nickName"));
        }
        return ok(true, "修改成功");
    }

    // ---------------------------------------------------------------- kindergarten

    static JsonObject kUser(Store s, String id) {
        JsonObject u = s.user(id);
        return u == null ? null : obj("id", u.get("id").getAsInt(), "login", str(u, "login"), "name", str(u, "name"));
    }

    static Object classTree(Req r) {
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        for (JsonObject c : r.store.rows("classes", x -> true)) {
            JsonObject g = grades.computeIfAbsent(str(c, "gradeName"), k -> obj("label", k, "value", k, "children", new JsonArray()));
            g.getAsJsonArray("children").add(obj("label", str(c, "name"), "value", str(c, "id")));
        }
        return ok(grades.values());
    }

    static JsonObject page(Req r, List<?> rows) {
        return page(r, rows, 0);
    }

    /** One page of rows; "first" is the number of the first page (the in-out records and sign report screens count from 1). */
    static JsonObject page(Req r, List<?> rows, int first) {
        int page = Math.max(0, num(r.p("page"), first) - first), size = num(r.p("size") != null ? r.p("size") : r.p("pageSize"), 20);
        int from = Math.min(rows.size(), page * size);
        return obj("content", rows.subList(from, Math.min(rows.size(), from + size)), "totalElements", rows.size());
    }

    /** Each student of the class (or school) with the in and out times of the date; abnormal ones lack either. */
    static List<JsonObject> signRows(Req r, String classId) {
        LocalDate d = day(r.p("date"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.rows("users", x -> x.has("classId") && (classId == null || classId.equals(str(x, "classId"))))) {
            String in = null, outTime = null;
            for (JsonObject io : r.store.rows("kgInouts", eq("userId", str(s, "id")))) {
                if (!dateOf(io).equals(d)) continue;
                // The first entry of the day, the earliest.
                if (io.get("status").getAsInt() != 1) outTime = str(io, "time");
                else if (in == null || str(io, "time").compareTo(in) < 0) in = str(io, "time");
            }
            boolean normal = in != null && outTime != null;
            out.add(obj("userId", str(s, "id"), "userName", str(s, "name"), "code", str(s, "login"),
                    "stateName", normal ? "正常" : in == null ? "未入园" : "未离园", "inTime", in, "outTime", outTime));
        }
        return out;
    }

    static Object signs(Req r, String kind, String classId) {
        List<JsonObject> rows = signRows(r, classId);
        if (!kind.isEmpty()) rows.removeIf(x -> "/normal".equals(kind) != "正常".equals(str(x, "stateName")));
        return ok(page(r, rows, 1));
    }

    static Object signStatistics(Req r, String classId) {
        int n = 0;
        List<JsonObject> rows = signRows(r, classId);
        for (JsonObject x : rows) if ("正常".equals(str(x, "stateName"))) n++;
        return ok(obj("normal", n, "abnormal", rows.size() - n));
    }

    static List<JsonObject> kgRows(Req r, boolean own) {
        LocalDate d = day(r.p("date"));
        String classId = r.p("classId");
        List<String> ids = own ? family(r.store, r.requireUser()) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject io : r.store.rows("kgInouts", x -> true)) {
            JsonObject u = r.store.user(str(io, "userId"));
            if (u == null || !dateOf(io).equals(d)) continue;
            if (ids != null && !ids.contains(str(u, "id"))) continue;
            if (!empty(classId) && !classId.equals(str(u, "classId"))) continue;
            out.add(io);
        }
        return out;
    }

    static Object kgInouts(Req r, boolean own) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject io : kgRows(r, own))
            out.add(obj("id", str(io, "id"), "userId", str(io, "userId"), "status", io.get("status").getAsInt(),
                    "createTime", dateOf(io) + " " + str(io, "time"), "snapshot", str(io, "snapshot"), "user", kUser(r.store, str(io, "userId"))));
        return ok(page(r, out, 1));
    }

    /** Students whose day has an entry without a leave or a leave without an entry. */
    static Object kgAbnormal(Req r, boolean own) {
        Map<String, List<JsonObject>> by = new LinkedHashMap<>();
        for (JsonObject io : kgRows(r, own)) by.computeIfAbsent(str(io, "userId"), k -> new ArrayList<>()).add(io);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
            boolean in = false, left = false;
            for (JsonObject io : e.getValue()) if (io.get("status").getAsInt() == 1) in = true; else left = true;
            if (in && left) continue;
            JsonObject last = e.getValue().get(e.getValue().size() - 1);
            out.add(obj("id", str(last, "id"), "userId", e.getKey(), "state", in ? 1 : 2, "message", in ? "有入园记录，无离园记录" : "有离园记录，无入园记录",
                    "createTime", dateOf(last) + " " + str(last, "time"), "user", kUser(r.store, e.getKey())));
        }
        return ok(out);
    }

    /** The school's abnormal dormitory photos (of the channel, when sent) by day (AbnomalPictrueDay), newest first, from the date sent (yyyyMMdd) back: ten days. */
    static Object dormAbnormal(Req r) throws java.text.ParseException {
        r.requireUser();
        String date = r.p("date") == null ? null : r.p("date").replaceFirst("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3");
        Map<String, JsonArray> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonObject a : r.store.rows("dormAbnormals", eq("schoolId", r.p("schoolId")))) {
            String day = str(a, "fileTime").substring(0, 10);
            if (r.p("channel") != null && !r.p("channel").equals(str(a, "channel")) || date != null && day.compareTo(date) > 0) continue;
            days.computeIfAbsent(day, k -> new JsonArray()).add(obj("httpPath", str(a, "httpPath"), "fileName", str(a, "fileName"), "fileTime", f.parse(str(a, "fileTime")).getTime()));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) if (out.size() < 10) out.add(obj("time", e.getKey(), "list", e.getValue()));
        return ok(out);
    }

    static Object mornings(Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = r.store.rows("mornings", eq("studentId", r.p("userId")));
        for (int i = rows.size() - 1; i >= 0; i--) out.add(rows.get(i));
        return ok(out);
    }

    /** A morning check of the student in the body; at least one of its four fields must be filled. */
    static Object addMorning(Req r) {
        JsonObject u = r.requireUser();
        JsonObject b = r.body();
        String sid = b.has("student") ? str(b.getAsJsonObject("student"), "id") : null;
        if (sid == null || r.store.user(sid) == null) return fail("学生不存在");
        boolean any = false;
        for (String f : new String[]{"prosecution", "check", "healthObservation", "handle"}) any |= !empty(str(b, f));
        if (!any) return fail("请填写任意一项体检内容");
        JsonObject m = obj("studentId", sid, "prosecution", str(b, "prosecution"), "check", str(b, "check"),
                "healthObservation", str(b, "healthObservation"), "handle", str(b, "handle"), "createTime", now(), "teacher", kUser(r.store, str(u, "id")));
        r.store.insert("mornings", m);
        return ok(null, "提交成功");
    }

    /** The students of the teacher's classes. */
    static Object kgStudents(Req r) {
        JsonObject u = r.requireUser();
        String classes = u.has("classIds") ? u.getAsJsonArray("classIds").toString() : "[]";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.store.rows("users", x -> x.has("classId") && classes.matches(".*\\b" + str(x, "classId") + "\\b.*"))) {
            JsonObject c = r.store.find("classes", "id", str(s, "classId"));
            out.add(obj("id", s.get("id").getAsLong(), "name", str(s, "name"), "code", str(s, "login"), "clazzName", str(c, "name"),
                    "sex", str(s, "sex"), "imageUrl", str(s, "imageUrl")));
        }
        return ok(page(r, out));
    }
}
