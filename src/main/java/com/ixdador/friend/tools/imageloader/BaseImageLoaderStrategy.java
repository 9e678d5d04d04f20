/*
 * Declares one image-loading call for each Android host type: a plain Activity, a Context, a
 * FragmentActivity or a support Fragment, each paired with the ImageLoader options.
 */
package com.ixdador.friend.tools.imageloader;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public interface BaseImageLoaderStrategy {
	void loadImage(Activity activity, ImageLoader options);

	void loadImage(Context context, ImageLoader options);

	void loadImage(FragmentActivity activity, ImageLoader options);

	void loadImage(Fragment fragment, ImageLoader options);
}
