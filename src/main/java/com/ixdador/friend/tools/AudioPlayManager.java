/*
 * Singleton that plays one voice clip at a time with MediaPlayer and reports each stage to a
 * VoiceBubbleListener. Callers set the view and the path or URL, then call startStopPlay, which
 * toggles on whether a player currently exists. Every end path (completion, error, stop, failed
 * setup) calls release, which sets mPlayer back to null.
 */
package com.ixdador.friend.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.ixdador.friend.listener.VoiceBubbleListener;

import java.io.IOException;

/**
 * Plays one voice clip at a time, from a file path or a URL, and reports the state of the bubble
 * view (setConvertView) to the listener given in the last getInstance call.
 */
public class AudioPlayManager {

    private static AudioPlayManager mInstance;
    private VoiceBubbleListener mListener;
    private MediaPlayer mPlayer;
    private View mConvertView;
    private String mUrl;

    private AudioPlayManager() {
    }

    public static synchronized AudioPlayManager getInstance(Context context, VoiceBubbleListener listener) {
        if (mInstance == null) {
            mInstance = new AudioPlayManager();
        }
        // The listener is replaced on every call, so only the most recent caller receives
        // callbacks.
        mInstance.mListener = listener;
        return mInstance;
    }

    public void setConvertView(View convertView) {
        mConvertView = convertView;
    }

    public void setURL(String url) {
        mUrl = url;
    }

    /**
     * Stops the clip if it is playing, otherwise starts it.
     */
    public void startStopPlay() {
        if (mPlayer != null) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    private void startPlay() {
        // The view is captured now so callbacks name the bubble that started this clip, even if
        // setConvertView is called meanwhile.
        final View view = mConvertView;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (mListener != null) {
                    mListener.playStart(view);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                if (mListener != null) {
                    mListener.playCompletion(view);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (mListener != null) {
                    mListener.playFail(view);
                }
                // Returning true marks the error as handled, so onCompletion is not also called.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(mUrl);
            // A remote clip is fetched before it plays.
            if (mUrl.startsWith("http") && mListener != null) {
                mListener.playDownload(view);
            }
            // prepareAsync returns at once and playback begins in onPrepared, so a remote clip
            // buffers off the calling thread.
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            if (mListener != null) {
                mListener.playFail(view);
            }
        }
    }

    /**
     * Does nothing when idle, so playStoped fires only for a clip that was active.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            release();
            if (mListener != null) {
                mListener.playStoped(mConvertView);
            }
        }
    }

    private void release() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that was never prepared; catching
                // it lets release still run.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stops playback and drops the shared instance.
     */
    public static synchronized void destroy() {
        // Clearing the listener and the instance makes the next getInstance build a fresh manager.
        if (mInstance != null) {
            mInstance.release();
            mInstance.mListener = null;
            mInstance = null;
        }
    }
}
