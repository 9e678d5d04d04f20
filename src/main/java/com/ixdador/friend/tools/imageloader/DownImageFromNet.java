/*
 * Loads a picture over HTTP off the main thread and sets it on an ImageView when done.
 * doInBackground opens the connection, decodes the stream and always disconnects. onPostExecute
 * runs on the UI thread and touches the view only for a non-null bitmap.
 */
package com.ixdador.friend.tools.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownImageFromNet {

    /**
     * Downloads the image at the url passed to execute() and shows it in the view. A failed or
     * empty download leaves the view as it is.
     */
    public static class DownImage extends AsyncTask<String, Void, Bitmap> {

        private final ImageView imageView;

        public DownImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument to execute() is used, so execute must get at least one.
            String url = params[0];
            if (url == null || url.length() == 0) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten-second limits on connecting and on reading end a stalled download with null
                // instead of hanging the task.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream is = connection.getInputStream();
                try {
                    // decodeStream returns null for data that is not an image, and that null is
                    // handled like a failed download.
                    return BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
