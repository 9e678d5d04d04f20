/*
 * Asks for a phone number. If the entry is 7 to 12 characters long, it returns it to the caller as
 * the "phone" extra with RESULT_OK and closes; otherwise it shows a toast and stays open.
 */
package com.ixdador.friend.ui.find.pschool;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

public class SchoolNewsAddPhoneAty extends SuperFragmentActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_news_add_phone);
        initTitleBar("我要咨询");
        ButterKnife.bind(this);
    }

    @OnClick(2131690569)
    public void onClick() {
        String phone = etPhone.getText().toString();
        // Only the length is checked, so any 7 to 12 characters pass.
        if (StringHelper.isNullOrEmpty(phone) || phone.length()<7|| phone.length()>12) {
            showShortToast("请输入正确的号码");
            return;
        }
        Intent data = new Intent();

        data.putExtra("phone",phone);

        setResult(RESULT_OK, data);
        finish();
    }
}
