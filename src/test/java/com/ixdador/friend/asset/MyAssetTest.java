/*
 * Drives the asset screens under Robolectric, logged in as "head", and reaches them from the home
 * screen's mine menu. myAssetReturned opens asset PC003's detail, then returns it through a choice
 * dialog, and checks that a fresh list shows the asset as 归还中. The other tests reach one teacher's
 * assets through the school tab and reach the user's own assets. Each screen is taken with next
 * from the activity that started it, so clicks must come in the order the screens open. The login,
 * home, click, row and clickItem steps come from AssetSteps.
 */
package com.ixdador.friend.asset;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.mine.asset.AssetDetailActivity;
import com.ixdador.friend.ui.asset.mine.asset.AssetListActivity;
import com.ixdador.friend.ui.asset.mine.asset.PersonalAssetActivity;
import com.ixdador.friend.ui.asset.mine.asset.ReturnActivity;
import com.ixdador.friend.ui.asset.mine.asset.fragment.SchoolAssetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.TestApp.waitFor;
import static com.ixdador.friend.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;

/** My assets, one's detail, returning one; the list then shows it as being returned. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetTest {

    @Test
    public void myAssetReturned() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_asset_list));
        AssetListActivity assets = next(home);
        // The list is laid out before any row is looked up, because a RecyclerView creates its row
        // views only during layout.
        TestApp.layout(assets);
        assertEquals("资产列表", title(assets));
        // The click goes to the row's tv_detail view, not to the row itself.
        click(row((RecyclerView) assets.findViewById(R.id.rv_main), "PC003").findViewById(R.id.tv_detail));
        AssetDetailActivity detail = next(assets);
        // The detail loads asynchronously, so the test waits for the model field to show PC003
        // before checking the title.
        waitFor(() -> "PC003".equals(((TextView) detail.findViewById(R.id.tv_model)).getText().toString()));
        assertEquals("详情", title(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_phone).getVisibility());
        // The list activity is still held, so the same row's tv_back is clicked there, and the
        // return screen is taken as the next activity the list started.
        click(row((RecyclerView) assets.findViewById(R.id.rv_main), "PC003").findViewById(R.id.tv_back));
        ReturnActivity back = next(assets);
        click(back.findViewById(R.id.tv_process));
        // Clicking tv_process shows a choice dialog; its list's first item is picked before
        // submitting.
        Dialog d = ShadowDialog.getLatestDialog();
        clickItem((ListView) d.findViewById(R.id.v_choose_lvContent), 0);
        click(back.findViewById(R.id.bt_ok));
        shownToast("提交成功");

        // Opening the list again from home creates a new activity, so the 归还中 state comes from
        // reloaded data and not from the old screen.
        click(home.findViewById(R.id.ll_asset_list));
        AssetListActivity again = next(home);
        TestApp.layout(again);
        // This passes only if the PC003 row now also shows 归还中.
        row((RecyclerView) again.findViewById(R.id.rv_main), "PC003", "归还中");
    }

    /** 学校资产 lists the staff by department; a person's row opens that person's assets. */
    @Test
    public void schoolAssetOpensPersonsAssets() {
        AssetManageActivity home = home(login("head"));
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_asset_list));
        AssetListActivity assets = next(home);
        ((TabLayout) assets.findViewById(R.id.tab)).getTabAt(1).select();
        TestApp.layout(assets);
        // staff stays null if no SchoolAssetFragment is attached; if several were attached, the
        // last one found would win.
        RecyclerView staff = null;
        for (Fragment f : assets.getSupportFragmentManager().getFragments()) {
            if (f instanceof SchoolAssetFragment) staff = (RecyclerView) f.getView().findViewById(R.id.rv_main);
        }
        // A department row holds its own nested rv_item list of people.
        View office = row(staff, "教务处");
        click(row((RecyclerView) office.findViewById(R.id.rv_item), "王老师"));
        PersonalAssetActivity person = next(assets);
        assertEquals("王老师", title(person));
        row((RecyclerView) person.findViewById(R.id.rv_main), "规格编号: PC001", "领用时间: 2024-09-01");
    }

    /** The 我的 tab's 个人资产 row opens the user's own assets. */
    @Test
    public void mineSuppliesOpensOwnAssets() {
        AssetManageActivity home = home(login("head"));
        click(home.findViewById(R.id.rd_menu_mine));
        click(home.findViewById(R.id.ll_mine_supplies));
        PersonalAssetActivity mine = next(home);
        // For the "head" login, the own-assets screen is titled with that user's name.
        assertEquals("赵校长", title(mine));
    }

    /**
     * Reads the shared title bar's text; a screen without v_common_title_tvTitle ends in a
     * NullPointerException.
     */
    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.v_common_title_tvTitle)).getText().toString();
    }
}
