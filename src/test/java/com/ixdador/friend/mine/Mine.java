package com.ixdador.friend.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.mine.MineFragment;


import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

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
        return TestApp.next(from);
    }

    /** Measures and lays the view out on a phone-sized screen, so that a list makes its rows. */
    static <V extends android.view.View> V laidOut(V v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** Taps the list row at the position, the way a finger does (touch down and up on it). */
    static void tap(android.support.v7.widget.RecyclerView rv, int pos) {
        laidOut(rv);
        android.view.View row = rv.getLayoutManager().findViewByPosition(pos);
        assertNotNull(row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

}
