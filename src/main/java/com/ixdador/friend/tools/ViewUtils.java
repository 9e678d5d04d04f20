package com.ixdador.friend.tools;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixdador.friend.R;

public class ViewUtils {

    public interface OnInputOkClickListener {
        void onInputOkClick(String content);
    }

    /**
     * Input bar (R.layout.v_text_input) with the hint shown in its field. OK hands the text to the
     * listener and clears the field; empty text is ignored.
     */
    public static View getInputView(Context context, String hint, final OnInputOkClickListener listener) {
        View view = View.inflate(context, R.layout.v_text_input, null);
        final EditText editText = (EditText) view.findViewById(R.id.v_text_input_etInput);
        editText.setHint(hint);
        view.findViewById(R.id.v_text_input_btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.length() == 0) {
                    return;
                }
                editText.setText("");
                if (listener != null) {
                    listener.onInputOkClick(content);
                }
            }
        });
        return view;
    }
}
