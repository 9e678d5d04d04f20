/*
 * Shows the text of one feedback entry, taken from the "info" extra and written into the bound
 * content TextView under the detail title.
 */
package com.ixdador.friend.ui.mine.about;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;

public class FeedBackDetailsActivity extends AppActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    String info;

    @Override
    protected int getResourceId() {
        return R.layout.a_feedback_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("意见反馈详情");
        info = getIntent().getStringExtra("info");
        tvContent.setText(info);
    }

}
