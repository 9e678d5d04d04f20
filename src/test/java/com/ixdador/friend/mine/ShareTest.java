/*
 * Opens the share dialog the way a user does: log in as parent, tap the title bar's share button,
 * then the share item in the popup menu it shows. Each test then taps one target and expects a
 * not-installed toast. shareDialog takes whichever dialog Robolectric recorded last, so it has to
 * run right after the menu click.
 */
package com.ixdador.friend.mine;

import android.app.Dialog;
import android.widget.PopupWindow;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;

/** Sharing: the main screen's share menu answers as on a phone without WeChat or QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Dialog shareDialog() {
        MainzActivity main = TestApp.loginToMain("parent");
        main.findViewById(R.id.v_common_title_llShare).performClick();
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.share).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weChatNotInstalled() {
        Dialog share = shareDialog();
        share.findViewById(R.id.view_share_wx).performClick();
        TestApp.toast("未安装微信，请先安装微信。");
        // The WeChat case also checks that the dialog has closed; the QQ case checks only the
        // toast.
        assertFalse(share.isShowing());
    }

    @Test
    public void qqNotInstalled() {
        Dialog share = shareDialog();
        share.findViewById(R.id.view_share_qq).performClick();
        TestApp.toast("未安装QQ，请先安装QQ。");
    }
}
