/*
 * Stand-in for the backend's asset paths: the asset office (RichOA a/app/asset/*,
 * a/app/assetmanager/*: types, assets, applications to buy, use, return, repair and scrap with
 * their audits, allotment, evaluations) and the campus repair and safety paths (assetapp/*,
 * securityDangerApp/*). Applications, audits, repairs and risks posted are stored and listed.
 */
package com.ixdador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.backend.BackendServer.Handler;
import com.ixdador.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixdador.backend.BackendServer.fail;
import static com.ixdador.backend.BackendServer.ok;
import static com.ixdador.backend.CampusRoutes.empty;
import static com.ixdador.backend.CampusRoutes.name;
import static com.ixdador.backend.CampusRoutes.now;
import static com.ixdador.backend.CampusRoutes.num;
import static com.ixdador.backend.CampusRoutes.obj;
import static com.ixdador.backend.CampusRoutes.userDetail;
import static com.ixdador.backend.Store.eq;
import static com.ixdador.backend.Store.str;

class AssetRoutes {
    static final String A = "a/app/";
    static final String[] TYPE_NAMES = {"资产购买", "耗材领用", "资产领用", "资产归还", "资产维修", "资产报废"};

    static void add(Map<String, Handler> routes) {
        routes.put(A + "asset/getAssetManageData", r -> ok(obj("zoneList", r.store.table("assetZones"),
                "departmentList", r.store.table("departments"), "assetTypeList", types(r.store))));
        routes.put(A + "asset/getAssetTypeListWithAmount", r -> ok(types(r.store)));
        routes.put(A + "asset/getAssetListByAssetInfoId", r -> ok(r.store.rows("assets", eq("assetInfoId", r.p("assetInfoId")))));
        routes.put(A + "asset/getFreeAssetListByAssetInfoId", r -> ok(r.store.rows("assets",
                eq("assetInfoId", r.p("assetInfoId")).and(x -> empty(str(x, "applyUserId"))))));
        routes.put(A + "asset/getAssetByAssetId", r -> {
            JsonObject a = r.store.find("assets", "id", r.p("assetId"));
            return a == null ? fail("资产不存在") : ok(a);
        });
        for (int t = 0; t < TYPE_NAMES.length; t++) {
            final int type = t;
            String path = new String[]{"applyBuy", "applyUse", null, "applyReturn", "applyRepair", "applyScrap"}[t];
            if (path != null) routes.put(A + "asset/apply/" + path, r -> apply(r, type));
        }
        routes.put(A + "asset/apply/getMyApplyList", r -> ok(newestFirst(r.store.rows("assetApplies", eq("applyUserId", str(r.requireUser(), "id"))))));
        routes.put(A + "asset/apply/getApplyList", AssetRoutes::applyList);
        routes.put(A + "asset/apply/getApply", r -> {
            JsonObject a = r.store.find("assetApplies", "id", r.p("applyId"));
            return a == null ? fail("申请不存在") : ok(a);
        });
        routes.put(A + "asset/apply/applyCancel", AssetRoutes::cancel);
        routes.put(A + "asset/apply/evaluate", AssetRoutes::evaluate);
        routes.put(A + "asset/apply/getEvaluteStatistics", AssetRoutes::evaluations);
        routes.put(A + "asset/audit/getMyAuditList", r -> ok(audits(r, false)));
        routes.put(A + "asset/audit/getMyRepairAuditList", r -> ok(audits(r, true)));
        routes.put(A + "asset/audit/handleAudit", AssetRoutes::handleAudit);
        routes.put(A + "asset/audit/signAudit", AssetRoutes::signAudit);
        routes.put(A + "asset/use/getAssetUseListByApplyUserId", AssetRoutes::uses);
        routes.put(A + "asset/getSafeLeft", AssetRoutes::safeLeft);
        routes.put(A + "asset/allot/getAssetAllotList", r -> ok(infosWithAllots(r, null)));
        routes.put(A + "asset/allot/getAssetAllotIn", r -> ok(infosWithAllots(r, "in")));
        routes.put(A + "asset/allot/getAssetAllotOut", r -> ok(infosWithAllots(r, "out")));
        routes.put(A + "asset/allot/allotAsset", AssetRoutes::allot);
        // One person's allot records; applyType -1 is the app's "all types".
        routes.put(A + "asset/allot/getAssetAllotListByApplyUserId", r -> ok(r.store.rows("assetAllots", eq("applyUserId", r.p("applyUserId"))
                .and(x -> empty(r.p("applyType")) || "-1".equals(r.p("applyType")) || r.p("applyType").equals(str(x, "applyType"))))));
        routes.put(A + "assetmanager/IAsset/history", r -> ok(r.store.rows("assetHistory", eq("assetId", r.p("id")))));
        routes.put(A + "assetmanager/IAsset/getassetmanager", r -> ok(managers(r.store)));
        routes.put(A + "assetmanager/IAssetError/addApplyError", AssetRoutes::addError);
        routes.put(A + "assetmanager/IAssetError/getApplyErrorDetail", r -> {
            JsonObject e = r.store.find("assetErrors", "id", r.p("errorId"));
            return e == null ? fail("记录不存在") : ok(str(e, "remark"));
        });

        routes.put("assetapp/getAssetTypeList.do", r -> ok(r.store.table("repairTypes")));
        routes.put("assetapp/getAssetListByType.do", r -> ok(r.store.rows("campusAssets", eq("type", r.p("type")))));
        routes.put("assetapp/getServicemanListByType.do", r -> ok(people(r.store, "serviceman")));
        routes.put("assetapp/getServicemanLeaderByServicemanId.do", r -> ok(people(r.store, "leader")));
        routes.put("assetapp/getAssetList.do", AssetRoutes::campusAssets);
        routes.put("assetapp/addAssetRepair.do", AssetRoutes::addRepair);
        routes.put("assetapp/getAssetRepairList.do", r -> ok(page(r, repairs(r, "userId", str(r.requireUser(), "id")))));
        routes.put("assetapp/getAssetRepairListByPersonnelType.do", r -> ok(page(r, "serviceman".equals(r.p("personnelType"))
                ? repairs(r, "servicemanId", str(r.requireUser(), "id")) : repairs(r, null, null))));
        routes.put("assetapp/getAssetRepairDetailById.do", r -> {
            JsonObject x = r.store.find("repairs", "repairId", r.p("repairId")), u = r.requireUser();
            if (x == null) return fail("报修单不存在");
            // The detail screen offers the actions of the viewer's role.
            x = x.deepCopy();
            x.addProperty("personnelType", u.has("assetDuty") && u.get("assetDuty").toString().contains("leader") ? "leader"
                    : u.has("assetDuty") ? "serviceman" : "user");
            return ok(x);
        });
        routes.put("assetapp/modifyAssetRepair.do", AssetRoutes::modifyRepair);
        routes.put("assetapp/repairReminder.do", r -> r.store.find("repairs", "repairId", r.p("repairId")) == null ? fail("报修单不存在") : ok(true, "已催单"));

        routes.put("securityDangerApp/getSecurityDangersType.do", r -> ok(riskTypes(r.store)));
        routes.put("securityDangerApp/getSecurityServiceman.do", r -> ok(people(r.store, "serviceman")));
        // "true" or "false" as text, as SecurityDangerAty compares it: whether the school sent has a safety leader.
        routes.put("securityDangerApp/getOfficialStatus.do", r -> ok(r.store.rows("users", x -> HomeRoutes.has(x, "assetDuty", "leader")
                && HomeRoutes.has(x, "schoolIds", r.p("schoolId"))).isEmpty() ? "false" : "true"));
        routes.put("securityDangerApp/addSecurityDangers.do", AssetRoutes::addRisk);
        routes.put("securityDangerApp/getSecurityDangerPages.do", AssetRoutes::risks);
        routes.put("securityDangerApp/getSecurityDangers.do", r -> {
            JsonObject x = r.store.find("risks", "id", r.p("id"));
            return x == null ? fail("隐患不存在") : ok(x);
        });
        routes.put("securityDangerApp/addDangerHandle.do", AssetRoutes::handleRisk);
    }

    /** First types with their second types, each second type with its asset infos and amounts. */
    static JsonArray types(Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.rows("assetTypes", x -> !x.has("parentId"))) {
            JsonObject first = obj("id", str(t, "id"), "name", str(t, "name"));
            JsonArray seconds = new JsonArray();
            for (JsonObject t2 : s.rows("assetTypes", eq("parentId", str(t, "id")))) {
                JsonArray infos = new JsonArray();
                for (JsonObject info : s.rows("assetInfos", eq("secondTypeId", str(t2, "id")))) {
                    JsonObject i = info.deepCopy();
                    int free = s.rows("assets", eq("assetInfoId", str(info, "id")).and(x -> empty(str(x, "applyUserId")))).size();
                    i.addProperty("amount", free);
                    i.addProperty("totalNumber", s.rows("assets", eq("assetInfoId", str(info, "id"))).size());
                    i.addProperty("firstTypeName", str(t, "name"));
                    i.addProperty("secondTypeName", str(t2, "name"));
                    infos.add(i);
                }
                seconds.add(obj("id", str(t2, "id"), "name", str(t2, "name"), "assetInfoList", infos));
            }
            first.add("assetTypeList", seconds);
            out.add(first);
        }
        return out;
    }

    static List<JsonObject> people(Store s, String duty) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.rows("users", x -> x.has("assetDuty") && x.get("assetDuty").toString().contains(duty))) out.add(userDetail(s, u));
        return out;
    }

    static List<JsonObject> managers(Store s) {
        return people(s, "manager");
    }

    /** Stores each Apply of "json" (one or a list) as pending, with an audit by each asset manager. */
    static Object apply(Req r, int type) {
        JsonObject u = r.requireUser();
        if (empty(r.p("json"))) return fail("申请内容不能为空");
        JsonElement e = new JsonParser().parse(r.p("json"));
        List<JsonObject> applies = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) applies.add(x.getAsJsonObject());
        else applies.add(e.getAsJsonObject());
        if (applies.isEmpty()) return fail("请选择资产");
        for (JsonObject a : applies) {
            if (type != 0 && empty(str(a, "assetInfoId")) && empty(str(a, "assetId"))) return fail("请选择资产");
            if (type == 0 && empty(str(a.has("applyBuy") ? a.getAsJsonObject("applyBuy") : a, "name")) && empty(str(a, "assetInfoName")))
                return fail("请填写资产名称");
        }
        for (JsonObject a : applies) {
            JsonObject info = r.store.find("assetInfos", "id", str(a, "assetInfoId"));
            JsonObject asset = r.store.find("assets", "id", str(a, "assetId"));
            int itemType = type;
            if (type == 1 && info != null && a.has("assetInfoId")) itemType = info.has("consumable") && info.get("consumable").getAsInt() == 1 ? 1 : 2;
            a.addProperty("type", itemType);
            a.addProperty("status", 0);
            a.addProperty("applyUserId", str(u, "id"));
            a.addProperty("applyUserName", str(u, "name"));
            a.addProperty("createDate", now());
            a.addProperty("updateDate", now());
            if (info != null) {
                a.addProperty("assetInfoName", str(info, "name"));
                a.addProperty("firstTypeName", str(info, "firstTypeName"));
                a.addProperty("secondTypeName", str(info, "secondTypeName"));
                a.addProperty("unit", str(info, "unit"));
            }
            if (asset != null) a.addProperty("assetName", str(asset, "name"));
            if (!a.has("number")) a.addProperty("number", 1);
            synchronized (r.store) {
                r.store.insert("assetApplies", a);
                a.addProperty("id", str(a, "id"));
                JsonArray audits = new JsonArray();
                for (JsonObject m : r.store.rows("users", x -> x.has("assetDuty") && x.get("assetDuty").toString().contains("manager"))) {
                    JsonObject au = obj("applyId", str(a, "id"), "no", 1, "status", 0, "end", 0, "operator", str(m, "id"),
                            "operatorName", str(m, "name"), "operatorPhone", str(m, "phone"), "processNodeName", "资产管理员审核",
                            "processNodeLevel", 1, "createDate", now());
                    r.store.insert("assetAudits", au);
                    au.addProperty("id", str(au, "id"));
                    audits.add(au);
                }
                a.add("auditList", audits);
            }
        }
        return ok(null, "提交成功");
    }

    static Object applyList(Req r) {
        String type = r.p("applyType"), input = r.p("input"), info = r.p("assetInfoId");
        List<JsonObject> out = r.store.rows("assetApplies", x -> (empty(type) || "-1".equals(type) || type.equals(str(x, "type")))
                && (empty(info) || info.equals(str(x, "assetInfoId")))
                && (empty(input) || x.toString().contains(input)));
        return ok(out);
    }

    static Object cancel(Req r) {
        JsonObject u = r.requireUser();
        JsonObject a = r.store.find("assetApplies", "id", r.p("applyId"));
        if (a == null) return fail("申请不存在");
        if (!str(u, "id").equals(str(a, "applyUserId"))) return fail("只能撤销自己的申请");
        if (a.get("status").getAsInt() != 0) return fail("申请已处理，不能撤销");
        synchronized (r.store) {
            a.addProperty("status", 3);
            for (JsonObject au : r.store.rows("assetAudits", eq("applyId", str(a, "id")))) au.addProperty("status", 5);
        }
        return ok(null, "已撤销");
    }

    /** The audits waiting for or done by the logged-in manager; repairs only or all but repairs. */
    static List<JsonObject> audits(Req r, boolean repair) {
        String me = str(r.requireUser(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject au : r.store.rows("assetAudits", eq("operator", me))) {
            JsonObject a = r.store.find("assetApplies", "id", str(au, "applyId"));
            if (a == null || (a.get("type").getAsInt() == 4) != repair) continue;
            JsonObject o = au.deepCopy();
            JsonObject shown = a.deepCopy();
            shown.remove("auditList");
            o.add("apply", shown);
            out.add(o);
        }
        return newestFirst(out);
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        java.util.Collections.reverse(rows);
        return rows;
    }

    static JsonObject myAudit(Req r) {
        JsonObject au = r.store.find("assetAudits", "id", r.p("auditId"));
        if (au == null) throw new BackendServer.Fail(200, fail("审核不存在"));
        if (!str(r.requireUser(), "id").equals(str(au, "operator"))) throw new BackendServer.Fail(200, fail("您不是该申请的审核人"));
        return au;
    }

    static Object signAudit(Req r) {
        JsonObject au = myAudit(r);
        synchronized (r.store) {
            au.addProperty("signDate", System.currentTimeMillis());
            if (au.get("status").getAsInt() == 0) au.addProperty("status", 1);
        }
        return ok(null, "已签收");
    }

    /**
     * The audit's status as the app sends it: 2 passed on (转审), 3 agreed, 4 refused. Agreeing or refusing ends the
     * audit and sets the application to 1 (passed) or 2 (refused); a passed use with autoAllot 1 hands free assets
     * to the applicant, with autoAllot 0 it waits for the manager's allotment.
     */
    static Object handleAudit(Req r) {
        JsonObject au = myAudit(r);
        if (empty(r.p("status"))) return fail("请选择审核结果");
        int status = num(r.p("status"), 0);
        if (status < 2 || status > 4) return fail("审核结果不正确");
        if (au.get("status").getAsInt() != 1) return fail("请先签收");
        JsonObject a = r.store.find("assetApplies", "id", str(au, "applyId"));
        synchronized (r.store) {
            au.addProperty("status", status);
            au.addProperty("remarks", r.p("remarks"));
            au.addProperty("budget", r.p("budget"));
            au.addProperty("auditDate", System.currentTimeMillis());
            au.addProperty("end", 1);
            if (a != null && status != 2) {
                a.addProperty("status", status == 3 ? 1 : 2);
                a.addProperty("updateDate", now());
                for (JsonElement x : a.has("auditList") ? a.getAsJsonArray("auditList") : new JsonArray())
                    if (str(x.getAsJsonObject(), "id").equals(str(au, "id"))) ((JsonObject) x).addProperty("status", status);
                if (status == 3 && (num(r.p("autoAllot"), 1) == 1 || !a.has("applyUse"))) handOut(r, a);
            }
        }
        return ok(null, "审核完成");
    }

    private static void handOut(Req r, JsonObject a) {
        int type = a.get("type").getAsInt();
        if (type == 1 || type == 2) {
            int n = a.has("number") ? a.get("number").getAsInt() : 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject asset : r.store.rows("assets", eq("assetInfoId", str(a, "assetInfoId")).and(x -> empty(str(x, "applyUserId"))))) {
                if (n-- <= 0) break;
                asset.addProperty("applyUserId", str(a, "applyUserId"));
                asset.addProperty("applyUserName", str(a, "applyUserName"));
                asset.addProperty("applyId", str(a, "id"));
                asset.addProperty("applyDate", System.currentTimeMillis());
                history(r.store, str(asset, "id"), str(a, "applyUserName"), "领用", str(a, "remarks"));
                rows.add(allotRow(r, "out", asset, a));
            }
            allotted(a, rows);
        } else if (type == 3 || type == 5) {
            JsonObject asset = r.store.find("assets", "id", str(a, "assetId"));
            if (asset != null) {
                asset.remove("applyUserId");
                asset.remove("applyUserName");
                if (type == 5) asset.addProperty("status", "报废");
                allotRow(r, type == 3 ? "in" : "out", asset, a);
                history(r.store, str(asset, "id"), str(a, "applyUserName"), type == 3 ? "归还" : "报废", str(a, "remarks"));
            }
        }
    }

    /** Notes the allotments on the application's applyUse: their asset ids (the audit list) and the rows (查看资产). */
    static void allotted(JsonObject a, List<JsonObject> rows) {
        if (rows.isEmpty()) return;
        if (!a.has("applyUse") || !a.get("applyUse").isJsonObject()) a.add("applyUse", new JsonObject());
        JsonObject use = a.getAsJsonObject("applyUse");
        List<String> ids = new ArrayList<>();
        for (JsonObject row : rows) ids.add(str(row, "assetId"));
        String before = str(use, "allotIds");
        use.addProperty("allotIds", (empty(before) ? "" : before + ",") + String.join(",", ids));
        if (!use.has("allotList")) use.add("allotList", new JsonArray());
        for (JsonObject row : rows) use.getAsJsonArray("allotList").add(row);
    }

    /** One allotment record: "out" when an asset is handed out or scrapped, "in" when it comes back. */
    static JsonObject allotRow(Req r, String dir, JsonObject asset, JsonObject a) {
        JsonObject u = r.requireUser();
        return r.store.insert("assetAllots", obj("dir", dir, "assetInfoId", str(asset, "assetInfoId"), "assetId", str(asset, "id"),
                "assetName", str(asset, "name"), "assetCode", str(asset, "code"), "number", 1, "unit", str(asset, "unit"),
                "applyId", str(a, "id"), "applyType", a.get("type").getAsInt(), "applyUserId", str(a, "applyUserId"),
                "applyUserName", str(a, "applyUserName"), "applyDate", EarlyTeachRoutes.millis(str(a, "createDate")),
                "firstTypeName", str(asset, "firstTypeName"), "secondTypeName", str(asset, "secondTypeName"),
                "assetInfoName", str(asset, "assetInfoName"), "remarks", str(a, "remarks"), "auditUserId", str(u, "id"),
                "auditUserName", str(u, "name"), "auditDate", System.currentTimeMillis(), "createDate", now()));
    }

    static void history(Store s, String assetId, String who, String what, String remark) {
        s.insert("assetHistory", obj("assetId", assetId, "launch", who, "executor", who, "operate", what, "remark", remark,
                "operateTime", System.currentTimeMillis()));
    }

    static Object evaluate(Req r) {
        JsonObject u = r.requireUser();
        if (empty(r.p("json"))) return fail("请填写评价");
        // The evaluate screen sends one evaluation per audit step, as a list.
        JsonElement json = new JsonParser().parse(r.p("json"));
        JsonArray evs = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        if (json.isJsonObject()) evs.add(json);
        for (JsonElement e : evs) {
            JsonObject ev = e.getAsJsonObject();
            if (r.store.find("assetAudits", "id", str(ev, "auditId")) == null) return fail("审核不存在");
            if (!ev.has("star") || ev.get("star").getAsInt() <= 0) return fail("请选择评分");
        }
        for (JsonElement e : evs) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject au = r.store.find("assetAudits", "id", str(ev, "auditId"));
            synchronized (r.store) {
                au.add("evaluate", ev);
                ev.addProperty("userId", str(u, "id"));
                ev.addProperty("operator", str(au, "operator"));
                r.store.insert("assetEvaluations", ev.deepCopy());
                JsonObject a = r.store.find("assetApplies", "id", str(au, "applyId"));
                for (JsonElement x : a != null && a.has("auditList") ? a.getAsJsonArray("auditList") : new JsonArray())
                    if (str(x.getAsJsonObject(), "id").equals(str(au, "id"))) ((JsonObject) x).add("evaluate", ev);
            }
        }
        return ok(null, "评价成功");
    }

    /** Each repairer's average stars. */
    static Object evaluations(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : r.store.rows("users", x -> x.has("assetDuty"))) {
            List<JsonObject> evs = r.store.rows("assetEvaluations", eq("operator", str(m, "id")));
            if (evs.isEmpty()) continue;
            float sum = 0;
            for (JsonObject e : evs) sum += e.get("star").getAsFloat();
            out.add(obj("userName", str(m, "name"), "userId", str(m, "id"), "client", String.valueOf(evs.size()), "time", now(),
                    "isNewRecord", false, "avgStar", sum / evs.size()));
        }
        return ok(out);
    }

    static Object uses(Req r) {
        String uid = empty(r.p("applyUserId")) ? str(r.requireUser(), "id") : r.p("applyUserId");
        JsonArray out = new JsonArray();
        for (JsonObject a : r.store.rows("assets", eq("applyUserId", uid))) {
            // 1 returning, 2 in repair, 3 being scrapped: the asset's pending application of that kind.
            int status = 0;
            String current = null;
            for (JsonObject p : r.store.rows("assetApplies", eq("assetId", str(a, "id")).and(eq("status", "0")))) {
                int t = p.get("type").getAsInt();
                if (t == 3 || t == 4 || t == 5) {
                    status = t == 3 ? 1 : t == 4 ? 2 : 3;
                    current = str(p, "id");
                }
            }
            out.add(obj("id", str(a, "id"), "applyId", str(a, "applyId"), "applyUserName", str(a, "applyUserName"), "applyUserId", uid,
                    "applyDate", a.has("applyDate") ? a.get("applyDate").getAsLong() : 0L, "assetInfoId", str(a, "assetInfoId"),
                    "assetId", str(a, "id"), "assetName", str(a, "name"), "assetCode", str(a, "code"), "number", 1, "unit", str(a, "unit"),
                    "status", status, "currentApplyId", current, "auditDate", a.has("applyDate") ? a.get("applyDate").getAsLong() : 0L, "imgSrc", str(a, "imgSrc"), "firstTypeName", str(a, "firstTypeName"),
                    "secondTypeName", str(a, "secondTypeName"), "assetInfoName", str(a, "assetInfoName")));
        }
        return ok(out);
    }

    /** Asset infos whose free amount is at or below their limit. */
    static Object safeLeft(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement t : types(r.store)) for (JsonElement t2 : t.getAsJsonObject().getAsJsonArray("assetTypeList"))
            for (JsonElement i : t2.getAsJsonObject().getAsJsonArray("assetInfoList")) {
                JsonObject info = i.getAsJsonObject();
                if (info.get("amount").getAsInt() <= (info.has("limitNumber") ? info.get("limitNumber").getAsInt() : 0)) out.add(info);
            }
        return ok(out);
    }

    static List<JsonObject> infosWithAllots(Req r, String dir) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject info : r.store.rows("assetInfos", x -> true)) {
            String type = r.p("applyType"), input = r.p("input");
            List<JsonObject> allots = r.store.rows("assetAllots", eq("assetInfoId", str(info, "id")).and(x -> dir == null || dir.equals(str(x, "dir")))
                    .and(x -> empty(type) || "-1".equals(type) || type.equals(str(x, "applyType")))
                    .and(x -> empty(input) || x.toString().contains(input) || str(info, "name").contains(input)));
            if (allots.isEmpty()) continue;
            JsonObject i = info.deepCopy();
            i.add("allotList", BackendServer.GSON.toJsonTree(allots));
            out.add(i);
        }
        return out;
    }

    /** Hands the assets in "json" (AssetAllot list or ids) to the applicant of the application. */
    static Object allot(Req r) {
        JsonObject u = r.requireUser();
        JsonObject a = r.store.find("assetApplies", "id", r.p("applyId"));
        if (a == null) return fail("申请不存在");
        if (empty(r.p("json"))) return fail("请选择要调拨的资产");
        JsonElement e = new JsonParser().parse(r.p("json"));
        JsonArray list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (!e.isJsonArray()) list.add(e);
        if (list.size() == 0) return fail("请选择要调拨的资产");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement x : list) {
            String assetId = x.isJsonObject() ? (x.getAsJsonObject().has("assetId") ? str(x.getAsJsonObject(), "assetId") : str(x.getAsJsonObject(), "id")) : x.getAsString();
            JsonObject asset = r.store.find("assets", "id", assetId);
            if (asset == null) continue;
            synchronized (r.store) {
                asset.addProperty("applyUserId", str(a, "applyUserId"));
                asset.addProperty("applyUserName", str(a, "applyUserName"));
                asset.addProperty("applyId", str(a, "id"));
                asset.addProperty("applyDate", System.currentTimeMillis());
                rows.add(allotRow(r, "out", asset, a));
            }
            history(r.store, assetId, str(u, "name"), "调拨", str(a, "applyUserName"));
        }
        synchronized (r.store) {
            allotted(a, rows);
        }
        return ok(null, "调拨成功");
    }

    static Object addError(Req r) {
        JsonObject u = r.requireUser();
        if (r.store.find("assets", "id", r.p("assetId")) == null) return fail("资产不存在");
        if (empty(r.p("remark"))) return fail("请填写说明");
        r.store.insert("assetErrors", obj("assetId", r.p("assetId"), "remark", r.p("remark"), "staff", r.p("staff"),
                "userId", str(u, "id"), "createTime", now()));
        return ok(null, "提交成功");
    }

    // ---------------------------------------------------------------- campus repair and safety

    static Object campusAssets(Req r) {
        JsonObject u = r.requireUser();
        boolean mine = "person".equals(r.p("personOrschool")) || "1".equals(r.p("personOrschool"));
        List<JsonObject> rows = r.store.rows("campusAssets", x -> !mine || str(u, "id").equals(str(x, "userId")));
        boolean leader = u.has("assetDuty") && u.get("assetDuty").toString().contains("leader");
        return ok(obj("pages", page(r, rows), "personnelType", leader ? "leader" : u.has("assetDuty") ? "serviceman" : "user"));
    }

    static JsonObject page(Req r, List<JsonObject> rows) {
        int p = num(r.p("currentPage"), 1), size = 10, from = Math.max(0, (p - 1) * size);
        return obj("list", from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Object addRepair(Req r) {
        JsonObject u = r.requireUser();
        JsonObject asset = r.store.find("campusAssets", "assetId", r.p("assetId"));
        if (asset == null) return fail("请选择报修的资产");
        if (empty(r.p("servicemanId"))) return fail("请选择维修人员");
        if (empty(r.p("remark"))) return fail("请填写故障描述");
        JsonArray imgs = new JsonArray();
        for (String k : new String[]{"imgPathone", "imgPathtwo"}) if (!empty(r.p(k))) imgs.add(obj("path", r.p(k)));
        JsonObject x = obj("userId", u.get("id").getAsInt(), "typeName", str(asset, "typeName"), "assetCode", str(asset, "code"),
                "assetName", str(asset, "name"), "remark", r.p("remark"), "status", 0, "createTime", now(), "price", r.p("price"),
                "servicemanId", num(r.p("servicemanId"), 0), "serviceman", name(r.store, r.p("servicemanId")), "imgList", imgs,
                "leaderList", people(r.store, "leader"));
        synchronized (r.store) {
            r.store.insert("repairs", x);
            x.addProperty("repairId", x.get("id").getAsInt());
        }
        return ok(x.get("id").getAsInt(), "报修成功");
    }

    static List<JsonObject> repairs(Req r, String field, String value) {
        String status = r.p("status");
        return r.store.rows("repairs", x -> (field == null || eq(field, value).test(x))
                && (empty(status) || "-1".equals(status) || status.equals(str(x, "status"))));
    }

    static Object modifyRepair(Req r) {
        JsonObject x = r.store.find("repairs", "repairId", r.p("repairId"));
        if (x == null) return fail("报修单不存在");
        if (empty(r.p("status"))) return fail("请选择处理结果");
        synchronized (r.store) {
            x.addProperty("status", num(r.p("status"), 0));
            for (String k : new String[]{"auditRemark", "repairPrice", "estimatedTime"}) if (r.p(k) != null) x.addProperty(k, r.p(k));
            x.addProperty(num(r.p("status"), 0) == 1 ? "receiveTime" : "finishTime", now());
        }
        return ok(true, "处理成功");
    }

    static JsonArray riskTypes(Store s) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.rows("riskTypes", x -> true)) {
            JsonObject o = t.deepCopy();
            o.add("userList", BackendServer.GSON.toJsonTree(people(s, "serviceman")));
            out.add(o);
        }
        return out;
    }

    static Object addRisk(Req r) {
        JsonObject u = r.requireUser();
        if (empty(r.p("desc"))) return fail("请填写隐患描述");
        JsonObject type = r.store.find("riskTypes", "id", r.p("type"));
        if (type == null) return fail("请选择隐患类型");
        JsonArray details = new JsonArray();
        if (!empty(r.p("userIdStr"))) for (String id : r.p("userIdStr").split(",")) {
            JsonObject p = r.store.user(id.trim());
            if (p == null) continue;
            JsonObject d = userDetail(r.store, p);
            // The inspector's user id, which RiskDetailActivity compares with the logged-in user.
            d.addProperty("receive", p.get("id").getAsInt());
            details.add(d);
        }
        JsonArray atts = new JsonArray();
        if (!empty(r.p("imgs"))) for (String url : r.p("imgs").split(",")) atts.add(obj("url", url));
        JsonObject x = obj("schoolId", num(r.p("schoolId"), 0), "type", num(r.p("type"), 0), "typeName", str(type, "name"), "createUserId", u.get("id").getAsInt(),
                "userName", str(u, "name"), "phone", str(u, "phone"), "desc", r.p("desc"), "status", 1, "createTime", now(),
                "details", details, "handle", new JsonArray(), "attachments", atts);
        synchronized (r.store) {
            r.store.insert("risks", x);
            x.addProperty("sdId", x.get("id").getAsInt());
        }
        return ok(x.get("id").getAsInt(), "上报成功");
    }

    static Object risks(Req r) {
        List<JsonObject> all = r.store.rows("risks", eq("schoolId", r.p("schoolId")));
        int p = num(r.p("page"), 1), size = num(r.p("pageSize"), 10), from = Math.max(0, (p - 1) * size);
        List<JsonObject> list = from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
        return ok(obj("currentPage", p, "pageSize", size, "totalPage", (all.size() + size - 1) / size, "allRow", all.size(), "list", list));
    }

    static Object handleRisk(Req r) {
        JsonObject u = r.requireUser();
        JsonObject x = r.store.find("risks", "id", r.p("dangerId"));
        if (x == null) return fail("隐患不存在");
        if (empty(r.p("handleResult"))) return fail("请填写处理结果");
        synchronized (r.store) {
            JsonObject h = obj("id", x.getAsJsonArray("handle").size() + 1, "createTime", now(), "url", r.p("imgs"),
                    "dangerId", r.p("dangerId"), "handleUserId", u.get("id").getAsInt(), "handleResult", r.p("handleResult"));
            x.getAsJsonArray("handle").add(h);
            x.addProperty("status", 2);
        }
        return ok(1, "处理成功");
    }
}
