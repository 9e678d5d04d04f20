/*
 * Photo activity that only forwards onCreate to DevPhotoActivity and adds nothing else.
 */
package com.ixdador.friend.ui;

import android.os.Bundle;

import dev.photo.ui.DevPhotoActivity;

public class SuperPhotoAty extends DevPhotoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
