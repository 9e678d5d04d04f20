package com.ixdador.friend.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.campuscard.CampusCardActivity;
import com.ixdador.friend.ui.campuscard.CampusCardAddActivity;
import com.ixdador.friend.ui.home.card.ApplyCardActivity;
import com.ixdador.friend.ui.home.card.PayActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import dev.photo.helper.Bimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Campus cards: the list of the family's cards and binding a new card with its photo (sent as multipart/form-data).
 * No screen of the app starts CampusCardActivity, so the tests start it themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusCardTest {

    /** The page of the user's own cards, the one with the add entry. */
    private static View myCards(final Activity cards) {
        final View[] page = new View[1];
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View v : Ui.all(Ui.root(cards), View.class)) if (v.getId() == R.id.ll_add) page[0] = (View) v.getParent();
                return page[0] != null;
            }
        });
        return page[0];
    }

    private static CampusCardAddActivity openAdd(Activity cards) {
        myCards(cards).findViewById(R.id.ll_add).performClick();
        return TestApp.open(TestApp.started(cards));
    }

    /** Picks a photo as the album screen hands it back (Bimp.tempSelectBitmap, request code 1104). */
    private static void pickPhoto(final CampusCardAddActivity add) throws Exception {
        add.findViewById(R.id.iv_add).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(1);
        TestApp.returnFromAlbum(add, TestApp.started(add), new File(WCApplication.getImageFilePath(add), "album_card.jpg"));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) add.findViewById(R.id.iv_add)).getDrawable() != null;
            }
        });
    }

    @Test
    public void bindCardWithPhotoShowsInList() throws Exception {
        MainzActivity main = Ui.login("parent");
        CampusCardActivity cards = TestApp.open(new Intent(main, CampusCardActivity.class));
        final CampusCardAddActivity add = openAdd(cards);
        ((TextView) add.findViewById(R.id.et_name)).setText("妈妈的卡");
        ((TextView) add.findViewById(R.id.et_card)).setText("C2001");
        pickPhoto(add);
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.shownToast("绑定成功");
        assertTrue(add.isFinishing());

        CampusCardActivity again = TestApp.open(new Intent(main, CampusCardActivity.class));
        RecyclerView mine = Ui.list(myCards(again), R.id.a_campuscard, 1);
        assertTrue(Ui.shows(Ui.item(mine, 0), "卡号:C2001"));
        assertTrue(Ui.shows(Ui.item(mine, 0), "姓名:妈妈的卡"));
        assertTrue(Ui.shows(Ui.item(mine, 0), "手机:13800000003"));
        // The card shows the photo bound with it, which the backend keeps.
        final ImageView photo = (ImageView) Ui.item(mine, 0).findViewById(R.id.image);
        TestApp.waitFor(() -> Ui.item(mine, 0) != null && photo.getDrawable() != null);

        // A card for the child (chosen as 绑定人) shows the child's class on the 学生卡 page. The photo is picked
        // in this same test: the file provider keeps the paths of the first test that used it.
        final CampusCardAddActivity child = openAdd(again);
        TestApp.waitFor(() -> {
            child.findViewById(R.id.ic_more).performClick();
            ListView people = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent);
            return people != null && people.getAdapter().getCount() > 1;
        });
        Ui.clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_choose_lvContent), 1);
        ((TextView) child.findViewById(R.id.et_card)).setText("C2003");
        pickPhoto(child);
        ShadowLooper.idleMainLooper();
        child.findViewById(R.id.bt_ok).performClick();
        TestApp.waitFor(child::isFinishing);
        View card = Ui.itemShowing(TestApp.open(new Intent(main, CampusCardActivity.class)), "卡号:C2003");
        assertTrue(Ui.shows(card, "姓名:李小明"));
        assertTrue(Ui.shows(card, "班级:大一班"));
    }

    /**
     * The card application (ApplyCardActivity, opened by no screen) places an order; its cashier pays from the wallet
     * once the balance has come: WeChat gets the order's prepay, unpaid; the pay password asked for pays it from the
     * wallet, which opens with the balance less the order.
     */
    @Test
    public void cardOrderIsPaidFromWalletOrWeChat() {
        MainzActivity main = Ui.login("parent");
        final ApplyCardActivity apply = TestApp.open(new Intent(main, ApplyCardActivity.class));
        TestApp.waitFor(() -> "20.00元/张".equals(((TextView) apply.findViewById(R.id.tv_apply_card_balance)).getText().toString()));
        apply.findViewById(R.id.bt_apply_card).performClick();
        final PayActivity pay = TestApp.next(apply);
        final String order = ((com.ixdador.friend.pojo.Trade) pay.getIntent().getSerializableExtra("msg_trade")).getOrdersId();
        // The order's facts, each after its caption, stand above the ways to pay.
        View amount = (View) pay.findViewById(R.id.tv_count).getParent();
        assertTrue(Ui.shows(amount, "金额：") && Ui.shows(amount, "￥20.0"));
        assertTrue(((ViewGroup) amount.getParent()).indexOfChild(amount) < ((ViewGroup) amount.getParent()).indexOfChild(pay.findViewById(R.id.ll_account)));
        pay.findViewById(R.id.ll_wx).performClick();
        TestApp.waitFor(() -> TestApp.server().store.find("wxPrepays", "orderId", order) != null);
        assertFalse(TestApp.server().store.find("cardOrders", "ordersId", order).get("paid").getAsBoolean());

        long cents = TestApp.server().store.find("wallets", "userId", 1003).get("cents").getAsLong();
        TestApp.waitFor(() -> {
            pay.findViewById(R.id.ll_account).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.v_edit_dialog_tvTitle) != null;
        });
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("本次购买合计20.0元", ((TextView) password.findViewById(R.id.v_edit_dialog_tvTitle)).getText().toString());
        ((TextView) password.findViewById(R.id.v_edit_dialog_etInput)).setText("123456");
        password.findViewById(R.id.v_edit_dialog_tvOK).performClick();
        WalletAty wallet = TestApp.next(pay);
        assertTrue(TestApp.server().store.find("cardOrders", "ordersId", order).get("paid").getAsBoolean());
        TestApp.waitFor(() -> (java.math.BigDecimal.valueOf(cents - 2000, 2) + "元").equals(((TextView) wallet.findViewById(R.id.a_wallet_tvBalance)).getText().toString()));
    }

    @Test
    public void cardNeedsNameNumberAndPhoto() {
        MainzActivity main = Ui.login("parent");
        CampusCardAddActivity add = openAdd(TestApp.<CampusCardActivity>open(new Intent(main, CampusCardActivity.class)));
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.shownToast("姓名不能为空");
        ((TextView) add.findViewById(R.id.et_name)).setText("妈妈的卡");
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.shownToast("卡号不能为空");
        ((TextView) add.findViewById(R.id.et_card)).setText("C2002");
        add.findViewById(R.id.bt_ok).performClick();
        TestApp.shownToast("图片不能为空");
    }
}
