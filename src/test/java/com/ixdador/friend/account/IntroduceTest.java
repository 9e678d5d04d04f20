/*
 * Checks the three-page introduction under Robolectric. Opening it clears the first-start flag,
 * and the start button stays hidden until the last page. Pressing that button starts the login
 * screen and finishes the introduction.
 */
package com.ixdador.friend.account;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.IntroduceAty;
import com.ixdador.friend.ui.login.LoginzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The introduce pages: nothing in the app opens them yet, so the test opens them itself. */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest {

    @Test
    public void lastPageStartsTheAppAtLogin() {
        TestApp.start();
        // The logout comes before the check that isFirstStart is true, the state that opening the
        // introduction is expected to clear.
        LocalStorageHelper.logout();
        assertTrue(WCApplication.getInstance().isFirstStart());
        IntroduceAty intro = Robolectric.buildActivity(IntroduceAty.class).setup().get();
        assertFalse(WCApplication.getInstance().isFirstStart());
        View start = intro.findViewById(R.id.a_introduce_ibStart);
        assertEquals(View.GONE, start.getVisibility());
        ViewPager pages = (ViewPager) intro.findViewById(R.id.a_introduce_vpContent);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages; selecting it is what should show the start
        // button.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        Screens.click(start);
        Screens.next(intro, LoginzActivity.class);
        assertTrue(intro.isFinishing());
    }
}
