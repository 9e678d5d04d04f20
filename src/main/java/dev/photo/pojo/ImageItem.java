/*
 * Describes one image by id and file paths, and decodes its bitmap from imagePath on the first
 * getBitmap call. Later calls reuse the cached bitmap. Because equals is not overridden, lists
 * compare ImageItems by reference.
 */
package dev.photo.pojo;

import android.graphics.Bitmap;

import dev.photo.helper.Bimp;

import java.io.IOException;
import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    private Bitmap bitmap;

    public Bitmap getBitmap() throws IOException {
        // The decode runs only while nothing is cached, so a failed decode throws and leaves the
        // field null for a retry.
        if (bitmap == null) {
            bitmap = Bimp.revitionImageSize(imagePath);
        }
        return bitmap;
    }
}
