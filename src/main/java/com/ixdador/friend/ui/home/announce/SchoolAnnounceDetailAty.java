/*
 * Shows one announcement passed in the intent under "Announcement", putting its createTime and
 * content into two text views under a fixed title.
 */
package com.ixdador.friend.ui.home.announce;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.pojo.Announcement;

/**
 * 功能：学校公告明细
 */
public class SchoolAnnounceDetailAty extends AppActivity {
    Announcement mAnnoucement;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_announce_detail);
        initTitleBar("公告");
        // The caller must supply this extra, since its fields are read immediately below.
        mAnnoucement = (Announcement)getIntent().getSerializableExtra("Announcement");
        TextView tvDate = findViewById(R.id.a_school_notice_detail_tvDate);
        TextView tvContent = findViewById(R.id.a_school_notice_detail_tvContent);
        tvDate.setText(mAnnoucement.createTime);
        tvContent.setText(mAnnoucement.content);
    }
}
