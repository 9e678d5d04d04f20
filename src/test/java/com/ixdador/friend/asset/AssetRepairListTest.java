/*
 * Tests two repair paths. The photo repair form on the asset home is filled through its three type
 * pickers and text fields, and the backend store is checked afterwards, with and without an
 * attached photo. The campus repair lists are reached through AssetSecurityAty and
 * AssetMainActivity. A repair order is seeded into the store, then found in the reporter's, the
 * leader's and the serviceman's lists and opened in its detail. The shared entry opens a different
 * list depending on the role, so assetMain waits for its label before a test taps it.
 */
package com.ixdador.friend.asset;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.repair.PhotoRepairActivity;
import com.ixdador.friend.ui.find.asset.AssetRepairDetailActivity;
import com.ixdador.friend.ui.find.asset.leader.AssetLeaderRepairActivity;
import com.ixdador.friend.ui.find.asset.main.AssetMainActivity;
import com.ixdador.friend.ui.find.asset.main.AssetSecurityAty;
import com.ixdador.friend.ui.find.asset.my.AssetMyRepairActivity;
import com.ixdador.friend.ui.find.asset.worker.AssetWorkerRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.ixdador.backend.Store.str;
import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.waitFor;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A repair reported by photo on the repair tab, and the campus repair lists by role: the reporter's own
 * list, the leader's list with the detail, and the serviceman's list.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetRepairListTest {

    /**
     * Chooses the first entry of the choice list in the dialog that the last picker opened.
     */
    private static void pick() {
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent), 0);
    }

    @Test
    public void photoRepairUploadsPictureAndIsStored() throws Exception {
        PhotoRepairActivity repair = photoRepair();
        click(repair.findViewById(R.id.bt_ok));
        // Submitting before any type is picked is refused with the first-type message.
        shownToast("请选择资产大类");
        pickTypes(repair);
        // The clock suffix makes the remark unique, so the stored record can be found by it.
        String remark = "屏幕碎裂" + System.nanoTime() % 100000;
        ((TextView) repair.findViewById(R.id.et_asset_name)).setText("台式电脑");
        ((TextView) repair.findViewById(R.id.tv_area)).setText("办公楼302");
        ((TextView) repair.findViewById(R.id.et_num)).setText("1");
        ((TextView) repair.findViewById(R.id.et_remark)).setText(remark);

        GridView grid = (GridView) repair.findViewById(R.id.a_album_photo_upload_gvPhoto);
        clickItem(grid, 0);
        TestApp.chooseFromAlbum(repair, new File(WCApplication.getImageFilePath(repair), "repair_photo.jpg"));
        // The grid counts 2 once the chosen file has been added, and that is the wait's sign that
        // the picture is in place before submitting.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        click(repair.findViewById(R.id.bt_ok));
        shownToast("提交成功");

        JsonObject stored = TestApp.server().store.find("assetApplies", "remarks", remark);
        // The stored applyRepair's imgSrc must contain the repairImg upload path, which shows that
        // the uploaded picture reached the application.
        assertTrue(str(stored.getAsJsonObject("applyRepair"), "imgSrc").contains("/assetManager/repairImg/"));
    }

    /** A repair by photo with no photo attached, after a count that is not a whole number, is still sent. */
    @Test
    public void photoRepairWithoutPictureIsStored() {
        PhotoRepairActivity repair = photoRepair();
        pickTypes(repair);
        String remark = "门锁坏了" + System.nanoTime() % 100000;
        ((TextView) repair.findViewById(R.id.et_asset_name)).setText("门锁");
        ((TextView) repair.findViewById(R.id.tv_area)).setText("教学楼101");
        ((TextView) repair.findViewById(R.id.et_num)).setText("1.5");
        ((TextView) repair.findViewById(R.id.et_remark)).setText(remark);
        click(repair.findViewById(R.id.bt_ok));
        // A count of 1.5 is refused. Then 2 is accepted, and str reads it back from the store as
        // "2".
        shownToast("请填写正确的数量");
        ((TextView) repair.findViewById(R.id.et_num)).setText("2");
        click(repair.findViewById(R.id.bt_ok));
        shownToast("提交成功");
        assertEquals("2", str(TestApp.server().store.find("assetApplies", "remarks", remark), "number"));
    }

    /** The head's repair by photo, opened from the asset home. */
    private static PhotoRepairActivity photoRepair() {
        AssetManageActivity home = home(login("head"));
        // The click waits until ll_photo is found in the home, because a missing view would make
        // the click throw.
        waitFor(() -> home.findViewById(R.id.ll_photo) != null);
        click(home.findViewById(R.id.ll_photo));
        return next(home);
    }

    /** Picks the first asset class, subclass and asset in the repair form. */
    private static void pickTypes(PhotoRepairActivity repair) {
        click(repair.findViewById(R.id.tv_first_type));
        pick();
        click(repair.findViewById(R.id.tv_second_type));
        pick();
        click(repair.findViewById(R.id.tv_asset_info));
        pick();
    }

    /** A campus repair the head reported for the teacher to mend, as the backend holds one. */
    private static String repairOrder() {
        String remark = "窗户关不上" + System.nanoTime() % 100000;
        JsonObject x = new JsonObject();
        // The head reports the order and the teacher, 王老师, is its serviceman, so the same seeded
        // order is expected in each role's list.
        x.addProperty("userId", 1001);
        x.addProperty("servicemanId", 1002);
        x.addProperty("serviceman", "王老师");
        x.addProperty("typeName", "门窗");
        x.addProperty("assetCode", "MC-01");
        x.addProperty("assetName", "教室窗户");
        x.addProperty("remark", remark);
        x.addProperty("status", 0);
        x.addProperty("createTime", "2026-12-01 09:00:00");
        x.add("imgList", new JsonArray());
        x.add("leaderList", new JsonArray());
        TestApp.server().store.insert("repairs", x);
        // repairId is set from the id that insert put on the object.
        x.addProperty("repairId", x.get("id").getAsInt());
        return remark;
    }

    private static AssetMainActivity assetMain(String label) {
        // AssetSecurityAty is built directly, and its f_find_timeline entry opens the asset main
        // screen.
        AssetSecurityAty security = Robolectric.buildActivity(AssetSecurityAty.class).setup().get();
        click(security.findViewById(R.id.f_find_timeline));
        AssetMainActivity assets = next(security);
        // In these tests tvAssetOtherRepair reads 报修审核 for the head and 维修列表 for the teacher.
        // Waiting for the expected label makes sure the role is known before rlAssetOtherRepair is
        // tapped.
        waitFor(() -> label.equals(assets.tvAssetOtherRepair.getText().toString()));
        return assets;
    }

    /** 学校资产 lists the school's assets, also those in another's care. */
    @Test
    public void schoolTabListsTheSchoolsAssets() {
        login("teacher");
        AssetMainActivity assets = assetMain("维修列表");
        click(assets.findViewById(R.id.rl_asset_school));
        // rv_content is found only after the school tab is chosen, so the lookup waits for it.
        waitFor(() -> assets.findViewById(R.id.rv_content) != null);
        row((RecyclerView) assets.findViewById(R.id.rv_content), "课桌");
    }

    @Test
    public void reporterAndLeaderListsShowRepairAndDetail() {
        login("head");
        String remark = repairOrder();
        AssetMainActivity assets = assetMain("报修审核");
        click(assets.findViewById(R.id.rl_asset_my_repair));
        AssetMyRepairActivity mine = next(assets);
        // The reporter's list must show the seeded order with its asset, its remark and 待处理.
        row((RecyclerView) mine.findViewById(R.id.rv_content), "教室窗户", remark, "待处理");

        click(assets.rlAssetOtherRepair);
        AssetLeaderRepairActivity leader = next(assets);
        RecyclerView list = (RecyclerView) leader.findViewById(R.id.rv_content);
        // tap sends touch events at the row's centre, which is how this list opens a detail.
        tap(list, row(list, remark));
        AssetRepairDetailActivity detail = next(leader);
        waitShows(root(detail), remark);
    }

    @Test
    public void servicemanListShowsRepairGivenToHim() {
        login("teacher");
        String remark = repairOrder();
        AssetMainActivity assets = assetMain("维修列表");
        click(assets.rlAssetOtherRepair);
        AssetWorkerRepairActivity worker = next(assets);
        RecyclerView list = (RecyclerView) worker.findViewById(R.id.rv_content);
        // The serviceman's list must show the order given to him, matched by asset name and
        // remark.
        tap(list, row(list, "教室窗户", remark));
        AssetRepairDetailActivity detail = next(worker);
        waitShows(root(detail), remark);
        // He claims it with an estimate; refusing, with its reason, is the leader's.
        assertEquals("领取工单", ((TextView) detail.findViewById(R.id.bt_asset_apply)).getText().toString());
        assertTrue(detail.findViewById(R.id.et_repair_balance).isShown());
        assertFalse(detail.findViewById(R.id.bt_asset_cancle).isShown());
        assertFalse(detail.findViewById(R.id.et_repair_remark).isShown());
    }
}
