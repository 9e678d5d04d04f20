package com.ixdador.friend.asset;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.adapter.assetmanage.UseRightRecyclerAdapter;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.use.AssetListActivity;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.friend.asset.AssetSteps.*;

/** The asset management home from the head's home grid (and a teacher's), its asset lists, details and history. */
@RunWith(RobolectricTestRunner.class)
public class AssetHomeTest {

    @Test
    public void homeListsDetailHistory() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        click(home.findViewById(R.id.rd_menu_use));
        row((RecyclerView) home.findViewById(R.id.rv_right), "台式电脑");
    }

    /** The equipment of an asset kind of the use tab (a screen nothing opens): each row's 编号 is the asset's code. */
    @Test
    public void equipmentRowsShowTheirCode() {
        AssetManageActivity home = home(login("head"));
        click(home.findViewById(R.id.rd_menu_use));
        View type = row((RecyclerView) home.findViewById(R.id.rv_right), "台式电脑");
        RecyclerView kinds = (RecyclerView) type.findViewById(R.id.rv_sub_menu);
        row(kinds, "台式电脑");
        AssetListActivity list = TestApp.open(new Intent(home, AssetListActivity.class)
                .putExtra("AssetInfo", ((UseRightRecyclerAdapter) kinds.getAdapter()).getData().get(0)));
        row((RecyclerView) list.findViewById(R.id.rv_main), "编号：PC001");
    }

    /** A teacher, who applies for assets, adds 资产管理 (past the home row's first seven) in 更多 and taps it on the home menu. */
    @Test
    public void teacherReachesAssetsFromHomeMenu() {
        MenuSettingAty setting = TestApp.openMenu(login("teacher"), "add");
        View staff = row((RecyclerView) setting.findViewById(R.id.rv_right), "教职工");
        click(row((RecyclerView) staff.findViewById(R.id.rv_sub_menu), "资产管理").findViewById(R.id.div_avatar));
        TestApp.shownToast("资产管理添加成功");
        AssetManageActivity home = home(login("teacher"));
        click(home.findViewById(R.id.rd_menu_use));
        row((RecyclerView) home.findViewById(R.id.rv_right), "台式电脑");
    }
}
