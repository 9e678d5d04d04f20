/*
 * Base Retrofit callback for KingsHttpResponse calls. It dismisses an optional loading dialog,
 * passes 200 and 201 responses to onSuccess, and turns any other status code or transport failure
 * into a toast followed by onError. Subclasses override those two empty hooks. The dialog is built
 * and shown in the constructor only when a non-empty message is given, so the callback should be
 * created just before the call is enqueued. A 401 for a logged-in user logs out and opens
 * LoginzActivity.
 */
package com.ixdador.friend.httpok;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.login.LoginzActivity;
import com.ixdador.friend.widget.dialog.ExitConfirmDialog;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RetrofitCallback通用callback
 * 增加对HTTP状态码的判断， 如果满足特定状态码，做特定处理
 */
public class KingsCallBack<T> implements Callback<KingsHttpResponse<T>> {
	/**
	 * This stays null when no loading message was given. Every toast except the 401 one is gated
	 * on it, so a callback built without a message reports errors only through onError.
	 */
	private LoadingDialog mLoadingDialog;
	private Context mContext;

	public KingsCallBack(Context context) {
		this(context, null);
	}

	public KingsCallBack(Context context, String loadingMsg) {
		this(context, loadingMsg, true);
	}

	public KingsCallBack(Context context, String loadingMsg, boolean cancelable) {
		this.mContext = context;
		if (!TextUtils.isEmpty(loadingMsg)) {
			mLoadingDialog = new LoadingDialog(context, cancelable);
			mLoadingDialog.setMessage(loadingMsg);
			if (mLoadingDialog != null && mContext != null) {
				mLoadingDialog.show();
			}
		}
	}

	@Override
	public void onResponse(Call<KingsHttpResponse<T>> call, Response<KingsHttpResponse<T>> response) {
		if (mLoadingDialog != null&& mContext != null) {
			mLoadingDialog.dismiss();
		}
		if (response != null) {
			// A 201 counts as success too, and the body is passed to onSuccess without a null
			// check.
			if (response.code()==200||response.code()==201) {
				onSuccess(response.body());
			} else {
				String errMsg = response.message();
				switch (response.code()){
					case 500:
						if (mLoadingDialog != null&& mContext != null) {
							errMsg="服务器内部错误，请联系开发小哥哥";
							Toast.makeText(mContext, errMsg,Toast.LENGTH_SHORT).show();
						}
						break;
					case 401:
						// A 401 while logged out shows nothing and only reaches onError.
						if(LocalStorageHelper.isLogin()){
							errMsg="认证失败，请重新登录";
							Toast.makeText(mContext, errMsg,Toast.LENGTH_SHORT).show();
							ExitConfirmDialog.logout(mContext);
							Intent intent = new Intent();
							intent.setClass(mContext, LoginzActivity.class);
							// NEW_TASK lets a non-Activity context start the activity, and
							// CLEAR_TASK drops the existing back stack so that the login screen is
							// the only one left.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							mContext.startActivity(intent);
						}
						break;
					default:
						if (mLoadingDialog != null&& mContext != null) {
							Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
						}
						break;

				}
				// This runs for every non-success code, including after the 401 redirect.
				onError();
			}
		}
	}

	@Override
	public void onFailure(Call<KingsHttpResponse<T>> call, Throwable t) {
		Logger.e("RetrofitCallBack onFailure: "+t.toString());
		if (mLoadingDialog != null&& mContext != null) {
			mLoadingDialog.dismiss();
		}
		String errorMsg = "未知错误!";
		if (t != null) {

			// Exception types not matched here keep the generic unknown-error text.
			if (t instanceof ConnectException) {
				errorMsg = "连接服务器失败，请重试!";
			}  else if (t instanceof SocketTimeoutException) {
				errorMsg = "连接超时，请重试!";
			} else if (t instanceof JsonSyntaxException) {
                errorMsg = "数据解析错误!";
            }
		}
		if (mLoadingDialog != null&& mContext != null) {
			Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
		}
		onError();
	}

	/**
	 * http请求成功回调
	 */
	protected void onSuccess(KingsHttpResponse<T> httpResponse) {}

	/**
	 * http请求失败回调
	 */
	protected void onError() {}

}
