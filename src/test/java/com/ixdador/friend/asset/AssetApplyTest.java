/*
 * Covers the asset use application from the head's side. The head picks items in the use tab,
 * submits, signs and agrees to the application in the audit list, then sees it as agreed in the
 * own list. A second test opens the application detail from its process screen. A third checks the
 * count popup of a row that has a remark, including a count too long for an int. The tests share
 * state only through the backend and the static selection that home() clears, and okDialog presses
 * the confirm button of whatever dialog opened last.
 */
package com.ixdador.friend.asset;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyDetailActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyListActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessHandleActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;
import com.ixdador.friend.ui.asset.use.ApplyUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.waitFor;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.TestApp.toast;
import static com.ixdador.friend.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Apply to use an asset, follow the application, sign and agree to it as the asset manager. */
@RunWith(RobolectricTestRunner.class)
public class AssetApplyTest {

    @Test
    public void applyUseThenAuditAgrees() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        click(home.findViewById(R.id.rd_menu_use));
        View type = row((RecyclerView) home.findViewById(R.id.rv_right), "台式电脑");
        // Tapping iv_show_num on the nested row puts the item into the application that tv_apply
        // then opens.
        click(row((RecyclerView) type.findViewById(R.id.rv_sub_menu), "台式电脑").findViewById(R.id.iv_show_num));
        // A consumable in the same application keeps its own kind.
        click(row((RecyclerView) home.findViewById(R.id.rv_left), "办公耗材"));
        View paper = row((RecyclerView) home.findViewById(R.id.rv_right), "A4纸");
        click(row((RecyclerView) paper.findViewById(R.id.rv_sub_menu), "A4纸").findViewById(R.id.iv_show_num));
        click(home.findViewById(R.id.tv_apply));
        ApplyUseActivity apply = next(home);
        click(apply.findViewById(R.id.bt_ok));
        shownToast("提交成功");

        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_audit));
        AuditListActivity audits = next(home);
        RecyclerView list = (RecyclerView) audits.findViewById(R.id.rv_main);
        // Its own application: the one use of the head's waiting to be signed (the list is newest first).
        click(row(list, v -> shows(v, "资产领用") && shows(v, "赵校长") && visible(v, R.id.tv_sign)).findViewById(R.id.tv_sign));
        // Signing asks for confirmation, and the row reaches 审核中 only after the dialog's OK, which
        // row() waits for.
        okDialog();
        View signed = row(list, "资产领用", "赵校长", "审核中");

        click(signed.findViewById(R.id.tv_handle));
        ApplyProcessActivity process = next(audits);
        // The 审核中 step's row is what opens the handle screen.
        click(row((RecyclerView) process.findViewById(R.id.rv_main), "审核中"));
        ApplyProcessHandleActivity handle = next(process);
        click(handle.findViewById(R.id.bt_ok));
        okDialog();
        // The result is a dialog rather than a toast, so the wait polls the latest dialog until
        // its window shows 审核完成. The null check covers the time before any dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审核完成"));

        click(home.findViewById(R.id.ll_mine_apply));
        ApplyListActivity mine = next(home);
        // One submission shows up as two lines: the asset line under 资产领用 with 申请通过, and the
        // consumable under 耗材领用.
        row((RecyclerView) mine.findViewById(R.id.rv_main), "资产领用", "台式电脑", "申请通过");
        row((RecyclerView) mine.findViewById(R.id.rv_main), "耗材领用", "A4纸");
    }

    @Test
    public void processDetailOpensTheApplication() {
        AssetManageActivity home = home(login("head"));
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_audit));
        AuditListActivity audits = next(home);
        click(row((RecyclerView) audits.findViewById(R.id.rv_main), "新教师办公").findViewById(R.id.tv_handle));
        ApplyProcessActivity process = next(audits);
        // The title's OK is clicked only after the process screen has filled tv_apply_type_name.
        waitFor(() -> ((TextView) process.findViewById(R.id.tv_apply_type_name)).length() > 0);
        click(process.findViewById(R.id.v_common_title_text_tvOK));
        ApplyDetailActivity detail = next(process);
        waitShows(detail.getWindow().getDecorView(), "新教师办公");
    }

    /** A row given a remark: its count popup starts from the count, and keeping it is taken. */
    @Test
    public void countPopupAfterARemarkStartsFromTheCount() {
        AssetManageActivity home = home(login("head"));
        click(home.findViewById(R.id.rd_menu_use));
        View type = row((RecyclerView) home.findViewById(R.id.rv_right), "台式电脑");
        click(row((RecyclerView) type.findViewById(R.id.rv_sub_menu), "台式电脑").findViewById(R.id.iv_show_num));
        click(home.findViewById(R.id.tv_apply));
        ApplyUseActivity apply = next(home);
        RecyclerView rows = (RecyclerView) apply.findViewById(R.id.rv_main);
        click(row(rows, "台式电脑").findViewById(R.id.tv_remark));
        // The remark popup is the latest dialog right after tv_remark is clicked.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.v_edit_dialog_etInput)).setText("办公室用");
        click(remark.findViewById(R.id.v_edit_dialog_tvOK));
        // The row is looked up again by its new remark, which also shows that the remark was kept.
        click(row(rows, "办公室用").findViewById(R.id.tv_num));
        Dialog count = ShadowDialog.getLatestDialog();
        // The count field starts at 1, the count set by the single iv_show_num tap, not at the
        // remark text.
        assertEquals("1", ((TextView) count.findViewById(R.id.v_edit_dialog_etInput)).getText().toString());
        click(count.findViewById(R.id.v_edit_dialog_tvOK));
        // Confirming the unchanged count closes the popup.
        assertFalse(count.isShowing());
        // A count with more digits than an int holds is refused as over the rest.
        click(row(rows, "办公室用").findViewById(R.id.tv_num));
        Dialog big = ShadowDialog.getLatestDialog();
        ((TextView) big.findViewById(R.id.v_edit_dialog_etInput)).setText("99999999999");
        click(big.findViewById(R.id.v_edit_dialog_tvOK));
        toast("请填写小于余量的数量!");
        // The popup stays open after the refusal, so the value was not taken.
        assertTrue(big.isShowing());
    }

    /**
     * Confirms the most recent dialog through its bt_main_dialog_ok button, so the caller must
     * have just opened that dialog.
     */
    static void okDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.bt_main_dialog_ok));
    }
}
