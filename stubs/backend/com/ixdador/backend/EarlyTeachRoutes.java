/*
 * Stand-in for the backend's early-teach paths (teachcenter/api/, evaluation/api/, the class-hour
 * records of finance/api/account/, the class-hour refunds of finance/api/wallet/, alipay/, wxpay/):
 * campuses, age groups, courses and their lessons, sign-ups to a course, lesson reservations (one
 * spends the lesson's price in class hours, the wallet's gold of MineRoutes; a cancel gives them
 * back), leaves, the teachers' audits and class summaries, children's tests and their results,
 * evaluations and their labels. Tables et* and evaluation* of seed.json.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

class EarlyTeachRoutes {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 3600 * 1000L;
    /** Reservation status: 1 reserved, 2 cancelled. Audit status: 1 waiting, 2 passed, 3 refused. */
    private static final int RESERVED = 1, CANCELLED = 2;
    /** Test application status (ChildTestActivity, TeacherChildTestActivity): 1 waiting for the test, 2 tested. */
    private static final int APPLIED = 1, TESTED = 2;
    /** Class-hour record types (ClasshourAdapter): 2 frozen by a reservation, 1 deducted, 0 bought or given back. */
    private static final int FROZEN = 2, DEDUCTED = 1, ADDED = 0;

    static void add(Map<String, Handler> routes) {
        String t = "teachcenter/api/";
        routes.put(t + "courses-criteria", EarlyTeachRoutes::criteria);
        routes.put(t + "getAllCourses", EarlyTeachRoutes::allCourses);
        routes.put(t + "v_2/courses/category/{categoryId}/hot", EarlyTeachRoutes::hotCourses);
        routes.put(t + "v1_1/courses-agegroup", EarlyTeachRoutes::screenCourses);
        routes.put(t + "lessons-experience/{type}", EarlyTeachRoutes::experienceLessons);
        routes.put(t + "courses-in-detail/{courseId}", EarlyTeachRoutes::courseDetail);
        routes.put(t + "can-book-classes/{courseId}", EarlyTeachRoutes::bookChildren);
        routes.put(t + "book-class", EarlyTeachRoutes::bookClass);
        routes.put(t + "v1_1/booked-class-all", EarlyTeachRoutes::bookedClasses);
        routes.put(t + "courses-detail/{courseId}/{userId}", EarlyTeachRoutes::bookedClassDetail);
        routes.put(t + "cancel-class", EarlyTeachRoutes::cancelClass);
        routes.put(t + "reserve-lesson", r -> reserve(r, r.body(), false));
        routes.put(t + "book-lesson-experience", r -> reserve(r, r.body(), true));
        routes.put(t + "v1_1/reserved-lessons", EarlyTeachRoutes::reservedLessons);
        routes.put(t + "getMyReservedLessons", EarlyTeachRoutes::myReservedLessons);
        routes.put(t + "cancel-reserve-lesson", EarlyTeachRoutes::cancelReserve);
        routes.put(t + "leave-check/{time}", EarlyTeachRoutes::leaveCheck);
        routes.put(t + "apply-leave", EarlyTeachRoutes::applyLeave);
        routes.put(t + "v1_1/leave-history", EarlyTeachRoutes::leaveHistory);
        routes.put(t + "leave/{id}", r -> {
            JsonObject l = r.store.find("etLeaves", "id", r.p("id"));
            return l == null ? fail("没有该请假记录") : ok(leave(r.store, l));
        });
        routes.put(t + "v1_1/reserve-lesson-teacher", EarlyTeachRoutes::teacherReserves);
        routes.put(t + "reserve-lesson-audit", EarlyTeachRoutes::audit);
        routes.put(t + "v1_1/lessons-teacher", EarlyTeachRoutes::teacherLessons);
        routes.put(t + "reserve-student/{id}", r -> ok(students(r.store, r.store.rows("etReserves",
                eq("lessonId", r.p("id")).and(eq("status", RESERVED))))));
        routes.put(t + "v1_1/reserve-student-teacher", EarlyTeachRoutes::teacherStudents);
        routes.put(t + "v1_1/leaves-teacher", EarlyTeachRoutes::teacherLeaves);
        routes.put(t + "v1_1/lessons-summary-teacher", EarlyTeachRoutes::teacherSummaries);
        routes.put(t + "class-summaries", EarlyTeachRoutes::summary);
        routes.put(t + "assessment-parent", EarlyTeachRoutes::childTests);
        routes.put(t + "assessment-applies", EarlyTeachRoutes::testApplies);
        routes.put(t + "assessments-agegroupid/{ageid}", r -> ok(r.store.rows("etAssessments", eq("ageGroupId", r.p("ageid")))));
        routes.put(t + "assessment-results-batch", EarlyTeachRoutes::testResults);
        routes.put(t + "assessment-result-applyid/{assessmentApplyId}", EarlyTeachRoutes::testDetail);
        routes.put("finance/api/account/findRecordByUserId", r -> ok(page(r.store.rows("etCreditRecords",
                eq("userId", r.p("userId"))), r.p("page"), 10)));
        routes.put("finance/api/wallet/tradeRefund", r -> refund(r, 3));
        routes.put("finance/api/alipay/tradeRefund", r -> refund(r, 1));
        routes.put("finance/api/wxpay/tradeRefund", r -> refund(r, 2));
        String e = "evaluation/api/";
        routes.put(e + "evaluation-category-labels/{type}/{modelType}", r -> ok(r.store.rows("evaluationLabels",
                eq("type", r.p("type")).and(eq("modelType", r.p("modelType"))))));
        routes.put(e + "create-evaluations", r -> ok(evaluate(r.store, r.body())));
        routes.put(e + "create-evaluations-batch", r -> {
            for (JsonElement c : r.json.getAsJsonArray()) evaluate(r.store, c.getAsJsonObject());
            return ok("评价成功", "评价成功");
        });
        routes.put(e + "evaluations-child", EarlyTeachRoutes::childPerform);
        routes.put(e + "evaluation", r -> {
            List<JsonObject> l = r.store.rows("evaluations", eq("type", 0).and(eq("byEvaluaUserId", r.p("byEvaluaUserId")))
                    .and(eq("optId", r.p("optId"))));
            return ok(l.isEmpty() ? null : l.get(l.size() - 1));
        });
        routes.put(e + "evaluation-summary", EarlyTeachRoutes::evaluationSummary);
        routes.put(e + "evaluation-all", r -> ok(r.store.rows("evaluations", eq("appraiserid", r.p("appraiserId"))
                .and(eq("modelType", r.p("modelType"))))));
        routes.put(e + "evaluations", r -> {
            JsonObject q = r.body().has("RequestObject") ? r.body().getAsJsonObject("RequestObject") : new JsonObject();
            return ok(page(r.store.rows("evaluations", eq("type", 3).and(eq("courseId", str(q, "optId")))),
                    r.p("page"), r.p("pageSize") == null ? 10 : Integer.parseInt(r.p("pageSize"))));
        });
    }

    static int num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The rows of a 0-based page (a missing page is the first). */
    static List<JsonObject> page(List<JsonObject> rows, String page, int size) {
        int from = Math.min(rows.size(), (page == null || page.isEmpty() ? 0 : Integer.parseInt(page)) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static JsonObject named(Store s, String table, Object id) {
        JsonObject o = s.find(table, "id", id);
        return o == null ? new JsonObject() : o;
    }

    /** A course as EarlyTeachCourses/CourseDTO: the row with its age group, teacher and booking count. */
    static JsonObject course(Store s, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("courseId", num(c, "id"));
        o.addProperty("ageGroup", str(named(s, "etAgeGroups", num(c, "ageGroupId")), "name"));
        o.addProperty("ageGroupName", str(named(s, "etAgeGroups", num(c, "ageGroupId")), "name"));
        JsonObject teacher = teacher(s, num(c, "teacherId"));
        o.addProperty("teacherName", str(teacher, "realName"));
        o.addProperty("teacherImgUrl", str(teacher, "avatar"));
        o.addProperty("bookNum", s.rows("etBookClasses", eq("courseId", num(c, "id"))).size());
        o.addProperty("type", "0");
        return o;
    }

    static JsonObject teacher(Store s, int userId) {
        JsonObject t = s.find("etTeachers", "userId", userId);
        return t == null ? new JsonObject() : t;
    }

    /** A lesson as Lesson/EarlyTeachCourses: its row with the course's names and the reservation count. */
    static JsonObject lesson(Store s, JsonObject l) {
        JsonObject c = course(s, named(s, "etCourses", num(l, "courseId")));
        JsonObject o = l.deepCopy();
        for (String f : new String[]{"name", "serial", "ageGroup", "ageGroupName", "classroomName", "classroomId", "teacherId",
                "teacherName", "teacherImgUrl", "iconUrl", "categoryId", "campusId", "num", "courseTime"}) {
            if (c.has(f) && !o.has(f)) o.add(f, c.get(f));
        }
        o.addProperty("courseName", str(c, "name"));
        int count = s.rows("etReserves", eq("lessonId", num(l, "id")).and(eq("status", RESERVED))).size();
        o.addProperty("reserveCount", count);
        o.addProperty("auditionNum", num(l, "auditionNum") - count);
        return o;
    }

    static List<JsonObject> courses(Store s, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("etCourses", p)) out.add(course(s, c));
        return out;
    }

    static Object criteria(Req r) {
        JsonObject o = new JsonObject();
        o.add("campus", r.store.table("etCampuses"));
        o.add("ageGroups", r.store.table("etAgeGroups"));
        return ok(o);
    }

    static Object allCourses(Req r) {
        List<JsonObject> all = courses(r.store, eq("categoryId", r.p("cateGoryType")));
        JsonObject page = new JsonObject();
        page.add("content", BackendServer.GSON.toJsonTree(page(all, r.p("page"),
                r.p("pageSize") == null ? 10 : Integer.parseInt(r.p("pageSize")))));
        page.addProperty("totalElements", all.size());
        return ok(page);
    }

    static Object hotCourses(Req r) {
        return ok(courses(r.store, eq("categoryId", r.p("categoryId")).and(eq("hot", true))));
    }

    /** Courses of an age group (0 or absent: all), of a campus when one is sent. */
    static Object screenCourses(Req r) {
        String age = r.p("ageGroupId"), campus = r.p("campusId");
        return ok(courses(r.store, c -> (age == null || "0".equals(age) || eq("ageGroupId", age).test(c))
                && (campus == null || "0".equals(campus) || eq("campusId", campus).test(c))));
    }

    static Object experienceLessons(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store.rows("etLessons", eq("experience", true))) {
            JsonObject o = lesson(r.store, l);
            if (eq("categoryId", r.p("type")).test(o) && millis(str(l, "time")) > System.currentTimeMillis()) out.add(o);
        }
        return ok(out);
    }

    static Object courseDetail(Req r) {
        JsonObject c = r.store.find("etCourses", "id", r.p("courseId"));
        if (c == null) return fail("没有该课程");
        JsonObject o = course(r.store, c);
        o.add("teacherObj", teacher(r.store, num(c, "teacherId")));
        JsonArray banners = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("id", num(c, "id"));
        b.addProperty("courseId", num(c, "id"));
        b.addProperty("picPath", str(c, "iconUrl"));
        b.addProperty("bannerUrl", str(c, "iconUrl"));
        banners.add(b);
        o.add("courseBannerList", banners);
        return ok(o);
    }

    static List<JsonObject> children(Store s, JsonObject parent) {
        List<JsonObject> out = new ArrayList<>();
        if (parent != null && parent.has("children")) {
            for (JsonElement id : parent.getAsJsonArray("children")) {
                JsonObject c = s.user(id.getAsString());
                if (c != null) out.add(c);
            }
        }
        return out;
    }

    /** The logged-in parent's children; book is 2 for a child already signed up to the course (ClassDetailsActivity). */
    static Object bookChildren(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : children(r.store, u)) {
            JsonObject o = new JsonObject();
            o.addProperty("courseId", Integer.parseInt(r.p("courseId")));
            o.addProperty("parentId", num(u, "id"));
            o.addProperty("childId", num(c, "id"));
            o.addProperty("childName", str(c, "name"));
            o.addProperty("childImg", str(c, "imageUrl"));
            o.addProperty("book", r.store.rows("etBookClasses", eq("childId", num(c, "id"))
                    .and(eq("courseId", r.p("courseId")))).isEmpty() ? 0 : 2);
            out.add(o);
        }
        return ok(out);
    }

    /** Signs a child up to a course (type "0" fixed place, "1" temporary place). */
    static Object bookClass(Req r) {
        JsonObject u = r.requireUser(), b = r.body();
        JsonObject course = r.store.find("etCourses", "id", str(b, "courseId"));
        JsonObject child = r.store.user(str(b, "childId"));
        if (course == null || child == null) return fail("课程或宝宝不存在");
        if (!r.store.rows("etBookClasses", eq("childId", num(child, "id")).and(eq("courseId", num(course, "id")))).isEmpty()) {
            return fail("宝宝已报名该课程");
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", str(b, "type") == null ? "0" : str(b, "type"));
        row.addProperty("courseId", num(course, "id"));
        row.addProperty("parentId", num(u, "id"));
        row.addProperty("childId", num(child, "id"));
        row.addProperty("status", 1);
        r.store.insert("etBookClasses", row);
        JsonObject o = bookedClass(r.store, row);
        o.addProperty("lesson", str(course, "name"));
        o.addProperty("courseDTO", str(course, "name"));
        return ok(o);
    }

    /** A sign-up as BookClassAll: the child, the course and its next lesson. */
    static JsonObject bookedClass(Store s, JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonObject child = s.user(num(b, "childId"));
        o.addProperty("childName", str(child, "name"));
        o.addProperty("childImg", str(child, "imageUrl"));
        JsonObject c = named(s, "etCourses", num(b, "courseId"));
        o.add("courseDTO", course(s, c));
        JsonObject next = null;
        for (JsonObject l : s.rows("etLessons", eq("courseId", num(c, "id")).and(eq("experience", true).negate()))) {
            if (millis(str(l, "time")) > System.currentTimeMillis() && (next == null || millis(str(l, "time")) < millis(str(next, "time")))) {
                next = l;
            }
        }
        if (next != null) o.add("lesson", lesson(s, next));
        return o;
    }

    static Object bookedClasses(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.store.rows("etBookClasses", eq("parentId", r.p("userId")))) {
            JsonObject o = bookedClass(r.store, b);
            if (r.p("type") == null || eq("categoryId", r.p("type")).test(o.getAsJsonObject("courseDTO"))) out.add(o);
        }
        return ok(out);
    }

    static Object bookedClassDetail(Req r) {
        List<JsonObject> l = r.store.rows("etBookClasses", eq("courseId", r.p("courseId"))
                .and(eq("parentId", r.p("userId")).or(eq("childId", r.p("userId")))));
        return l.isEmpty() ? fail("没有报名该课程") : ok(bookedClass(r.store, l.get(0)));
    }

    static Object cancelClass(Req r) {
        JsonObject u = r.requireUser();
        int n = r.store.remove("etBookClasses", eq("id", r.p("id")).and(eq("parentId", num(u, "id"))));
        return n == 0 ? fail("没有该报名") : ok("取消报名成功");
    }

    /** Class hours are the wallet's gold (MineRoutes): spends them (a negative count gives them back) and records it, its count unsigned. */
    static void spend(Store s, int userId, int hours, int type, String operation) {
        JsonObject w = MineRoutes.wallet(s, s.user(userId));
        synchronized (s) {
            w.addProperty("gold", num(w, "gold") - hours);
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", userId);
        rec.addProperty("type", type);
        rec.addProperty("operation", operation);
        rec.addProperty("creditHour", Math.abs(hours));
        rec.addProperty("createTime", now());
        rec.addProperty("price", "0");
        s.insert("etCreditRecords", rec);
    }

    /** Reserves a lesson for a child; a paid lesson spends its price in class hours, an experience lesson waits for the teacher's audit. */
    static Object reserve(Req r, JsonObject b, boolean experience) {
        JsonObject u = r.requireUser();
        JsonObject l = r.store.find("etLessons", "id", str(b, "lessonId"));
        if (l == null) return fail("没有该课时");
        int childId = num(b, "childId");
        if (r.store.user(childId) == null) return fail("请选择宝宝");
        if (millis(str(l, "time")) < System.currentTimeMillis()) return fail("该课时已开始，不能预约");
        if (!r.store.rows("etReserves", eq("lessonId", num(l, "id")).and(eq("childId", childId)).and(eq("status", RESERVED))).isEmpty()) {
            return fail("宝宝已预约该课时");
        }
        JsonObject shown = lesson(r.store, l);
        if (num(shown, "auditionNum") <= 0) return fail("该课时已约满");
        int price = experience ? 0 : num(l, "price");
        if (price > num(MineRoutes.wallet(r.store, u), "gold")) return fail("您的课时不足，请先购买课时");
        JsonObject row = new JsonObject();
        row.addProperty("type", experience ? "2" : "1");
        row.addProperty("lessonId", num(l, "id"));
        row.addProperty("parentId", num(u, "id"));
        row.addProperty("childId", childId);
        row.addProperty("bookClassId", num(b, "bookClassId"));
        row.addProperty("status", RESERVED);
        row.addProperty("auditStatus", experience ? 1 : 2);
        row.addProperty("price", price);
        row.addProperty("createdDate", now());
        r.store.insert("etReserves", row);
        if (price > 0) spend(r.store, num(u, "id"), price, FROZEN, "预约课程：" + str(shown, "courseName"));
        return ok(reserved(r.store, row));
    }

    /** A reservation as ReservedCourse/ReserveResult. */
    static JsonObject reserved(Store s, JsonObject res) {
        JsonObject l = lesson(s, named(s, "etLessons", num(res, "lessonId")));
        JsonObject o = res.deepCopy();
        for (String f : new String[]{"teacherId", "teacherName", "teacherImgUrl", "classroomName", "iconUrl", "theme", "courseId",
                "time", "courseName"}) {
            if (l.has(f)) o.add(f, l.get(f));
        }
        o.addProperty("categoryType", num(l, "categoryId"));
        o.addProperty("lessonType", "2".equals(str(res, "type")) ? 1 : 0);
        o.addProperty("optId", num(res, "lessonId"));
        o.addProperty("byEvaluaUserId", num(res, "childId"));
        JsonObject child = s.user(num(res, "childId"));
        o.addProperty("childName", str(child, "name"));
        o.addProperty("childImgUrl", str(child, "imageUrl"));
        o.addProperty("childSex", str(child, "sex"));
        o.addProperty("childAge", age(str(child, "birthday")));
        o.addProperty("appraiser", str(l, "teacherName"));
        o.addProperty("optName", str(l, "theme"));
        // TeacherReserveDetailsActivity reads the reason as a string, also where there is none.
        o.addProperty("reason", str(res, "reason") == null ? "" : str(res, "reason"));
        return o;
    }

    static String age(String birthday) {
        long b = millis(birthday + " 00:00:00");
        return b == 0 ? null : (System.currentTimeMillis() - b) / (365L * DAY) + "岁";
    }

    /** The logged-in parent's reservations of a status and a course category, soonest first. */
    static Object reservedLessons(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : r.store.rows("etReserves", eq("parentId", num(u, "id")))) {
            JsonObject o = reserved(r.store, res);
            if ((r.p("status") == null || eq("status", r.p("status")).test(o))
                    && (r.p("type") == null || eq("categoryType", r.p("type")).test(o))) out.add(o);
        }
        out.sort((a, b) -> str(a, "time").compareTo(str(b, "time")));
        return ok(out);
    }

    static Object myReservedLessons(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : r.store.rows("etReserves", eq("parentId", num(u, "id")).and(eq("status", RESERVED)))) {
            out.add(reserved(r.store, res));
        }
        return ok(out);
    }

    /** Cancels a reservation: by its parent (for the teacher's review, 取消约课管理), or by the lesson's teacher; the class hours go back. */
    static Object cancelReserve(Req r) {
        JsonObject u = r.requireUser();
        JsonObject res = r.store.find("etReserves", "id", r.p("id"));
        if (res == null) res = r.store.find("etReserves", "id", r.p("reserveLessonId"));
        if (res == null || num(res, "status") != RESERVED) return fail("没有该预约");
        JsonObject l = named(r.store, "etLessons", num(res, "lessonId"));
        boolean teacher = num(named(r.store, "etCourses", num(l, "courseId")), "teacherId") == num(u, "id");
        if (num(res, "parentId") != num(u, "id") && !teacher) return fail("没有该预约");
        if (millis(str(l, "time")) < System.currentTimeMillis()) return fail("课程已开始，不能取消");
        res.addProperty("status", CANCELLED);
        if (!teacher) res.addProperty("auditStatus", 1);
        res.addProperty("reason", r.p("reason"));
        res.addProperty("cancelTime", now());
        if (num(res, "price") > 0) spend(r.store, num(res, "parentId"), -num(res, "price"), ADDED, "取消预约退回课时");
        return ok("取消预约成功");
    }

    /**
     * 课时退款 of the user's class-hour order paid through the channel: the hours sent (the alipay and wxpay refunds
     * send none: all the order holds), no more than the order and the wallet have left, come off both and are recorded.
     */
    static Object refund(Req r, int channel) {
        JsonObject u = r.requireUser();
        JsonObject o = r.store.find("ticketOrders", "id", r.p("orderId"));
        if (o == null || num(o, "userId") != num(u, "id") || !"1".equals(str(o, "type")) || num(o, "channel") != channel) {
            return fail("没有该订单");
        }
        int hours = r.p("periedNum") == null ? num(o, "counts") : Integer.parseInt(r.p("periedNum"));
        if (hours <= 0 || hours > Math.min(num(o, "counts"), num(MineRoutes.wallet(r.store, u), "gold"))) {
            return fail("退款课时大于订单剩余课时，无法退款");
        }
        o.addProperty("counts", num(o, "counts") - hours);
        if (num(o, "counts") == 0) o.addProperty("refundType", 1);
        spend(r.store, num(u, "id"), hours, DEDUCTED, "课时退款");
        return ok("退款成功");
    }

    /** Leave may be asked until 24 hours before the lesson; else the answer carries the centre's phone. */
    static Object leaveCheck(Req r) {
        long start = Long.parseLong(r.p("time"));
        if (start - System.currentTimeMillis() >= DAY) return ok("可以请假");
        JsonObject school = r.store.find("school", "id", 1);
        return BackendServer.envelope(1, "距上课不足24小时，不能在线请假，请联系早教中心", str(school, "phone"));
    }

    static Object applyLeave(Req r) {
        JsonObject u = r.requireUser(), b = r.body();
        JsonObject res = r.store.find("etReserves", "id", str(b, "reserveLessonId"));
        if (res == null || num(res, "parentId") != num(u, "id") || num(res, "status") != RESERVED) return fail("没有该预约");
        if (str(b, "reason") == null || str(b, "reason").trim().isEmpty()) return fail("请填写请假原因");
        if (!r.store.rows("etLeaves", eq("reserveLessonId", num(res, "id"))).isEmpty()) return fail("该课时已请假");
        JsonObject row = new JsonObject();
        row.addProperty("reason", str(b, "reason"));
        row.addProperty("applyTime", now());
        row.addProperty("status", 1);
        row.addProperty("parentId", num(u, "id"));
        row.addProperty("childId", num(res, "childId"));
        row.addProperty("lessonId", num(res, "lessonId"));
        row.addProperty("reserveLessonId", num(res, "id"));
        r.store.insert("etLeaves", row);
        return ok(leave(r.store, row));
    }

    /** A leave as LeaveHistory/LeaveResult. */
    static JsonObject leave(Store s, JsonObject row) {
        JsonObject o = row.deepCopy();
        JsonObject l = lesson(s, named(s, "etLessons", num(row, "lessonId")));
        for (String f : new String[]{"theme", "courseName", "teacherName", "teacherImgUrl", "classroomName", "time"}) {
            if (l.has(f)) o.add(f, l.get(f));
        }
        o.addProperty("categoryName", str(l, "courseName"));
        JsonObject child = s.user(num(row, "childId"));
        o.addProperty("childName", str(child, "name"));
        o.addProperty("childImgUrl", str(child, "imageUrl"));
        o.addProperty("childSex", str(child, "sex"));
        o.addProperty("childAge", age(str(child, "birthday")));
        JsonArray process = new JsonArray();
        process.add(str(row, "applyTime") + " 提交请假申请");
        if (num(row, "status") == 2) process.add("请假已确认");
        o.add("process", process);
        return o;
    }

    static Object leaveHistory(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store.rows("etLeaves", eq("parentId", num(u, "id")))) out.add(leave(r.store, l));
        return ok(out);
    }

    static boolean teaches(Store s, JsonObject teacher, JsonObject lessonRow) {
        return num(named(s, "etCourses", num(lessonRow, "courseId")), "teacherId") == num(teacher, "id");
    }

    /** The reservations of the teacher's lessons of a course category, the cancelled ones with their reasons among them. */
    static Object teacherReserves(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : r.store.rows("etReserves", x -> true)) {
            if (!teaches(r.store, u, named(r.store, "etLessons", num(res, "lessonId")))) continue;
            JsonObject o = reserved(r.store, res);
            if (r.p("type") == null || eq("categoryType", r.p("type")).test(o)) out.add(o);
        }
        return ok(out);
    }

    static Object audit(Req r) {
        JsonObject u = r.requireUser();
        JsonObject res = r.store.find("etReserves", "id", r.p("id"));
        if (res == null || !teaches(r.store, u, named(r.store, "etLessons", num(res, "lessonId")))) return fail("没有该预约");
        int status = Integer.parseInt(r.p("auditStatus"));
        res.addProperty("auditStatus", status);
        res.addProperty("remarks", r.p("remarks"));
        res.addProperty("auditId", num(u, "id"));
        if (status == 3) res.addProperty("status", CANCELLED);
        return ok(status == 2 ? "审核通过" : "审核不通过");
    }

    static List<JsonObject> teacherLessonRows(Store s, JsonObject teacher) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : s.rows("etLessons", row -> true)) if (teaches(s, teacher, l)) out.add(l);
        return out;
    }

    static Object teacherLessons(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : teacherLessonRows(r.store, r.requireUser())) {
            JsonObject o = lesson(r.store, l);
            if (r.p("type") == null || eq("categoryId", r.p("type")).test(o)) out.add(o);
        }
        return ok(out);
    }

    /** Reservations as CurriculumChild: the child, the lesson and whether the teacher has evaluated it. */
    static List<JsonObject> students(Store s, List<JsonObject> reserves) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : reserves) {
            JsonObject x = reserved(s, res);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "childName", "childImgUrl", "childSex", "childAge", "theme", "time", "childId",
                    "teacherId", "teacherName", "lessonId"}) {
                if (x.has(f)) o.add(f, x.get(f));
            }
            o.addProperty("evaluation", s.rows("evaluations", eq("type", 0).and(eq("byEvaluaUserId", num(res, "childId")))
                    .and(eq("optId", num(res, "lessonId")))).isEmpty() ? 0 : 2);
            out.add(o);
        }
        return out;
    }

    static Object teacherStudents(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject x : r.store.rows("etReserves", eq("status", RESERVED))) {
            if (teaches(r.store, u, named(r.store, "etLessons", num(x, "lessonId")))) res.add(x);
        }
        return ok(students(r.store, res));
    }

    static Object teacherLeaves(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store.rows("etLeaves", row -> true)) {
            if (teaches(r.store, u, named(r.store, "etLessons", num(l, "lessonId")))) out.add(leave(r.store, l));
        }
        return ok(out);
    }

    /** The teacher's lessons that have begun, each with its summary once written (type 1 due, 2 written: TeacherClassSummaryAdapter). */
    static Object teacherSummaries(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : teacherLessonRows(r.store, r.requireUser())) {
            if (millis(str(l, "time")) > System.currentTimeMillis()) continue;
            JsonObject x = lesson(r.store, l);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "iconUrl", "theme", "time", "reserveCount"}) if (x.has(f)) o.add(f, x.get(f));
            JsonObject sum = r.store.find("etSummaries", "lessonId", num(l, "id"));
            o.addProperty("type", sum == null ? 1 : 2);
            if (sum != null) o.add("classSummaryDTO", sum);
            out.add(o);
        }
        return ok(out);
    }

    static Object summary(Req r) {
        JsonObject u = r.requireUser(), b = r.body();
        JsonObject l = r.store.find("etLessons", "id", str(b, "lessonId"));
        if (l == null || !teaches(r.store, u, l)) return fail("没有该课时");
        if (str(b, "summary") == null || str(b, "summary").trim().isEmpty()) return fail("请填写课堂总结");
        r.store.remove("etSummaries", eq("lessonId", num(l, "id")));
        JsonObject row = b.deepCopy();
        row.remove("id");
        row.addProperty("teacherId", num(u, "id"));
        return ok(r.store.insert("etSummaries", row));
    }

    static JsonObject test(Store s, JsonObject apply) {
        JsonObject o = apply.deepCopy();
        JsonObject child = s.user(num(apply, "childId"));
        JsonObject parent = s.user(num(apply, "parentId"));
        o.addProperty("childName", str(child, "name"));
        o.addProperty("childImgUrl", str(child, "imageUrl"));
        o.addProperty("childSex", str(child, "sex"));
        o.addProperty("parentName", str(parent, "name"));
        o.addProperty("parentPhone", str(parent, "phone"));
        return o;
    }

    static Object childTests(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.rows("etTestApplies", eq("childId", r.p("childId")))) out.add(test(r.store, a));
        return ok(out);
    }

    /** GET: the applications the logged-in teacher can test; POST with a child: a parent applies for a test. */
    static Object testApplies(Req r) {
        JsonObject u = r.requireUser();
        if (r.p("childId") == null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.rows("etTestApplies", row -> true)) out.add(test(r.store, a));
            return ok(out);
        }
        JsonObject child = r.store.user(r.p("childId"));
        if (child == null) return fail("请选择宝宝");
        if (!r.store.rows("etTestApplies", eq("childId", num(child, "id")).and(eq("status", APPLIED))).isEmpty()) {
            return fail("宝宝已有待评测的申请");
        }
        JsonObject row = new JsonObject();
        row.addProperty("childId", num(child, "id"));
        row.addProperty("parentId", num(u, "id"));
        row.addProperty("status", APPLIED);
        row.addProperty("applyDate", now());
        row.addProperty("place", str(named(r.store, "etCampuses", 1), "name"));
        r.store.insert("etTestApplies", row);
        return ok(test(r.store, row));
    }

    /** Stores the scores of a test; the application's score is their sum and it counts as tested. */
    static Object testResults(Req r) {
        JsonObject u = r.requireUser();
        int total = 0;
        JsonObject apply = null;
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            apply = r.store.find("etTestApplies", "id", str(row, "assessmentApplyId"));
            if (apply == null) return fail("没有该评测申请");
            r.store.remove("etTestResults", eq("assessmentApplyId", num(row, "assessmentApplyId"))
                    .and(eq("assessmentId", num(row, "assessmentId"))));
            row.addProperty("createUserId", num(u, "id"));
            r.store.insert("etTestResults", row);
            total += num(row, "score");
        }
        if (apply == null) return fail("请完成评测");
        apply.addProperty("status", TESTED);
        apply.addProperty("score", total);
        apply.addProperty("teacherId", num(u, "id"));
        apply.addProperty("testTime", now());
        return ok("提交成功");
    }

    /** A test's results grouped by the assessment category. */
    static Object testDetail(Req r) {
        JsonObject apply = r.store.find("etTestApplies", "id", r.p("assessmentApplyId"));
        if (apply == null) return fail("没有该评测");
        JsonObject o = new JsonObject();
        JsonArray groups = new JsonArray();
        for (JsonObject res : r.store.rows("etTestResults", eq("assessmentApplyId", num(apply, "id")))) {
            JsonObject item = named(r.store, "etAssessments", num(res, "assessmentId")).deepCopy();
            item.addProperty("score", num(res, "score"));
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (num(g.getAsJsonObject(), "id") == num(item, "assessmentCategoryId")) group = g.getAsJsonObject();
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("id", num(item, "assessmentCategoryId"));
                group.addProperty("name", str(item, "assessmentCategoryName"));
                group.add("assessmentDTOList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("assessmentDTOList").add(item);
        }
        o.add("assessmentResult", groups);
        o.addProperty("teacherName", str(r.store.user(num(apply, "teacherId")), "name"));
        o.addProperty("time", str(apply, "testTime"));
        return ok(o);
    }

    /** Stores an evaluation with the course of the lesson it is about. */
    static JsonObject evaluate(Store s, JsonObject c) {
        JsonObject row = c.deepCopy();
        row.remove("id");
        JsonObject l = s.find("etLessons", "id", num(c, "optId"));
        row.addProperty("courseId", l == null ? num(c, "optId") : num(l, "courseId"));
        row.addProperty("createdDate", now());
        if (!row.has("byEvaluaUserId") && row.has("childId")) row.add("byEvaluaUserId", row.get("childId"));
        return s.insert("evaluations", row);
    }

    /** The teacher's evaluations of the logged-in parent's children (or of the child sent). */
    static Object childPerform(Req r) {
        JsonObject u = r.requireUser();
        List<String> ids = new ArrayList<>();
        if (r.p("byEvaluaUserId") != null) ids.add(r.p("byEvaluaUserId"));
        else for (JsonObject c : children(r.store, u)) ids.add(str(c, "id"));
        return ok(r.store.rows("evaluations", eq("type", 0).and(row -> ids.contains(str(row, "byEvaluaUserId")))));
    }

    /** The parents' ratings of a course: count, average stars, good/middle/bad counts and the labels chosen. */
    static Object evaluationSummary(Req r) {
        JsonObject q = r.body().has("RequestObject") ? r.body().getAsJsonObject("RequestObject") : new JsonObject();
        List<JsonObject> all = r.store.rows("evaluations", eq("type", 3).and(eq("courseId", str(q, "course"))));
        int stars = 0, good = 0, middle = 0, bad = 0;
        JsonArray labels = new JsonArray();
        for (JsonObject e : all) {
            int n = num(e, "starCount");
            stars += n;
            if (n >= 4) good++;
            else if (n == 3) middle++;
            else bad++;
            if (!e.has("evaluationUserLabelList") || !e.get("evaluationUserLabelList").isJsonArray()) continue;
            for (JsonElement le : e.getAsJsonArray("evaluationUserLabelList")) {
                int id = num(le.getAsJsonObject(), "labelId");
                JsonObject rank = null;
                for (JsonElement x : labels) if (num(x.getAsJsonObject(), "id") == id) rank = x.getAsJsonObject();
                if (rank == null) {
                    rank = new JsonObject();
                    rank.addProperty("id", id);
                    rank.addProperty("name", str(named(r.store, "evaluationLabels", id), "labelName"));
                    rank.addProperty("amount", 0);
                    labels.add(rank);
                }
                rank.addProperty("amount", num(rank, "amount") + 1);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("amount", all.size());
        o.addProperty("starCount", all.isEmpty() ? 0 : Math.round((float) stars / all.size()));
        o.addProperty("gAmount", good);
        o.addProperty("mAmount", middle);
        o.addProperty("nAmount", bad);
        o.addProperty("rate", all.isEmpty() ? "0%" : good * 100 / all.size() + "%");
        o.add("labelList", labels);
        return ok(o);
    }
}
