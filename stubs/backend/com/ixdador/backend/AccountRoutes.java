/*
 * Stand-in for the backend's account and start paths (uaa/, communicate/api/sms/,
 * api/homepage/): password login with its session, the logged-in account and other users,
 * children, verification codes, registration, password reset and change, the menus of each role
 * with each user's chosen menus, the home page's banners and messages, and the user's details with
 * their schools (RichBook user/login.do).
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.oauthError;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

/**
 * Registers the account, code, menu and home handlers by path in the given route map; the handlers
 * read and change users, codes, sessions and menus held in the Store they reach through Req. A
 * user is a JSON object in the store's users table that the handlers change in place, and pub
 * answers with a copy that has no password. In this stub, token ties a random UUID to the user's
 * id in the store's session map. A user's menu list is the first seven of the role's seeded menus
 * until own writes them to userMenus, which it does before a single menu is added or deleted.
 * After that, later changes work on the stored list.
 */
class AccountRoutes {
    private static final String[] EDITABLE = {"name", "sex", "birthday", "imageUrl", "sign", "address", "email", "petName",
            "caregiver", "height", "weight", "bloodType", "constellation", "nation", "entranceDate", "registration"};
    private static final Random RANDOM = new Random();

    static void add(Map<String, Handler> routes) {
        routes.put("uaa/oauth/token", AccountRoutes::token);
        routes.put("uaa/api/account", AccountRoutes::account);
        routes.put("uaa/api/updateUserMsg", r -> ok(pub(edit(r.store, r.requireUser(), r.body()))));
        routes.put("uaa/api/update-user-login", AccountRoutes::updateLogin);
        routes.put("uaa/api/usersById/{userId}", r -> found(r.store.user(r.p("userId"))));
        routes.put("uaa/api/usersByPhone/{input}", r -> found(byAccount(r.store, r.p("input"))));
        routes.put("uaa/api/findChildrenMsg/{childId}", r -> found(r.store.user(r.p("childId"))));
        routes.put("uaa/api/children", AccountRoutes::children);
        routes.put("uaa/api/addChildren", AccountRoutes::addChildren);
        routes.put("uaa/api/updateChildrenMsg", r -> ok(pub(edit(r.store, child(r, r.p("id")), r.body()))));
        routes.put("uaa/api/deleteChildren/{childId}", AccountRoutes::deleteChild);
        routes.put("communicate/api/sms/send-authcode", AccountRoutes::sendCode);
        routes.put("communicate/api/sms/check-authcode", AccountRoutes::checkCode);
        routes.put("uaa/api/register", AccountRoutes::register);
        routes.put("uaa/api/account/reset-user-password", AccountRoutes::resetPassword);
        routes.put("uaa/api/account/change-password", AccountRoutes::changePassword);
        routes.put("uaa/api/menu-role-app/{roleCode}", r -> ok(menuTree(r.store, r.p("roleCode"))));
        routes.put("uaa/api/app-user-menu/{Role}", r -> {
            JsonObject u = r.requireUser();
            own(r.store, u, r.p("Role"));
            return ok(userMenus(r.store, u, r.p("Role")));
        });
        routes.put("uaa/api/create-app-menu", AccountRoutes::createMenu);
        routes.put("uaa/api/create-app-menu-batch", AccountRoutes::createMenus);
        routes.put("uaa/api/delete-app-menu", AccountRoutes::deleteMenu);
        routes.put("uaa/api/delete-app-menu-all", AccountRoutes::deleteMenus);
        routes.put("api/homepage/home-page/{userId}", AccountRoutes::home);
        routes.put("RichBook/api/user/login.do", AccountRoutes::userDetail);
    }

    /** OAuth password grant: the token answer and a SESSION cookie, or 400 invalid_grant. */
    static Object token(Req r) {
        // Only the password grant is served in this stub, so a refresh_token grant with the
        // refresh token issued below gets 400 unsupported_grant_type. A standard OAuth 2.0 server
        // that hands out refresh tokens accepts them for a new access token.
        if (!"password".equals(r.p("grant_type"))) {
            r.status(400);
            return oauthError("unsupported_grant_type", "不支持的授权方式");
        }
        JsonObject u = byAccount(r.store, r.p("username"));
        if (u == null || !String.valueOf(r.p("password")).equals(str(u, "password"))) {
            r.status(400);
            return oauthError("invalid_grant", "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        r.store.sessions.put(token, str(u, "id"));
        r.setCookie("SESSION=" + token + "; Path=/; HttpOnly");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("expires_in", 43199);
        o.addProperty("scope", "openid");
        o.addProperty("iat", System.currentTimeMillis() / 1000);
        o.addProperty("jti", token);
        return o;
    }

    /**
     * user/login.do: the user's details (Userbase) for the account and password: phone, nickname, sex, the user's
     * schools with the first as the current one, and the account kind (type 0: a school's account, 1: none).
     */
    static Object userDetail(Req r) {
        JsonObject u = byAccount(r.store, r.p("username"));
        if (u == null || !String.valueOf(r.p("password")).equals(str(u, "password"))) return fail("用户名或密码错误");
        JsonObject d = ChatRoutes.detail(u);
        d.addProperty("bindPhone", str(u, u.has("bindPhone") ? "bindPhone" : "phone"));
        JsonArray schools = new JsonArray();
        if (u.has("schoolIds")) {
            for (JsonElement id : u.getAsJsonArray("schoolIds")) {
                JsonObject s = r.store.find("school", "id", id.getAsString());
                JsonObject school = new JsonObject();
                school.add("schoolId", s.get("id"));
                school.add("schoolName", s.get("name"));
                school.add("schoolAddress", s.get("address"));
                school.add("schoolTelephone", s.get("phone"));
                schools.add(school);
            }
        }
        d.add("schoolList", schools);
        if (schools.size() > 0) d.add("school", schools.get(0));
        JsonObject o = new JsonObject();
        o.add("userId", u.get("id"));
        o.addProperty("type", schools.size() > 0 ? 0 : 1);
        o.add("userDetail", d);
        return ok(o);
    }

    /** Without a body: the logged-in user; with a User body: that user's details changed. */
    static Object account(Req r) {
        JsonObject u = r.requireUser();
        if (r.body().size() == 0) return ok(pub(u));
        edit(r.store, u, r.body());
        return ok("修改成功", "修改成功");
    }

    static Object updateLogin(Req r) {
        JsonObject u = r.requireUser();
        synchronized (r.store) {
            if (r.p("deviceType") != null) u.addProperty("deviceType", Integer.valueOf(r.p("deviceType")));
            if (r.p("device") != null) u.addProperty("device", r.p("device"));
            if (r.p("baiduChannelId") != null) {
                // the install's channel belongs to the user who logged in last
                for (JsonObject o : r.store.rows("users", eq("baiduChannelId", r.p("baiduChannelId")))) o.remove("baiduChannelId");
                u.addProperty("baiduChannelId", r.p("baiduChannelId"));
            }
        }
        return ok(pub(u));
    }

    static Object children(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        if (u.has("children")) for (JsonElement id : u.getAsJsonArray("children")) {
            JsonObject c = pub(r.store.user(id.getAsString()));
            // A child's push channel (bound at its own login) is no part of the list; Children reads it as an int.
            c.remove("baiduChannelId");
            out.add(c);
        }
        return ok(out);
    }

    /** The body's children become users of the role ROLE_CHILDREN, listed under the logged-in parent. */
    static Object addChildren(Req r) {
        JsonObject u = r.requireUser();
        JsonArray list = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        synchronized (r.store) {
            if (!u.has("children")) u.add("children", new JsonArray());
            for (JsonElement e : list) {
                JsonObject c = edit(r.store, new JsonObject(), e.getAsJsonObject());
                if (str(c, "name") == null || str(c, "name").isEmpty()) return fail("请填写姓名");
                JsonArray roles = new JsonArray();
                roles.add("ROLE_CHILDREN");
                c.add("roles", roles);
                c.addProperty("parentId", u.get("id").getAsInt());
                r.store.insert("users", c);
                u.getAsJsonArray("children").add(c.get("id"));
                out.add(pub(c));
            }
        }
        return ok(out, "添加成功");
    }

    static Object deleteChild(Req r) {
        JsonObject u = r.requireUser(), c = child(r, r.p("childId"));
        synchronized (r.store) {
            u.getAsJsonArray("children").remove(c.get("id"));
        }
        return ok(null, "删除成功");
    }

    /** One of the logged-in user's children, or a failed answer. */
    private static JsonObject child(Req r, String id) {
        JsonObject u = r.requireUser();
        if (id != null && u.has("children")) {
            for (JsonElement c : u.getAsJsonArray("children")) if (c.getAsString().equals(id)) return r.store.user(id);
        }
        throw new BackendServer.Fail(200, fail("宝宝不存在"));
    }

    static Object sendCode(Req r) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        r.store.codes.put(phone, code);
        r.store.verified.remove(phone);
        // In this stub the code is only printed to standard output and no SMS goes out, so a test
        // reads it from the store's codes map or from this line.
        System.out.println("[backend] 短信验证码 " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    static Object checkCode(Req r) {
        if (!codeMatches(r)) return fail("验证码错误");
        r.store.verified.add(r.p("phone"));
        return ok("验证成功", "验证成功");
    }

    static Object register(Req r) {
        String phone = r.p("phone"), password = r.p("password");
        if (phone == null || byAccount(r.store, phone) != null) return fail("该手机号已注册");
        if (!codeMatches(r)) return fail("验证码错误");
        if (password == null || password.isEmpty()) return fail("密码不能为空");
        JsonObject u = new JsonObject();
        u.addProperty("login", phone);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("name", phone);
        u.addProperty("activated", true);
        u.addProperty("createdDate", String.valueOf(System.currentTimeMillis()));
        JsonArray roles = new JsonArray();
        roles.add("ROLE_USER");
        u.add("roles", roles);
        JsonObject role = new JsonObject();
        role.addProperty("roleCode", "ROLE_USER");
        role.addProperty("roleName", "用户");
        JsonArray roleList = new JsonArray();
        roleList.add(role);
        u.add("roleList", roleList);
        synchronized (r.store) {
            r.store.insert("users", u);
            u.addProperty("voipAccount", str(u, "id"));
        }
        r.store.codes.remove(phone);
        r.store.verified.remove(phone);
        return ok("注册成功", "注册成功");
    }

    static Object resetPassword(Req r) {
        String phone = r.p("phone"), password = r.p("password");
        JsonObject u = byAccount(r.store, phone);
        if (u == null) return fail("该手机号未注册");
        if (!r.store.verified.remove(phone)) return fail("请先验证手机号");
        if (password == null || password.isEmpty()) return fail("密码不能为空");
        synchronized (r.store) {
            u.addProperty("password", password);
        }
        r.store.codes.remove(phone);
        return ok(null, "密码重置成功");
    }

    static Object changePassword(Req r) {
        JsonObject u = r.requireUser();
        if (!String.valueOf(r.p("oldPassword")).equals(str(u, "password"))) return fail("原密码错误");
        String password = r.p("password");
        if (password == null || password.isEmpty()) return fail("密码不能为空");
        synchronized (r.store) {
            u.addProperty("password", password);
        }
        return ok(null, "密码修改成功");
    }

    /** The role's menus as HomeMenu: one section per category of the seed, holding its menu keys. */
    static JsonArray menuTree(Store s, String role) {
        JsonArray out = new JsonArray();
        JsonArray cats = s.db.getAsJsonObject("roleMenus").getAsJsonArray(role);
        if (cats == null) return out;
        JsonObject names = s.db.getAsJsonObject("menuNames");
        for (JsonElement c : cats) {
            JsonObject cat = c.getAsJsonObject();
            JsonArray leaves = new JsonArray();
            for (JsonElement k : cat.getAsJsonArray("items")) leaves.add(menu(k.getAsString(), str(names, k.getAsString()), leaves.size() + 1));
            JsonObject section = new JsonObject();
            section.addProperty("name", str(cat, "name"));
            section.addProperty("type", 1);
            section.add("subMenu", leaves);
            out.add(section);
        }
        return out;
    }

    private static JsonObject menu(String key, String name, int sort) {
        JsonObject m = new JsonObject();
        m.addProperty("id", key);
        m.addProperty("name", name);
        m.addProperty("menuId", key);
        m.addProperty("menuName", name);
        m.addProperty("sort", sort);
        return m;
    }

    /** The user's chosen menus for the role (AppMenu), or the role's first seven when none are chosen. */
    static List<JsonObject> userMenus(Store s, JsonObject u, String role) {
        List<JsonObject> mine = s.rows("userMenus", eq("userId", str(u, "id")).and(eq("roleCode", role)));
        if (!mine.isEmpty()) {
            mine.sort(Comparator.comparingInt(m -> m.get("sort").getAsInt()));
            return mine;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : menuTree(s, role)) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("subMenu")) {
                if (out.size() < 7) out.add(appMenu(u, role, str(l.getAsJsonObject(), "menuId"), str(l.getAsJsonObject(), "menuName"), out.size() + 1));
            }
        }
        return out;
    }

    private static JsonObject appMenu(JsonObject u, String role, String menuId, String menuName, int sort) {
        JsonObject m = menu(menuId, menuName, sort);
        m.remove("id");
        m.remove("name");
        m.addProperty("userId", u.get("id").getAsInt());
        m.addProperty("roleCode", role);
        return m;
    }

    /** Keeps the role's defaults as the user's own list before the first change. */
    private static void own(Store s, JsonObject u, String role) {
        if (s.rows("userMenus", eq("userId", str(u, "id")).and(eq("roleCode", role))).isEmpty()) {
            for (JsonObject m : userMenus(s, u, role)) s.insert("userMenus", m);
        }
    }

    static Object createMenu(Req r) {
        JsonObject u = r.requireUser();
        String role = role(r, u), menuId = r.p("menuId");
        if (menuId == null) return fail("菜单不存在");
        synchronized (r.store) {
            own(r.store, u, role);
            List<JsonObject> mine = userMenus(r.store, u, role);
            for (JsonObject m : mine) if (menuId.equals(str(m, "menuId"))) return fail("已经添加");
            return ok(r.store.insert("userMenus", appMenu(u, role, menuId, r.p("menuName"), mine.size() + 1)));
        }
    }

    static Object createMenus(Req r) {
        JsonObject u = r.requireUser();
        JsonArray list = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray();
        String role = list.size() > 0 && str(list.get(0).getAsJsonObject(), "roleCode") != null
                ? str(list.get(0).getAsJsonObject(), "roleCode") : role(r, u);
        synchronized (r.store) {
            r.store.remove("userMenus", eq("userId", str(u, "id")).and(eq("roleCode", role)));
            for (JsonElement e : list) {
                JsonObject m = e.getAsJsonObject();
                r.store.insert("userMenus", appMenu(u, role, str(m, "menuId"), str(m, "menuName"), r.store.rows("userMenus",
                        eq("userId", str(u, "id")).and(eq("roleCode", role))).size() + 1));
            }
            return ok(userMenus(r.store, u, role), "保存成功");
        }
    }

    static Object deleteMenu(Req r) {
        JsonObject u = r.requireUser();
        String role = role(r, u);
        synchronized (r.store) {
            own(r.store, u, role);
            if (r.store.remove("userMenus", eq("userId", str(u, "id")).and(eq("roleCode", role)).and(eq("menuId", r.p("menuId")))) == 0) {
                return fail("菜单不存在");
            }
            return ok(userMenus(r.store, u, role), "删除成功");
        }
    }

    static Object deleteMenus(Req r) {
        JsonObject u = r.requireUser();
        String role = role(r, u);
        r.store.remove("userMenus", eq("userId", str(u, "id")).and(eq("roleCode", role)));
        return ok(userMenus(r.store, u, role), "已恢复默认菜单");
    }

    /** HomeBean: banners (pictures and links on this server), the user's messages and the recommended lists. */
    static Object home(Req r) {
        String userId = r.p("userId");
        JsonObject h = new JsonObject();
        JsonArray banners = new JsonArray();
        List<JsonObject> rows = r.store.rows("banners", b -> true);
        rows.sort(Comparator.comparingInt(b -> b.has("sort") ? b.get("sort").getAsInt() : 0));
        for (JsonObject b : rows) {
            JsonObject c = b.deepCopy();
            for (String f : new String[]{"picPath", "url"}) {
                if (str(c, f) != null && !str(c, f).contains("://")) c.addProperty(f, r.baseUrl() + str(c, f));
            }
            banners.add(c);
        }
        h.add("bannerList", banners);
        JsonArray messages = new JsonArray();
        for (JsonObject m : r.store.rows("messages", m -> str(m, "pushOwnerId") == null || str(m, "pushOwnerId").equals(userId))) messages.add(m);
        h.add("messagesList", messages);
        h.add("hotCourseList", r.store.table("hotCourses"));
        h.add("courseList", r.store.table("courses"));
        h.add("exploratoriumList", r.store.table("exploratoriums"));
        return ok(h);
    }

    private static String role(Req r, JsonObject u) {
        return r.p("roleCode") != null ? r.p("roleCode") : u.getAsJsonArray("roles").get(0).getAsString();
    }

    private static boolean codeMatches(Req r) {
        String sent = r.p("phone") == null ? null : r.store.codes.get(r.p("phone"));
        try {
            return sent != null && r.p("code") != null && Double.parseDouble(r.p("code")) == Double.parseDouble(sent);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonObject byAccount(Store s, String account) {
        JsonObject u = s.find("users", "login", account);
        return u != null ? u : s.find("users", "phone", account);
    }

    static JsonObject edit(Store s, JsonObject u, JsonObject changes) {
        synchronized (s) {
            for (String f : EDITABLE) if (changes.has(f) && !changes.get(f).isJsonNull()) u.add(f, changes.get(f));
        }
        return u;
    }

    /** The user as the app sees it: without the password. */
    static JsonObject pub(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        return c;
    }

    static Object found(JsonObject u) {
        return u == null ? fail("用户不存在") : ok(pub(u));
    }
}
