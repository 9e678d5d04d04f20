package com.ixdador.friend.ui.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video at the "file_path" extra (a URL or a local file) with the jiecao player, over
 * the "file_thum" cover picture, titled with "uploadUserName" when given. Playback starts at once.
 */
public class PlayVideoActiviy extends SuperFragmentActivity {
    private JCVideoPlayerStandard mPlayer;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("file_path");
        if (StringHelper.isNullOrEmpty(path)) {
            showShortToast("视频地址无效");
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPlayer = new JCVideoPlayerStandard(this);
        root.addView(mPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        String title = getIntent().getStringExtra("uploadUserName");
        mPlayer.setUp(path, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title == null ? "" : title);
        String thumb = getIntent().getStringExtra("file_thum");
        if (!StringHelper.isNullOrEmpty(thumb)) {
            mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(thumb).into(mPlayer.thumbImageView);
        }
        mPlayer.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
