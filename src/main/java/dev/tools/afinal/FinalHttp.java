/*
 * Every request flows the same way: get or post shapes the URL or parameters, and request posts
 * onStart to the main thread and queues the work on a shared pool. The worker connects, writes the
 * body for POST through writeBody, and reads the reply. It then delivers exactly one of onSuccess
 * or onFailure through runOnMain. The handler and pool are static, so all instances share them,
 * while each instance keeps its own timeout.
 */
package dev.tools.afinal;

import android.os.Handler;
import android.os.Looper;

import dev.tools.afinal.http.AjaxCallBack;
import dev.tools.afinal.http.AjaxParams;
import dev.tools.afinal.http.entityhandler.EntityCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP GET and POST on a pool of worker threads, with HttpURLConnection. Text parameters go in
 * the query (GET) or as a form body (POST); a POST with files is sent as multipart/form-data.
 * The response body is read as UTF-8 text and handed to the callback on the main thread.
 */
public class FinalHttp {
	/**
	 * One charset is used for encoding the body parts and for decoding the response text.
	 */
	private static final String CHARSET = "UTF-8";
	/**
	 * This is the minimum gap, in milliseconds, between two upload progress callbacks.
	 */
	private static final int LOADING_INTERVAL = 1000;
	private static final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * At most five requests run at once and the rest wait in the pool's queue, for all FinalHttp
	 * instances together.
	 */
	private static final ExecutorService mExecutor = Executors.newFixedThreadPool(5, new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "FinalHttp #" + mCount.getAndIncrement());
		}
	});

	/**
	 * The worker reads this when it opens its connection, so a change applies to requests that
	 * have not yet connected.
	 */
	private int mTimeout = 10 * 1000;

	/**
	 * Connect and read timeout in milliseconds.
	 */
	public void configTimeout(int timeout) {
		mTimeout = timeout;
	}

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		if (params != null) {
			String query = params.getParamString();
			if (query.length() > 0) {
				url += url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
				url += query;
			}
		}
		// A null body means writeBody is skipped, so GET never sends a body.
		request("GET", url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		// POST always writes a body, an empty form when no parameters are given, so that a
		// Content-Length is sent.
		request("POST", url, params != null ? params : new AjaxParams(), callBack);
	}

	private void request(final String method, final String url, final AjaxParams params,
			final AjaxCallBack<String> callBack) {
		// When request is called on the main thread, onStart runs right here, before the work is
		// queued.
		runOnMain(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(mTimeout);
					conn.setReadTimeout(mTimeout);
					conn.setRequestMethod(method);
					if (params != null) {
						writeBody(conn, params, callBack);
					}
					// Asking for the response code is what completes the request and waits for the
					// status line.
					final int code = conn.getResponseCode();
					// For a 4xx or 5xx status HttpURLConnection's getInputStream throws, so the
					// error stream is read instead; that stream can be null, which gives an empty
					// body.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					final String body = in == null ? "" : readText(in);
					runOnMain(new Runnable() {
						@Override
						public void run() {
							// Only 2xx counts as success; other codes below 400, such as 304, also
							// reach onFailure with their code.
							if (code >= 200 && code < 300) {
								callBack.onSuccess(body);
							} else {
								callBack.onFailure(new IOException("HTTP " + code + " " + body), code,
										"服务器错误(" + code + ")");
							}
						}
					});
				} catch (final IOException e) {
					runOnMain(new Runnable() {
						@Override
						public void run() {
							// The 0 tells the callback that no HTTP status was received.
							callBack.onFailure(e, 0, "网络连接失败，请检查网络");
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Writes the form body, or the multipart body when there are files, reporting the bytes sent.
	 */
	private void writeBody(HttpURLConnection conn, AjaxParams params, final AjaxCallBack<String> callBack)
			throws IOException {
		// Each part is either a byte[] or a File, kept in sending order; both the length sum and
		// the send loop rely on these two types only.
		List<Object> parts = new ArrayList<Object>();
		if (!params.getFileParams().isEmpty()) {
			// Text fields come first, then each file with its header and trailing CRLF, then the
			// closing delimiter.
			String boundary = "----FinalHttp" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
				parts.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n"));
			}
			for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
				File file = entry.getValue();
				String type = URLConnection.guessContentTypeFromName(file.getName());
				parts.add(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type != null ? type : "application/octet-stream") + "\r\n\r\n"));
				parts.add(file);
				parts.add(bytes("\r\n"));
			}
			parts.add(bytes("--" + boundary + "--\r\n"));
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			parts.add(bytes(params.getParamString()));
		}
		// The total must equal the bytes written below. For example, the form "a=1&b=2" gives 7; a
		// file part adds its length on disk.
		long total = 0;
		for (Object part : parts) {
			total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
		}
		conn.setDoOutput(true);
		// A fixed length lets the body stream without being buffered in memory, and
		// HttpURLConnection rejects writing more or fewer bytes than declared.
		conn.setFixedLengthStreamingMode((int) total);
		EntityCallBack progress = new EntityCallBack() {
			private long mLastTime;

			@Override
			public void callBack(final long count, final long current, boolean isUploading) {
				long now = System.currentTimeMillis();
				// Progress reports at most once per second, but the final chunk, where current
				// equals count, is always reported. The first call always reports because
				// mLastTime starts at 0.
				if (current == count || now - mLastTime >= LOADING_INTERVAL) {
					mLastTime = now;
					runOnMain(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(count, current);
						}
					});
				}
			}
		};
		// Opening the output stream starts the connection, so all request properties are set
		// before it.
		OutputStream out = conn.getOutputStream();
		try {
			long sent = 0;
			byte[] buffer = new byte[8192];
			for (Object part : parts) {
				if (part instanceof File) {
					// Files are streamed in 8 KB chunks, with a progress check after each chunk.
					InputStream in = new FileInputStream((File) part);
					try {
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							sent += n;
							progress.callBack(total, sent, true);
						}
					} finally {
						in.close();
					}
				} else {
					out.write((byte[]) part);
					sent += ((byte[]) part).length;
					progress.callBack(total, sent, true);
				}
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * The UnsupportedEncodingException this can throw is an IOException, which callers already
	 * handle.
	 */
	private static byte[] bytes(String s) throws IOException {
		return s.getBytes(CHARSET);
	}

	/**
	 * The whole reply is collected in memory and decoded once, so multi-byte characters split
	 * across reads stay intact.
	 */
	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString(CHARSET);
		} finally {
			in.close();
		}
	}

	/**
	 * Callers on the main thread run the runnable at once, so callbacks keep their order; other
	 * threads post it to the main looper.
	 */
	private static void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mHandler.post(runnable);
		}
	}
}
