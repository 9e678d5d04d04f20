/*
 * Drives the ticket screens under Robolectric against the test backend. Each test starts from a
 * logged-in main screen, or from a screen it opens directly, and clicks through views by id. It
 * then checks shown text, toasts, or the rows the backend store holds in ticketOrders. Order tests
 * go through the add ticket screen, the date dialog, the pay screen, the receiver editor and the
 * payment dialog in that order. They wait for the payment failure toast before reading the store,
 * and they tell new orders apart by id or ticket id because other tests in the JVM store orders
 * too.
 */
package com.ixdador.friend.find;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.bean.explore.Ticket;
import com.ixdador.friend.ui.WcWebTitleAty;
import com.ixdador.friend.ui.find.explore.ExploreActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueTicketOrderActivity;
import com.ixdador.friend.v2.ticket.AddTicketActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;
import com.ixdador.friend.v2.ticket.TicketDetailActivity;
import com.ixdador.friend.v2.ticket.TicketPayActivity;
import com.ixdador.friend.v2.ticket.TicketQrCodeDetailActivity;
import com.ixdador.friend.v2.ticket.TicketUseHistoryListActivity;
import com.ixdador.friend.v2.ticket.TicketReceiverEditActivity;
import com.ixdador.friend.v2.ticket.TicketSimpleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tickets: buying a ticket from the explore venue list (payment answers unpaid), and my tickets. */
@RunWith(RobolectricTestRunner.class)
public class FindTicketTest {

    @Before
    public void setUp() {
        // FindNav's click state is reset before every test so nothing from an earlier test carries
        // over.
        FindNav.resetClicks();
    }


    private AddTicketActivity addTicket() {
        // The add ticket screen is reached through the explore tile at index 2 and its buy button.
        ExploreActivity explore = FindNav.findTile(TestApp.loginToMain("parent"), 2);
        final AddTicketActivity add = FindNav.clickOpen(explore, R.id.iv_buy_ticket);
        // OK is pressed only once the ticket name has loaded; callers then expect the date dialog
        // to be the latest dialog.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) add.findViewById(R.id.ticketNameText)).getText().length() > 0;
            }
        });
        FindNav.click(add.findViewById(R.id.btn_ok));
        return add;
    }

    private static void tap(View v, float x, float y) {
        // Only an ACTION_UP at (x, y), with zero times and no ACTION_DOWN, is sent; the calendar
        // view is expected to take it as a tap.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Moves the date dialog's calendar to the month of the date and taps that day. */
    private static void pickDay(CalendarView cv, int year, int month, int day) {
        int width = 700;
        // Measuring and laying out at a fixed 700 px width makes cell positions computable: each
        // of the 7 columns is 100 px wide.
        cv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cv.layout(0, 0, width, cv.getMeasuredHeight());
        float dp = cv.getResources().getDisplayMetrics().density, cell = width / 7f;
        Calendar now = Calendar.getInstance();
        // Counts months forward from the current one. The month argument is 1-based and
        // Calendar.MONTH is 0-based, so from zero-based month 3 of the same year to June gives 0 *
        // 12 + 6 - 1 - 3 = 2. Zero or a negative count makes no tap.
        int months = (year - now.get(Calendar.YEAR)) * 12 + month - 1 - now.get(Calendar.MONTH);
        // Each tap lands mid last column, 22 dp down, above the day rows, and moves the calendar
        // one month on.
        for (int i = 0; i < months; i++) tap(cv, cell * 6.5f, 22 * dp);
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        // Zero-based cell of the day in a grid whose rows start on Sunday, since DAY_OF_WEEK is 1
        // for Sunday. 1 June 2030, a Saturday, gives 7 - 1 + 0 = 6, and 2 June gives 7.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The column is index % 7 and the row is index / 7, tapped at the cell centre with rows 48
        // dp tall starting 72 dp down. Index 6 lands at x 650, y 96 dp; index 7 lands at x 50, y
        // 144 dp.
        tap(cv, cell * (index % 7 + 0.5f), (44 + 28) * dp + 48 * dp * (index / 7) + 24 * dp);
    }

    /** Id of the newest stored ticket order (other tests of this JVM store orders too). */
    private static long lastOrderId() {
        // Starts at 0, so with no stored orders every stored order counts as newer.
        long id = 0;
        for (JsonObject o : TestApp.server().store.rows("ticketOrders", o -> true)) id = Math.max(id, o.get("id").getAsLong());
        return id;
    }

    @Test
    public void orderTicketWithReceiverStaysUnpaid() {
        // Taken before ordering so the final query sees only orders this test created.
        final long before = lastOrderId();
        AddTicketActivity add = addTicket();
        Dialog dates = ShadowDialog.getLatestDialog();
        pickDay((CalendarView) dates.findViewById(R.id.calendarView), 2030, 6, 1);
        FindNav.click(dates.findViewById(R.id.v_choose_tvOK));
        // The pay screen opens from the intent the add screen started once the date was confirmed.
        Intent payIntent = TestApp.started(add);
        TicketPayActivity pay = TestApp.open(payIntent);
        assertEquals("2030-06-01", ((TextView) pay.findViewById(R.id.productTimeText)).getText().toString());

        FindNav.click(pay.findViewById(R.id.btn_edit_receiver));
        Intent editIntent = TestApp.started(pay);
        TicketReceiverEditActivity edit = TestApp.open(editIntent);
        ((EditText) edit.findViewById(R.id.nameEdit)).setText("李妈妈");
        ((EditText) edit.findViewById(R.id.mobileEdit)).setText("13800000003");
        ((EditText) edit.findViewById(R.id.numberEdit)).setText("610100198605200021");
        FindNav.click(edit.findViewById(R.id.btn_ok));
        // Robolectric does not hand the editor's result back by itself, so the pay screen receives
        // the editor's result code and data explicitly before paying.
        shadowOf(pay).receiveResult(editIntent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        FindNav.click(pay.findViewById(R.id.btn_ok));
        Dialog payment = ShadowDialog.getLatestDialog();
        FindNav.click(payment.findViewById(R.id.ll_alipay));
        FindNav.click(payment.findViewById(R.id.v_common_button_btnOK));
        // The wait ends only at the payment failure toast, after which the stored order is
        // checked.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        List<JsonObject> orders = TestApp.server().store.rows("ticketOrders", o -> o.get("id").getAsLong() > before);
        // Exactly one new order must exist, with the picked date, unpaid status, and the
        // receiver's name in its passenger list.
        assertEquals(1, orders.size());
        assertEquals("2030-06-01", orders.get(0).get("useDate").getAsString());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        assertTrue(orders.get(0).get("passengerList").getAsString().contains("李妈妈"));
    }

    @Test
    public void venueTicketOrderByAlipayStaysUnpaid() {
        // The venue ticket list forwards to a placeholder screen, so the order screen is started with
        // the ticket it would pass (the seeded ticket 1).
        TestApp.loginToMain("parent");
        // The order screen reads these fields from the Ticket extra, whose key is the class's
        // simple name.
        Ticket ticket = new Ticket();
        ticket.id = 1;
        ticket.name = "小小自然博物馆 单人票";
        ticket.univalent = 45f;
        ticket.attention = "请凭二维码入场";
        VenueTicketOrderActivity order = TestApp.open(new Intent(org.robolectric.RuntimeEnvironment.application, VenueTicketOrderActivity.class)
                .putExtra(Ticket.class.getSimpleName(), ticket));
        // The float univalent is shown as 45.0 followed by the currency unit.
        assertEquals("45.0元", ((TextView) order.findViewById(R.id.tv_price1)).getText().toString());
        FindNav.click(order.findViewById(R.id.v_common_button_btnOK));
        Dialog payment = ShadowDialog.getLatestDialog();
        FindNav.click(payment.findViewById(R.id.ll_alipay));
        FindNav.click(payment.findViewById(R.id.v_common_button_btnOK));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Other tests may order ticket 1 too, so only the last matching row is checked; at least
        // one row must match, since get(size - 1) is read.
        List<JsonObject> orders = TestApp.server().store.rows("ticketOrders", o -> o.has("ticketID") && "1".equals(o.get("ticketID").getAsString()));
        assertEquals("unpaid", orders.get(orders.size() - 1).get("status").getAsString());
    }

    @Test
    public void dayWithoutTicketsAndMissingReceiverAreRefused() {
        AddTicketActivity add = addTicket();
        Dialog dates = ShadowDialog.getLatestDialog();
        // Confirming before any day is picked is refused with a toast, and the same dialog is
        // reused for the next pick.
        FindNav.click(dates.findViewById(R.id.v_choose_tvOK));
        assertEquals("选择的日期暂时无票，请重新选择", ShadowToast.getTextOfLatestToast());

        // 2 June 2030 is grid index 7, the first cell of the second row.
        pickDay((CalendarView) dates.findViewById(R.id.calendarView), 2030, 6, 2);
        FindNav.click(dates.findViewById(R.id.v_choose_tvOK));
        TicketPayActivity pay = TestApp.open(TestApp.started(add));
        // Paying with no receiver entered is refused.
        FindNav.click(pay.findViewById(R.id.btn_ok));
        assertEquals("请输入取票人信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTicketsListOpensTicketDetail() throws Exception {
        // The 我的课时券 menu key (exp_my_ticket) routes to this screen.
        TestApp.loginToMain("parent");
        MyTicketListActivity list = TestApp.open(new Intent(org.robolectric.RuntimeEnvironment.application,
                (Class<?>) WCApplication.getMenuMap().get("exp_my_ticket").second));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_view);
        // The first row must be the seeded ticket whose name and number are checked below.
        FindNav.click(FindNav.row(rv, 0));
        TicketSimpleDetailActivity detail = TestApp.open(TestApp.started(list));
        assertEquals("星空科学探索馆 亲子票", ((TextView) detail.findViewById(R.id.ticketNameText)).getText().toString());
        assertEquals("E20190501001", ((TextView) detail.findViewById(R.id.numberText)).getText().toString());

        // The QR, history and help screens are each opened from the same detail screen.
        TicketQrCodeDetailActivity qr = FindNav.clickOpen(detail, R.id.btn_scan);
        assertEquals("￥98.0", ((TextView) qr.findViewById(R.id.priceText)).getText().toString());
        TicketUseHistoryListActivity history = FindNav.clickOpen(detail, R.id.userHistoryLayout);
        // Only the first history row is built; nothing in it is checked.
        FindNav.row((RecyclerView) history.findViewById(R.id.list_view), 0);

        WcWebTitleAty help = FindNav.clickOpen(detail, R.id.helpLayout);
        String url = shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The help page must come from the address in the backend.url system property, and
        // fetching it must return the help text.
        assertTrue(url, url.startsWith(System.getProperty("backend.url")));
        assertTrue(TestApp.fetch(url).contains("课时券使用帮助"));

        // The order detail is reached from the QR screen's top area and shows the seeded order
        // time.
        TicketDetailActivity order = FindNav.clickOpen(qr, R.id.topLayout);
        assertEquals("2019-05-01 10:00:00", ((TextView) order.findViewById(R.id.timeText)).getText().toString());
    }
}
