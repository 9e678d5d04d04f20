/*
 * Seeds an agreed repair application and its single audit step straight into the test backend's
 * store. Then, as the head, it rates that step from the own application list and reopens it to
 * check the stars and the remark. Submitting with no stars is refused first. The clock suffix on
 * the asset name lets the list lookups find this seeded row and no other.
 */
package com.ixdador.friend.asset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyListActivity;
import com.ixdador.friend.ui.asset.mine.apply.EvaluateAddActivity;
import com.ixdador.friend.ui.asset.mine.apply.EvaluateShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.asset.AssetSteps.*;

/** The applicant rates the audit steps of an agreed repair application, then sees the rating. */
@RunWith(RobolectricTestRunner.class)
public class AssetEvaluateTest {

    /** An agreed repair application of the head's with one audit step, as the backend holds one. */
    private static String agreedRepair() {
        // nanoTime modulo 100000 gives a suffix from 0 to 99999, for example 投影仪48213, so the name
        // differs between runs that share the store.
        String name = "投影仪" + System.nanoTime() % 100000;
        JsonObject a = new JsonObject();
        a.addProperty("type", 4);
        a.addProperty("status", 1);
        a.addProperty("applyUserId", "1001");
        a.addProperty("applyUserName", "赵校长");
        a.addProperty("assetInfoName", "投影仪");
        a.addProperty("assetName", name);
        a.addProperty("firstTypeName", "电子设备");
        a.addProperty("secondTypeName", "投影");
        a.addProperty("number", 1);
        a.addProperty("unit", "台");
        a.addProperty("createDate", "2026-12-01 09:00:00");
        // insert puts a numeric id on the object, which is read back and kept as a string; the
        // audit row then points at it through applyId.
        TestApp.server().store.insert("assetApplies", a);
        a.addProperty("id", String.valueOf(a.get("id").getAsInt()));
        JsonObject au = new JsonObject();
        au.addProperty("applyId", a.get("id").getAsString());
        au.addProperty("status", 3);
        au.addProperty("operator", "1001");
        au.addProperty("operatorName", "赵校长");
        au.addProperty("processNodeName", "资产管理员审核");
        TestApp.server().store.insert("assetAudits", au);
        au.addProperty("id", String.valueOf(au.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        list.add(au.deepCopy());
        a.add("auditList", list);
        return name;
    }

    @Test
    public void rateAgreedRepairThenShowRating() {
        AssetManageActivity home = home(login("head"));
        // Home is opened before seeding and the list only after it, so the list fetch includes the
        // new application.
        String name = agreedRepair();
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_mine_apply));
        ApplyListActivity mine = next(home);
        // The row must show both the name and 评价, and its tv_evaluate opens the add screen.
        click(row((RecyclerView) mine.findViewById(R.id.rv_main), name, "评价").findViewById(R.id.tv_evaluate));
        EvaluateAddActivity add = next(mine);
        click(add.findViewById(R.id.bt_ok));
        shownToast("请选择评分");

        // Each audit step has its own row with stars and a remark, and both are set directly on
        // the views.
        View step = row((RecyclerView) add.findViewById(R.id.rv_main), "资产管理员审核");
        ((RatingBar) step.findViewById(R.id.rb_star)).setRating(4);
        ((TextView) step.findViewById(R.id.et_remark)).setText("修得很快");
        click(add.findViewById(R.id.bt_ok));
        shownToast("评价成功");

        click(home.findViewById(R.id.ll_mine_apply));
        ApplyListActivity again = next(home);
        // After rating, the same row shows 查看评价 and its tv_evaluate opens the show screen.
        click(row((RecyclerView) again.findViewById(R.id.rv_main), name, "查看评价").findViewById(R.id.tv_evaluate));
        EvaluateShowActivity show = next(again);
        View shown = row((RecyclerView) show.findViewById(R.id.rv_main), "资产管理员审核", "修得很快");
        // The rating must come back as exactly 4, hence a delta of zero.
        org.junit.Assert.assertEquals(4f, ((RatingBar) shown.findViewById(R.id.rb_star)).getRating(), 0f);
    }
}
