/*
 * Asks the user to confirm leaving the account. Confirming runs logout, starts the login screen,
 * finishes the activities tracked by DevActivityManager and closes the dialog; cancelling only
 * closes it. logout and exit are static, so other code can call them without creating the dialog.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.push.BaiduPushBase;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;
import com.ixdador.friend.ui.login.LoginzActivity;

import dev.app.DevActivityManager;
import dev.app.DialogFactory;

public class ExitConfirmDialog {
    Context mContext;
    private Dialog mDialog;

    public ExitConfirmDialog(final Context context) {
        mContext = context;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.vz_exit_dialog, null);
        // One handler serves both buttons and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bt_ok) {
                    logout(mContext);
                    context.startActivity(new Intent(context, LoginzActivity.class));
                    exit(mContext);
                    mDialog.dismiss();
                }
                if (v.getId() == R.id.bt_cancel) {
                    mDialog.dismiss();
                }
            }

        };
        confirmView.findViewById(R.id.bt_ok).setOnClickListener(listener);
        confirmView.findViewById(R.id.bt_cancel).setOnClickListener(listener);
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(confirmView);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Stops push delivery, logs out of the chat SDK and clears the stored login data, in that
     * order.
     */
    public static void logout(Context context) {
        BaiduPushBase.stop(context);
        SDKCoreHelper.logout(false);
        LocalStorageHelper.logout();
    }

    public static void exit(Context context) {
        DevActivityManager.finishAllActivity();
    }
}
