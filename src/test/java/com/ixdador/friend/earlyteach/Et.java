/*
 * Drives the early-teach Robolectric tests through the app's screens. It finds list rows, views,
 * fragments, dialogs and popups, checks which screen an intent targets, and seeds test families
 * into the in-process backend store. Row lookups force a layout pass first, and all waiting goes
 * through TestApp.waitFor polling a Callable.
 */
package com.ixdador.friend.earlyteach;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The early-teach tests' steps through the app's screens. */
final class Et {
    private Et() {
    }

    /** The view of a list row, laid out. */
    static View item(final RecyclerView rv, final int pos) {
        // Polls until the adapter exists and holds more than pos items, since rows may load later.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos;
            }
        });
        rv.scrollToPosition(pos);
        // Robolectric does no real layout, so the list is measured and laid out at a fixed
        // 1080x1920 size; without this, findViewHolderForAdapterPosition finds no attached row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // fail throws, so a row still unattached after layout ends the test here.
        if (h == null) fail("row " + pos + " not shown");
        return h.itemView;
    }

    /** The view of the first list row that shows the text. */
    static View row(final RecyclerView rv, final String text) {
        final View[] found = new View[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll rescans all rows from the start and lays each one out through item;
                // with no adapter yet the count is 0 and the poll returns false.
                int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
                for (int i = 0; i < n; i++) {
                    View v = item(rv, i);
                    if (contains(v, text)) {
                        found[0] = v;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** True when a view under root shows a text containing the given one. */
    static boolean contains(View root, String text) {
        // Substring match: a text of '2019-03-10 09:30' matches '2019-03-10', whereas shows below
        // needs the whole text to be equal.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (contains(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The fragment of the class that the activity holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(FragmentActivity a, Class<T> cls) {
        // Takes the first fragment that is an instance of cls, so subclasses match too; fail
        // throws, so the null return is never reached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        fail("no " + cls.getSimpleName());
        return null;
    }

    static void expect(Intent i, Class<?> screen) {
        // An intent with no explicit component returns null from getComponent, and this line then
        // throws NullPointerException.
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /** True when a view under root shows the text. */
    static boolean shows(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The message of the last dialog shown (SignPopupOkDialog, SignConfirmDialog). */
    static String dialogMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Null both when no dialog has been shown and when the latest one has no t_tipinfo, so
        // pollers that compare with equals keep waiting.
        if (d == null) return null;
        android.widget.TextView t = (android.widget.TextView) d.findViewById(R.id.t_tipinfo);
        return t == null ? null : t.getText().toString();
    }

    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void idle() {
        TestApp.waitFor(new Callable<Boolean>() {
            int n;
            @Override
            public Boolean call() {
                // False for the first ten calls and true on the eleventh, so waitFor runs a fixed
                // number of polls.
                return ++n > 10;
            }
        });
    }

    static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * A family of its own for a test, so the seeded families stay as they are: the user (password 123456) of the
     * role with the named children, made once per backend.
     */
    static void family(String login, String role, String... children) {
        TestApp.start();
        com.ixdador.backend.Store store = TestApp.server().store;
        // The lock makes the existence check and the inserts one step, so concurrent callers
        // insert the family only once.
        synchronized (store) {
            // Only the login is checked; a later call with other children or another role changes
            // nothing.
            if (store.find("users", "login", login) != null) return;
            com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
            for (String name : children) {
                com.google.gson.JsonObject c = new com.google.gson.JsonObject();
                c.addProperty("name", name);
                c.addProperty("sex", "female");
                c.addProperty("birthday", "2016-03-08");
                c.add("roles", roles("ROLE_CHILDREN"));
                ids.add(store.insert("users", c).get("id"));
            }
            com.google.gson.JsonObject u = new com.google.gson.JsonObject();
            u.addProperty("login", login);
            u.addProperty("password", "123456");
            u.addProperty("name", login);
            // Derived from the user count to keep it distinct: with 5 users stored it is
            // 13700000105.
            u.addProperty("phone", "13700000" + (100 + store.rows("users", x -> true).size()));
            u.add("roles", roles(role));
            u.add("children", ids);
            store.insert("users", u);
        }
    }

    private static com.google.gson.JsonArray roles(String role) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        a.add(role);
        return a;
    }
}
