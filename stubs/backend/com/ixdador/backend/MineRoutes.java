/*
 * Stand-in for the backend's "mine" paths: the wallet and its pay password, transfers and history
 * (finance/api/account/), gold and the daily sign-in (finance/api/gold/), feedback and the service
 * phones (uaa/api/), the RichBook user paths (change nickname, sex, description, user name, bound
 * phone with a code, wisdom-campus phone), the version check and the collections (RichFriend), the
 * RichBook wallet (balance, withdrawal, paying an order), WeChat prepays and the service-fee packages of MsgPayAty.
 * Money is kept in cents; every wallet answer is computed from the store's wallets table.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.math.BigDecimal;
import java.security.MessageDigest;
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
        routes.put("RichBook/api/userAccount/toMyWallet.do", MineRoutes::userAccount);
        routes.put("RichBook/api/userAccount/applyCash.do", MineRoutes::applyCash);
        routes.put("RichBook/api/userAccount/toPersonalWalletApp.do", MineRoutes::personalPay);
        routes.put("RichBook/api/wcPay/getUnifiedOrders.do", MineRoutes::unifiedOrder);
        for (String h : new String[]{"", CampusRoutes.H}) {
            routes.put(h + "orderMessage/toOrderMessagePayByApiKeyNew.do", MineRoutes::packageOrderForMine);
            routes.put(h + "orderMessage/toBuyOrderMessageSchoolForApp.do", MineRoutes::packageOrderForSchool);
        }
        routes.put("orderMessage/getSchoolMesssageForApp.do", r -> ok(r.store.rows("msgPackages", eq("schoolId", r.p("schoolId")))));
        routes.put("replaceRecharge/getOrderMessageListByApiKeyForCLassLeaderNew.do", r -> ok(r.store.rows("msgPackages", eq("schoolId", r.p("schoolId")))));
        routes.put("replaceRecharge/getOrderMessageListByApiKeyForParentNew.do", MineRoutes::myPackages);
        routes.put("replaceRecharge/toOrderMessagePayByApiKeyNew.do", MineRoutes::packageOrderForOthers);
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
        routes.put("RichFriend/api/collect/collect.do", MineRoutes::collect);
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
        Long cents = cents(r.p("amount"));
        if (cents == null) return fail("转账金额有误");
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

    /** The amount in yuan as cents; null when it is no amount. */
    private static Long cents(String yuan) {
        try {
            return new BigDecimal(yuan).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return null;
        }
    }

    /** UserAccount of userAccount/toMyWallet.do: the balance in yuan with two decimals, status 1 once a pay password is set. */
    static Object userAccount(Req r) {
        JsonObject w = wallet(r.store, r.requireUser());
        JsonObject o = new JsonObject();
        o.add("userId", w.get("userId"));
        o.addProperty("balance", BigDecimal.valueOf(w.get("cents").getAsLong(), 2).toPlainString());
        o.addProperty("status", w.has("password") ? 1 : 0);
        return ok(o);
    }

    /** A withdrawal to the Alipay (thirdType 1) or WeChat (2) account: the pay password comes as its MD5; code 2 is a wrong password. */
    static Object applyCash(Req r) throws Exception {
        JsonObject u = r.requireUser();
        JsonObject w = wallet(r.store, u);
        Long cents = cents(r.p("applyBalance"));
        if (cents == null) return fail("提现金额有误");
        if (cents <= 0) return fail("提现金额不能为0");
        if (r.p("thirdAccount") == null || r.p("thirdAccount").trim().isEmpty()) return fail("提现账户不能为空");
        synchronized (r.store) {
            Object wrong = payPasswordFault(w, r.p("passWord"));
            if (wrong != null) return wrong;
            if (w.get("cents").getAsLong() < cents) return fail("余额不足");
            w.addProperty("cents", w.get("cents").getAsLong() - cents);
            JsonObject h = history(r.store, u, 6, -cents, r.p("thirdAccount"));
            h.addProperty("channel", intOr(r.p("thirdType"), 1));
            JsonObject a = new JsonObject();
            a.add("userId", u.get("id"));
            a.addProperty("thirdType", intOr(r.p("thirdType"), 1));
            a.addProperty("thirdAccount", r.p("thirdAccount"));
            a.addProperty("cents", cents);
            a.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.store.insert("cashApplies", a);
        }
        return ok(null, "提现申请已提交");
    }

    /** Pays a card or service-fee order (orderId) from the wallet at the order's own amount: the pay password comes as its MD5, code 2 is a wrong one. */
    static Object personalPay(Req r) throws Exception {
        JsonObject u = r.requireUser();
        JsonObject w = wallet(r.store, u);
        List<JsonObject> orders = orders(r.store, r.p("orderId"));
        if (orders.isEmpty()) return fail("订单不存在");
        synchronized (r.store) {
            long cents = 0;
            for (JsonObject o : orders) {
                if (o.get("paid").getAsBoolean()) return fail("订单已支付");
                cents += new BigDecimal(str(o, "amount")).movePointRight(2).longValue();
            }
            Object wrong = payPasswordFault(w, r.p("payPassword"));
            if (wrong != null) return wrong;
            if (w.get("cents").getAsLong() < cents) return fail("余额不足");
            w.addProperty("cents", w.get("cents").getAsLong() - cents);
            for (JsonObject o : orders) o.addProperty("paid", true);
            history(r.store, u, 5, -cents, r.p("goodsName"));
        }
        return ok(null, "支付成功");
    }

    /** The rows of a card order, else of a service-fee order (one per student), with that ordersId. */
    static List<JsonObject> orders(Store s, String id) {
        List<JsonObject> rows = s.rows("cardOrders", eq("ordersId", id));
        return rows.isEmpty() ? s.rows("msgOrders", eq("ordersId", id)) : rows;
    }

    /** The answer to a payment without a pay password or with a wrong one (sent as its MD5, code 2); null when it is right. */
    static Object payPasswordFault(JsonObject wallet, String sentMd5) throws Exception {
        if (!wallet.has("password")) return fail("请先设置支付密码");
        if (!md5(str(wallet, "password")).equalsIgnoreCase(String.valueOf(sentMd5))) return BackendServer.envelope(2, "支付密码错误", null);
        return null;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** A WeChat prepay (dev.pay.wx.Prepay) for an unpaid card or service-fee order; the order stays unpaid. */
    static Object unifiedOrder(Req r) throws Exception {
        JsonObject u = r.requireUser();
        String id = r.p("orderId");
        List<JsonObject> orders = id == null ? new ArrayList<JsonObject>() : orders(r.store, id);
        if (orders.isEmpty()) return fail("订单不存在");
        JsonObject order = orders.get(0);
        if (order.has("paid") && order.get("paid").getAsBoolean()) return fail("订单已支付");
        JsonObject p = new JsonObject();
        p.addProperty("orderId", id);
        p.add("userId", u.get("id"));
        // Unlike WeChat Pay, where the prepay id comes back from its unified-order API, here the
        // id, nonce and time are made locally and nothing is sent to WeChat. The sign is an
        // uppercase MD5 of only prepayid, noncestr and timestamp joined together, not WeChat Pay's
        // sign over the sorted key=value parameters with the merchant key appended.
        p.addProperty("prepayid", "wx" + System.currentTimeMillis() + r.store.next());
        p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", md5(str(p, "prepayid") + str(p, "noncestr") + str(p, "timestamp")).toUpperCase());
        JsonObject row = r.store.insert("wxPrepays", p);
        row.addProperty("id", str(row, "id"));
        return ok(row);
    }

    /** WalletHistory: type as the app's Keys.TRADE_TYPE (1 recharge, 4 transfer in, 5 purchase, 6 withdrawal, 8 transfer out); operateBalance in yuan with its cents, signed. */
    private static JsonObject history(Store s, JsonObject u, int type, long cents, String other) {
        JsonObject h = new JsonObject();
        h.addProperty("userId", u.get("id").getAsLong());
        h.addProperty("type", type);
        h.addProperty("channel", 3);
        h.addProperty("operateBalance", BigDecimal.valueOf(cents, 2));
        h.addProperty("createTime", System.currentTimeMillis());
        h.addProperty("userName", other);
        return s.insert("walletHistory", h);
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

    /** user/modify.do: the fields sent (nickName, sex, userDescription, province, city) are stored; sex 1/2 as Male/Female, as the readers read it; the nickname is also the name. */
    static Object modifyUser(Req r) {
        JsonObject u = r.requireUser();
        String nick = r.p("nickName");
        if (nick != null && nick.trim().isEmpty()) return fail("昵称不能为空");
        synchronized (r.store) {
            for (String f : new String[]{"nickName", "userDescription", "province", "city"}) {
                if (r.p(f) != null) u.addProperty(f, r.p(f));
            }
            if (r.p("sex") != null) u.addProperty("sex", "2".equals(r.p("sex")) ? "Female" : "Male");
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
        // Unlike a real SMS verification step, the code is never sent to the phone; it is only
        // printed to standard output. The next checkCode or changePhone call for that phone
        // accepts it.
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

    /** A collection of the user (collectJson: a Collect: collectType, collectTitle, collectContent, collectImage, publisher...). */
    static Object collect(Req r) {
        JsonObject u = r.requireUser();
        JsonObject c = new JsonParser().parse(r.p("collectJson")).getAsJsonObject();
        c.add("userId", u.get("id"));
        c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject row = r.store.insert("collects", c);
        row.add("collectId", row.get("id"));
        return ok(row.get("id").getAsInt(), "收藏成功");
    }

    static Object deleteCollect(Req r) {
        JsonObject u = r.requireUser();
        int n = r.store.remove("collects", eq("userId", str(u, "id")).and(eq("collectId", r.p("collectId"))));
        return n == 0 ? fail("收藏不存在") : ok(null, "删除成功");
    }

    // ---------- service-fee packages (MsgPayAty) ----------

    /** A package of the school with the state of one student (MsgPackage.User): type 2 (订购) until a paid order, then 0 (已订购). */
    static JsonObject packageFor(Store s, JsonObject pkg, JsonObject student) {
        JsonObject parent = null;
        for (JsonObject p : s.rows("users", x -> x.has("children"))) {
            for (JsonElement c : p.getAsJsonArray("children")) if (c.getAsString().equals(str(student, "id"))) parent = p;
        }
        JsonObject cl = s.find("classes", "id", str(student, "classId"));
        boolean paid = !s.rows("msgOrders", eq("studentId", str(student, "id")).and(eq("productId", str(pkg, "productId"))).and(eq("paid", true))).isEmpty();
        JsonObject u = new JsonObject();
        u.add("userId", student.get("id"));
        u.addProperty("realName", str(student, "name"));
        u.addProperty("clazzName", cl == null ? null : str(cl, "name"));
        u.addProperty("schoolId", str(pkg, "schoolId"));
        if (parent != null) {
            u.add("parentId", parent.get("id"));
            u.addProperty("parentname", str(parent, "name"));
            u.addProperty("parentnickName", str(parent, "name"));
            u.addProperty("parentvoipAccount", str(parent, "voipAccount"));
            u.addProperty("phone", str(parent, "phone"));
        }
        u.addProperty("type", paid ? 0 : 2);
        u.addProperty("typeName", paid ? "已订购" : "订购");
        u.addProperty("cardPay", Double.parseDouble(str(pkg, "cardPrice")) > 0 ? (paid ? 0 : 1) : 2);
        u.addProperty("isGratis", 1);
        u.addProperty("isBuyServiceFee", paid ? 0 : 1);
        u.addProperty("isPayOther", Double.parseDouble(str(pkg, "otherPrice")) > 0 ? (paid ? 0 : 1) : 2);
        JsonObject o = pkg.deepCopy();
        o.add("user", u);
        return o;
    }

    /** The school's packages for each child of the user (or the user, a student) in that school. */
    static Object myPackages(Req r) {
        JsonObject me = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (String id : HomeRoutes.selfAndChildren(me)) {
            JsonObject student = r.store.user(id);
            JsonObject cl = student == null ? null : r.store.find("classes", "id", str(student, "classId"));
            if (cl == null || !str(cl, "schoolId").equals(r.p("schoolId"))) continue;
            for (JsonObject pkg : r.store.rows("msgPackages", eq("schoolId", r.p("schoolId")))) out.add(packageFor(r.store, pkg, student));
        }
        return ok(out);
    }

    /** What one student pays: per message (type 1) times count, else the period's fee; the card and other fees while unpaid. */
    static BigDecimal packagePrice(JsonObject pkg, int count) {
        JsonObject u = pkg.has("user") ? pkg.getAsJsonObject("user") : new JsonObject();
        BigDecimal service = new BigDecimal(str(pkg, "servicePrice"));
        BigDecimal sum = pkg.get("type").getAsInt() == 1 ? service.multiply(BigDecimal.valueOf(count)) : service;
        if (!u.has("cardPay") || u.get("cardPay").getAsInt() == 1) sum = sum.add(new BigDecimal(str(pkg, "cardPrice")));
        if (!u.has("isPayOther") || u.get("isPayOther").getAsInt() == 1) sum = sum.add(new BigDecimal(str(pkg, "otherPrice")));
        return sum;
    }

    /** Stores an unpaid order of the package for the students and answers its Trade (ordersId, goodsName, amount). */
    static Object packageOrder(Req r, JsonObject pkg, List<JsonObject> students) {
        JsonObject me = r.requireUser();
        int count = intOr(r.p("amount"), 0);
        if (pkg.get("type").getAsInt() == 1 && pkg.get("isTeacher").getAsInt() == 0 && (count < 50 || count > 10000)) return fail("短信条数应在50到10000之间");
        String ordersId = "SMS" + System.currentTimeMillis() + r.store.next();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject st : students) {
            JsonObject withUser = st == null ? pkg : packageFor(r.store, pkg, st);
            BigDecimal price = packagePrice(withUser, count);
            JsonObject o = new JsonObject();
            o.addProperty("ordersId", ordersId);
            o.add("userId", me.get("id"));
            if (st != null) o.add("studentId", st.get("id"));
            o.add("productId", pkg.get("productId"));
            o.add("schoolId", pkg.get("schoolId"));
            o.addProperty("count", count);
            o.addProperty("amount", price);
            o.addProperty("paid", false);
            r.store.insert("msgOrders", o);
            total = total.add(price);
        }
        JsonObject t = new JsonObject();
        t.addProperty("ordersId", ordersId);
        t.addProperty("goodsName", str(pkg, "name"));
        t.addProperty("amount", total);
        return ok(t, "下单成功");
    }

    static JsonObject pkg(Req r) {
        List<JsonObject> rows = r.store.rows("msgPackages", eq("productId", r.p("productId")).and(eq("schoolId", r.p("schoolId"))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The user's own child (studentId) takes the package. */
    static Object packageOrderForMine(Req r) {
        JsonObject me = r.requireUser(), pkg = pkg(r), student = r.store.user(r.p("studentId"));
        if (pkg == null) return fail("套餐不存在");
        if (student == null || !HomeRoutes.selfAndChildren(me).contains(str(student, "id"))) return fail("请选择接收人");
        List<JsonObject> one = new ArrayList<>();
        one.add(student);
        return packageOrder(r, pkg, one);
    }

    /** The students picked (studentList, a JSON list of UserDetail) take the package, paid by the user. */
    static Object packageOrderForOthers(Req r) {
        JsonObject pkg = pkg(r);
        if (pkg == null) return fail("套餐不存在");
        List<JsonObject> students = new ArrayList<>();
        JsonElement list = new JsonParser().parse(r.p("studentList") == null ? "[]" : r.p("studentList"));
        for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject st = r.store.user(str(e.getAsJsonObject(), "userId"));
            if (st != null) students.add(st);
        }
        if (students.isEmpty()) return fail("您没有选择代充对象");
        return packageOrder(r, pkg, students);
    }

    /** The school takes the package for all its users. */
    static Object packageOrderForSchool(Req r) {
        JsonObject pkg = pkg(r);
        if (pkg == null) return fail("套餐不存在");
        List<JsonObject> school = new ArrayList<>();
        school.add(null);
        return packageOrder(r, pkg, school);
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
