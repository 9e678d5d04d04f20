/*
 * Shows full-screen, swipeable images taken from the "imgList" intent extra. doOnCreate drops null
 * or empty entries, turns relative paths into full URLs, sets the pager adapter and opens at the
 * "position" extra, adjusted for the dropped entries. With more than one image, mode 1 shows an
 * "n/total" text that follows the page and any other mode shows a circle indicator. As a chat SDK
 * download listener it broadcasts a media scan for a downloaded video file, shows its path in a
 * toast and closes the screen.
 */
package com.ixdador.friend.ui.asset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.CommonValue;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.find.timeline.DragImageViewPager;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;

import dev.app.DevDialog;
import dev.util.StringHelper;
import dev.widget.indicator.CirclePageIndicator;
import dev.widget.zoom.MatrixImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageListActivity extends SuperFragmentActivity implements ECChatManager.OnDownloadMessageListener {
    DragImageViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    TextView tvTip;

    private DevDialog mDialog;
    private String mAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base class's onCreate runs.
        useTransition=false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_timeline_image_list);
        mViewPager = (DragImageViewPager) findViewById(R.id.a_timeline_image_list_vpList);

        mAction = getIntent().getStringExtra("action");
        final ArrayList<String> imgList =getIntent().getStringArrayListExtra("imgList");
        // Without the extra the method returns early and the pager gets no adapter.
        if (null == imgList) {
            return;
        }

        final ArrayList<String> imgListNew = new ArrayList<String>();

        for (String img : imgList) {
            if (StringHelper.isNullOrEmpty(img)) {
                continue;
            }

            // Entries that start with "http" or "/storage" are kept as they are; any other entry,
            // for example "a/b.jpg", becomes BASE_FILE_URL followed by "a/b.jpg".
            if (!img.startsWith("http") && !img.startsWith("/storage")) {
                img = CommonValue.Friends.BASE_FILE_URL + img;
            }

            imgListNew.add(img);
        }

        mViewPager.setAdapter(mViewPager.new ViewPagerAdapter(imgListNew));
        // Single taps on an image do nothing.
        mViewPager.setOnSingleTapListener(new MatrixImageView.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
            }
        });

        // The start position is shifted back by the empty entries dropped before it.
        final int pos = TimeLineImageListActivity.filteredPosition(imgList, getIntent().getIntExtra("position", 0));
        // With a single image neither the page text nor the indicator is set up.
        if (imgListNew.size() > 1) {
            if (getIntent().getIntExtra("mode", 0) == 1) {
                tvTip = (TextView) findViewById(R.id.a_timeline_image_list_tvTip);
                // pos is zero-based, so pos 2 in a list of 5 shows "3/5".
                tvTip.setText((pos + 1) + "/" + imgListNew.size());
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        tvTip.setText((arg0 + 1) + "/" + imgListNew.size());
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            } else {
                mIndicator = (CirclePageIndicator) findViewById(R.id.a_timeline_image_list_circleIndicator);
                mIndicator.setViewPager(mViewPager);
            }
        }
        mViewPager.setCurrentItem(pos);
    }



    @Override
    public void onDownloadMessageComplete(ECError error, ECMessage msg) {
        // Only error code 200 is acted on; for any other code the screen stays open.
        if (error.errorCode == 200) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The message body is cast to ECVideoMessageBody to get the local file path that is
            // scanned and shown.
            Uri uri = Uri.fromFile(new File(((ECVideoMessageBody) msg.getBody()).getLocalUrl()));
            intent.setData(uri);

            sendBroadcast(intent);
            showShortToast("文件已保存\n" + ((ECVideoMessageBody) msg.getBody()).getLocalUrl());
            finish();
        }
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {

    }
}
