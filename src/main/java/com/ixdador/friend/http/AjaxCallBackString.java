/*
 * Fixes the response type of AjaxCallBackBase to String, the callback type every request helper
 * here accepts; each constructor forwards unchanged to the matching parent constructor.
 */
package com.ixdador.friend.http;

import android.content.Context;

public class AjaxCallBackString extends AjaxCallBackBase<String> {

    /**
     * AjaxCallBack的使用
     */
    public AjaxCallBackString(Context context) {
        super(context);
    }

    public AjaxCallBackString(Context context, String loadingMessage) {
        super(context, loadingMessage);
    }

    public AjaxCallBackString(Context context, String loadingMessage, boolean canCancel) {
        super(context, loadingMessage,canCancel);
    }


}
