package dev.tools.afinal.http;

/**
 * Result of a FinalHttp request, always called on the main thread: onStart, then onLoading while
 * files are uploaded, then onSuccess with the response text or onFailure.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/**
	 * count is the size of the request body in bytes, current the bytes sent so far.
	 */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status, or 0 when no answer came.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
