/*
 * Extends AjaxCallBack with an optional loading dialog and an error toast. The dialog exists only
 * when a loading message is given. onStart shows it, and onSuccess or onFailure dismisses it, each
 * behind null checks on the dialog and the context. onSuccess logs the response as a String, and
 * onFailure shows strMsg in a long toast.
 */
package com.ixdador.friend.http;

import android.content.Context;

import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import dev.tools.afinal.http.AjaxCallBack;
import dev.widget.DevToast;

public class AjaxCallBackBase<T> extends AjaxCallBack<T> {

    /**
     * Null when the single-argument constructor is used, which turns off all dialog handling.
     */
    public LoadingDialog mLoadingDialog;
    Context mContext;

    /**
     * AjaxCallBack的使用
     */
    public AjaxCallBackBase(Context context) {
        mContext = context;
    }

    public AjaxCallBackBase(Context context, String loadingMessage) {
        this(context, loadingMessage, true);
    }

    /**
     * canCancel is passed to LoadingDialog; the two-argument constructor passes true.
     */
    public AjaxCallBackBase(Context context, String loadingMessage, boolean canCancel) {
        mContext = context;
        mLoadingDialog = new LoadingDialog(context, canCancel);
        mLoadingDialog.setMessage(loadingMessage);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLoadingDialog != null && mContext != null)
            mLoadingDialog.show();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        if (mLoadingDialog != null) {

        }
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        Logger.e((String) t);
        if (mLoadingDialog != null && mContext != null)
            mLoadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (mLoadingDialog != null && mContext != null)
            mLoadingDialog.dismiss();
        if(mContext != null)
            try {
                // An error raised while showing the toast is caught here and does not leave
                // onFailure.
                DevToast.showLongToast(mContext, strMsg);
            } catch (Exception e) {
            }
    }

}
