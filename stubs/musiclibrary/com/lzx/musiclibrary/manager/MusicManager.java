// Stand-in for MusicLibrary (com.lzx.musiclibrary.manager): plays the songs it is given, one at a time,
// with Android's MediaPlayer; call it from the main thread, where its listeners are called.
package com.lzx.musiclibrary.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the playlist, the player and the playback state in this one object in the caller's
 * process, so every call changes playback at once. An error here ends in onError and the ERROR
 * state, not in an attempt at the next song.
 */
public class MusicManager {
    private enum State { IDLE, LOADING, PLAYING, PAUSED, STOPPED, ERROR }

    private static final MusicManager sInstance = new MusicManager();

    private final List<OnPlayerEventListener> mListeners = new ArrayList<>();
    private List<SongInfo> mSongs = new ArrayList<>();
    private Context mContext;
    private MediaPlayer mPlayer;
    private State mState = State.IDLE;
    private int mIndex;
    private int mBufferedPercent;

    public static MusicManager get() {
        return sInstance;
    }

    void init(Context context) {
        mContext = context;
    }

    public static boolean isPlaying() {
        return sInstance.mState == State.PLAYING;
    }

    public static boolean isPaused() {
        return sInstance.mState == State.PAUSED;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the playlist.
     */
    public void playMusic(List<SongInfo> songs, int index) {
        mSongs = new ArrayList<>(songs);
        playMusicByIndex(index);
    }

    public void playMusicByIndex(int index) {
        if (mSongs.isEmpty()) {
            return;
        }
        // An index out of range is clamped rather than rejected: with three songs, 7 plays index 2
        // and -1 plays index 0.
        mIndex = Math.max(0, Math.min(index, mSongs.size() - 1));
        release();
        SongInfo song = mSongs.get(mIndex);
        for (OnPlayerEventListener l : listeners()) {
            l.onMusicSwitch(song);
        }
        mState = State.LOADING;
        mBufferedPercent = 0;
        for (OnPlayerEventListener l : listeners()) {
            l.onAsyncLoading(false);
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced by a later switch can still report prepared; only the current
                // one may start.
                if (mp != mPlayer) {
                    return;
                }
                mp.start();
                mState = State.PLAYING;
                for (OnPlayerEventListener l : listeners()) {
                    l.onAsyncLoading(true);
                    l.onPlayerStart();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferedPercent = percent;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mState = State.STOPPED;
                for (OnPlayerEventListener l : listeners()) {
                    l.onPlayCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("播放出错(" + what + "," + extra + ")");
                return true;
            }
        });
        try {
            if (mContext != null) {
                player.setDataSource(mContext, Uri.parse(song.getSongUrl()));
            } else {
                player.setDataSource(song.getSongUrl());
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail("无法播放: " + song.getSongUrl());
        }
    }

    public void playNext() {
        if (!mSongs.isEmpty()) {
            playMusicByIndex((mIndex + 1) % mSongs.size());
        }
    }

    public void playPre() {
        if (!mSongs.isEmpty()) {
            playMusicByIndex((mIndex - 1 + mSongs.size()) % mSongs.size());
        }
    }

    public void pauseMusic() {
        if (mState == State.PLAYING) {
            mPlayer.pause();
            mState = State.PAUSED;
            for (OnPlayerEventListener l : listeners()) {
                l.onPlayerPause();
            }
        }
    }

    public void resumeMusic() {
        if (mState == State.PAUSED) {
            mPlayer.start();
            mState = State.PLAYING;
            for (OnPlayerEventListener l : listeners()) {
                l.onPlayerStart();
            }
        }
    }

    public void stopMusic() {
        boolean wasActive = mPlayer != null;
        release();
        mState = State.STOPPED;
        if (wasActive) {
            for (OnPlayerEventListener l : listeners()) {
                l.onPlayerStop();
            }
        }
    }

    public void seekTo(int positionMs) {
        if (mState == State.PLAYING || mState == State.PAUSED) {
            mPlayer.seekTo(positionMs);
        }
    }

    public int getCurrPlayingIndex() {
        return mIndex;
    }

    /** Duration of the current song in ms, 0 until it is loaded. */
    public int getDuration() {
        return loaded() ? mPlayer.getDuration() : 0;
    }

    public long getProgress() {
        return loaded() ? mPlayer.getCurrentPosition() : 0;
    }

    public long getBufferedPosition() {
        // Derived from MediaPlayer's buffering percent: at 40 % of a 200000 ms song this gives
        // 80000.
        return (long) getDuration() * mBufferedPercent / 100;
    }

    private boolean loaded() {
        return mPlayer != null && (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED);
    }

    private void fail(String message) {
        release();
        mState = State.ERROR;
        for (OnPlayerEventListener l : listeners()) {
            l.onError(message);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private List<OnPlayerEventListener> listeners() {
        return new ArrayList<>(mListeners);
    }
}
