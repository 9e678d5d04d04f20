package com.ixdador.friend.home;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.album.AlbumClazzCreateAty;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The parent's album (相册 menu): create an album, which the album list then shows. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    static AlbumClazzCreateAty openCreate(AlbumPersonMainAty albums) {
        // The screen's album lists load first (their loading dialogs close), so that no late answer outlives the test.
        TestApp.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
            return true;
        });
        HomeSteps.click(albums, R.id.v_common_title_text_tvOK);
        PopupWindow menu = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.p_menu_album_rlCreatAlbum).performClick();
        AlbumClazzCreateAty create = TestApp.next(albums);
        // The list screen dismisses its menu when the create screen pauses it (onPause).
        menu.dismiss();
        return create;
    }

    @Test
    public void parentCreatesAlbumAndSeesItListed() {
        MainzActivity main = TestApp.loginToMain("parent");
        AlbumPersonMainAty albums = TestApp.openMenu(main, "kin_photoAlbum");
        AlbumClazzCreateAty create = openCreate(albums);
        ((EditText) create.findViewById(R.id.f_album_clazz_creat_tvName)).setText("春游");
        ((EditText) create.findViewById(R.id.f_album_clazz_creat_tvInfo)).setText("公园里的照片");
        HomeSteps.click(create, R.id.v_common_title_text_tvOK);
        TestApp.waitFor(() -> create.findViewById(R.id.f_album_clazz_photo_llEmpty) != null);

        AlbumPersonMainAty again = Robolectric.buildActivity(AlbumPersonMainAty.class, albums.getIntent()).setup().get();
        // one album list on the screen, not one per start and resume
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.fl_content)).getChildCount());
        final ListView list = (ListView) again.findViewById(R.id.f_album_clazz_lvContent);
        TestApp.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                TextView name = (TextView) HomeSteps.row(list, i).findViewById(R.id.i_group_list_tvGroupName);
                if ("春游".equals(name.getText().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void albumNeedsAName() {
        MainzActivity main = TestApp.loginToMain("parent");
        AlbumClazzCreateAty create = openCreate(TestApp.<AlbumPersonMainAty>openMenu(main, "kin_photoAlbum"));
        HomeSteps.click(create, R.id.v_common_title_text_tvOK);
        TestApp.toast("请输入相册名");
    }
}
