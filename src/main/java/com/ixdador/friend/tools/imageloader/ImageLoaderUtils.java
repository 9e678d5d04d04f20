/*
 * Wraps Glide requests so screens load avatars and photos with matching placeholders and full disk
 * caching of both original and transformed images. The public methods differ in placeholder image,
 * crop mode, and whether the request follows a Context or a Fragment lifecycle. The photo methods
 * all funnel into loadPhoto.
 */
package com.ixdador.friend.tools.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;

/**
 * Glide loads with the placeholders the app uses for avatars and photos. A null url shows the
 * error image.
 */
public class ImageLoaderUtils {

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        // The same drawable serves as the placeholder during loading and as the error image on
        // failure.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Loads tied to the fragment's lifecycle.
     */
    public static void loadImage(Fragment fragment, String url, int placeholder, ImageView imageView) {
        Glide.with(fragment).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImageHead(Context context, String url, ImageView imageView) {
        // dontAnimate shows the avatar without Glide's default crossfade.
        Glide.with(context).load(url).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImagePhoto(Context context, String url, ImageView imageView) {
        loadPhoto(context, url, false, imageView);
    }

    public static void loadImagePhoto(Context context, int resId, ImageView imageView) {
        loadPhoto(context, resId, false, imageView);
    }

    public static void loadImagePhotoCenterCrop(Context context, String url, ImageView imageView) {
        loadPhoto(context, url, true, imageView);
    }

    public static void loadImagePhotoCenterCrop(Context context, int resId, ImageView imageView) {
        loadPhoto(context, resId, true, imageView);
    }

    /**
     * model is a url or a drawable id.
     */
    private static void loadPhoto(Context context, Object model, boolean centerCrop, ImageView imageView) {
        // Glide's generic load takes both a url string and a boxed resource id, so one builder
        // serves both photo overloads.
        DrawableRequestBuilder<Object> request = Glide.with(context).load(model)
                .placeholder(R.drawable.content_image_loading).error(R.drawable.content_image_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // centerCrop fills the view and trims the overflow. fitCenter scales the whole image to
        // fit inside the view.
        if (centerCrop) {
            request.centerCrop();
        } else {
            request.fitCenter();
        }
        // into() starts the load and cancels any earlier Glide request bound to the same view.
        request.into(imageView);
    }
}
