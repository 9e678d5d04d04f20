/*
 * Shows a titled list from a caller-supplied BaseAdapter in a dialog and reports which row was
 * tapped. The constructor inflates the layout, wires the row-click handler, attaches the adapter
 * and builds the dialog, so both listeners can be set at any time before a tap. A tap passes the
 * adapter's item to whichever of the two listeners are set, the item-only one first, and then
 * closes the dialog. The footer text view keeps the visibility the layout gives it until
 * setFootText makes it visible.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;

import dev.app.DialogFactory;

/**
 * 列表选择对话框
 *
 */
public class ChooseListDialog {

    /**
     * Raw-typed, so the listener receives whatever adapter.getItem returns, and its type argument
     * must match the adapter's items.
     */
    OnChooseListener mChooseListener;
    OnChoosePositionListener mChoosePositionListener;
    Context mContext;
    private Dialog mDialog;
    private ListView mListView;
    private TextView mfootTv;

    public void setOnChooseListener(OnChooseListener listener) {
        mChooseListener = listener;
    }

    public void setOnChoolsePositionListener(OnChoosePositionListener listener) {
        mChoosePositionListener = listener;
    }

    public ChooseListDialog(Context context, String title, final BaseAdapter adapter) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.v_choose_list_dialog, null);
        ((TextView) view.findViewById(R.id.v_school_announce_tvTitle)).setText(title);
        mfootTv = (TextView) view.findViewById(R.id.i_school_tvSchool);
        mListView = (ListView) view.findViewById(R.id.v_school_announce_listview);
        // mDialog is assigned after this handler is registered, but the handler runs only on a
        // tap, and by then the constructor has finished.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mChooseListener != null) {
                    mChooseListener.onChoose(adapter.getItem(position));
                }
                if (mChoosePositionListener != null) {
                    mChoosePositionListener.onChoosePosition(position, adapter.getItem(position));
                }
                // Closes after every tap, even when neither listener is set.
                mDialog.dismiss();
            }
        });
        mListView.setAdapter(adapter);
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(view);
    }

    public void show() {
        mDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Makes the footer visible on each call; nothing in this class hides it again.
     */
    public void setFootText(String string) {
        this.mfootTv.setVisibility(View.VISIBLE);
        this.mfootTv.setText(string);
    }

    public TextView getfootTv() {
        return mfootTv;
    }

    public interface OnChoosePositionListener<T> {
        void onChoosePosition(int position, T data);
    }

    public interface OnChooseListener<T> {
        void onChoose(T data);
    }
}
