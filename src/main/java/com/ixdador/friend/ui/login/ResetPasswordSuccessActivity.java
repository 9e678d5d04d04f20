/*
 * Screen shown after a password reset, with nothing to set up. Its login button opens
 * LoginzActivity without finishing this screen, so this screen stays in the back stack.
 */
package com.ixdador.friend.ui.login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.core.BaseActivity;

public class ResetPasswordSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.a_reset_password_success;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


    @OnClick(R.id.a_login_btnLogin)
    public void onViewClicked() {
        Intent intent = new Intent(this, LoginzActivity.class);
        startActivity(intent);
    }
}
