/*
 * Class album screen with two tabs, the album record and the class album list, swapped into one
 * content frame, plus an upload menu opened from the title bar. Menu choices start the photo
 * picker (up to nine photos), the video recorder, or AlbumClazzCreateAty with the class and school
 * ids. A picked photo set leads to AlbumClazzPhotoUploadAty, while a recorded video first gets a
 * saved thumbnail and then goes to the same upload screen. When an upload finishes, and on every
 * onResume, the cached tab fragments in mFragments are asked to reload.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.FileUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.video.VideoRecordActivity;

import dev.util.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *班级相册
 */
public class AlbumClazzMainAty extends SuperFragmentActivity {
	/**
	 * Request code for the photo picker, whose OK result chains into the upload screen started
	 * with REQUEST_CODE_UPLOAD_PHOTO. Video recording uses the separate literal 1026.
	 */
	private static final int REQUEST_CODE_SUPER_PHOTO = 0;
	private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
	private FragmentManager fm;
	private int mClassId;// 班级id
	private long mSchoolId;//学校id

	private View mMenuView;// 菜单视图
	private PopupWindow mPopMenu;// 菜单框

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {

		setContentView(R.layout.a_album_clazz_main);
		initTitleBar("班级相册");
		TextView tvSetting = (TextView) findViewById(R.id.v_common_title_text_tvOK);
		tvSetting.setText("上传");
		tvSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumOnClick(v);
			}
		});

		fm = getSupportFragmentManager();

		mTabTitleViews[0] = findViewById(R.id.a_album_rlRecord);
		mTabTitleViews[1] = findViewById(R.id.a_album_rlClazzAlbum);
		mTabTitleViews[0].setOnClickListener(mOnClickListener);
		mTabTitleViews[1].setOnClickListener(mOnClickListener);
		mClassId = getIntent().getIntExtra("class_id", 0);
		mSchoolId = getIntent().getLongExtra("school_id", 0l);

		setPosition(0);
	}

	public void AlbumOnClick(View v) {
		// Branches on the id of the tapped view: the title button opens the menu, and the other
		// ids are the menu's rows.
		switch (v.getId()) {
		case R.id.v_common_title_text_tvOK:
			createMenu(v);
			break;
		case R.id.p_menu_album_rlUpload:// 上传照片
			Intent intent = new Intent(mContext, SuperPhotoAty.class);
			intent.putExtra("MAX_COUNT", 9);
			startActivityForResult(intent, REQUEST_CODE_SUPER_PHOTO);
			break;
		case R.id.rl_upload_video:
			Intent intents = new Intent(this, VideoRecordActivity.class);
			startActivityForResult(intents, 1026);
			break;
		case R.id.p_menu_album_rlCreatAlbum:// 新建相册
			intent = new Intent(mContext, AlbumClazzCreateAty.class);
			intent.putExtra("class_id", mClassId);
			intent.putExtra("school_id", mSchoolId);
			intent.putExtra("action", "clazz");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 创建菜单
	 */
	private void createMenu(View parent) {

		// The popup and its view are built once and kept, so later taps only show the same window
		// again.
		if (mPopMenu == null) {
			if (mMenuView == null) {
				mMenuView = View.inflate(this, R.layout.p_menu_album, null);
			}

			mPopMenu = new PopupWindow(mMenuView, getResources()
					.getDimensionPixelOffset(R.dimen.app_no_icon_popup_width),
					LayoutParams.WRAP_CONTENT);
			mPopMenu.setFocusable(true);
			mPopMenu.setAnimationStyle(R.style.PopupAnimation);
			// A background drawable is set so that, together with outside touchable, a touch
			// outside the popup dismisses it.
			mPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mPopMenu.setOutsideTouchable(true);
			mPopMenu.update();
		}

		int offX = getResources().getDimensionPixelOffset(
				R.dimen.app_no_icom_popup_drop_down_x);
		// Shifts the popup left by the configured offset and one pixel down below the title
		// button.
		mPopMenu.showAsDropDown(parent, -offX, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads both tabs that have been created, so an album made in AlbumClazzCreateAty shows
		// up when this screen returns to the front.
		if (mFragments[0] != null) {
			((AlbumRecordFrg) mFragments[0]).requestData(true);
		}
		if (mFragments[1] != null) {
			((AlbumClazzListFrg) mFragments[1]).getClazzAlbumList();
		}
	}

	/**
	 * 处理菜单
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed so it does not stay attached while the activity is in the
		// background.
		if (mPopMenu != null && mPopMenu.isShowing()) {
			mPopMenu.dismiss();
		}
	}

	/**
	 * -1 means no tab is selected yet, so the first setPosition call always loads a fragment.
	 */
	private int mCurrentPosition = -1;
	/**
	 * Fragments are created lazily and cached by tab index, so refreshes and repeated tab switches
	 * reuse them.
	 */
	private Fragment[] mFragments = new Fragment[2];
	private View[] mTabTitleViews = new View[2];

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.a_album_rlRecord:
				setPosition(0);
				break;
			case R.id.a_album_rlClazzAlbum:
				setPosition(1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 设置界面位置 0：相册，1：班级相册
	 */
	public void setPosition(int position) {
		if (position < 0 || position > 2) {
			return;
		}

		// Tapping the current tab only keeps it selected and does not reload the fragment.
		if (position == mCurrentPosition) {
			mTabTitleViews[position].setSelected(true);
		} else {

			// 去掉上一个选中
			if (mCurrentPosition != -1) {
				mTabTitleViews[mCurrentPosition].setSelected(false);
			}

			// 处理内容
			Fragment fragment = mFragments[position];
			if (fragment == null) {
				switch (position) {
				case 0:
					fragment = AlbumRecordFrg.newInstance();
					break;
				case 1:
					fragment = AlbumClazzListFrg.newInstance();
					break;
				default:
					break;
				}
				mFragments[position] = fragment;
			}
			// Arguments are rebuilt on each switch with action clazz and the ids read in
			// doOnCreate, so the same values reach both tabs.
			Bundle bundle = new Bundle();
			bundle.putString("action", "clazz");
			bundle.putInt("class_id", mClassId);
			bundle.putLong("school_id", mSchoolId);
			fragment.setArguments(bundle);
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			// The tag is the tab index as text, e.g. "1" for the album list, and replace removes
			// whichever tab was shown.
			fragmentTransaction.replace(R.id.a_album_flContent, fragment,
					Integer.toString(position));
			fragmentTransaction.commit();

			// 选中选项卡
			mTabTitleViews[position].setSelected(true);
			mCurrentPosition = position;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SUPER_PHOTO:
				Intent intent = new Intent(mContext,
						AlbumClazzPhotoUploadAty.class);
				intent.putExtra("class_id", mClassId);
				intent.putExtra("school_id", mSchoolId);
				intent.putExtra("action","clazz");
				startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);

				break;
			case REQUEST_CODE_UPLOAD_PHOTO:
				// After an upload the record tab is shown and both cached tabs reload, e.g.
				// returning to tab 0 when the upload started from tab 1.
				setPosition(0);
				if (mFragments[0] != null) {
					((AlbumRecordFrg) mFragments[0]).requestData(true);
				}
				if (mFragments[1] != null) {
					((AlbumClazzListFrg) mFragments[1]).getClazzAlbumList();
				}
				break;
            case 1026:
                handleVideo(data);
                setPosition(0);
                if (mFragments[0] != null) {
                    ((AlbumRecordFrg) mFragments[0]).requestData(true);
                }
                if (mFragments[1] != null) {
                    ((AlbumClazzListFrg) mFragments[1]).getClazzAlbumList();
                }
                break;
			default:
				break;
			}
		}
	}

    private void handleVideo(Intent backIntent){
        String filePath = null;
        // filePath is the recorded video path from the file_url extra, and filepath below is the
        // thumbnail path.
        if (backIntent.hasExtra("file_url")) {
            Bundle bundle = backIntent.getExtras();
            if (bundle != null) {
                filePath = bundle.getString("file_url");
            }
        }
        // 生成缩略图，上传视频和缩略图
        File f = new File(filePath);
        // If the video file is missing, nothing is uploaded and no message is shown.
        if (f.exists()) {
            Bitmap bitmap = FileUtils.createVideoThumbnail(filePath);// 截取视频图片
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            // The thumbnail name is tl_ followed by a 14-digit timestamp to the second and the
            // .bmtmp extension.
            String fileName = "tl_" + timeStamp + ".bmtmp";
            String filepath = WCApplication.getImageFilePath(this)
                    + fileName;// 文件路径
            try {
                // The thumbnail is saved at quality 100. The upload screen then gets the thumbnail
                // path, the video path and the thumbnail size as an int array of width then
                // height.
                ImageHelper.saveImageToSD(filepath, bitmap, 100);// 把bitmap转化成文件
                Intent intent = new Intent(mContext,AlbumClazzPhotoUploadAty.class);
                intent.putExtra("class_id", mClassId);
                intent.putExtra("school_id", mSchoolId);
                intent.putExtra("action", "clazz");
                intent.putExtra("size", new int[]{bitmap.getWidth(), bitmap.getHeight()});
                intent.putExtra("filepath", filepath);
                intent.putExtra("fileVideoPath", filePath);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast("视频缩略图保存失败，无法上传");
            }
        }
    }

}
