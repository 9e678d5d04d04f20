/*
 * Reports the playback states of a voice clip, passing each callback the View that is playing it.
 */
package com.ixdador.friend.listener;

import android.view.View;

/**
 * 音频播放状态监听器
 * @Package com.ixdador.friend.listener
 * @ClassName: VoiceBubbleListener
 */
public interface VoiceBubbleListener {

    /**
     * Each callback gets the same View, so one listener can serve several bubbles by checking
     * which view it was given.
     */
    public void playStart(View v);
    public void playStoped(View v);
    public void playCompletion(View v);
    public void playFail(View v);
    public void playDownload(View v);
}
