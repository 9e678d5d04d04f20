/*
 * Plays a list of audio items handed over in the launching Intent and shows the current track's
 * title, cover, progress and controls. afterCreate turns each NewsContent into a SongInfo, starts
 * MusicManager at the given index and registers the listener, timer and seek handler. Player
 * events from MusicManager then drive the UI: track switches call resetUI, start and pause turn
 * the timer-driven updateProgress on and off, and other events reset the play icon. onDestroy
 * unregisters the listener and stops playback, so music does not outlive the screen.
 */
package com.ixdador.friend.v2.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class kf_MusicPlayerActivity extends SuperFragmentActivity implements View.OnClickListener {
    @BindView(R.id.blurryBackground)
    ImageView blurryBackground;
    @BindView(R.id.musicImage)
    ImageView musicImage;
    @BindView(R.id.music_title)
    TextView music_title;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.curProcessText)
    TextView curProcessText;
    @BindView(R.id.totalText)
    TextView totalText;
    @BindView(R.id.btn_prev)
    ImageView btn_prev;
    @BindView(R.id.btn_play)
    ImageView btn_play;
    @BindView(R.id.btn_next)
    ImageView btn_next;


    private TimerTaskManager mTimerTaskManager;
    /**
     * Built once in afterCreate; resetUI reads it by MusicManager's current index, so its order
     * must match the list passed to playMusic.
     */
    private List<SongInfo> videosList = new ArrayList<>();

    @Override
    protected int getResourceId() {
        return R.layout.a_kf_music_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Expects a "list" extra of NewsContent and an optional "index" extra, which defaults to
        // the first track.
        ArrayList<NewsContent> list = getIntent().getParcelableArrayListExtra("list");
        int curIndex = getIntent().getIntExtra("index", 0);
        SongInfo songInfo;
        if (list != null) {
            for (NewsContent item : list) {
                songInfo = new SongInfo();

                songInfo.setSongId(item.id);
                songInfo.setSongName(item.title);

                // Items with fewer than two photos keep no URL or cover but are still added, so
                // list positions stay aligned with the incoming list.
                if (item.photos != null && item.photos.size() > 1) {
                    // A first photo of type 0 is taken as the cover and the second as the audio
                    // URL; any other type swaps the two.
                    if (item.photos.get(0).type == 0) {
                        songInfo.setSongUrl(item.photos.get(1).url);
                        songInfo.setSongCover(item.photos.get(0).url);
                    } else {
                        songInfo.setSongUrl(item.photos.get(0).url);
                        songInfo.setSongCover(item.photos.get(1).url);
                    }
                }

                videosList.add(songInfo);
            }
        }

        // Playback, the listener, the timer and the seek handler are set up only for a non-empty
        // list, so mTimerTaskManager stays null otherwise.
        if (videosList.size() > 0) {
            MusicManager.get().playMusic(videosList, curIndex);
            //注册监听
            MusicManager.get().addPlayerEventListener(listener);

            mTimerTaskManager = new TimerTaskManager();
            mTimerTaskManager.setUpdateProgressTask(() -> updateProgress());

            seekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    super.onStopTrackingTouch(seekBar);
                    // Seeks only when the finger is lifted, using the bar's value, which shares
                    // the millisecond scale of getDuration set as its max.
                    MusicManager.get().seekTo(seekBar.getProgress());
                }
            });
        }

        // Called once here so the title and cover show before the first player event arrives.
        resetUI();

        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Kept so a pending cover load can be cancelled; without clearing it, an earlier track's image
     * could arrive late and replace the current one.
     */
    SimpleTarget<Bitmap> loadTarget = null;
    private void resetUI() {
        if (loadTarget != null) {
            Glide.clear(loadTarget);
            loadTarget = null;
        }
        if (videosList.size() > 0) {
            // Assumes MusicManager's current index is a valid position in videosList.
            int index = MusicManager.get().getCurrPlayingIndex();
            SongInfo info = videosList.get(index);

            if (info.getSongCover() != null && info.getSongCover().length() > 0) {
                loadTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The same bitmap feeds both a darkened, blurred copy for the background
                        // and the sharp cover image.
                        Blurry.with(kf_MusicPlayerActivity.this)
                                .radius(25)
                                .sampling(1)
                                .color(Color.argb(66, 0, 0, 0))
                                .async()
                                .from(resource)
                                .into(blurryBackground);
                        musicImage.setImageBitmap(resource);
                    }
                };

                Glide.with(mContext).load(info.getSongCover()).asBitmap().into(loadTarget);

            } else {
                // With no cover URL, the launcher icon is used for both the blurred background and
                // the cover.
                Blurry.with(this)
                        .radius(25)
                        .sampling(1)
                        .color(Color.argb(66, 0, 0, 0))
                        .async()
                        .from(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                        .into(blurryBackground);
                musicImage.setImageResource(R.drawable.ic_launcher);
            }

            music_title.setText(info.getSongName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_prev:
                MusicManager.get().playPre();
                break;
            case R.id.btn_play:
                // Three cases: pause if playing, resume if paused, otherwise restart the current
                // index, as after a stop or completion.
                if (MusicManager.isPlaying()) {
                    MusicManager.get().pauseMusic();
                } else if (MusicManager.isPaused()) {
                    MusicManager.get().resumeMusic();
                } else {
                    MusicManager.get().playMusicByIndex(MusicManager.get().getCurrPlayingIndex());
                }
                break;
            case R.id.btn_next:
                MusicManager.get().playNext();
                break;
        }
    }

    OnPlayerEventListener listener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo music) {
            resetUI();
            btn_play.setImageResource(R.drawable.ic_pause_white_36dp);
        }

        @Override
        public void onPlayerStart() {
            resetUI();
            // Progress polling runs only while playing; onPlayerPause stops it again.
            mTimerTaskManager.scheduleSeekBarUpdate();
            btn_play.setImageResource(R.drawable.ic_pause_white_36dp);

            // 开始播放的时候，刷新总时间
            int total = MusicManager.get().getDuration();
            seekBar.setMax(total);
            totalText.setText(formatMusicTime(total));
        }

        @Override
        public void onPlayerPause() {
            mTimerTaskManager.stopSeekBarUpdate();
            btn_play.setImageResource(R.drawable.ic_play_white_36dp);
        }

        @Override
        public void onPlayCompletion() {
            btn_play.setImageResource(R.drawable.ic_play_white_36dp);
        }

        @Override
        public void onPlayerStop() {
            btn_play.setImageResource(R.drawable.ic_play_white_36dp);
        }

        @Override
        public void onError(String errorMsg) {
            btn_play.setImageResource(R.drawable.ic_play_white_36dp);
        }

        @Override
        public void onAsyncLoading(boolean isFinishLoading) {
        }
    };

    /**
     * Converts milliseconds to "mm:ss"; for example 125000 gives minute 2 and remainder 5000, so
     * second 5 and "02:05". Minutes are not capped, so 3600000 gives "60:00".
     */
    public static String formatMusicTime( long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = duration % 60000;
        // The integer division already truncates, so 5999 ms gives 5 seconds; the remainder is
        // below 60000, keeping seconds within 0 to 59.
        long second = Math.round((int) seconds / 1000);
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }

    /**
     * Takes a duration in seconds, so "90" becomes 90000 ms and "01:30"; any string that fails to
     * parse yields "00:00".
     */
    public static String formatMusicTime( String durationString) {
        try {
            long duration = Long.parseLong(durationString) * 1000;
            return  formatMusicTime(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00";
    }

    /**
     * Run by the timer task; the progress and buffered position are cast to int to match the bar's
     * range set from getDuration.
     */
    final void updateProgress() {
        long progress = MusicManager.get().getProgress();
        long bufferProgress = MusicManager.get().getBufferedPosition();
        seekBar.setProgress((int) progress);
        seekBar.setSecondaryProgress((int) bufferProgress);

        curProcessText.setText(formatMusicTime(progress));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an empty list, for which no timer was created.
        if (mTimerTaskManager != null) {
            mTimerTaskManager.onRemoveUpdateProgressTask();
        }
        MusicManager.get().removePlayerEventListener(listener);
        MusicManager.get().stopMusic();
    }
}
