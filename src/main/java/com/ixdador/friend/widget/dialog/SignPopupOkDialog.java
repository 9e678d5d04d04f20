/*
 * Shows a single-button dialog with a header image and a message; pressing OK calls an optional
 * listener and then closes the dialog. The constructor inflates the layout, binds the views
 * through Butter Knife and sets them as the content of a BaseDialog. The setters and show, isShow
 * and dismiss all work on that dialog. The static getInstance keeps its own shared dialog and
 * context in two static fields.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;

public class SignPopupOkDialog {
    private BaseDialog mDialog;
    private static SignConfirmDialog mMainDialog;
    /**
     * Context of the last build, compared by reference in getInstance to decide whether to
     * rebuild.
     */
    private static Context mMainContext;
    @BindView(R.id.f_singhead)
    public ImageView singhead;
    @BindView(R.id.t_tipinfo)
    public TextView tipinfo;
    @BindView(R.id.btn_ok)
    public Button btnok;

    private SignPopupOkDialog.OnOkClickListener onOkClickListener;

    public SignPopupOkDialog(Context context) {
         View v = LayoutInflater.from(context).inflate(R.layout.sign_popup_ok, null);
         ButterKnife.bind(this, v);
         mDialog = BaseDialogFactory.createDialog(context);
         mDialog.setContentView(v);
         // Keeps the header image drawn above overlapping siblings in the layout.
         singhead.bringToFront();
         btnok.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (onOkClickListener != null) {
                	 onOkClickListener.onOkItemClick();
                 }
                 // Runs whether or not a listener is set, so OK always closes the dialog.
                 dismiss();
             }
         });
     }

    /**
     * Returns a shared SignConfirmDialog built from the sign_popup layout; the first call creates
     * it, and a call with a different context creates a new one.
     */
    public static SignConfirmDialog getInstance(Context context) {
         if (mMainDialog == null || mMainContext != context) {
        	 mMainDialog = new SignConfirmDialog(context);
        	 mMainContext = context;
         }
        return mMainDialog;
     }

     public void setTopHead(int picid) {
    	 singhead.setImageResource(picid);
     }
     
     public void setMessage(String message) {
    	 tipinfo.setText(message);
     }
     

     public void setButtonokInfo(String buttonInfo) {
    	 btnok.setText(buttonInfo);
     }
     

     public void show() {
         mDialog.show();
     }

 	public boolean isShow() {
 		return mDialog.isShowing();
 	}

     public void dismiss() {
         mDialog.dismiss();
     }

  	public void setOnOkClickListener(SignPopupOkDialog.OnOkClickListener onOkClickListener) {
 		this.onOkClickListener = onOkClickListener;
 	}

 	public interface OnOkClickListener {
 		void onOkItemClick();
 	}
}
