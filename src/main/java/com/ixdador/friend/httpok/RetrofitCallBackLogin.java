/*
 * Handles login responses with the same loading-dialog lifecycle, but a 200 response counts as a
 * successful login only when its body carries a non-empty refresh_token. Error codes are routed to
 * onError(Response), which always toasts. Transport failures toast only when a dialog was created,
 * and they call no hook.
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

public class RetrofitCallBackLogin<T extends LoginInfo> implements Callback<T> {
    private LoadingDialog mLoadingDialog;
    private Context mContext;

    public RetrofitCallBackLogin(Context context) {
        this(context, null);
    }

    public RetrofitCallBackLogin(Context context, String msg) {
        this(context, msg, true);
    }

    public RetrofitCallBackLogin(Context context, String msg, boolean isCancelable) {
        mContext = context;
        // Same rule as TextUtils.isEmpty in the other callbacks: a null or empty message means no
        // dialog and no gated toasts.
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
                // An empty refresh_token on a 200 is treated as a rejected login. A fixed toast is
                // shown directly, and neither onSuccess nor onNoAccessToken is called.
                if (!TextUtils.isEmpty(response.body().refresh_token)) {
                    onSuccess(response.body());
                } else {
                    //没有token  ---登录没过
                    Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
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
     * For 401 and 500 a fixed text is toasted and stored in msg. Every other code toasts a
     * wrong-credentials text and leaves msg as the server's reason phrase. A subclass that
     * overrides this without calling super loses all of these toasts.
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
        // With a dialog present, msg is toasted as well. A 401 therefore shows its text twice, and
        // a 404 shows the credentials text followed by the reason phrase.
        if (mLoadingDialog != null && mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e(t.toString());
        if (mLoadingDialog != null && mContext != null) {
            mLoadingDialog.dismiss();
        }
        // Each branch toasts only when a dialog exists. A throwable of an unlisted type, such as
        // an IOException other than the two checked, produces no toast.
        if (t == null) {
            if (mLoadingDialog != null && mContext != null) {
                Toast.makeText(mContext, "未知错误!", Toast.LENGTH_SHORT).show();
            }
        } else if (t instanceof ConnectException) {
            if (mLoadingDialog != null && mContext != null) {
                Toast.makeText(mContext, "连接服务器失败，请重试!", Toast.LENGTH_SHORT).show();
            }
        } else if (t instanceof SocketTimeoutException) {
            if (mLoadingDialog != null && mContext != null) {
                Toast.makeText(mContext, "连接超时，请重试!", Toast.LENGTH_SHORT).show();
            }
        } else if (t instanceof JsonSyntaxException) {
            if (mLoadingDialog != null && mContext != null) {
                Toast.makeText(mContext, "数据解析错误!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
