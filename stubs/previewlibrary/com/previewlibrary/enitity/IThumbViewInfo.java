// Stand-in for com.previewlibrary.enitity.IThumbViewInfo (ZoomPreviewPicture library, not served by any registry):
// one picture to preview.
package com.previewlibrary.enitity;

import android.graphics.Rect;

public interface IThumbViewInfo {
    String getUrl();

    /** Where the thumbnail is on screen. */
    Rect getBounds();

    String getVideoUrl();
}
