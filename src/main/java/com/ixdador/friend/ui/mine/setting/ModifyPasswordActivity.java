/*
 * Changes the account password after checking the three fields on the form. The submit click
 * validates in a fixed order, and each failure shows one toast and stops. The order is: old
 * password empty, either new field empty, any of the three rejected by StringHelper.isWeak, then
 * the two new entries differing. Only after all checks pass are the old password and the first new
 * password sent, as oldPassword and password.
 */
package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.core.BaseActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;

import dev.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @title 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_new1)
    EditText etPasswordNew1;
    @BindView(R.id.et_password_new2)
    EditText etPasswordNew2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("修改密码");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String old = etPassword.getEditableText().toString();
        String value1 = etPasswordNew1.getEditableText().toString();
        String value2 = etPasswordNew2.getEditableText().toString();
        if (StringHelper.isNullOrEmpty(old)) {
            showShortToast("请输入旧密码");
            return;
        } else if (StringHelper.isNullOrEmpty(value1) || StringHelper.isNullOrEmpty(value2)) {
            showShortToast("请输入新密码");
            return;
        } else if (StringHelper.isWeak(old) || StringHelper.isWeak(value1) || StringHelper.isWeak(value2)) {
            showShortToast("请输入6-24位数字或字母");
            return;
        } else if (!value1.equals(value2)) {
            showShortToast("重复输入的新密码不同");
            return;
        }


        // Only value1 is sent, since the check above has already made it equal to value2.
        Map map = new HashMap();
        map.put("oldPassword", old);
        map.put("password", value1);
        RetrofitKingsFactory.getKingsUserApi().changePassword(map).enqueue(new KingsCallBack(mContext, "正在修改...") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                // Code 0 closes the screen; the server's responseResult is shown either way, so
                // both success and failure display its message.
                if (response.responseCode == 0) {
                    finish();
                }
                showShortToast(response.responseResult);

            }

        });
    }
}
