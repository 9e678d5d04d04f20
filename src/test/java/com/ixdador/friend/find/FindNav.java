package com.ixdador.friend.find;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.fragment.FindFragment;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;


/** Moves through the find part's screens the way a user does: the find tab's tiles, list rows, clicks. */
final class FindNav {
    private FindNav() {
    }

    /** Opens the find tab of the main screen and taps its tile at position; returns the screen it opens. */
    static <T extends Activity> T findTile(MainzActivity main, int position) {
        main.findViewById(R.id.rl_find).performClick();
        FindFragment find = fragment(main, FindFragment.class);
        RecyclerView grid = (RecyclerView) find.getView().findViewById(R.id.rv_navigation);
        click(row(grid, position));
        return TestApp.open(TestApp.started(main));
    }

    /** The fragments of a manager, with those that its fragments hold in their own child managers. */
    static java.util.List<Fragment> fragments(android.support.v4.app.FragmentManager fm) {
        java.util.List<Fragment> all = new java.util.ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            all.add(f);
            if (f.isAdded()) all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : fragments(a.getSupportFragmentManager())) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row view at position once the list has it, laid out so it can be tapped. */
    static View row(final RecyclerView list, final int position) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.Adapter a = list.getAdapter();
                // A BaseQuickAdapter counts its empty view as a row: wait for real data.
                int count = a instanceof BaseQuickAdapter ? ((BaseQuickAdapter) a).getData().size() : a == null ? 0 : a.getItemCount();
                return count > position;
            }
        });
        // Lays the list out on its own (its parent may give it no height here), so its rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view and opens the screen it starts. */
    static <T extends Activity> T clickOpen(final Activity a, final int id) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id) != null;
            }
        });
        click(a.findViewById(id));
        return TestApp.open(TestApp.started(a));
    }

    /** Taps the view after the looper ran (ButterKnife ignores a second tap until its re-enable task has run). */
    static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    /**
     * ButterKnife's click debouncer is static: a tap at the end of one test leaves it off for the next test
     * (its re-enable task dies with that test's looper). Turns it back on.
     */
    static void resetClicks() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
