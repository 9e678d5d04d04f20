/*
 * Dialog that asks for a whole quantity of an asset and checks it before passing it on. On OK the
 * text is parsed as an int, which must be above 0 and no more than getAvailableAmount; when
 * consumable is non-zero it must also be at most 100. A failed check shows a toast and keeps the
 * dialog open; a passing number goes to the listener and the dialog closes, as it does on Cancel.
 */
package com.ixdador.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.assetManage.AssetInfo;

import dev.app.DialogFactory;
import dev.util.StringHelper;
import dev.widget.DevToast;

public class EditTextNumberPopupView {

    private Dialog mDialog;
    private EditText etInputContent;
    private TextView tvTitle;
    private String message = null;
    OnInputListener mOnInputListener;

    public interface OnInputListener {
        public void onInput(int message);
    }
    /**
     * assetInfo is read on each OK click, so its amount at click time is what counts.
     */
    public EditTextNumberPopupView(final Context context, final AssetInfo assetInfo, OnInputListener onInputListener) {

        mOnInputListener = onInputListener;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.v_edit_number_dialog, null);
        etInputContent = (EditText) confirmView.findViewById(R.id.v_edit_dialog_etInput);
        tvTitle = (TextView) confirmView.findViewById(R.id.v_edit_dialog_tvTitle);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.v_edit_dialog_tvOK) {
                    String inputContent = etInputContent.getText().toString();
                    if (StringHelper.isNullOrEmpty(inputContent)) {
                        // Every failed check sets message itself before showing it.
                        message = "请填写数量!";
                        DevToast.showLongToast(context, message);
                        return;
                    }
                    // The field is expected to hold only an int; text that parseInt cannot read,
                    // such as a number too large for an int, counts as over the limits below.
                    int number;
                    try {
                        number = Integer.parseInt(inputContent);
                    } catch (NumberFormatException e) {
                        number = Integer.MAX_VALUE;
                    }
                    // Example: "0" or "-3" stops here.
                    if (number <= 0) {
                        message = "请填写大于0的数量!";
                        DevToast.showLongToast(context, message);
                        return;
                    } else {
                        // Example with an available amount of 50: when consumable is 0, 50 passes
                        // and 51 fails; otherwise 50 still passes, and with an amount of 200 the
                        // limit of 100 applies, so 100 passes and 101 fails.
                        if (assetInfo.consumable == 0) {
                            if (number> assetInfo.getAvailableAmount()) {
                                message = "请填写小于余量的数量!";
                                DevToast.showLongToast(context, message);
                                return;
                            }
                        } else {
                            // Both limits apply, so whichever is lower decides.
                            if (number > 100||number>assetInfo.getAvailableAmount()) {
                                message = "请填写小于余量或者小于100的数量!";
                                DevToast.showLongToast(context, message);
                                return;
                            }
                        }
                    }
                    // The listener receives the parsed int, not the text.
                    mOnInputListener.onInput(number);
                }
                mDialog.dismiss();
            }
        };
        confirmView.findViewById(R.id.v_edit_dialog_tvCancel).setOnClickListener(clickListener);
        confirmView.findViewById(R.id.v_edit_dialog_tvOK).setOnClickListener(clickListener);

        // 创建
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(confirmView);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setHint(String hint){
        etInputContent.setHint(hint);
    }
    public void setText(String text){
        etInputContent.setText(text);
    }
    public void setToastMessage(String message){
        this.message = message;
    }
    public void show(){
        mDialog.show();
    }
}
