/*
 * Login callback that differs from RetrofitCallBackLogin in two ways. A 200 response with an empty
 * token is handed to the onNoAccessToken hook instead of being toasted, so the subclass decides
 * what follows. Transport failures toast whether or not a loading dialog exists. Error codes go to
 * onError(Response) as in the other login callback.
 */
package com.ixdador.friend.httpok;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallBackWxLogin<T extends LoginInfo> implements Callback<T> {
    private LoadingDialog mLoadingDialog;
    private Context mContext;

    public RetrofitCallBackWxLogin(Context context) {
        this(context, null);
    }

    public RetrofitCallBackWxLogin(Context context, String msg) {
        this(context, msg, true);
    }

    public RetrofitCallBackWxLogin(Context context, String msg, boolean isCancelable) {
        mContext = context;
        if (msg != null && !msg.isEmpty()) {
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
            if (response.code() == 200) {
                // Success needs a non-empty refresh_token. Otherwise onNoAccessToken runs, and it
                // does nothing unless overridden.
                if (!TextUtils.isEmpty(response.body().refresh_token)) {
                    onSuccess(response.body());
                } else {
                    //没有token  ---登录没过
                    onNoAccessToken();
                }
            } else {
                onError(response);
            }
        }
    }

    protected void onSuccess(T t) {
    }

    public void onNoAccessToken() {
    }

    /**
     * Shows exactly one toast per error: fixed texts for 401 and 500, and a wrong-credentials text
     * for every other non-200 code. The server's reason phrase read into msg is never displayed.
     */
    protected void onError(Response response) {
        String msg = response.message();
        switch (response.code()) {
            case 401:
                msg = "认证失败，请重新登录";
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
            case 500:
                msg = "服务器内部错误，请联系开发小哥哥";
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(mContext, "您的账号或密码错误，请重新输入", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e(t.toString());
        if (mLoadingDialog != null && mContext != null) {
            mLoadingDialog.dismiss();
        }
        // These toasts use mContext without the dialog check, so a Context is needed even when no
        // loading message was given. An unlisted throwable type shows nothing, and no hook is
        // called.
        if (t == null) {
            Toast.makeText(mContext, "未知错误!", Toast.LENGTH_SHORT).show();
        } else if (t instanceof ConnectException) {
            Toast.makeText(mContext, "连接服务器失败，请重试!", Toast.LENGTH_SHORT).show();
        } else if (t instanceof SocketTimeoutException) {
            Toast.makeText(mContext, "连接超时，请重试!", Toast.LENGTH_SHORT).show();
        } else if (t instanceof JsonSyntaxException) {
            Toast.makeText(mContext, "数据解析错误!", Toast.LENGTH_SHORT).show();
        }
    }
}
