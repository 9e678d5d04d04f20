package com.ixdador.friend.home;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdador.backend.Store;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.home.album.AlbumClazzCreateAty;
import com.ixdador.friend.ui.home.album.AlbumClazzPhotoUploadAty;
import com.ixdador.friend.ui.home.album.AlbumMainAty;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /** Nothing opens AlbumMainAty, so the test opens it; a user of no school who picks 宝宝相册 is asked to log in again. */
    @Test
    public void personAlbumsWithoutSchoolAskForLogin() {
        TestApp.server().store.insert("users", new Gson().fromJson("{login: 'noschool', phone: '13955550002', password: '123456', name: '新家长', roles: ['ROLE_PARENT']}", JsonObject.class));
        TestApp.login("noschool", "123456");
        AlbumMainAty albums = Robolectric.buildActivity(AlbumMainAty.class).setup().get();
        HomeSteps.click(albums, R.id.ll_person);
        assertEquals("您没有所属学校,请重新登录!", ShadowToast.getTextOfLatestToast());
    }

    /** An upload that fails (no picture left, or an album its teacher deleted meanwhile) can be sent again. */
    @Test
    public void failedUploadCanBeSentAgain() throws Exception {
        AlbumPersonMainAty albums = TestApp.openMenu(TestApp.loginToMain("parent"), "kin_photoAlbum");
        AlbumClazzCreateAty create = openCreate(albums);
        ((EditText) create.findViewById(R.id.f_album_clazz_creat_tvName)).setText("春游");
        HomeSteps.click(create, R.id.v_common_title_text_tvOK);
        TestApp.waitFor(() -> create.findViewById(R.id.f_album_clazz_photo_llEmpty) != null);
        // 上传照片, and the picker hands back one picture
        HomeSteps.click(albums, R.id.v_common_title_text_tvOK);
        shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView().findViewById(R.id.p_menu_album_rlUpload).performClick();
        File photo = new File(RuntimeEnvironment.application.getCacheDir(), "spring.jpg");
        TestApp.returnFromAlbum(albums, TestApp.started(albums), photo);
        AlbumClazzPhotoUploadAty upload = TestApp.next(albums);
        TextView album = (TextView) upload.findViewById(R.id.a_album_photo_upload_tvAlbum);
        TestApp.waitFor(() -> "大一班开学第一天".equals(album.getText().toString()));
        // the picture removed, 提交 has nothing to upload; 提交 takes a tap again once a picture is added
        GridView grid = (GridView) upload.findViewById(R.id.a_album_photo_upload_gvPhoto);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete_content).performClick();
        HomeSteps.click(upload, R.id.v_common_title_text_tvOK);
        TestApp.toast("文件路径不能为空");
        assertTrue(upload.findViewById(R.id.v_common_title_text_tvOK).isClickable());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        TestApp.chooseFromAlbum(upload, photo);
        // the teacher deletes the album meanwhile: the upload is refused, and 提交 takes a tap again
        TestApp.server().store.remove("albums", Store.eq("albumName", "大一班开学第一天"));
        HomeSteps.click(upload, R.id.v_common_title_text_tvOK);
        TestApp.toast("上传失败");
        assertTrue(upload.findViewById(R.id.v_common_title_text_tvOK).isClickable());
        HomeSteps.click(upload, R.id.a_album_photo_upload_llAlbum);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.v_school_announce_listview);
        choices.performItemClick(HomeSteps.row(choices, 1), 1, 1);
        assertEquals("春游", album.getText().toString());
        HomeSteps.click(upload, R.id.v_common_title_text_tvOK);
        TestApp.toast("上传成功");
    }
}
