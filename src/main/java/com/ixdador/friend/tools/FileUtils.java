/*
 * Reads one frame of a video through MediaMetadataRetriever, choosing how to open the source by
 * whether the path is a web address.
 */
package com.ixdador.friend.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class FileUtils {

    /**
     * First frame of a local video file or a video URL, or null when it cannot be read.
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        if (filePath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (filePath.startsWith("http")) {
                // Web addresses use the overload that takes request headers. Here the header map
                // is empty.
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release runs on every path, including failure, so the retriever's native resources
            // are freed. An error while releasing is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
