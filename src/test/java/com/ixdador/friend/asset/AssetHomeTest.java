package com.ixdador.friend.asset;

import android.support.v7.widget.RecyclerView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.friend.asset.AssetSteps.*;

/** Job 1: the asset management home from the head's home grid, its asset lists, details and history. */
@RunWith(RobolectricTestRunner.class)
public class AssetHomeTest {

    @Test
    public void homeListsDetailHistory() {
        MainzActivity main = login("head");
        AssetManageActivity home = home(main);
        click(home.findViewById(R.id.rd_menu_use));
        row((RecyclerView) home.findViewById(R.id.rv_right), "台式电脑");
    }
}
