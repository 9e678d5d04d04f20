// Stand-in for com.previewlibrary.loader.IZoomMediaLoader (ZoomPreviewPicture library, not served by any registry):
// the app's image loader that the preview screen draws its pictures with.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
