/*
 * Checks gold for a parent whose id is 1003. Signing in on the mine tab adds five gold in the
 * backend wallet, and the gold detail then lists the history and shows the new total. The second
 * test follows the detail to the rules page.
 */
package com.ixdador.friend.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.backend.Store.eq;
import static org.junit.Assert.assertEquals;

/** Gold: the gold detail lists the user's gold history; the daily sign-in adds gold. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

    /**
     * Reads the user's wallet straight from the backend store, so the value does not depend on
     * what the app shows.
     */
    private static long gold(long userId) {
        return TestApp.server().store.find("wallets", "userId", userId).get("gold").getAsLong();
    }

    @Test
    public void signInAddsGoldShownInDetail() {
        MainzActivity main = Mine.tab("parent");
        long before = gold(1003);
        TextView sign = main.findViewById(R.id.f_mine_tv_sign_in);
        // Waits for the unsigned label before clicking, so the click lands on a loaded sign-in
        // button.
        TestApp.waitFor(() -> "签到".equals(sign.getText().toString()));
        sign.performClick();
        TestApp.waitFor(() -> "已签到".equals(sign.getText().toString()));
        // One sign-in adds exactly 5, for example 20 becomes 25.
        assertEquals(before + 5, gold(1003));

        Activity detail = Mine.click(main, R.id.f_mine_tv_gold_coin);
        int rows = TestApp.server().store.rows("goldHistory", eq("userId", 1003)).size();
        RecyclerView list = detail.findViewById(R.id.rv_list);
        // Needs only the smaller of the stored rows and 10. A history of 3 rows passes at 3 items,
        // and one of 40 rows passes once 10 show.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= Math.min(rows, 10));
        TextView coins = detail.findViewById(R.id.tvMinCoin);
        TestApp.waitFor(() -> String.valueOf(before + 5).equals(coins.getText().toString()));
    }

    @Test
    public void goldRuleOpens() {
        MainzActivity main = Mine.tab("teacher");
        Activity detail = Mine.click(main, R.id.f_mine_tv_gold_coin);
        Activity rule = Mine.click(detail, R.id.layout_gold_rule);
        assertEquals("金币规则", rule.getIntent().getStringExtra("title"));
    }
}
