package com.ixdador.friend.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.TestApp;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Steps the account tests share: waiting for a toast or the next screen, and reaching list rows. */
final class Screens {

    private Screens() {
    }

    /** Clicks the view after the main looper has run, as ButterKnife takes one click per frame. */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    static void click(android.app.Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static void click(View view) {
        ShadowLooper.idleMainLooper();
        // ButterKnife's one-click-per-frame flag is static: a test that ended right after a click leaves it off
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    static void waitToast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent next = TestApp.started(activity);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until the list holds at least n rows and returns the view of row i, laid out. */
    static View row(final RecyclerView list, final int n, int i) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= n;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
