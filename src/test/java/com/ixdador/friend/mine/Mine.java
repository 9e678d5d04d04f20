package com.ixdador.friend.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.mine.MineFragment;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the mine tests: the mine tab of the main screen and following the screens it opens. */
final class Mine {
    static MainzActivity main;

    private Mine() {
    }

    /** Logs in as the seeded user and opens the mine tab; returns the main screen. */
    static MainzActivity tab(String user) {
        main = TestApp.loginToMain(user);
        main.findViewById(R.id.rl_mine).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof MineFragment && f.getView() != null) return true;
                }
                return false;
            }
        });
        return main;
    }

    /** Clicks the view and opens the screen the click started. */
    static <T extends Activity> T click(Activity from, int id) {
        from.findViewById(id).performClick();
        return next(from);
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T next(final Activity from) {
        final Intent[] it = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                it[0] = shadowOf(from).getNextStartedActivity();
                return it[0] != null;
            }
        });
        T a = TestApp.open(it[0]);
        assertNotNull(a);
        return a;
    }

    /** Waits until the latest toast says the text. */
    static void toast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
