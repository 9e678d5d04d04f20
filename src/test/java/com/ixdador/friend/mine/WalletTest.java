/*
 * Exercises the wallet flows end to end against the in-process backend. Each test reaches its
 * screen by tapping through the app, or opens a screen no other screen starts. It drives the
 * inputs and dialogs, then checks both the app's text and the backend store, where balances are
 * whole cents. The money tests mostly run as parent (user 1003), whose pay password 123456 is
 * accepted. parent2 (user 1005) has none, so its amount row leads to setting a first one. Balances
 * are read before and after each action rather than compared with fixed values.
 */
package com.ixdador.friend.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.wallet.WalletHistory;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.crash.ApplyCrashActivity;
import com.ixdador.friend.ui.mine.wallet.msg.MsgPayAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletFirstPasswordActivity;
import com.ixdador.friend.ui.mine.wallet.trade.TradeDetailFragment;
import com.ixdador.friend.ui.mine.wallet.trade.TradeHistoryAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dev.widget.gridpasswordview.GridPasswordView;

import static com.ixdador.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet: the VIP center's amount opens the wallet (or the first pay password), balance, transfer, recharge unpaid or without WeChat, history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Reads the user's row in the store's wallets table; cents is a whole number, so 12.34 yuan is
     * held as 1234.
     */
    private static long cents(long userId) {
        return TestApp.server().store.find("wallets", "userId", userId).get("cents").getAsLong();
    }

    /** The wallet from the mine tab's VIP center, once its balance has loaded. */
    private WalletAty wallet(String user) {
        MainzActivity main = Mine.tab(user);
        Activity vip = Mine.click(main, R.id.f_mine_vip);
        // Waits until the VIP center shows an amount, so the amount row is tapped only once the
        // balance has arrived.
        TestApp.waitFor(() -> ((TextView) vip.findViewById(R.id.mf_tv_mine_amount1)).getText().length() > 0);
        // the amount stands in the 我的钱包 row it belongs to
        assertEquals(vip.findViewById(R.id.ll_amount), vip.findViewById(R.id.mf_tv_mine_amount1).getParent());
        WalletAty wallet = Mine.click(vip, R.id.ll_amount);
        // The balance text ends in 元 only once it has been filled, so every caller gets a wallet
        // whose balance has loaded.
        TestApp.waitFor(() -> ((TextView) wallet.findViewById(R.id.a_wallet_tvBalance)).getText().toString().endsWith("元"));
        return wallet;
    }

    @Test
    public void balanceIsShown() {
        WalletAty wallet = wallet("parent");
        // BigDecimal.valueOf(cents, 2) puts the point two places from the right: 5000 cents gives
        // 50.00, so the expected text keeps both decimals, as in 50.00元.
        assertEquals(java.math.BigDecimal.valueOf(cents(1003), 2) + "元",
                ((TextView) wallet.findViewById(R.id.a_wallet_tvBalance)).getText().toString());
    }

    @Test
    public void firstPayPasswordIsSet() {
        MainzActivity main = Mine.tab("parent2");
        Activity vip = Mine.click(main, R.id.f_mine_vip);
        TestApp.waitFor(() -> ((TextView) vip.findViewById(R.id.mf_tv_mine_amount1)).getText().length() > 0);
        // parent2's wallet has no pay password yet, so the same amount row opens the
        // first-password screen instead of WalletAty.
        WalletFirstPasswordActivity first = Mine.click(vip, R.id.ll_amount);
        ((GridPasswordView) first.findViewById(R.id.f_wallet_password_reset_gpvNew)).setPassword("246810");
        ((GridPasswordView) first.findViewById(R.id.f_wallet_password_reset_gpvNewRepeat)).setPassword("246810");
        // Both grids hold the same six digits; OK saves them and moves on, which TestApp.next then
        // reads.
        first.findViewById(R.id.v_common_button_btnOK).performClick();
        Activity next = TestApp.next(first);
        assertEquals(WalletAty.class, next.getClass());
        // The store keeps the pay password exactly as typed.
        assertEquals("246810", str(TestApp.server().store.find("wallets", "userId", 1005), "password"));
    }

    /**
     * Runs a whole transfer from parent's wallet. It first proves that taps without an amount do
     * nothing and that a lone decimal point is refused. It then types the amount and answers the
     * payee picker with user 1002 as if the user had chosen it. Finally it confirms with the given
     * password in the dialog that follows, and returns the transfer screen so the caller can
     * follow it to the next activity.
     */
    private Activity transfer(String amount, String password) {
        WalletAty wallet = wallet("parent");
        Activity transfer = Mine.click(wallet, R.id.ll_transfer_accounts);
        // 转账 tapped before an amount is typed does nothing: the button is disabled and the screen stays
        View button = transfer.findViewById(R.id.bt_transfer);
        // performClick would call the listener even on a disabled view, so a real down and up pair
        // of touch events is dispatched; a disabled clickable view takes them without clicking.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs any work the touch posted to the main looper, so a delayed reaction would show
        // before the checks below.
        ShadowLooper.idleMainLooper();
        assertFalse(button.isEnabled());
        assertNull(shadowOf(transfer).getNextStartedActivity());
        assertFalse(transfer.isFinishing());
        // a lone decimal point enables the button but is no amount: the screen says so and picks no payee
        ((EditText) transfer.findViewById(R.id.et_balance)).setText(".");
        transfer.findViewById(R.id.bt_transfer).performClick();
        TestApp.toast("转账金额不能为0");
        assertNull(shadowOf(transfer).getNextStartedActivity());
        ((EditText) transfer.findViewById(R.id.et_balance)).setText(amount);
        transfer.findViewById(R.id.bt_transfer).performClick();
        // With a real amount the screen starts the payee picker; its intent is taken here and
        // answered directly instead of opening the picker.
        Intent pick = shadowOf(transfer).getNextStartedActivity();
        User payee = new User();
        payee.id = 1002;
        payee.name = "王老师";
        // The picked User carries id 1002, the teacher account whose wallet and history the
        // transfer test reads afterwards.
        shadowOf(transfer).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("user", payee));
        // Choosing a payee opens the password dialog, which is therefore the latest dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.v_edit_dialog_etInput)).setText(password);
        popup.findViewById(R.id.v_edit_dialog_tvOK).performClick();
        return transfer;
    }

    @Test
    public void transferMovesMoney() {
        // Both balances are read first because earlier tests may already have moved them; the
        // 12.34 yuan below is 1234 cents.
        long from = cents(1003), to = cents(1002);
        Activity transfer = transfer("12.34", "123456");
        TestApp.toast("转账成功");
        assertEquals(from - 1234, cents(1003));
        assertEquals(to + 1234, cents(1002));
        // both trade lists keep the cents: the payer's, from the wallet the transfer goes back to, and the payee's
        assertEquals("-12.34", newestTradeAmount(TestApp.next(transfer)));
        // wallet("teacher") logs in again as user 1002, so the payee's own history is read.
        assertEquals("12.34", newestTradeAmount(wallet("teacher")));
    }

    /** The amount on the newest row of the wallet's 交易记录. */
    private String newestTradeAmount(Activity wallet) {
        TradeHistoryAty history = Mine.click(wallet, R.id.ll_transaction_record);
        final RecyclerView list = history.findViewById(R.id.rv_list);
        TestApp.waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The row at position 0 is the newest trade, so its amount belongs to the transfer just
        // made.
        return ((TextView) Mine.laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_trade_amount)).getText().toString();
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        long from = cents(1003);
        transfer("10", "654321");
        TestApp.toast("支付密码错误");
        // The payer's whole balance is compared, so even one cent taken despite the refused
        // password fails the test.
        assertEquals(from, cents(1003));
    }

    /** Recharges the amount, paying through the pay dialog's row payRow. */
    private void recharge(String amount, int payRow) {
        // The recharge screen is reached from parent's wallet; the amount goes in as text, so a
        // value such as 37.5 is passed exactly as typed.
        Activity recharge = Mine.click(wallet("parent"), R.id.ll_recharge);
        ((EditText) recharge.findViewById(R.id.a_wallet_recharge_etAmount)).setText(amount);
        recharge.findViewById(R.id.btn_recharge).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(payRow).performClick();
        // ButterKnife takes one click per main-looper turn.
        ShadowLooper.idleMainLooper();
        // With a pay row chosen, OK starts payment through that channel.
        pay.findViewById(R.id.v_common_button_btnOK).performClick();
    }

    @Test
    public void rechargeAnswersUnpaid() {
        // PayTask answers resultStatus 6001, a payment the user did not complete, until
        // setTestResultStatus is called; no test here calls it, so the Alipay recharge is expected
        // to end in 支付失败.
        recharge("50", R.id.ll_alipay);
        TestApp.toast("支付失败");
    }

    /** 服务费订购 (MsgPayAty, opened by no screen): the child's message package is ordered; its cashier shows the total once the wallet answers and pays it from the wallet. */
    @Test
    public void childsServicePackageIsOrdered() {
        MainzActivity main = Mine.tab("parent");
        WisdomCampusMenu menu = new WisdomCampusMenu();
        menu.menuId = "orderMessageManager";
        menu.menuName = "服务费订购";
        // The intent carries a WisdomCampusMenu built by hand, the only input the test gives this
        // screen.
        final MsgPayAty pay = TestApp.open(new Intent(main, MsgPayAty.class).putExtra("menu", menu));
        final RecyclerView list = pay.findViewById(R.id.rv_list);
        TestApp.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // 找人代付 waits for an order: before one there is nothing to pay for
        assertFalse(pay.findViewById(R.id.v_common_title_text_tvOK).isShown());
        // Row 0 is the SMS service package for 李小明, the child whose order is later found in the
        // store under studentId 1004.
        android.view.View row = Mine.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("短信服务费", ((TextView) row.findViewById(R.id.tv_msg_name)).getText().toString());
        assertEquals("接收人：李小明", ((TextView) row.findViewById(R.id.tv_package_username)).getText().toString());
        row.findViewById(R.id.tv_pay).performClick();
        // tv_next is not there at once after tv_pay is tapped, so the test waits for the view to
        // exist before tapping it.
        TestApp.waitFor(() -> pay.findViewById(R.id.tv_next) != null);
        pay.findViewById(R.id.tv_next).performClick();
        // The 5.0 yuan total is 500 cents, the sum later taken from the wallet; at this point the
        // order is still unpaid.
        TestApp.waitFor(() -> "总金额:¥5.0".equals(((TextView) pay.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("接收人：李小明", ((TextView) pay.findViewById(R.id.tv_package_username)).getText().toString());
        assertFalse(TestApp.server().store.find("msgOrders", "studentId", 1004).get("paid").getAsBoolean());

        long before = cents(1003);
        // The account row pays from the wallet, asking for the pay password in the same dialog the
        // transfers use.
        pay.findViewById(R.id.ll_account).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.v_edit_dialog_etInput)).setText("123456");
        popup.findViewById(R.id.v_edit_dialog_tvOK).performClick();
        assertEquals(WalletAty.class, TestApp.next(pay).getClass());
        assertTrue(TestApp.server().store.find("msgOrders", "studentId", 1004).get("paid").getAsBoolean());
        assertEquals(before - 500, cents(1003));
    }

    @Test
    public void weChatRechargeNeedsWeChat() {
        // WeChat pay needs the WeChat client, which the Robolectric device does not have, so 37.5
        // yuan never reaches a payment.
        recharge("37.5", R.id.ll_wxpay);
        TestApp.toast("未安装微信客户端,请先安装");
    }

    @Test
    public void historyRowOpensItsDetail() {
        // its own row, the newest of the teacher's history, so that the rows other tests' transfers add don't move it
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1002);
        row.addProperty("type", 4);
        row.addProperty("channel", 3);
        row.addProperty("operateBalance", new java.math.BigDecimal("35.50"));
        // createTime is the current time, which the assertion below uses to recognise this row as
        // the first one loaded.
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("userName", "李妈妈");
        TestApp.start();
        TestApp.server().store.insert("walletHistory", row);
        TradeHistoryAty history = Mine.click(wallet("teacher"), R.id.ll_transaction_record);
        final RecyclerView list = history.findViewById(R.id.rv_list);
        // the loaded rows, not the item count: until they arrive the empty view is the one item
        TestApp.waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The first loaded row must carry the inserted createTime, which shows the new row sorts
        // first in the teacher's history.
        assertEquals(row.get("createTime").getAsLong(), ((WalletHistory) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).createTime);
        Mine.tap(list, 0);
        // Tapping the row adds TradeDetailFragment under its CLASS_NAME tag; the wait covers both
        // the fragment being added and its view being created.
        TestApp.waitFor(() -> history.getSupportFragmentManager().findFragmentByTag(TradeDetailFragment.CLASS_NAME) != null
                && history.getSupportFragmentManager().findFragmentByTag(TradeDetailFragment.CLASS_NAME).getView() != null);
        android.view.View detail = history.getSupportFragmentManager().findFragmentByTag(TradeDetailFragment.CLASS_NAME).getView();
        assertEquals("转账收入", ((TextView) detail.findViewById(R.id.tv_trade_type)).getText().toString());
        assertEquals("转账人：李妈妈", ((TextView) detail.findViewById(R.id.tv_trade_money)).getText().toString());
        assertEquals("金额：35.50元", ((TextView) detail.findViewById(R.id.tv_trade_num)).getText().toString());
    }

    @Test
    public void withdrawIsApplied() {
        // nothing in the app opens the withdraw screen: it is started with the balance its code reads
        long before = cents(1003);
        ApplyCrashActivity crash = TestApp.open(new Intent(TestApp.loginToMain("parent"), ApplyCrashActivity.class).putExtra("balance", "50"));
        assertEquals("可提现50元", ((EditText) crash.findViewById(R.id.et_apply_crash_balance)).getHint().toString());
        // the account input has its caption beside it, for the type chosen at start
        TextView accountCaption = crash.findViewById(R.id.tv_apply_crash_account);
        assertTrue(accountCaption.getText().toString().startsWith("微信账户"));
        // Sharing a parent puts the caption and the account input in the same row.
        assertEquals(accountCaption.getParent(), crash.findViewById(R.id.et_apply_crash_account).getParent());
        ((EditText) crash.findViewById(R.id.et_apply_crash_account)).setText("wx_limama");
        ((EditText) crash.findViewById(R.id.et_apply_crash_balance)).setText("20");
        // Applying asks for the pay password in the same dialog the transfers use.
        crash.findViewById(R.id.bt_apply_crash).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.v_edit_dialog_etInput)).setText("123456");
        popup.findViewById(R.id.v_edit_dialog_tvOK).performClick();
        WalletAty wallet = TestApp.next(crash);
        TestApp.toast("提现申请成功!");
        // The 20 yuan, 2000 cents, are taken from the wallet as soon as the application is made.
        assertEquals(before - 2000, cents(1003));
        JsonObject applied = TestApp.server().store.find("cashApplies", "thirdAccount", "wx_limama");
        assertEquals(2, applied.get("thirdType").getAsInt());
        // The wallet screen reached after applying must show the reduced balance; waiting for the
        // exact text allows for its reload.
        TestApp.waitFor(() -> (java.math.BigDecimal.valueOf(before - 2000, 2) + "元").equals(((TextView) wallet.findViewById(R.id.a_wallet_tvBalance)).getText().toString()));
    }
}
