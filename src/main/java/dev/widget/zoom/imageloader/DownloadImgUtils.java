/*
 * Fetches an image over HTTP, either straight into a file or as a Bitmap scaled down to fit an
 * ImageView. Both paths print any exception and return a failure value, false or null, and they
 * close the stream and disconnect in finally.
 */
package dev.widget.zoom.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提供下载图片的方法： <br>
 * 1.只下载图片，并保存图片到指定的文件<br>
 * 2.下载图片，并生成位图
 * 
 */
public class DownloadImgUtils {

	/**
	 * 下载图片并保存到文件。下载成功返回true；下载失败返回false；
	 * 
	 * @param urlStr
	 *            图片地址
	 * @param file
	 *            下载成功的图片的本地存放路径
	 */
	public static boolean downloadImgByUrl(String urlStr, File file) {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			// Copies in 512-byte chunks until read returns -1 at the end of the stream.
			byte[] buf = new byte[512];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			// 如果下载不报异常，说明下载成功
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
			if (conn != null)
				conn.disconnect();
		}

		return false;
	}

	/**
	 * 下载图片，并返回Bitmap对象
	 * 
	 * @param urlStr
	 *            图片地址
	 */
	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageView) {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();

			is = new BufferedInputStream(conn.getInputStream());

			// Marking with no practical limit lets the buffered stream keep every byte read by the
			// bounds pass, so reset() can rewind to the start for the real decode.
			is.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With this flag the first decode returns no bitmap and only fills outWidth and
			// outHeight.
			options.inJustDecodeBounds = true;
			// 只解析大小
			BitmapFactory.decodeStream(is, null, options);

			ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imageView);
			// The sample size is chosen from the image's dimensions and the view's width and
			// height; a value of 2 decodes every second pixel in each direction.
			options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options,
					imageViewSize.width, imageViewSize.height);
			options.inJustDecodeBounds = false;
			is.reset();
			// 完整生成bitmap
			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeStream(is, null, options);
			// 断开连接
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}
}
