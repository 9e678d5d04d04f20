/*
 * Fragment holding the album name and description inputs for AlbumClazzCreateAty, which reads the
 * two public fields directly when the user confirms.
 */
package com.ixdador.friend.ui.home.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;

/**
 * 相册创建fragment
 */
public class AlbumClazzCreateFrg extends SuperFragment{

	/**
	 * Both fields stay null until doOnCreateView runs, so callers may only read them once the view
	 * exists.
	 */
	public EditText tvName;//相册名
	public EditText tvInfo;//相册描述
	
	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_album_clazz_creat, null);
		tvName = (EditText)root.findViewById(R.id.f_album_clazz_creat_tvName);
		tvInfo = (EditText) root.findViewById(R.id.f_album_clazz_creat_tvInfo);
		return root;
	}

	public static AlbumClazzCreateFrg newInstance() {
		return new AlbumClazzCreateFrg();
	}

}
