/*
 * Fills the repair form that sits on the asset home itself, checking two refusals before it is
 * accepted, then finds the report in the head's repair list. A second test feeds the home two
 * scanner results through receiveResult. One is refused as another school's asset, and the other
 * starts QRcodeRepairActivity with an id taken from the scanned text. pick chooses the first row
 * of the latest choice dialog.
 */
package com.ixdador.friend.asset;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.repair.RepairListActivity;
import com.ixdador.friend.ui.asset.repair.QRcodeRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.started;
import static com.ixdador.friend.TestApp.waitFor;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a repair on the repair tab, the repair list, and a scanned asset code. */
@RunWith(RobolectricTestRunner.class)
public class AssetRepairTest {

    private static void pick(int field) {
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent);
        clickItem(lv, 0);
    }

    @Test
    public void repairFormThenRepairList() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        // The test waits for the form's bt_ok before the first click, so that click does not hit a
        // null view.
        waitFor(() -> home.findViewById(R.id.bt_ok) != null);
        click(home.findViewById(R.id.bt_ok));
        shownToast("请选择资产大类");
        click(home.findViewById(R.id.tv_first_type));
        pick(0);
        click(home.findViewById(R.id.tv_second_type));
        pick(0);
        click(home.findViewById(R.id.tv_asset_info));
        pick(0);
        assertEquals("维修审批", ((TextView) home.findViewById(R.id.tv_process)).getText().toString());
        ((TextView) home.findViewById(R.id.et_asset_name)).setText("台式电脑");
        ((TextView) home.findViewById(R.id.tv_area)).setText("办公楼301");
        click(home.findViewById(R.id.bt_ok));
        // With the name and the area filled but no count, the refusal moves on to the count.
        shownToast("请填写数量");
        ((TextView) home.findViewById(R.id.et_num)).setText("1");
        ((TextView) home.findViewById(R.id.et_remark)).setText("无法开机");
        click(home.findViewById(R.id.bt_ok));
        shownToast("提交成功");

        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_my_repair));
        RepairListActivity repairs = next(home);
        row((RecyclerView) repairs.findViewById(R.id.rv_main), "资产维修", "无法开机");
    }

    @Test
    public void scannedCodeOfOwnSchoolOpensQrRepair() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        waitFor(() -> home.findViewById(R.id.qr_code) != null);
        click(home.findViewById(R.id.qr_code));
        // The intent returned by started is handed back to receiveResult as the request that the
        // result answers.
        Intent scan = started(home);
        // The two scans differ only in the last @@##@@ field. With 2 the toast refuses it, and
        // with 1 the QR repair screen starts.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanner_result", "asset@@##@@3@@##@@2"));
        shownToast("这不是本校资产!");
        click(home.findViewById(R.id.qr_code));
        scan = started(home);
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanner_result", "asset@@##@@3@@##@@1"));
        Intent qr = started(home);
        assertEquals(QRcodeRepairActivity.class.getName(), qr.getComponent().getClassName());
        // Split on @@##@@, asset@@##@@3@@##@@1 gives asset, 3 and 1, and idinfo carries the middle
        // field, 3.
        assertEquals("3", qr.getStringExtra("idinfo"));
    }
}
