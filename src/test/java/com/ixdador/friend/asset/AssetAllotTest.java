package com.ixdador.friend.asset;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotDetailActivity;
import com.ixdador.friend.ui.asset.mine.AssetAllotOutListActivity;
import com.ixdador.friend.ui.asset.mine.audit.AssetAllotActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.friend.asset.AssetSteps.*;

/** Job 4: the manager allots an asset to an agreed application; the out list and its detail show it. */
@RunWith(RobolectricTestRunner.class)
public class AssetAllotTest {

    @Test
    public void allotThenOutListAndDetail() {
        MainzActivity main = login("head");
        AssetManageActivity home = openMenu(main, "my_asset_apply");
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_audit));
        AuditListActivity audits = next(home);
        RecyclerView list = rows((RecyclerView) audits.findViewById(R.id.rv_main), 1);
        View allotButton = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && allotButton == null; i++) {
            View b = item(list, i).findViewById(R.id.tv_allot_asset);
            if (b.getVisibility() == View.VISIBLE) allotButton = b;
        }
        click(allotButton);
        AssetAllotActivity allot = next(audits);
        click(allot.findViewById(R.id.bt_ok));
        toast("请选择资产");
        RecyclerView free = rows((RecyclerView) allot.findViewById(R.id.rv_main), 1);
        click(item(free, 0).findViewById(R.id.div_avatar));
        click(allot.findViewById(R.id.bt_ok));
        toast("调拨成功");

        click(home.findViewById(R.id.ll_allot_out));
        AssetAllotOutListActivity out = next(home);
        RecyclerView infos = rows((RecyclerView) out.findViewById(R.id.rv_main), 1);
        RecyclerView allots = rows((RecyclerView) item(infos, 0).findViewById(R.id.rv_sub_menu), 1);
        View row = item(allots, 0);
        waitShows(row, "王老师");
        click(row);
        AssetAllotDetailActivity detail = next(out);
        waitShows(root(detail), "赵校长");
    }
}
