package com.ixdador.friend.asset;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyListActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessActivity;
import com.ixdador.friend.ui.asset.mine.apply.ApplyProcessHandleActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;
import com.ixdador.friend.ui.asset.use.ApplyUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixdador.friend.asset.AssetSteps.*;

/** Job 2: apply to use an asset, follow the application, sign and agree to it as the asset manager. */
@RunWith(RobolectricTestRunner.class)
public class AssetApplyTest {

    @Test
    public void applyUseThenAuditAgrees() {
        MainzActivity main = login("head");
        AssetManageActivity home = openMenu(main, "my_asset_apply");
        click(home.findViewById(R.id.rd_menu_use));
        RecyclerView types = rows((RecyclerView) home.findViewById(R.id.rv_right), 1);
        RecyclerView infos = rows((RecyclerView) item(types, 0).findViewById(R.id.rv_sub_menu), 1);
        click(item(infos, 0).findViewById(R.id.iv_show_num));
        click(home.findViewById(R.id.tv_apply));
        ApplyUseActivity apply = next(home);
        click(apply.findViewById(R.id.bt_ok));
        toast("提交成功");

        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_audit));
        AuditListActivity audits = next(home);
        RecyclerView list = rows((RecyclerView) audits.findViewById(R.id.rv_main), 1);
        View row = item(list, 0);
        waitShows(row, "台式电脑");
        click(row.findViewById(R.id.tv_sign));
        okDialog();
        waitShows(item(list, 0), "审核中");

        click(item(list, 0).findViewById(R.id.tv_handle));
        ApplyProcessActivity process = next(audits);
        RecyclerView nodes = rows((RecyclerView) process.findViewById(R.id.rv_main), 2);
        click(item(nodes, 1));
        ApplyProcessHandleActivity handle = next(process);
        click(handle.findViewById(R.id.bt_ok));
        okDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审核完成"));

        click(home.findViewById(R.id.ll_mine_apply));
        ApplyListActivity mine = next(home);
        waitShows(item(rows((RecyclerView) mine.findViewById(R.id.rv_main), 1), 0), "申请通过");
    }

    static void okDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.bt_main_dialog_ok));
    }
}
