/*
 * Drives the head's allot flow from end to end through the shared steps. From the audit list it
 * opens the allot screen for 王老师's agreed use, checks that confirming without a pick is refused,
 * then picks a free asset and allots it. It then finds that asset by its code in the allot out
 * list and its detail. Back in the audit list, 查看资产 must show the same code. The code read from
 * the free row is the value every later lookup keys on.
 */
package com.ixdador.friend.asset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotDetailActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotOutListActivity;
import com.ixdador.friend.ui.asset.mine.audit.AssetAllotActivity;
import com.ixdador.friend.ui.asset.mine.audit.AssetShowActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.asset.AssetSteps.*;

/** The manager allots an asset to an agreed application; the out list and its detail show it. */
@RunWith(RobolectricTestRunner.class)
public class AssetAllotTest {

    @Test
    public void allotThenOutListAndDetail() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_audit));
        AuditListActivity audits = next(home);
        // The seeded use of 王老师, agreed and waiting for its asset.
        View waiting = row((RecyclerView) audits.findViewById(R.id.rv_main), v -> shows(v, "王老师") && visible(v, R.id.tv_allot_asset));
        click(waiting.findViewById(R.id.tv_allot_asset));
        AssetAllotActivity allot = next(audits);
        click(allot.findViewById(R.id.bt_ok));
        shownToast("请选择资产");
        // The first row holding a tv_code view is taken as a free asset, and its code is read
        // before picking it so that later lists can be matched against it.
        View free = row((RecyclerView) allot.findViewById(R.id.rv_main), v -> v.findViewById(R.id.tv_code) != null);
        String code = ((TextView) free.findViewById(R.id.tv_code)).getText().toString();
        // Clicking div_avatar selects the row, so bt_ok now gets past the 请选择资产 check.
        click(free.findViewById(R.id.div_avatar));
        click(allot.findViewById(R.id.bt_ok));
        shownToast("调拨成功");

        click(home.findViewById(R.id.ll_allot_out));
        AssetAllotOutListActivity out = next(home);
        // The out list is nested: the outer 台式电脑 row holding the code is found first, then its
        // rv_sub_menu row for 王老师 opens the detail.
        View info = row((RecyclerView) out.findViewById(R.id.rv_main), "台式电脑", code);
        click(row((RecyclerView) info.findViewById(R.id.rv_sub_menu), "王老师", code));
        AssetAllotDetailActivity detail = next(out);
        waitShows(root(detail), "赵校长");
        // The allot row keeps the kind, the date and the remark of the application.
        waitShows(root(detail), "办公设备-电脑");
        waitShows(root(detail), "2024-09-02");
        waitShows(root(detail), "新教师办公");

        // The allotted application keeps its assets: 查看资产 of the audit list shows them.
        click(home.findViewById(R.id.ll_audit));
        AuditListActivity again = next(home);
        // The list is reopened from home, and the allotted row is now told apart by tv_show_asset
        // being visible.
        View allotted = row((RecyclerView) again.findViewById(R.id.rv_main), v -> shows(v, "王老师") && visible(v, R.id.tv_show_asset));
        click(allotted.findViewById(R.id.tv_show_asset));
        AssetShowActivity assets = next(again);
        row((RecyclerView) assets.findViewById(R.id.rv_main), "规格编号: " + code, "资产分类: 办公设备-电脑");
    }
}
