/*
 * Stand-in for the backend's find and media paths: the timeline (RichFriend/api/share/), the
 * news service (a/app/news/, a/app/public/news/, BaseNews/a/app/news/, pad/news/) with channels,
 * comments, collections and shares, the school news (schoolNewsLook/, schoolNewsRelease/), the
 * explore venues (exploratorium/, teachcenter/), the tickets and their orders (finance/api/gds/, the order and
 * return_url paths of alipay/wxpay/account, recipe/api/TicketResource/) and the camera list.
 * Orders are stored unpaid and stay so: no payment is ever taken here.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.ixdador.backend.BackendServer.GSON;
import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

/**
 * Registers the timeline, news, school news, venue and ticket paths on the shared route map; each
 * handler reads request parameters (some paths also read the JSON body's RequestObject) and
 * answers from the request's in-memory Store tables, usually through ok or fail. A payment
 * return_url answers code 1 with the unpaid message for any order it finds, whatever that order's
 * stored status.
 */
class FindRoutes {
    private static final String SHARE = "RichFriend/api/share/";
    private static final String[] NEWS = {"a/app/news/", "a/app/public/news/", "BaseNews/a/app/news/"};
    private static final String[] SCHOOL_NEWS = {"", "recipe/api/RecipeResource/"};

    static void add(Map<String, Handler> routes) {
        routes.put(SHARE + "getShareList.do", FindRoutes::shareList);
        routes.put(SHARE + "share.do", FindRoutes::addShare);
        routes.put(SHARE + "forward.do", FindRoutes::addShare);
        routes.put(SHARE + "delete.do", FindRoutes::deleteShare);
        routes.put(SHARE + "addComment.do", r -> addShareComment(r, "comments", obj(r.p("commentJson"))));
        routes.put(SHARE + "deleteComment.do", r -> deleteShareComment(r, "comments"));
        routes.put(SHARE + "addPraise.do", r -> {
            JsonObject praise = new JsonObject();
            praise.addProperty("shareId", Integer.parseInt(r.p("shareId")));
            return addShareComment(r, "praises", praise);
        });
        routes.put(SHARE + "deletePraise.do", r -> deleteShareComment(r, "praises"));
        routes.put(SHARE + "getShareCover.do", FindRoutes::shareCover);
        routes.put(SHARE + "uploadShareCover.do", FindRoutes::uploadShareCover);

        routes.put(NEWS[0] + "getHomePageNews", FindRoutes::homePageNews);
        for (String n : NEWS) {
            routes.put(n + "getNews", r -> ok(page(newsRows(r, r.p("categoryId"), false), r.p("pageNo"), r.p("pageSize"))));
            routes.put(n + "getNewsByModel", r -> ok(r.store.rows("newsCategories", eq("client", r.p("type")))));
            routes.put(n + "getNewsCategoryByUser", FindRoutes::userCategories);
            routes.put(n + "saveCategoryUser", FindRoutes::saveCategories);
            routes.put(n + "getCommentList", r -> ok(page(r.store.rows("newsComments", eq("newsId", r.p("newsId"))),
                    r.p("pageNo"), r.p("pageSize"))));
            routes.put(n + "addComment", FindRoutes::addNewsComment);
            routes.put(n + "deleteComment", FindRoutes::deleteNewsComment);
            routes.put(n + "getCommentListByUser", FindRoutes::myComments);
            routes.put(n + "addCollect", r -> addMark(r, "newsCollects", "collectTime", "已收藏"));
            routes.put(n + "deleteCollect", r -> {
                int n2 = r.store.remove("newsCollects", eq("newsId", r.p("newsId")).and(eq("userId", r.p("userId"))));
                return n2 == 0 ? fail("没有收藏该新闻") : ok("已取消收藏");
            });
            routes.put(n + "getCollectList", r -> ok(page(marked(r, "newsCollects", "collectTime"), r.p("pageNo"), r.p("pageSize"))));
            routes.put(n + "addShare", r -> addMark(r, "newsShares", "shareTime", "分享成功"));
            routes.put(n + "getShareList", r -> ok(page(marked(r, "newsShares", "shareTime"), r.p("pageNo"), r.p("pageSize"))));
            routes.put(n + "picDetail", FindRoutes::picDetail);
            routes.put(n + "getBaseVideo", r -> ok(page(newsRows(r, null, true), r.p("pageNo"), r.p("pageSize"))));
            routes.put(n + "v1_6/getVideoNews", r -> ok(page(newsRows(r, r.p("categoryId"), true), r.p("pageNo"), "10")));
            routes.put(n + "v1_6/getVideoCategory", r -> ok(r.store.rows("newsCategories", eq("video", true))));
            routes.put(n + "v1_6/getCategoryByModel", r -> ok(r.store.rows("newsCategories", eq("client", r.p("type")))));
        }
        routes.put("pad/news/getNewsList.do", r -> ok(page(newsRows(r, null, false), r.p("page"), "10")));

        for (String s : SCHOOL_NEWS) {
            routes.put(s + "schoolNewsLook/getSchoolNewsListByApiKey.do", FindRoutes::schoolNewsList);
            routes.put(s + "schoolNewsLook/getPersonSchoolNewsListByApiKey.do", FindRoutes::personSchoolNewsList);
            routes.put(s + "schoolNewsRelease/addSchoolNewsReleaseByApiKey.do", FindRoutes::addSchoolNews);
            routes.put(s + "schoolNewsRelease/deleteSchoolNewsByApiKey.do", FindRoutes::deleteSchoolNews);
        }
        routes.put("schoolNewsLook/page/{newsId}", FindRoutes::schoolNewsPage);

        routes.put("exploratorium/api/exploratorium/findDetail", FindRoutes::venue);
        routes.put("exploratorium/api/exploratorium/findAllByFactorAndPage", r -> pageBody(r, r.store.rows("venues", x -> true)));
        routes.put("exploratorium/api/exploratoriumRecommend/findAllByFactorAndPage", FindRoutes::recommends);
        routes.put("teachcenter/api/findExploratoriumCourse", r -> {
            // The app sends {"id": {"exploratoriumId": "1"}}.
            String venue = r.p("exploratoriumId") != null ? r.p("exploratoriumId") : str(obj(r.p("id")), "exploratoriumId");
            return ok(r.store.rows("venueCourses", venue == null ? x -> true : eq("exploratoriumId", venue)));
        });

        routes.put("finance/api/gds/getProductList", r -> ok(r.store.table("ticketProducts")));
        routes.put("finance/api/gds/createOrder", FindRoutes::createTicketOrder);
        routes.put("finance/api/alipay/createOrder", FindRoutes::createOrder);
        routes.put("finance/api/wxpay/createOrder", FindRoutes::createOrder);
        routes.put("finance/api/account/createOrder", FindRoutes::createOrder);
        routes.put("finance/api/alipay/return_url", FindRoutes::payResult);
        routes.put("finance/api/wxpay/return_url", FindRoutes::payResult);
        routes.put("finance/api/account/return_url", FindRoutes::payResult);
        routes.put("finance/api/account/toWalletPay", r -> fail("余额不足，支付未完成"));
        routes.put("finance/api/orders/getOrderList", FindRoutes::paidOrders);
        routes.put("finance/api/gds/getMyEticket", r -> ok(etickets(r, null)));
        routes.put("finance/api/gds/getMyEticketByOrderId", r -> ok(etickets(r, r.p("id"))));
        routes.put("recipe/api/TicketResource/toTicketApp", r -> ok(r.store.table("tickets")));
        routes.put("recipe/api/TicketResource/findTicket", r -> {
            JsonObject t = userTicket(r.store, r.store.find("userTickets", "id", r.p("id")));
            return t == null ? fail("票不存在") : ok(t);
        });
        routes.put("recipe/api/TicketResource/findTicketListApp", FindRoutes::userTickets);
        routes.put("recipe/api/cameras-list", r -> ok(r.store.table("cameraPlaces")));
    }

    // ---------- helpers ----------

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject obj(String json) {
        if (json == null || json.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static int num(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user's id, or the userId sent. */
    static String uid(Req r) {
        JsonObject u = r.user();
        return u != null ? str(u, "id") : r.p("userId");
    }

    /** Page pageNo (1-based; 0 counts as 1) of the rows. */
    static <T> List<T> page(List<T> rows, String pageNo, String pageSize) {
        int size = num(pageSize, 10), p = Math.max(1, num(pageNo, 1));
        int from = Math.min(rows.size(), (p - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static void newestFirst(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject o) -> o.has(field) ? o.get(field).getAsLong() : 0L).reversed());
    }

    // ---------- timeline ----------

    static Object shareList(Req r) {
        r.requireUser();
        int start = num(r.p("startShareId"), 0), amount = num(r.p("amount"), 10);
        List<JsonObject> rows = r.store.rows("shares", s -> start <= 0 || s.get("shareId").getAsInt() < start);
        newestFirst(rows, "shareId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows.subList(0, Math.min(amount, rows.size()))) {
            JsonObject o = copy(s);
            JsonObject u = r.store.user(str(s, "shareUserId"));
            if (u != null) {
                o.addProperty("nickName", str(u, "name"));
                if (u.has("imageUrl")) o.addProperty("headImg", str(u, "imageUrl"));
            }
            o.add("commentList", GSON.toJsonTree(r.store.rows("comments", eq("shareId", str(s, "shareId")))));
            o.add("praiseList", GSON.toJsonTree(r.store.rows("praises", eq("shareId", str(s, "shareId")))));
            out.add(o);
        }
        return ok(out);
    }

    static Object addShare(Req r) {
        JsonObject u = r.requireUser();
        JsonObject s = obj(r.p("shareJson"));
        boolean empty = (str(s, "shareContent") == null || str(s, "shareContent").trim().isEmpty())
                && (!s.has("imageList") || s.getAsJsonArray("imageList").size() == 0) && (str(s, "shareAddress") == null || str(s, "shareAddress").isEmpty());
        if (empty) return fail("分享内容不能为空");
        s.addProperty("shareUserId", u.get("id").getAsInt());
        s.addProperty("createTime", now());
        JsonObject row = r.store.insert("shares", s);
        row.addProperty("shareId", row.get("id").getAsInt());
        if (row.has("imageList")) {
            for (JsonElement img : row.getAsJsonArray("imageList")) img.getAsJsonObject().addProperty("shareId", row.get("id").getAsInt());
        }
        return ok(row.get("id").getAsInt());
    }

    static Object deleteShare(Req r) {
        JsonObject u = r.requireUser();
        String id = r.p("shareId");
        JsonObject s = r.store.find("shares", "shareId", id);
        if (s == null) return fail("该分享不存在");
        if (!str(s, "shareUserId").equals(str(u, "id"))) return fail("只能删除自己的分享");
        r.store.remove("shares", eq("shareId", id));
        r.store.remove("comments", eq("shareId", id));
        r.store.remove("praises", eq("shareId", id));
        return ok(num(id, 0));
    }

    static Object addShareComment(Req r, String table, JsonObject c) {
        JsonObject u = r.requireUser();
        if (r.store.find("shares", "shareId", str(c, "shareId")) == null) return fail("该分享不存在");
        if ("comments".equals(table) && (str(c, "commentContent") == null || str(c, "commentContent").trim().isEmpty())) {
            return fail("评论内容不能为空");
        }
        if ("praises".equals(table) && !r.store.rows(table, eq("shareId", str(c, "shareId")).and(eq("commentUserId", str(u, "id")))).isEmpty()) {
            return fail("已经赞过了");
        }
        c.addProperty("commentUserId", u.get("id").getAsInt());
        c.addProperty("createTime", now());
        JsonObject row = r.store.insert(table, c);
        row.addProperty("commentId", row.get("id").getAsInt());
        return ok(row.get("id").getAsInt());
    }

    static Object deleteShareComment(Req r, String table) {
        JsonObject u = r.requireUser();
        int n = r.store.remove(table, eq("commentId", r.p("commentId")).and(eq("commentUserId", str(u, "id"))));
        return n == 0 ? fail("没有可删除的内容") : ok(num(r.p("commentId"), 0));
    }

    static Object shareCover(Req r) {
        JsonObject u = r.requireUser();
        JsonObject c = r.store.find("shareCovers", "userId", str(u, "id"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userId", u.get("id").getAsInt());
            c.addProperty("fullPath", "timeline/cover_default.jpg");
            c.addProperty("status", 0);
        }
        return ok(c);
    }

    static Object uploadShareCover(Req r) {
        JsonObject u = r.requireUser();
        String path = r.p("fullPath");
        if (path == null || path.isEmpty()) return fail("图片地址为空");
        JsonObject c = r.store.find("shareCovers", "userId", str(u, "id"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userId", u.get("id").getAsInt());
            c = r.store.insert("shareCovers", c);
            c.addProperty("sharecoverId", c.get("id").getAsInt());
        }
        c.addProperty("fullPath", path);
        c.addProperty("createTime", now());
        return ok(c);
    }

    // ---------- news ----------

    static List<JsonObject> newsRows(Req r, String categoryId, boolean video) {
        // "hot" (the find tab's list) is every channel, the most read first.
        boolean hot = "hot".equals(categoryId);
        List<JsonObject> rows = r.store.rows("news", n -> (hot || categoryId == null || categoryId.isEmpty() || categoryId.equals(str(n, "categoryId")))
                && (!video || (n.has("type") && n.get("type").getAsInt() >= 2)));
        String user = r.p("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows) {
            JsonObject o = copy(n);
            if (user != null) {
                boolean collected = !r.store.rows("newsCollects", eq("newsId", str(n, "id")).and(eq("userId", user))).isEmpty();
                o.addProperty("collected", collected ? 1 : 0);
            }
            out.add(o);
        }
        newestFirst(out, hot ? "clickRate" : "createTime");
        return out;
    }

    static Object userCategories(Req r) {
        String user = r.p("userId");
        List<JsonObject> mine = r.store.rows("newsCategoryUsers", eq("userId", user));
        mine.sort(Comparator.comparing((JsonObject o) -> o.get("sort").getAsInt()));
        JsonArray chosen = new JsonArray(), others = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject m : mine) {
            JsonObject c = r.store.find("newsCategories", "id", str(m, "categoryId"));
            if (c != null) {
                chosen.add(c);
                ids.add(str(c, "id"));
            }
        }
        if (mine.isEmpty()) {
            for (JsonObject c : r.store.rows("newsCategories", eq("default", true))) {
                chosen.add(c);
                ids.add(str(c, "id"));
            }
        }
        for (JsonObject c : r.store.rows("newsCategories", c -> !c.has("video"))) {
            if (!ids.contains(str(c, "id"))) others.add(c);
        }
        JsonObject all = new JsonObject();
        all.add("models", venues("我的频道", chosen));
        all.add("list", venues("其他频道", others));
        return ok(all);
    }

    private static JsonArray venues(String name, JsonArray categories) {
        JsonObject v = new JsonObject();
        v.addProperty("id", name);
        v.addProperty("name", name);
        v.add("categories", categories);
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    static Object saveCategories(Req r) {
        JsonElement list = new JsonParser().parse(r.p("json") == null ? "[]" : r.p("json"));
        if (!list.isJsonArray()) return fail("频道数据有误");
        String user = null;
        for (JsonElement e : list.getAsJsonArray()) user = str(e.getAsJsonObject(), "userId");
        if (user == null) user = uid(r);
        if (user == null) return fail("没有用户");
        final String owner = user;
        r.store.remove("newsCategoryUsers", eq("userId", owner));
        for (JsonElement e : list.getAsJsonArray()) r.store.insert("newsCategoryUsers", e.getAsJsonObject());
        return ok("保存成功");
    }

    static Object addNewsComment(Req r) {
        JsonObject c = obj(r.p("json"));
        if (str(c, "content") == null || str(c, "content").trim().isEmpty()) return fail("评论内容不能为空");
        if (r.store.find("news", "id", str(c, "newsId")) == null) return fail("该新闻不存在");
        c.addProperty("createTime", System.currentTimeMillis());
        JsonObject row = r.store.insert("newsComments", c);
        row.addProperty("id", str(row, "id"));
        return ok("评论成功");
    }

    static Object deleteNewsComment(Req r) {
        int n = r.store.remove("newsComments", eq("id", r.p("id")).and(eq("commentUserId", r.p("userId"))));
        return n == 0 ? fail("没有可删除的评论") : ok("已删除");
    }

    static Object myComments(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.rows("newsComments", eq("commentUserId", r.p("userId")))) {
            JsonObject n = r.store.find("news", "id", str(c, "newsId"));
            if (n == null) continue;
            JsonObject o = copy(n);
            o.addProperty("comment", str(c, "content"));
            o.addProperty("commentId", str(c, "id"));
            o.add("commentTime", c.get("createTime"));
            out.add(o);
        }
        newestFirst(out, "commentTime");
        return ok(page(out, r.p("pageNo"), r.p("pageSize")));
    }

    /** A collect or share of a news item by a user (json: newsId, userId, place...). */
    static Object addMark(Req r, String table, String timeField, String msg) {
        JsonObject m = obj(r.p("json"));
        if (r.store.find("news", "id", str(m, "newsId")) == null) return fail("该新闻不存在");
        if ("newsCollects".equals(table)
                && !r.store.rows(table, eq("newsId", str(m, "newsId")).and(eq("userId", str(m, "userId")))).isEmpty()) {
            return fail("已经收藏过了");
        }
        m.addProperty(timeField, System.currentTimeMillis());
        r.store.insert(table, m);
        return ok(msg, msg);
    }

    static List<JsonObject> marked(Req r, String table, String timeField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.store.rows(table, eq("userId", r.p("userId")))) {
            JsonObject n = r.store.find("news", "id", str(m, "newsId"));
            if (n == null) continue;
            JsonObject o = copy(n);
            o.add(timeField, m.get(timeField));
            if (m.has("place")) o.add("place", m.get("place"));
            if ("newsCollects".equals(table)) o.addProperty("collected", 1);
            out.add(o);
        }
        newestFirst(out, timeField);
        return out;
    }

    static Object picDetail(Req r) {
        JsonObject n = r.store.find("news", "id", r.p("id"));
        if (n == null) return fail("该新闻不存在");
        n.addProperty("clickRate", (n.has("clickRate") ? n.get("clickRate").getAsInt() : 0) + 1);
        return ok(n.has("photos") ? n.get("photos") : new JsonArray());
    }

    // ---------- school news ----------

    static Object schoolNewsList(Req r) {
        List<JsonObject> rows = r.store.rows("schoolNews", eq("schoolId", r.p("schoolId")).and(
                n -> r.p("newsType") == null || num(r.p("newsType"), 0) == 0 || eq("newsType", r.p("newsType")).test(n)));
        newestFirst(rows, "newsId");
        return ok(withPage(r, page(rows, r.p("page"), r.p("amount"))));
    }

    /** The user's own school news, older than newsId (0: the newest). */
    static Object personSchoolNewsList(Req r) {
        JsonObject u = r.requireUser();
        int before = num(r.p("newsId"), 0);
        List<JsonObject> rows = r.store.rows("schoolNews", eq("createUserId", str(u, "id"))
                .and(n -> before <= 0 || n.get("newsId").getAsInt() < before));
        newestFirst(rows, "newsId");
        return ok(withPage(r, rows.subList(0, Math.min(num(r.p("amount"), 10), rows.size()))));
    }

    /** The school news with newsSrc, the address of its page on this server (WcWebShareAty opens it). */
    static List<JsonObject> withPage(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows) {
            JsonObject o = copy(n);
            o.addProperty("newsSrc", r.baseUrl() + "schoolNewsLook/page/" + str(n, "newsId"));
            out.add(o);
        }
        return out;
    }

    /** The page of a school news: title, author, digest and its blocks (SchoolNewsContent: 0 text, 1 and 3 picture, 2 video). */
    static Object schoolNewsPage(Req r) {
        JsonObject n = r.store.find("schoolNews", "newsId", r.p("newsId"));
        if (n == null) {
            r.status(404);
            return fail("该新闻不存在");
        }
        StringBuilder h = pageStart(str(n, "newsTitle")).append("<p>")
                .append(html(str(n, "newsAuthor") != null ? str(n, "newsAuthor") : str(n, "createUserName"))).append("</p>\n");
        if (str(n, "newsDigest") != null) h.append("<p><i>").append(html(str(n, "newsDigest"))).append("</i></p>\n");
        JsonElement blocks = str(n, "newsContent") == null ? new JsonArray() : new JsonParser().parse(str(n, "newsContent"));
        for (JsonElement e : blocks.isJsonArray() ? blocks.getAsJsonArray() : new JsonArray()) {
            JsonObject b = e.getAsJsonObject();
            String c = str(b, "content") == null ? "" : str(b, "content");
            String src = c.contains("://") ? c : r.baseUrl() + c;
            int type = b.has("type") ? b.get("type").getAsInt() : 0;
            h.append(type == 0 ? "<p>" + html(c) + "</p>" : type == 2 ? "<video src=\"" + html(src) + "\" controls width=\"100%\"></video>"
                    : "<img src=\"" + html(src) + "\" width=\"100%\">").append("\n");
        }
        return pageEnd(r, h);
    }

    /** A plain page's start: its head, titled, and the title as heading. */
    static StringBuilder pageStart(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(html(title)).append("</title></head>\n<body>\n<h2>").append(html(title)).append("</h2>\n");
    }

    /** Ends a plain page and answers it as HTML. */
    static byte[] pageEnd(Req r, StringBuilder h) {
        r.ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        return h.append("</body>\n</html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Object addSchoolNews(Req r) {
        JsonObject u = r.requireUser();
        if (r.p("newsTitle") == null || r.p("newsTitle").trim().isEmpty()) return fail("标题不能为空");
        JsonObject n = new JsonObject();
        for (String f : new String[]{"schoolId", "newsTitle", "newsAuthor", "newsDigest", "phone", "newsCover", "newsContent"}) {
            if (r.p(f) != null) n.addProperty(f, r.p(f));
        }
        n.addProperty("newsType", num(r.p("newsType"), 0));
        n.addProperty("createUserId", u.get("id").getAsInt());
        n.addProperty("createUserName", str(u, "name"));
        n.addProperty("time", String.valueOf(System.currentTimeMillis()));   // the list reads it as a number
        n.addProperty("status", 1);
        JsonObject row = r.store.insert("schoolNews", n);
        row.addProperty("newsId", row.get("id").getAsInt());
        return ok(true, "发布成功");   // the screen reads a boolean
    }

    static Object deleteSchoolNews(Req r) {
        JsonObject u = r.requireUser();
        int n = r.store.remove("schoolNews", eq("newsId", r.p("newsId")).and(eq("createUserId", str(u, "id"))));
        return n == 0 ? fail("没有可删除的新闻") : ok("删除成功");
    }

    // ---------- explore ----------

    static Object venue(Req r) {
        String id = r.p("id");
        JsonObject v = r.store.find("venues", "id", id);
        if (v == null) return fail("场馆不存在");
        JsonObject o = copy(v);
        o.add("recommends", GSON.toJsonTree(r.store.rows("venueRecommends", eq("exploratoriumId", id))));
        return ok(o);
    }

    /** A Page (content, totalElements) of the rows for the RichPagingBody's page and pageSize. */
    static Object pageBody(Req r, List<JsonObject> rows) {
        JsonObject p = new JsonObject();
        p.add("content", GSON.toJsonTree(page(rows, r.p("page"), r.p("pageSize"))));
        p.addProperty("totalElements", rows.size());
        return ok(p);
    }

    static Object recommends(Req r) {
        JsonObject q = r.body().has("RequestObject") && r.body().get("RequestObject").isJsonObject()
                ? r.body().getAsJsonObject("RequestObject") : new JsonObject();
        String venue = str(q, "exploratoriumId");
        return pageBody(r, r.store.rows("venueRecommends", venue == null ? x -> true : eq("exploratoriumId", venue)));
    }

    // ---------- tickets ----------

    static Object createTicketOrder(Req r) {
        JsonObject u = r.requireUser();
        int quantity = num(r.p("quantity"), 0);
        if (quantity <= 0) return fail("请选择购买数量");
        if (r.p("useDate") == null || r.p("useDate").isEmpty()) return fail("请选择使用日期");
        if (r.p("ticketId") == null) return fail("请选择票种");
        JsonObject product = null, price = null;
        for (JsonObject p : r.store.rows("ticketProducts", x -> true)) {
            for (JsonElement e : p.getAsJsonArray("gdsTicketPriceList")) {
                JsonObject pr = e.getAsJsonObject();
                if (r.p("ticketId").equals(str(pr, "id")) || r.p("ticketId").equals(str(p, "id"))
                        && r.p("useDate").equals(str(pr, "date"))) {
                    product = p;
                    price = pr;
                }
            }
        }
        if (price == null) return fail("该日期没有可售的票");
        if (price.get("stock").getAsInt() < quantity) return fail("余票不足");
        float amount = price.get("suggestPrice").getAsFloat() * quantity;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.get("id").getAsInt());
        o.addProperty("goodsDetailId", str(price, "id"));
        o.addProperty("goodsName", str(product, "ticketTypeName"));
        o.addProperty("ticketTypeName", str(product, "ticketTypeName"));
        o.addProperty("counts", quantity);
        o.addProperty("amount", amount);
        o.addProperty("useDate", r.p("useDate"));
        o.addProperty("passengerList", r.p("passengerList"));
        o.addProperty("channel", num(r.p("channel"), 0));
        return ok(order(r.store, o));
    }

    static Object createOrder(Req r) {
        JsonObject u = r.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.get("id").getAsInt());
        for (Map.Entry<String, String> e : r.params.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return ok(order(r.store, o));
    }

    /** Stores the order unpaid and answers with the fields of yuePayInfo, TicketOrder and Prepay. */
    static JsonObject order(Store store, JsonObject o) {
        o.addProperty("status", "unpaid");
        o.addProperty("createTime", now());
        JsonObject row = store.insert("ticketOrders", o);
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.addProperty("orderId", str(row, "id"));
        out.addProperty("total_amount", str(row, "amount") == null ? str(row, "money") : str(row, "amount"));
        out.addProperty("subject", str(row, "goodsName"));
        out.addProperty("body", str(row, "goodsName"));
        out.addProperty("result", "");
        out.addProperty("msg", "订单已创建，等待支付");
        return out;
    }

    /** The paid orders of RequestObject's userId and type (1: class hours) as OrderInfo, in a Page; pages from 0 here. */
    static Object paidOrders(Req r) {
        r.requireUser();
        JsonObject q = r.body().has("RequestObject") && r.body().get("RequestObject").isJsonObject()
                ? r.body().getAsJsonObject("RequestObject") : new JsonObject();
        List<JsonObject> rows = r.store.rows("ticketOrders", eq("userId", str(q, "userId")).and(eq("type", str(q, "type"))).and(eq("status", "paid")));
        newestFirst(rows, "id");
        int size = Math.max(1, num(r.p("pageSize"), 10)), from = Math.max(0, num(r.p("page"), 0)) * size;
        JsonObject p = new JsonObject();
        p.add("content", GSON.toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        p.addProperty("totalElements", rows.size());
        return ok(p);
    }

    static Object payResult(Req r) {
        JsonObject o = r.store.find("ticketOrders", "id", r.p("id"));
        if (o == null) return fail("订单不存在");
        return BackendServer.envelope(1, "订单未支付", null);
    }

    static List<JsonObject> etickets(Req r, String orderId) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.rows("etickets", eq("userId", str(u, "id")))) {
            if (orderId != null && !orderId.equals(str(t.getAsJsonObject("orders"), "id"))) continue;
            out.add(t);
        }
        return out;
    }

    static JsonObject userTicket(Store store, JsonObject ut) {
        if (ut == null) return null;
        JsonObject o = copy(ut);
        JsonObject t = store.find("tickets", "id", str(ut, "ticketId"));
        if (t != null) o.add("ticket", t);
        return o;
    }

    static Object userTickets(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ut : r.store.rows("userTickets", eq("userId", str(u, "id"))
                .and(t -> r.p("status") == null || eq("status", r.p("status")).test(t)))) {
            out.add(userTicket(r.store, ut));
        }
        Collections.reverse(out);
        return ok(out);
    }

    /** The home tab's news: kindergarten (校园), parenting (育儿) and the other channels' news that have a picture. */
    static Object homePageNews(Req r) {
        JsonObject o = new JsonObject();
        JsonArray preschool = new JsonArray(), childcare = new JsonArray(), arts = new JsonArray();
        for (JsonObject n : r.store.rows("news", x -> x.has("photos") && x.getAsJsonArray("photos").size() > 0)) {
            String c = str(n, "categoryName");
            ("校园".equals(c) ? preschool : "育儿".equals(c) ? childcare : arts).add(n);
        }
        o.add("preschool", preschool);
        o.add("childcare", childcare);
        o.add("artsCenterNews", arts);
        return ok(o);
    }
}
