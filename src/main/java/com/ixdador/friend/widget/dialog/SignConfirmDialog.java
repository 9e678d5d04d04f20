/*
 * Shows a confirmation dialog with a header image, a message and OK and cancel buttons. Each
 * button calls its optional listener and then closes the dialog. The constructor inflates the
 * layout, binds the views through Butter Knife and makes the inflated view the content of a
 * BaseDialog. Setters then change the image, texts and cancelability, and show, isShow and dismiss
 * act on that dialog. Listeners are read at click time, so they may be set before or after show.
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

public class SignConfirmDialog {
    private BaseDialog mDialog;
    private static SignConfirmDialog mMainDialog;
    @BindView(R.id.f_singhead)
    public ImageView singhead;
    @BindView(R.id.t_tipinfo)
    public TextView tipinfo;
    @BindView(R.id.btn_ok)
    public Button btnok;
    @BindView(R.id.btn_cancel)
    public Button btncancel;

    private SignConfirmDialog.OnOkClickListener onOkClickListener;
    private SignConfirmDialog.OnCancelClickListener onCancelClickListener;
    private Context mContext;

    public SignConfirmDialog(Context context) {
         mContext = context;
         View v = LayoutInflater.from(context).inflate(R.layout.sign_popup, null);
         // Binding must come before bringToFront and the click wiring below, since both use the
         // bound fields.
         ButterKnife.bind(this, v);
         mDialog = BaseDialogFactory.createDialog(context);
         mDialog.setContentView(v);
         // Raises the header image above its siblings so it draws over the rest of the content
         // where they overlap.
         singhead.bringToFront();
         btnok.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The listener is optional; without one, a tap only dismisses.
                 if (onOkClickListener != null) {
                	 onOkClickListener.onOkItemClick();
                 }
                 dismiss();
             }
         });
         btncancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 if (onCancelClickListener != null) {
                	 onCancelClickListener.onCancelItemClick();
                 }
                 dismiss();
             }
         });
     }

    /**
     * The first call creates one shared instance; later calls with the same context reuse it, and
     * text and listeners set earlier carry over. A different context gets a new shared instance.
     */
    public static SignConfirmDialog getInstance(Context context) {
         if (mMainDialog == null || mMainDialog.mContext != context) {
        	 mMainDialog = new SignConfirmDialog(context);
         }
        return mMainDialog;
     }

     public void setTopHead(int picid) {
    	 // Takes a drawable resource id, not a loaded image.
    	 singhead.setImageResource(picid);
     }
     
     public void setMessage(String message) {
    	 tipinfo.setText(message);
     }
     
     public void setCancelable(boolean cancle) {
         mDialog.setCancelable(cancle);
     }
     public void setButtonokInfo(String buttonInfo) {
    	 btnok.setText(buttonInfo);
     }
     public void setButtoncancelInfo(String buttonInfo) {
    	 btncancel.setText(buttonInfo);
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

  	public void setOnOkClickListener(SignConfirmDialog.OnOkClickListener onOkClickListener) {
 		this.onOkClickListener = onOkClickListener;
 	}
  	public void setOnCancelClickListener(SignConfirmDialog.OnCancelClickListener onCancelClickListener) {
 		this.onCancelClickListener = onCancelClickListener;
 	}
 	public interface OnOkClickListener {
 		void onOkItemClick();
 	}
 	public interface OnCancelClickListener {
 		void onCancelItemClick();
 	}
}
