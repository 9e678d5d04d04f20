package com.ixdador.friend;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdador.backend.BackendServer;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.login.LoginzActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.view.pullrefreshview.PullToRefreshBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in on loopback, the main looper, and logging in through the login screen. */
public final class TestApp {

    private static BackendServer server;

    private TestApp() {
    }

    /**
     * Starts the backend stand-in once per JVM and points the app's base URL at it. ButterKnife takes one click per
     * frame through a static flag that a posted runnable sets again; a test that ends right after a click leaves it
     * off, so it is set again here for the next test. FileProvider keeps the folders of the test that first used it
     * (each test has its own), so it reads them again.
     */
    public static void start() {
        dropLastTestsAnswers();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            if (server == null) {
                server = BackendServer.start(0);
                System.setProperty("backend.url", "http://127.0.0.1:" + server.port() + "/");
            } else if (!testClass().equals(lastTestClass)) {
                // Each test class starts from the seeded store, whatever ran before it.
                server.store.reset();
            }
            lastTestClass = testClass();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String lastTestClass = "";

    private static Object lastApp;

    /**
     * Once per test: an answer to a call of the test before (a screen it left loading) is posted to the main looper when
     * it arrives, and would run in this test's app. The calls still running finish first (at most 2 s), then their
     * answers are dropped.
     */
    private static void dropLastTestsAnswers() {
        if (RuntimeEnvironment.getApplication() == lastApp) {
            return;
        }
        lastApp = RuntimeEnvironment.getApplication();
        dropAnswers();
    }

    /** Lets the app's background calls finish (at most 2 s) and drops what they posted to the main looper. */
    static void dropAnswers() {
        if (android.os.Looper.getMainLooper() == null) {
            return;
        }
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> (t.getName().startsWith("OkHttp") || t.getName().startsWith("FinalHttp")) && t.getState() == Thread.State.RUNNABLE)) {
            Thread.yield();
        }
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(
                android.os.Looper.getMainLooper().getQueue())).reset();
    }

    /** A finger pulls the list down from its top and lets go; the list then refreshes. */
    public static void pullDown(PullToRefreshBase<?> pull) {
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1920);
        long now = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 1600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 1600, 0));
        assertTrue(pull.isRefreshing());
    }

    /** The backend stand-in, started (and back to its seed for a new test class) first. */
    /** A picture grid, laid out and left for a second with nothing done, settles: its adapter reports no change. */
    public static void assertGridSettles(Activity screen, int gridId) {
        final int[] changes = {0};
        ((GridView) screen.findViewById(gridId)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        layout(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, changes[0]);
    }

    /** Lays the screen out at a phone's size and lets what that posts run. */
    public static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    public static BackendServer server() {
        start();
        return server;
    }

    /** The body of a page or file the backend serves (as a web view or an image loader would fetch it); asserts 200. */
    public static String fetch(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** The class of the running test method: the outermost *Test frame (helpers may live in other test classes). */
    private static String testClass() {
        String name = "";
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().endsWith("Test")) {
                name = e.getClassName();
            }
        }
        return name;
    }

    /** Runs the main looper until the condition holds, while the app's background calls finish. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Logs in on the login screen as a seeded user and returns the intent of the screen it opens. */
    public static Intent login(String account, String password) {
        start();
        LocalStorageHelper.logout();
        final LoginzActivity login = Robolectric.buildActivity(LoginzActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.a_login_etUsername)).setText(account);
        ((EditText) login.findViewById(R.id.a_login_etPassword)).setText(password);
        login.findViewById(R.id.a_login_btnLogin).performClick();
        return started(login);
    }

    /** The intent of the next screen the activity starts, waiting for it while background calls finish. */
    public static Intent started(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for the screen the activity starts next and opens it. */
    public static <T extends Activity> T next(Activity from) {
        return open(started(from));
    }

    /** Waits until the latest toast says the text; a timeout names the toast shown instead. */
    public static void toast(final String text) {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until a toast with the text has been shown (not only the latest); a timeout lists the toasts shown. */
    public static void shownToast(final String text) {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.showedToast(text);
                }
            });
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                TextView tv = firstText(t.getView());
                shown.append(tv == null ? "?" : tv.getText()).append("; ");
            }
            throw new AssertionError("toast \"" + text + "\" not shown; shown: " + shown);
        }
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Taps the key on the main screen's home menu (MainFragment's menu row, routed by WCApplication.menuMap) and
     * returns the intent of the screen it starts.
     */
    public static Intent tapMenu(final MainzActivity main, final String key) {
        final int[] at = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < main.mMainBottomAllMenuList.size(); i++) {
                    if (key.equals(main.mMainBottomAllMenuList.get(i).menuId)) at[0] = i;
                }
                return at[0] >= 0;
            }
        });
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.f_main_gvMenu);
        menu.getAdapter().notifyDataSetChanged();
        menu.measure(View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 40000, 400);
        menu.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.i_main_menu_divMenu).performClick();
        return started(main);
    }

    /** Taps the key on the main screen's home menu and opens the screen it starts. */
    public static <T extends Activity> T openMenu(MainzActivity main, String key) {
        return open(tapMenu(main, key));
    }

    /**
     * 从相册选择 in the screen's picture menu: the album screen it starts hands back a 40 x 30 picture, written to photo
     * (jpg or png by its name), as the album picker leaves a chosen one.
     */
    public static void chooseFromAlbum(Activity screen, File photo) throws IOException {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        returnFromAlbum(screen, started(screen), photo);
    }

    /** Hands a picture back to the screen as the album picker it started leaves it (Bimp.tempSelectBitmap). */
    public static void returnFromAlbum(Activity screen, Intent album, File photo) throws IOException {
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), photo.getName().replaceFirst(".*\\.", ""), photo);
        ImageItem item = new ImageItem();
        item.imagePath = photo.getPath();
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(item);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent());
    }

    /** Logs in as a seeded user (password 123456) and opens the main screen. */
    public static MainzActivity loginToMain(String account) {
        Intent next = login(account, "123456");
        if (!MainzActivity.class.getName().equals(next.getComponent().getClassName())) {
            fail("login opened " + next.getComponent());
        }
        return Robolectric.buildActivity(MainzActivity.class, next).setup().get();
    }

    /** Starts the activity of an intent that a screen started. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A content provider of another app that only answers queries (a phone's media store, a documents app). */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
