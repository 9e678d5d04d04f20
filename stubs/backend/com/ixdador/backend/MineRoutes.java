/*
 * Stand-in for the backend's "mine" paths: the wallet and its pay password, transfers and history
 * (finance/api/account/), gold and the daily sign-in (finance/api/gold/), feedback and the service
 * phones (uaa/api/), the RichBook user paths (change nickname, sex, description, user name, bound
 * phone with a code, wisdom-campus phone), the version check and the collections (RichFriend).
 * Money is kept in cents; every wallet answer is computed from the store's wallets table.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

class MineRoutes {
    private static final Random RANDOM = new Random();
    private static final int SIGN_GOLD = 5;
    /** Unit price of one class hour, in yuan. */
    private static final double CLASS_HOUR_PRICE = 12.5;

    static void add(Map<String, Handler> routes) {
        routes.put("finance/api/account/credit-hour", MineRoutes::wallet);
        routes.put("finance/api/account/getWalletHistory", MineRoutes::walletHistory);
        routes.put("finance/api/account/updatePassword", MineRoutes::updatePayPassword);
        routes.put("finance/api/account/resetPassword", MineRoutes::resetPayPassword);
        routes.put("finance/api/account/TransferAccounts", MineRoutes::transfer);
        routes.put("finance/api/gold/findHistoryList", MineRoutes::goldHistory);
        routes.put("finance/api/gold/change-gold", MineRoutes::goldChange);
        routes.put("uaa/api/feedback-create", MineRoutes::createFeedback);
        routes.put("uaa/api/feedbacks-user", r -> ok(r.store.rows("feedbacks", eq("userId", str(r.requireUser(), "id")))));
        routes.put("uaa/api/consult-telephone", r -> ok(r.store.table("consultTelephones")));
        routes.put("RichBook/api/user/modify.do", MineRoutes::modifyUser);
        routes.put("RichBook/api/user/addUserName.do", MineRoutes::addUserName);
        routes.put("RichBook/api/user/sendAuthcode.do", MineRoutes::sendCode);
        routes.put("RichBook/api/user/checkAuthcode.do", MineRoutes::checkCode);
        routes.put("RichBook/api/user/modifyPhone.do", r -> changePhone(r, "bindPhone"));
        routes.put("RichBook/api/user/modifyWisdomPhone.do", r -> changePhone(r, "phone"));
        routes.put("RichBook/api/user/newModifyWisdomPhone.do", MineRoutes::newWisdomPhone);
        routes.put("uaa/we-chat/unbind", MineRoutes::unbindWeChat);
        routes.put("RichBook/api/checkVersion.do", MineRoutes::checkVersion);
        routes.put("RichFriend/api/collect/getCollectList.do", MineRoutes::collects);
        routes.put("RichFriend/api/collect/delete.do", MineRoutes::deleteCollect);
    }

    /** The user's wallet row, made empty on first use. */
    static JsonObject wallet(Store s, JsonObject u) {
        synchronized (s) {
            JsonObject w = s.find("wallets", "userId", str(u, "id"));
            if (w == null) {
                w = new JsonObject();
                w.addProperty("userId", u.get("id").getAsLong());
                w.addProperty("cents", 0);
                w.addProperty("gold", 0);
                s.insert("wallets", w);
            }
            return w;
        }
    }

    /** WalletDTO and WalletGoldInfo in one: money with two decimals, gold, whether today's sign-in is still open. */
    static Object wallet(Req r) {
        JsonObject w = wallet(r.store, r.requireUser());
        JsonObject o = new JsonObject();
        long cents = w.get("cents").getAsLong();
        o.addProperty("id", w.get("id").getAsLong());
        o.addProperty("userId", w.get("userId").getAsLong());
        o.addProperty("money", BigDecimal.valueOf(cents, 2));
        o.addProperty("balance", cents / 100);
        o.addProperty("gold", w.get("gold").getAsLong());
        o.addProperty("creditHour", w.get("gold").getAsInt());
        o.addProperty("price", CLASS_HOUR_PRICE);
        o.addProperty("isSign", !today().equals(str(w, "signDate")));
        o.addProperty("status", w.has("password") ? 1 : 0);
        // The screens test password for null to choose first-time setup; the password itself stays here.
        if (w.has("password")) o.addProperty("password", "******");
        return ok(o);
    }

    static Object walletHistory(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> rows = r.store.rows("walletHistory", eq("userId", str(u, "id")));
        rows.sort(Comparator.comparingLong((JsonObject h) -> h.get("createTime").getAsLong()).reversed());
        return ok(page(rows, r.p("page"), r.p("pageSize")));
    }

    /** Sets the first pay password, or changes it when the old one is given and right. */
    static Object updatePayPassword(Req r) {
        JsonObject w = wallet(r.store, r.requireUser());
        String password = r.p("password"), old = r.p("oldPassword");
        if (password == null || !password.matches("\\d{6}")) return fail("请输入6位数字密码");
        synchronized (r.store) {
            if (old == null && w.has("password")) return fail("已设置支付密码");
            if (old != null && !old.equals(str(w, "password"))) return fail("原支付密码错误");
            w.addProperty("password", password);
        }
        return ok(null, "设置成功");
    }

    /** Sets a new pay password after the user's phone passed the code check. */
    static Object resetPayPassword(Req r) {
        JsonObject u = r.requireUser();
        String password = r.p("password");
        if (password == null || !password.matches("\\d{6}")) return fail("请输入6位数字密码");
        if (str(u, "phone") == null || !r.store.verified.remove(str(u, "phone"))) return fail("请先验证手机号");
        JsonObject w = wallet(r.store, u);
        synchronized (r.store) {
            w.addProperty("password", password);
        }
        return ok(null, "设置成功");
    }

    static Object transfer(Req r) {
        JsonObject u = r.requireUser();
        JsonObject payee = r.p("payee") == null ? null : r.store.user(r.p("payee"));
        if (payee == null) return fail("收款人不存在");
        if (str(payee, "id").equals(str(u, "id"))) return fail("不能转账给自己");
        long cents;
        try {
            cents = new BigDecimal(r.p("amount")).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return fail("转账金额有误");
        }
        if (cents <= 0) return fail("转账金额不能为0");
        JsonObject from = wallet(r.store, u), to = wallet(r.store, payee);
        synchronized (r.store) {
            if (!from.has("password")) return fail("请先设置支付密码");
            if (!String.valueOf(r.p("password")).equals(str(from, "password"))) return fail("支付密码错误");
            if (from.get("cents").getAsLong() < cents) return fail("余额不足");
            from.addProperty("cents", from.get("cents").getAsLong() - cents);
            to.addProperty("cents", to.get("cents").getAsLong() + cents);
            history(r.store, u, 8, -cents, str(payee, "name"));
            history(r.store, payee, 4, cents, str(u, "name"));
        }
        return ok(null, "转账成功");
    }

    /** WalletHistory: type as the app's Keys.TRADE_TYPE (1 recharge, 4 transfer in, 8 transfer out); operateBalance in whole yuan (the app shows it as an Integer), signed. */
    private static void history(Store s, JsonObject u, int type, long cents, String other) {
        JsonObject h = new JsonObject();
        h.addProperty("userId", u.get("id").getAsLong());
        h.addProperty("type", type);
        h.addProperty("channel", 3);
        h.addProperty("operateBalance", cents / 100);
        h.addProperty("createTime", System.currentTimeMillis());
        h.addProperty("userName", other);
        s.insert("walletHistory", h);
    }

    static Object goldHistory(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> rows = r.store.rows("goldHistory", eq("userId", str(u, "id")));
        rows.sort(Comparator.comparing((JsonObject h) -> str(h, "createTime")).reversed());
        JsonObject p = new JsonObject();
        p.add("content", page(rows, r.p("page"), r.p("pageSize")));
        p.addProperty("totalElements", rows.size());
        return ok(p);
    }

    /** Code SIGN: the daily sign-in, once a day, adds gold. */
    static Object goldChange(Req r) {
        JsonObject u = r.requireUser();
        if (!"SIGN".equals(r.p("code"))) return fail("不支持的操作");
        JsonObject w = wallet(r.store, u);
        synchronized (r.store) {
            if (today().equals(str(w, "signDate"))) return fail("今天已经签到过了");
            w.addProperty("signDate", today());
            w.addProperty("gold", w.get("gold").getAsLong() + SIGN_GOLD);
            JsonObject h = new JsonObject();
            h.addProperty("userId", u.get("id").getAsLong());
            h.addProperty("operateCode", "SIGN");
            h.addProperty("type", 1);
            h.addProperty("operateGold", SIGN_GOLD);
            h.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.store.insert("goldHistory", h);
        }
        return ok(null, "签到成功");
    }

    static Object createFeedback(Req r) {
        JsonObject u = r.requireUser();
        String content = r.p("content");
        if (content == null || content.trim().isEmpty()) return fail("反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.get("id").getAsInt());
        f.addProperty("content", content);
        f.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return ok(r.store.insert("feedbacks", f), "提交成功");
    }

    /** user/modify.do: the fields sent (nickName, sex, userDescription, province, city) are stored; the nickname is also the name. */
    static Object modifyUser(Req r) {
        JsonObject u = r.requireUser();
        String nick = r.p("nickName");
        if (nick != null && nick.trim().isEmpty()) return fail("昵称不能为空");
        synchronized (r.store) {
            for (String f : new String[]{"nickName", "sex", "userDescription", "province", "city"}) {
                if (r.p(f) != null) u.addProperty(f, r.p(f));
            }
            if (nick != null) u.addProperty("name", nick);
        }
        return ok(null, "修改成功");
    }

    static Object addUserName(Req r) {
        JsonObject u = r.requireUser();
        String name = r.p("userName");
        if (name == null || name.trim().isEmpty()) return fail("用户名不能为空");
        synchronized (r.store) {
            if (str(u, "userName") != null) return fail("用户名只能设置一次");
            for (JsonObject o : r.store.rows("users", x -> true)) {
                if (name.equals(str(o, "userName")) || name.equals(str(o, "login"))) return fail("该用户名已被使用");
            }
            u.addProperty("userName", name);
        }
        return ok(null, "设置成功");
    }

    static Object sendCode(Req r) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if ("2".equals(r.p("type")) && AccountRoutes.byAccount(r.store, phone) != null) return fail("该手机号已被绑定");
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        r.store.codes.put(phone, code);
        r.store.verified.remove(phone);
        System.out.println("[backend] 短信验证码 " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    static Object checkCode(Req r) {
        String phone = r.p("phone");
        String sent = phone == null ? null : r.store.codes.get(phone);
        if (sent == null || !sent.equals(r.p("authcode"))) return fail("验证码错误");
        r.store.verified.add(phone);
        return ok(null, "验证成功");
    }

    /** Checks the code sent to newPhone, stores it in the field and answers a new session token. */
    static Object changePhone(Req r, String field) {
        JsonObject u = r.requireUser();
        String phone = r.p("newPhone");
        String sent = phone == null ? null : r.store.codes.get(phone);
        if (sent == null || !sent.equals(r.p("authcode"))) return fail("验证码错误");
        synchronized (r.store) {
            JsonObject other = AccountRoutes.byAccount(r.store, phone);
            if (other != null && other != u) return fail("该手机号已被使用");
            u.addProperty(field, phone);
        }
        r.store.codes.remove(phone);
        r.store.verified.remove(phone);
        String token = UUID.randomUUID().toString();
        r.store.sessions.put(token, str(u, "id"));
        return ok(token, "设置成功");
    }

    /** The school-message phone, set from the message settings without a code. */
    static Object newWisdomPhone(Req r) {
        JsonObject u = r.requireUser();
        String phone = r.p("newPhone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确手机号");
        synchronized (r.store) {
            JsonObject other = AccountRoutes.byAccount(r.store, phone);
            if (other != null && other != u) return fail("该手机号已被使用");
            u.addProperty("phone", phone);
        }
        return ok(null, "设置成功");
    }

    /** Drops the WeChat openid the account is bound to. */
    static Object unbindWeChat(Req r) {
        JsonObject u = r.requireUser();
        synchronized (r.store) {
            if (u.remove("openid") == null) return fail("未绑定微信");
        }
        return ok(null, "解绑成功");
    }

    /** The seed's appVersion when it is newer than the versionCode sent. */
    static Object checkVersion(Req r) {
        JsonObject v = r.store.db.getAsJsonObject("appVersion");
        int mine;
        try {
            mine = Integer.parseInt(r.p("versionCode"));
        } catch (Exception e) {
            mine = 0;
        }
        if (v == null || v.get("versionCode").getAsInt() <= mine) return fail("已是最新版本");
        JsonObject c = v.deepCopy();
        if (!str(c, "appUrl").contains("://")) c.addProperty("appUrl", r.baseUrl() + str(c, "appUrl"));
        return ok(c);
    }

    /** From startPosition, at most amount of the user's collections, newest first; page links on this server. */
    static Object collects(Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> rows = r.store.rows("collects", eq("userId", str(u, "id")));
        rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("collectId").getAsLong()).reversed());
        int from = intOr(r.p("startPosition"), 0), amount = intOr(r.p("amount"), 10);
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(0, from); i < rows.size() && out.size() < amount; i++) {
            JsonObject c = rows.get(i).deepCopy();
            String content = str(c, "collectContent");
            if (c.get("collectType").getAsInt() == 5 && content != null && !content.contains("://")) {
                c.addProperty("collectContent", r.baseUrl() + content);
            }
            out.add(c);
        }
        return ok(out);
    }

    static Object deleteCollect(Req r) {
        JsonObject u = r.requireUser();
        int n = r.store.remove("collects", eq("userId", str(u, "id")).and(eq("collectId", r.p("collectId"))));
        return n == 0 ? fail("收藏不存在") : ok(null, "删除成功");
    }

    /** Rows of page (from 0, as the screens count) with pageSize rows each. */
    private static JsonArray page(List<JsonObject> rows, String page, String size) {
        int p = Math.max(0, intOr(page, 0)), n = Math.max(1, intOr(size, 10));
        JsonArray out = new JsonArray();
        for (int i = p * n; i < rows.size() && i < (p + 1) * n; i++) out.add(rows.get(i));
        return out;
    }

    private static int intOr(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
