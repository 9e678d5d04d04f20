package com.ixdador.friend.asset;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.asset.fragment.UseFragment;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;


/** Steps the asset tests share: logging in with the school chosen, the home menu, next screens, lists, toasts. */
final class AssetSteps {

    private AssetSteps() {
    }

    /** Logs in through the login screen, which fills the user's school. */
    static MainzActivity login(String account) {
        return TestApp.loginToMain(account);
    }

    /**
     * Opens the asset management home and waits for the asset types it fetches and keeps in the preferences: the use
     * tab's lists and the type and process pickers read them from there. The selection of the use tab is a static
     * list that outlives a test that stops before submitting, so it starts empty.
     */
    static AssetManageActivity home(MainzActivity main) {
        UseFragment.mSelectAssetList.clear();
        AssetManageActivity home = TestApp.openMenu(main, "my_asset_apply");
        TestApp.waitFor(() -> {
            List<AssetType> types = WCApplication.getInstance().getAssetTypeList();
            return types != null && !types.isEmpty();
        });
        return home;
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until a row of the list shows all the texts and returns the first such row. */
    static View row(RecyclerView rv, final String... texts) {
        return row(rv, v -> {
            for (String t : texts) if (!shows(v, t)) return false;
            return true;
        });
    }

    /**
     * Waits until a row of the list matches and returns the first one. The list is laid out again on each try, so
     * rows that load or change later (a reload after an action) are seen as they are then.
     */
    static View row(final RecyclerView rv, final Predicate<View> match) {
        final View[] found = new View[1];
        TestApp.waitFor(() -> {
            if (rv.getAdapter() == null) return false;
            layout(rv);
            for (int i = 0; i < rv.getAdapter().getItemCount() && found[0] == null; i++) {
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && match.test(h.itemView)) found[0] = h.itemView;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
    }

    /** A tap on the view of a row, as the list's touch listener (not the view's click) takes child clicks. */
    static void tap(RecyclerView rv, View v) {
        Rect r = new Rect();
        v.getDrawingRect(r);
        rv.offsetDescendantRectToMyCoords(v, r);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view under root with the id is shown. */
    static boolean visible(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    static void clickItem(AdapterView<?> lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    /** Whether a text view under root holds the text. */
    static boolean shows(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (TextView t : all) if (t.getText() != null && t.getText().toString().contains(text)) return true;
        return false;
    }

    static void waitShows(final View root, final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, text);
            }
        });
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
