package com.ixdador.friend.earlyteach;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.ui.MainzActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The early-teach tests' steps through the app's screens. */
final class Et {
    private Et() {
    }

    /** Taps the home menu of the key on the main screen and returns the intent of the screen it starts. */
    static Intent menu(final MainzActivity main, String key) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.mMainBottomAllMenuList.size() > 1;
            }
        });
        int pos = -1;
        for (int i = 0; i < main.mMainBottomAllMenuList.size(); i++) {
            AppMenu m = main.mMainBottomAllMenuList.get(i);
            if (key.equals(m.menuId)) pos = i;
        }
        if (pos < 0) fail("no menu " + key);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.f_main_gvMenu);
        item(rv, pos).findViewById(R.id.i_main_menu_divMenu).performClick();
        return next(main);
    }

    /** The view of a list row, laid out. */
    static View item(final RecyclerView rv, final int pos) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos;
            }
        });
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) fail("row " + pos + " not shown");
        return h.itemView;
    }

    /** Waits for the screen that the activity starts next. */
    static Intent next(final Activity a) {
        final Intent[] next = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    static void expect(Intent i, Class<?> screen) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
