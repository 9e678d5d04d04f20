/*
 * Hosts AlbumClazzPhotoListFrg in fl_content for one class album, handing it the album id and name
 * from the intent; the title uses the album name, or "班级相册" when that is null or empty.
 */
package com.ixdador.friend.ui.home.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

/**
 * 班级相册内容界面
 */
public class AlbumClazzContentAty extends SuperFragmentActivity {

	private Fragment mFragment;
	private FragmentManager fm;
	private int mAlbumId;
	private UserDetail mUser;
	private ImageView ivLine;
	private String mAlbumName;
	private String action;
	private int mClassId;
	private long mSchoolId;
	private TextView tvSetting;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_base_text);
		// A missing album_id extra yields 0.
		mAlbumId = getIntent().getIntExtra("album_id", 0);
		this.mAlbumName = getIntent().getStringExtra("album_name");
		initTitleBar(StringHelper.isNullOrEmpty(mAlbumName) ? "班级相册" : mAlbumName);
		tvSetting = (TextView) findViewById(R.id.v_common_title_text_tvOK);
		ivLine = (ImageView) findViewById(R.id.v_common_title_text_ivLine);
		// The title bar's right-side text and divider are hidden on this screen.
		ivLine.setVisibility(View.INVISIBLE);
		tvSetting.setVisibility(View.INVISIBLE);
		
		fm = getSupportFragmentManager();
		// After recreation the fragment may already sit in fl_content and is reused instead of
		// adding a second one.
		mFragment = fm.findFragmentById(R.id.fl_content);
		if (mFragment == null || !(mFragment instanceof AlbumClazzPhotoListFrg)) {
			mFragment = AlbumClazzPhotoListFrg.newInstance();
		}
		// Arguments are rebuilt from the intent on every creation.
		Bundle bundle = new Bundle();
		bundle.putInt("album_id", mAlbumId);
		bundle.putString("album_name", mAlbumName);
		mFragment.setArguments(bundle);
		// Adding only when not yet added keeps a single fragment in the container.
		if (!mFragment.isAdded()) {
			fm.beginTransaction().add(R.id.fl_content, mFragment, "create").commit();
		}
	}
}
