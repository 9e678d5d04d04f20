/*
 * Shows a two-button confirmation dialog with a caller-given title and reports the choice as a
 * boolean. The constructor builds the view and the dialog up front, and show() only displays it. A
 * click on either button notifies the optional listener and then dismisses the dialog.
 */
package dev.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dev.app.DialogFactory;
import dev.sdk.R;

public class DevConfirmDialog {
	
	Context mContext;
	private Dialog mDialog;
	
	/**
	 * Optional; when null, a click still dismisses the dialog but reports nothing.
	 */
	OnConfirmItemClickListener mConfirmItemClickListener;
	
	public void setOnConfirmItemClickListener(OnConfirmItemClickListener listener){
		mConfirmItemClickListener = listener;
	}
	
	public DevConfirmDialog(final Context context,String title) {
		mContext = context;
		
		View confirmView = LayoutInflater.from(context).inflate(R.layout.view_dev_confirm, null);
		
		TextView tvTitle = (TextView) confirmView.findViewById(R.id.tv_confirm);
		tvTitle.setText(title);
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int vid = v.getId();
				// Any button other than OK, here only cancel, counts as a refusal.
				boolean confirm = vid == R.id.v_confirm_tvOK;
				if(mConfirmItemClickListener!=null){
					mConfirmItemClickListener.onConfirmItemClick(confirm);
				}
				mDialog.dismiss();
			}
		};
		confirmView.findViewById(R.id.v_confirm_tvcancel).setOnClickListener(listener);
		confirmView.findViewById(R.id.v_confirm_tvOK).setOnClickListener(listener);
		
		mDialog = DialogFactory.createDialog(context);
		mDialog.setContentView(confirmView);
	}
	
	public void show(){
		mDialog.show();
	}
	
	public interface OnConfirmItemClickListener{
		public void onConfirmItemClick(boolean ok);
	}
}
