/*
 * Bottom dialog with two option buttons, a cancel action and an OK action, which reports the
 * picked option. Tapping an option stores its index in position, 0 or 1, and recolours the pair so
 * that the picked button uses the app colour. OK hands that index to the listener. position starts
 * at 0, so pressing OK without tapping an option reports the first one.
 */
package com.ixdador.friend.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;

import dev.app.DevDialog;
import dev.app.DialogFactory;

/**
 * 类型选择对话框
 *
 */
public class ChooseTypeDialog {
    @BindView(R.id.tv_cancle)
    public TextView tv_cancle;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;

    @BindView(R.id.v_popup_btn1)
    Button btn1;
    @BindView(R.id.v_popup_btn2)
    Button btn2;

    private DevDialog mDialog;

    private OnOkClickListener listener;
    /**
     * Index of the picked option: 0 for btn1 and 1 for btn2. It is kept across shows of the same
     * instance.
     */
    private int position;

    public void setListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    public interface OnOkClickListener {
        void onOkItemClick(int position);
    }


    public ChooseTypeDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_type_dialog, null);
        // Fills the four bound view fields, which must be set before the click listeners below are
        // attached.
        ButterKnife.bind(this, view);
        mDialog = DialogFactory.createBottomDialog(context);
        mDialog.setContentView(view);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text colour is the only thing that marks the choice, so each of the two handlers
                // resets the other button's colour.
                btn1.setTextColor(context.getResources().getColor(R.color.app_color));
                btn2.setTextColor(context.getResources().getColor(R.color.secondary_text));
                position = 0;
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = 1;
                btn2.setTextColor(context.getResources().getColor(R.color.app_color));
                btn1.setTextColor(context.getResources().getColor(R.color.secondary_text));
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, OK does nothing and the dialog stays open, which leaves
                // cancel as the way to close it.
                if (listener != null) {
                    listener.onOkItemClick(position);
                    dismiss();
                }
            }
        });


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
}
