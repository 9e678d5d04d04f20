/*
 * Shows a confirmation screen after an experience-lesson sign-up. The title comes from the
 * launching intent's coursename extra, and the message embeds the stored user's phone number and
 * asks that this phone stay reachable.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class ExperienceSignSuccessActivity extends SuperFragmentActivity
{
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getResourceId()
    {
        return R.layout.a_experience_success;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        Intent intent =getIntent();
        // With no extras at all, getExtras() returns null and this line throws, so launchers must
        // put the coursename extra.
        String coursename = intent.getExtras().getString("coursename");
        initTitleBar(coursename);

        tvContent.setText("恭喜！您已经申请成功，系统已安排早教顾问联系您，为您安排体验课程，请保持手机（"+ LocalStorageHelper.getUser().phone+"）畅通。");
    }
}
