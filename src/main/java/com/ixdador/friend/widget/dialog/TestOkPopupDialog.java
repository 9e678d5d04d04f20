/*
 * Shows a single-button dialog with a header image, a message and a place line; OK calls an
 * optional listener and then closes the dialog. The constructor inflates the layout, binds the
 * four views through Butter Knife and makes them a BaseDialog's content. After that, setters
 * update the views, and show, isShow and dismiss act on that dialog. Static fields hold a shared
 * dialog and the context it was made with, for getInstance.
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

public class TestOkPopupDialog {
    private BaseDialog mDialog;
    private static SignConfirmDialog mMainDialog;
    /**
     * Compared by reference with each getInstance argument; a different context triggers a
     * rebuild.
     */
    private static Context mMainContext;
    @BindView(R.id.f_singhead)
    public ImageView singhead;
    @BindView(R.id.t_tipinfo)
    public TextView tipinfo;
    @BindView(R.id.tv_place_name)
    public TextView placename;
    @BindView(R.id.btn_ok)
    public Button btnok;

    private TestOkPopupDialog.OnOkClickListener onOkClickListener;

    public TestOkPopupDialog(Context context) {
         View v = LayoutInflater.from(context).inflate(R.layout.test_popup_ok, null);
         ButterKnife.bind(this, v);
         mDialog = BaseDialogFactory.createDialog(context);
         mDialog.setContentView(v);
         singhead.bringToFront();
         btnok.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (onOkClickListener != null) {
                	 onOkClickListener.onOkItemClick();
                 }
                 // OK closes the dialog even when no listener is set.
                 dismiss();
             }
         });
     }

    /**
     * Returns a shared SignConfirmDialog; it is made on the first call and again when a call passes
     * a different context.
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
     public void setPlace(String place) {
    	 // Prefixes a fixed label to the place, so setPlace("Hall A") shows that label followed by
    	 // Hall A.
    	 placename.setText("地点："+place);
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

  	public void setOnOkClickListener(TestOkPopupDialog.OnOkClickListener onOkClickListener) {
 		this.onOkClickListener = onOkClickListener;
 	}

 	public interface OnOkClickListener {
 		void onOkItemClick();
 	}
}
