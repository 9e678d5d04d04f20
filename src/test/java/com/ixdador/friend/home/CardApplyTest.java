package com.ixdador.friend.home;

import android.content.Intent;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.card.ApplyCardActivity;
import com.ixdador.friend.ui.home.card.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Card application: a parent orders the child's card on the school the login filled. No screen opens ApplyCardActivity, so it starts by intent. */
@RunWith(RobolectricTestRunner.class)
public class CardApplyTest {

    @Test
    public void parentOrdersTheChildsCard() {
        MainzActivity main = TestApp.loginToMain("parent");
        ApplyCardActivity apply = TestApp.open(new Intent(main, ApplyCardActivity.class));
        TestApp.waitFor(() -> "补卡".equals(((TextView) apply.findViewById(R.id.tv_card_type)).getText().toString()));
        HomeSteps.click(apply, R.id.bt_apply_card);
        assertEquals(PayActivity.class.getName(), TestApp.started(apply).getComponent().getClassName());
    }
}
