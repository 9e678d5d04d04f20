/*
 * Shows the v_addfriend_wait layout in a dialog built by DialogFactory, and tapping bt_ok closes
 * it. The constructor wires the button and sets the content view, and show() only displays the
 * dialog.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixdador.friend.R;

import dev.app.DialogFactory;

public class AddFriendWaitDialog {


    Context mContext;
    private Dialog mDialog;

    public AddFriendWaitDialog(Context context) {
        mContext = context;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.v_addfriend_wait, null);
        // The listener reads mDialog, which is assigned below; clicks can only come once the
        // constructor has finished, so it is set by then.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.bt_ok:

                        break;

                    default:
                        break;
                }
                // Runs after the switch whatever the view's id, so any view given this listener
                // closes the dialog.
                mDialog.dismiss();
            }
        };
        confirmView.findViewById(R.id.bt_ok).setOnClickListener(listener);
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(confirmView);
    }

    public void show(){
        mDialog.show();
    }
}
