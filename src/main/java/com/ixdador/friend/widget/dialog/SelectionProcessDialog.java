/*
 * Shows a list of AssetProcess entries in a dialog, hands the tapped entry to a registered
 * listener and then closes. The constructor inflates the layout, binds its views through Butter
 * Knife, wraps them in a BaseDialog and sets up the list's adapter and click handling. The
 * remaining methods pass title, cancelable, show and dismiss calls to that same dialog. A static
 * getInstance keeps one shared instance, keyed on the identity of the context and the list.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.ProcessListAdapter;
import com.ixdador.friend.pojo.assetManage.AssetProcess;

import java.util.List;

public class SelectionProcessDialog {
    private BaseDialog mDialog;
    private static SelectionProcessDialog mMainDialog;
    @BindView(R.id.v_choose_tvTitle)
    public TextView v_choose_tvTitle;
    @BindView(R.id.v_choose_lvContent)
    ListView v_choose_lvContent;

    private SelectionProcessDialog.OnItemClickListener onClickListener;
    private Context mContext;
    private List<AssetProcess> mList;

    public SelectionProcessDialog(Context context, final List<AssetProcess> assetProcessList) {
         mContext = context;
         mList = assetProcessList;
         // Inflated with no parent because the view becomes the dialog's content rather than
         // joining an existing hierarchy.
         View v = LayoutInflater.from(context).inflate(R.layout.v_choose_process, null);
         // Binding must come before the list is used below; until then the annotated fields are
         // null.
         ButterKnife.bind(this, v);
         mDialog = BaseDialogFactory.createDialog(context);
         mDialog.setContentView(v);
        v_choose_lvContent.setAdapter(new ProcessListAdapter(context,
				assetProcessList));

        v_choose_lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				// The row's tag is read as the adapter's view holder; a row without one reports
				// nothing, but the dialog still closes.
				ProcessListAdapter.UserListViewHolder holder = (ProcessListAdapter.UserListViewHolder) view.getTag();
				if (holder != null){
					onClickListener
							.onItemClick(assetProcessList.get(position));
				}
				dismiss();
            }
        }); 
     }

    /**
     * The first call builds one shared instance, and a call with a different context or list
     * builds a new one; later calls with the same context and list return it unchanged.
     */
    public static SelectionProcessDialog getInstance(Context context,final List<AssetProcess> assetProcessList) {
         // Both comparisons are by reference, so an equal but distinct list still builds a new
         // dialog.
         if (mMainDialog == null || mMainDialog.mContext != context || mMainDialog.mList != assetProcessList) {
        	 mMainDialog = new SelectionProcessDialog(context,assetProcessList);
         }
        return mMainDialog;
     }

	public void setTitle(String title) {
         v_choose_tvTitle.setText(title);
     }

 	public void setCancelable(boolean cancle) {
         mDialog.setCancelable(cancle);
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

 	public void setOnOkClickListener(SelectionProcessDialog.OnItemClickListener onOkClickListener) {
		this.onClickListener = onOkClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(AssetProcess assetProcess);
	}
}
