/*
 * Confirmation page that shows the "title" extra both in the title bar and as the body text, and
 * closes itself when OK is tapped.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * @description :操作成功提示页
 */
public class SuccessAty extends SuperFragmentActivity {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_success);
        String title = getIntent().getStringExtra("title");
        initTitleBar(title);
        ((TextView) findViewById(R.id.tv_content)).setText(title);
        findViewById(R.id.v_common_button_btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the screen that started this page.
                finish();
            }
        });
    }

}
