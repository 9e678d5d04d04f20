/*
 * Feeds the app a fake media store holding one real PNG, then walks it through album picker,
 * preview, upload and album view. Screen results are handed back by hand at each step, and
 * `Bimp.tempSelectBitmap` carries the chosen picture between screens. At the end the album's
 * newest photo is fetched from its URL and its width is checked against the file written.
 */
package com.ixdador.friend.mine;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.pojo.ClassPhotoAlbum;
import com.ixdador.friend.pojo.Photo;
import com.ixdador.friend.qiniu.Bucket;
import com.ixdador.friend.ui.home.album.AlbumClazzPhotoUploadAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import dev.photo.helper.Bimp;
import dev.photo.ui.DevPhotoActivity;
import dev.photo.ui.DevPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos: the album picker lists the phone's images from the media store, previews one and hands it to the upload, which puts it in the album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The media store of a phone holding one picture in its camera folder. */
    public static class Media extends TestApp.QueryProvider {
        /**
         * The field is static because the provider registered in the test is a separate instance.
         * The test sets the path before registering it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external images URI is answered; every other query gets null.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor c = new MatrixCursor(projection);
            // `MatrixCursor.addRow` needs exactly one value per column, so the projection must
            // have four columns, filled in its order.
            c.addRow(new Object[]{"1", path, "100", "Camera"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    @Test
    public void pickedPhotoGoesToTheUpload() throws Exception {
        File png = tmp.newFile("IMG_0001.png");
        // Writes a real 40×30 image, so the picker can decode it and the last check can find width
        // 40 after the upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Media.path = png.getPath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        // The selection list is static and outlives a test, so it is emptied before picking.
        Bimp.tempSelectBitmap.clear();

        Activity albums = TestApp.openMenu(TestApp.loginToMain("parent"), "kin_photoAlbum");
        albums.findViewById(R.id.v_common_title_text_tvOK).performClick();
        // The title's OK button opens a popup menu, which is fetched from the shadow application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.p_menu_album_rlUpload).performClick();
        DevPhotoActivity picker = TestApp.next(albums);
        // Layout makes the grid build its views; one child means the store's single row was
        // listed.
        GridView grid = Mine.laidOut((GridView) picker.findViewById(R.id.a_photo_gridview));
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.i_photo_list_vRecover).performClick();

        DevPreviewActivity preview = TestApp.next(picker);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.v_title_tvTitle)).getText().toString());
        preview.findViewById(R.id.a_preview_llChoose).performClick();
        // One picture chosen out of a maximum of 9.
        assertEquals("完成(1/9)", ((TextView) preview.findViewById(R.id.v_title_tvOK)).getText().toString());
        preview.findViewById(R.id.v_title_tvOK).performClick();
        assertTrue(preview.isFinishing());

        // Results are passed back by hand, first from preview to picker and then from picker to
        // the album list, each against the intent that started it.
        shadowOf(picker).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), null);
        assertTrue(picker.isFinishing());
        shadowOf(albums).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals(png.getPath(), Bimp.tempSelectBitmap.get(0).imagePath);
        AlbumClazzPhotoUploadAty upload = TestApp.next(albums);

        // the upload goes to the first of the user's albums, the one the album list shows first
        TextView album = (TextView) upload.findViewById(R.id.a_album_photo_upload_tvAlbum);
        ListView list = (ListView) albums.findViewById(R.id.f_album_clazz_lvContent);
        // Both the album name on the upload screen and the album list load asynchronously, so the
        // wait covers both.
        TestApp.waitFor(() -> album.getText().length() > 0 && list.getAdapter().getCount() > 0);
        ClassPhotoAlbum first = (ClassPhotoAlbum) list.getAdapter().getItem(0);
        assertEquals(first.albumName, album.getText().toString());
        upload.findViewById(R.id.v_common_title_text_tvOK).performClick();
        TestApp.toast("上传成功");
        assertTrue(upload.isFinishing());

        // the album's photos now end with it, served from the photo store
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GridView photos = (GridView) TestApp.next(albums).findViewById(R.id.f_album_clazz_photo_gvImgList);
        // The new photo is appended at index `photoNum`. An album of 3 photos shows 4 items, and
        // the new one is at index 3.
        TestApp.waitFor(() -> photos.getAdapter().getCount() == first.photoNum + 1);
        String url = ((Photo) photos.getAdapter().getItem(first.photoNum)).photoPath;
        assertTrue(url, url.startsWith(Bucket.communicate.getUrl()));
        // Fetching the URL and decoding it proves the stored bytes are the 40-pixel-wide image
        // written earlier.
        assertEquals(40, ImageIO.read(new URL(url)).getWidth());
    }
}
