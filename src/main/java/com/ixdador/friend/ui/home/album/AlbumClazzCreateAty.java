/*
 * Hosts the new-class-album screen: it places AlbumClazzCreateFrg in the content frame, reads its
 * two text fields when the title bar's confirm text is tapped, and sends the album to the server
 * through the album API. On a successful reply it retitles the screen with the album name, hides
 * the confirm controls and swaps the frame to AlbumClazzPhotoListFrg for the new album. Both
 * fragments share the container R.id.fl_content, and the confirm listener acts only while the
 * create fragment is the one shown.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.ClassPhotoAlbum;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumClazzCreateAty extends SuperFragmentActivity {

	protected Fragment mFragment;
	private FragmentManager fm;
	
	private TextView tvSetting;
	private ImageView ivLine;

	private UserDetail mUser;
	private int mClassId;
	private long mSchoolId;
	
	private String action;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {

		setContentView(R.layout.a_base_text);
		mUser = (UserDetail) getIntent().getSerializableExtra("user");
		mClassId = getIntent().getIntExtra("class_id", 0);
		mSchoolId = getIntent().getLongExtra("school_id", 0l);
		action = getIntent().getStringExtra("action");

		tvSetting = (TextView)findViewById(R.id.v_common_title_text_tvOK);
		ivLine = (ImageView) findViewById(R.id.v_common_title_text_ivLine);
		
		initTitleBar("新建相册");
		
		ivLine.setVisibility(View.VISIBLE);
		tvSetting.setVisibility(View.VISIBLE);
		tvSetting.setText("确定");
		tvSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fm is assigned further down in doOnCreate, but a click can only arrive after
				// doOnCreate returns, so it is set by then. The type check keeps the button inert
				// once the photo list has replaced the form.
				Fragment fragmentNow = fm.findFragmentById(R.id.fl_content);
				if(fragmentNow instanceof AlbumClazzCreateFrg){
					String albumName = ((AlbumClazzCreateFrg)fragmentNow).tvName.getText().toString();
					String albumInfo = ((AlbumClazzCreateFrg)fragmentNow).tvInfo.getText().toString();
					// An empty name stops here with a toast, while the description may be left
					// empty.
					if(StringHelper.isNullOrEmpty(albumName)){
						showShortToast("请输入相册名");
					}else{
						closeInput();
						createAlbum(albumName,albumInfo);
					}
				}
			}
		});
		fm = getSupportFragmentManager();
		// After a recreation the fragment manager may already hold the form, so it is looked up
		// first and only added when not yet attached, which avoids a second copy in the frame.
		mFragment = fm.findFragmentById(R.id.fl_content);
		if (mFragment == null
				|| !(mFragment instanceof AlbumClazzCreateFrg)) {
			mFragment = AlbumClazzCreateFrg.newInstance();
		}
		if (!mFragment.isAdded()) {
			fm.beginTransaction().add(R.id.fl_content, mFragment, "create")
					.commit();
		}
	}

	/**
	 * 创建班级相册网络请求
	 * 
	 * @param albumName
	 *            相册名
	 * @param albumInfo
	 *            相册介绍
	 */
	public void createAlbum(final String albumName, String albumInfo) {
		final ClassPhotoAlbum photoalbum = new ClassPhotoAlbum();
		photoalbum.albumName = albumName;
		photoalbum.description = albumInfo;
		// The owner is the locally stored user id, and no class or school id is set on the album
		// here.
		photoalbum.userId = LocalStorageHelper.getUserId();
		RetrofitKingsFactory.getKingsAlbumApi().addAlbum(photoalbum)
				.enqueue(new RetrofitCallBack<RichHttpResponse<ClassPhotoAlbum>>(
						AlbumClazzCreateAty.this, "请稍等...") {
					@Override
					public void onResponse(
							Call<RichHttpResponse<ClassPhotoAlbum>> call,
							Response<RichHttpResponse<ClassPhotoAlbum>> response) {
						super.onResponse(call, response);
						if (response != null && response.body() != null) {
							// Only responseCode 0 reaches the success branch, 8000 does nothing,
							// and any other code shows responseResult as a toast.
							if (response.body().responseCode != 8000) {
								if (response.body().responseCode == 0
										|| response.body().responseCode == 8000) {
									initTitleBar(albumName);
									ivLine.setVisibility(View.GONE);
									tvSetting.setVisibility(View.GONE);
									// The form is swapped for the photo list of the new album,
									// which receives the server-assigned album_id and the typed
									// name through its arguments. replace drops the form from the
									// frame under the same tag.
									mFragment = fm.findFragmentById(R.id.fl_content);
									if (mFragment == null
											|| !(mFragment instanceof AlbumClazzPhotoListFrg)) {
										mFragment = AlbumClazzPhotoListFrg.newInstance();
									}
									Bundle bundle = new Bundle();
									bundle.putInt("album_id", response.body().responseObject.id);
									bundle.putString("album_name", albumName);
									mFragment.setArguments(bundle);
									fm.beginTransaction()
											.replace(R.id.fl_content, mFragment,"create")
											.commit();
								} else {
									showShortToast(response.body().responseResult);
								}
							}
						}
					}
				});

	}

	public void closeInput() {
		// Hides the soft keyboard from the focused view's window before the network call begins.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
