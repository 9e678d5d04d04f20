/*
 * Reports the outcome of a Retrofit call to the UI. When a message is given, a loading dialog is
 * shown at construction and dismissed on either callback, and results are routed to the
 * overridable onSuccess or onError hooks. A toast explains each failure, but only when the dialog
 * exists, so instances built without a message report failures through onError alone.
 */
package com.ixdador.friend.httpok;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallBack<T extends RichHttpResponse> implements Callback<T> {
    /**
     * Null when the constructor got a null or empty message. Its presence also gates every toast
     * below.
     */
    private LoadingDialog mLoadingDialog;
    private Context mContext;

    public RetrofitCallBack(Context context) {
        this(context, null);
    }

    public RetrofitCallBack(Context context, String msg) {
        this(context, msg, true);
    }

    public RetrofitCallBack(Context context, String msg, boolean isCancelable) {
        mContext = context;
        if (!TextUtils.isEmpty(msg)) {
            mLoadingDialog = new LoadingDialog(context, isCancelable);
            mLoadingDialog.setMessage(msg);
            if (mLoadingDialog != null && mContext != null) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (mLoadingDialog != null && mContext != null) {
            mLoadingDialog.dismiss();
        }
        if (response != null) {
            // Only code 200 counts as success, so another 2xx such as 204 takes the error path.
            // The body is handed to onSuccess as is.
            if (response.code() == 200) {
                onSuccess(response.body());
            } else {
                String msg = response.message();
                // 401 and 500 get fixed texts. Any other code keeps the server's reason phrase
                // from response.message().
                switch (response.code()) {
                    case 401:
                        msg = "认证失败，请重新登录";
                        break;
                    case 500:
                        msg = "服务器内部错误，请联系开发小哥哥";
                        break;
                }
                if (mLoadingDialog != null && mContext != null) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                onError();
            }
        }
    }

    protected void onSuccess(T t) {
    }

    protected void onError() {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e("RetrofitCallBack onFailure: " + t.toString());
        if (mLoadingDialog != null && mContext != null) {
            mLoadingDialog.dismiss();
        }
        // Fallback text for a null or unlisted throwable type. A Gson parse failure during
        // conversion arrives here as a JsonSyntaxException.
        String msg = "未知错误!";
        if (t != null) {
            if (t instanceof ConnectException) {
                msg = "连接服务器失败，请重试!";
            } else if (t instanceof SocketTimeoutException) {
                msg = "连接超时，请重试!";
            } else if (t instanceof JsonSyntaxException) {
                msg = "数据解析错误!";
            }
        }
        if (mLoadingDialog != null && mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        onError();
    }
}
