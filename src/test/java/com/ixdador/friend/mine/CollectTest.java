/*
 * Starts the collection screen directly for a logged-in parent and checks that two collected items
 * become two laid-out rows.
 */
package com.ixdador.friend.mine;

import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.mine.collect.CollectAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dev.view.pullrefreshview.PullToRefreshListView;

import static org.junit.Assert.assertEquals;

/** Collection: the collected items are listed, one row each. No screen opens CollectAty, so the test starts it. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void collectionsAreListed() {
        TestApp.loginToMain("parent");
        // `setup()` takes the activity through create, start and resume, so its first load begins.
        CollectAty collect = Robolectric.buildActivity(CollectAty.class).setup().get();
        final ListView list = ((PullToRefreshListView) collect.findViewById(R.id.a_mine_collect_listview)).getRefreshableView();
        // The adapter count includes the header and footer views of the pull-to-refresh list, so
        // both are subtracted. The wait ends only at exactly two items.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // A list makes child views only after layout; without this step the child count below
        // would be zero.
        Mine.laidOut(list);
        assertEquals(2, list.getChildCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
