package com.ixdador.friend.campus;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.MainzActivity;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/** View look-ups and waits shared by the campus and asset tests. */
public final class Ui {
    private Ui() {
    }

    /** Logs in as a seeded user and opens the main screen. */
    public static MainzActivity login(String account) {
        return TestApp.loginToMain(account);
    }

    /** Taps a home menu key as the main screen does (CommonTools.getMenuAction) and opens the screen it starts. */
    public static <T extends Activity> T menu(Activity main, String menuId) {
        AppMenu m = new AppMenu();
        m.menuId = menuId;
        CommonTools.getMenuAction(main, m);
        return TestApp.open(TestApp.started(main));
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** The view with the id that is shown (of several fragments' views, the visible one). */
    public static View shown(Activity a, int id) {
        for (View v : all(root(a), View.class)) if (v.getId() == id) return v;
        throw new AssertionError("no shown view " + a.getResources().getResourceEntryName(id));
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until the list (shown on the screen, the first unless id given) holds at least n items. */
    public static RecyclerView list(final Activity a, final int n) {
        final RecyclerView[] rv = new RecyclerView[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (RecyclerView r : all(root(a), RecyclerView.class)) {
                    if (r.getAdapter() != null && r.getAdapter().getItemCount() >= n) {
                        rv[0] = r;
                        return true;
                    }
                }
                return false;
            }
        });
        return rv[0];
    }

    public static RecyclerView list(final View root, final int id, final int n) {
        final RecyclerView[] r = new RecyclerView[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                r[0] = (RecyclerView) root.findViewById(id);
                return r[0] != null && r[0].getAdapter() != null && r[0].getAdapter().getItemCount() >= n;
            }
        });
        return r[0];
    }

    /** Waits until a list shown on the screen has an item showing the text (not an empty view), and returns that item. */
    public static View itemShowing(final Activity a, final String text) {
        final View[] out = new View[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (RecyclerView r : all(root(a), RecyclerView.class)) {
                    for (int i = 0; r.getAdapter() != null && i < r.getAdapter().getItemCount(); i++) {
                        View v = item(r, i);
                        if (shows(v, text)) {
                            out[0] = v;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return out[0];
    }

    /** Lays the list out and returns the view of the item at the position. */
    public static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no item at " + position);
        return h.itemView;
    }

    public static void clickItem(AdapterView<?> lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
    }

    /** Whether a shown text view of the tree holds the text. */
    public static boolean shows(View root, String text) {
        for (TextView t : all(root, TextView.class)) if (t.getText() != null && t.getText().toString().contains(text)) return true;
        return false;
    }

    public static void waitShows(final View root, final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, text);
            }
        });
    }
}
