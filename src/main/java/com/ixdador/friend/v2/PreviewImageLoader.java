package com.ixdador.friend.v2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Draws the pictures of the preview screen (ZoomMediaLoader) with Glide.
 */
public class PreviewImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.content_image_loading)
                .fitCenter()
                .into(imageView);
    }
}
