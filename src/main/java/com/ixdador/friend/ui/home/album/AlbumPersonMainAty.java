/*
 * Child album screen. It shows AlbumClazzListFrg with action person in fl_content and offers an
 * upload menu from the title bar's text button. The menu leads to photo picking, video recording
 * or album creation. A picked photo set or a recorded video is then handed to
 * AlbumClazzPhotoUploadAty together with the stored user and action person. Request codes tie each
 * returned result to its follow-up step, and the popup menu is built once and then reused.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.FileUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.video.VideoRecordActivity;

import dev.util.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 宝宝相册
 *
 */
public class AlbumPersonMainAty extends SuperFragmentActivity {

    /**
     * Marks the photo picker result, which leads on to the upload screen.
     */
    private static final int REQUEST_CODE_SUPER_PHOTO = 0;
    /**
     * Marks the upload screen itself; onActivityResult here has no case for this code.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private FragmentManager fragmentManager;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;

    /**
     * mMenuView and mPopMenu are created on the first tap in createMenu and kept for later taps.
     */
    private View mMenuView;
    private PopupWindow mPopMenu;    //更多的菜单
    /**
     * Loaded from LocalStorageHelper in doOnCreate and sent as the user extra to the upload and
     * album creation screens.
     */
    private User mUser;

    /**
     * 当实例化执行
     *
     * @param savedInstanceState
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_base_text);
        initTitleBar("宝宝相册");
        // Binding must run after setContentView so that vCommonTitleTextTvOK is found in
        // a_base_text.
        ButterKnife.bind(this);
        vCommonTitleTextTvOK.setText("上传");
        // The title button goes through AlbumOnClick, which dispatches on view id and also has
        // cases for the popup menu's item ids.
        vCommonTitleTextTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumOnClick(v);
            }
        });
        mUser = LocalStorageHelper.getUser();
        fragmentManager = getSupportFragmentManager();
        AlbumClazzListFrg fragment = AlbumClazzListFrg.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("action","person");
        fragment.setArguments(bundle);
        // First list fragment. onResume replaces it with a fresh instance, so the list is rebuilt
        // each time the activity returns to the foreground, for example after an upload.
        fragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        AlbumClazzListFrg fragment = AlbumClazzListFrg.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("action","person");
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    /**
     * 处理相册界面的点击事件
     *
     * @param v
     */
    public void AlbumOnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_text_tvOK:
                createMenu(v);
                break;

            case R.id.p_menu_album_rlUpload: {
                Intent intent = new Intent(mContext, SuperPhotoAty.class);
                // The picker allows at most 9 photos; its result is handled in onActivityResult
                // under REQUEST_CODE_SUPER_PHOTO.
                intent.putExtra("MAX_COUNT", 9);
                startActivityForResult(intent, REQUEST_CODE_SUPER_PHOTO);
                break;
            }
            case R.id.rl_upload_video: {  //录制视频上传
                Intent intent = new Intent(this, VideoRecordActivity.class);
                // 1026 is the request code that onActivityResult matches to pass the recording to
                // handleVideo.
                startActivityForResult(intent, 1026);
                break;
            }
            case R.id.p_menu_album_rlCreatAlbum: {  //创建相册
                Intent intent = new Intent(mContext, AlbumClazzCreateAty.class);
                // The creation screen receives action person and the stored user.
                intent.putExtra("action", "person");
                intent.putExtra("user", mUser);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 创建右上角的菜单PopupMenu
     *
     * @param parent
     */
    private void createMenu(View parent) {
        if (mPopMenu == null) {
            if (mMenuView == null) {
                mMenuView = View.inflate(this, R.layout.p_menu_album, null);
            }
            // Width comes from app_no_icon_popup_width, and the height wraps the menu content.
            mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.app_no_icon_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            // A focusable popup with a background drawable and outside touch enabled can be
            // dismissed by touching outside it.
            mPopMenu.setFocusable(true);
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }
        // Drops below the title button, shifted left by app_no_icom_popup_drop_down_x pixels and
        // down by 1 pixel.
        mPopMenu.showAsDropDown(parent, -getResources().getDimensionPixelOffset(R.dimen.app_no_icom_popup_drop_down_x), 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The menu is closed when the activity pauses, so it is not left showing while another
        // screen is in front.
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }

    /**
     * 上传照片后执行的动作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SUPER_PHOTO: {
                    // The picked photos are not put in this intent; only the user and action
                    // person go to the upload screen.
                    Intent intent = new Intent(mContext, AlbumClazzPhotoUploadAty.class);
                    intent.putExtra("user", mUser);
                    intent.putExtra("action", "person");
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
                    break;
                }
                case 1026: {
                    handleVideo(data);

                    break;
                }
                default:
                    break;
            }
        }
    }

    private void handleVideo(Intent data) {
        String filePath = null;
        // The recorded file path comes from the file_url extra; without that extra or its value,
        // nothing is done.
        if (data.hasExtra("file_url")) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // 获取返回视频文件的路径
                filePath = extras.getString("file_url");
            }
        }
        if (filePath == null) {
            return;
        }
        File f = new File(filePath);
        // A path to a file that does not exist is ignored without a message.
        if (f.exists()) {
            Bitmap createVideoThumbnail = FileUtils.createVideoThumbnail(filePath);
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStamp = sf.format(new Date());
            // The second-resolution time stamp gives thumbnail names of the form tl_ followed by
            // 14 digits and the .bmtmp suffix, saved in the app's image directory.
            String fileName = "tl_" + timeStamp + ".bmtmp";
            String filepath = WCApplication.getImageFilePath(this) + fileName;
            try {
                // The thumbnail is saved at quality 100; if saving throws IOException, the error
                // is only logged and the upload screen is not opened.
                ImageHelper.saveImageToSD(filepath, createVideoThumbnail, 100);
                Intent intent = new Intent(mContext, AlbumClazzPhotoUploadAty.class);
                intent.putExtra("user", mUser);
                intent.putExtra("action", "person");
                intent.putExtra("user", mUser);
                // The thumbnail's pixel size goes as a two-element int array, width first, along
                // with the thumbnail path and the video path.
                int size[] = new int[]{createVideoThumbnail.getWidth(), createVideoThumbnail.getHeight()};
                intent.putExtra("size", size);
                intent.putExtra("filepath", filepath);
                intent.putExtra("fileVideoPath", filePath);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
