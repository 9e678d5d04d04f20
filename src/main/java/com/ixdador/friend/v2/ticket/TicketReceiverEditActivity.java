/*
 * Form for the person who collects tickets: name, mobile, credential type and credential number.
 * It is prefilled from the TicketReceiverInfo extra sent by TicketPayActivity, and the type is
 * chosen from a fixed list in a picker. On OK it checks the text fields and returns a new
 * TicketReceiverInfo as result code 1 under the same extra key. Credential types travel as codes,
 * converted through TicketReceiverInfo.toCredentialsTypeName and toCredentialsType.
 */
package com.ixdador.friend.v2.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.ticket.bean.TicketReceiverInfo;

import java.util.ArrayList;
import java.util.List;

public class TicketReceiverEditActivity extends SuperFragmentActivity {

    @BindView(R.id.contentLayout)
    View contentLayout;
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.mobileEdit)
    EditText mobileEdit;
    @BindView(R.id.typeLayout)
    View typeLayout;
    @BindView(R.id.typeText)
    TextView typeText;
    @BindView(R.id.numberEdit)
    EditText numberEdit;

    /**
     * The incoming receiver is used only to prefill the form; onOkClicked builds a new object
     * rather than changing this one.
     */
    private TicketReceiverInfo receiver;
    private List<String> typeList;

    @Override
    protected int getResourceId() {
        return R.layout.activity_ticket_receiver;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        receiver = getIntent().getParcelableExtra("TicketReceiverInfo");

        initTitleBar("取票人");

        // Picker rows are indexed by position in this list, so its order decides which label each
        // selection writes to typeText.
        typeList = new ArrayList<String>();
        typeList.add("身份证");
        typeList.add("护照");
        typeList.add("台胞证");
        typeList.add("港澳通行证");
        initView();
    }

    private void initView() {
        if (receiver != null) {
            nameEdit.setText(receiver.name);
            mobileEdit.setText(receiver.mobile);
            // The stored type code is shown as its label; onOkClicked converts the label back with
            // toCredentialsType.
            typeText.setText(TicketReceiverInfo.toCredentialsTypeName(receiver.credentialsType));
            numberEdit.setText(receiver.credentials);
        }
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType();
            }
        });
    }

    private void selectType() {
        // Close the soft keyboard before the picker is shown
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the content layout's window token so it does not cover
        // the picker.
        imm.showSoftInput(contentLayout, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);


        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index in typeList; the other two columns are unused because
                // only one list is set.
                String type = typeList.get(options1);
                typeText.setText(type);
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setTitleText("选择证件类型")
                .setSubCalSize(15)
                .setTitleSize(17)
                .setTitleColor(getResources().getColor(R.color.font_grayblack))
                .setSubmitColor(getResources().getColor(R.color.app_color))
                .setCancelColor(getResources().getColor(R.color.app_color))
                .setContentTextSize(15)
                .setLabels("", "", "").isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .build();
        pickerView.setPicker(typeList);
        pickerView.show();
    }

    @OnClick(R.id.btn_ok)
    public void onOkClicked() {

        // Fields are checked in the order name, mobile, number, and the first empty one stops with
        // a toast; the credential type is taken as shown, without a check.
        String name = nameEdit.getText().toString();
        if (name == null || name.length() <= 0) {
            showShortToast("请输入姓名");
            return;
        }

        String mobile = mobileEdit.getText().toString();
        if (mobile == null || mobile.length() <= 0) {
            showShortToast("请输入手机号码");
            return;
        }

        String type = typeText.getText().toString();
        String number = numberEdit.getText().toString();
        if (number == null || number.length() <= 0) {
            showShortToast("请输入证件号");
            return;
        }

        TicketReceiverInfo rc = new TicketReceiverInfo();
        rc.name = name;
        rc.mobile = mobile;
        // Converts the label to a code; the label must be one toCredentialsType accepts, and the
        // picker writes only typeList entries.
        rc.credentialsType = TicketReceiverInfo.toCredentialsType(type);
        rc.credentials = number;

        Intent intent = new Intent();
        intent.putExtra("TicketReceiverInfo", rc);
        // Result code 1 and this extra key are what TicketPayActivity.onActivityResult expects for
        // its request 999.
        setResult(1, intent);
        finish();
    }

}
