/*
 * A dialog that asks for a phone number, built once in the constructor from a layout with an input
 * and OK and Cancel buttons, and opened with show. OK with empty input shows a toast and leaves
 * the dialog open; OK with text hands it to the listener and closes; Cancel closes without a
 * callback.
 */
package com.ixdador.friend.ui.home.message;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ixdador.friend.R;

import dev.app.DialogFactory;
import dev.util.StringHelper;
import dev.widget.DevToast;

public class MessagePhoneAddPopupView {

	Context mContext;
	OnPhoneInputListener mOnPhoneInputListener;
	private Dialog mDialog;

	public MessagePhoneAddPopupView(final Context context, OnPhoneInputListener onPhoneInputListener) {
		mContext = context;
		mOnPhoneInputListener = onPhoneInputListener;
		View confirmView = LayoutInflater.from(context).inflate(R.layout.v_msg_phone_add, null);
		final EditText etPhone = (EditText) confirmView.findViewById(R.id.v_common_popup_etInput);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both buttons, which are told apart by id.
				if(v.getId() == R.id.v_common_popup_tvOK){
					String phone = etPhone.getText().toString();
					if(StringHelper.isNullOrEmpty(phone)){
						DevToast.showLongToast(context, "请输入手机号码");
						return ;
					}else{
						mOnPhoneInputListener.onPhoneInput(phone);
					}
				}
				// Reached by Cancel and by OK with text; the early return above keeps the dialog
				// open for empty input.
				mDialog.dismiss();
			}
		};
		confirmView.findViewById(R.id.v_common_popup_tvCancel).setOnClickListener(clickListener);
		confirmView.findViewById(R.id.v_common_popup_tvOK).setOnClickListener(clickListener);

		// The dialog is created after the listener but before any click can arrive, so dismiss
		// always finds it set.
		mDialog = DialogFactory.createDialog(context);
		mDialog.setContentView(confirmView);
	}

	public void show(){
		mDialog.show();
	}

	public interface OnPhoneInputListener {
		void onPhoneInput(String phone);
	}
}
