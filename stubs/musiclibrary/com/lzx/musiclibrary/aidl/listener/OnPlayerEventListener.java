// Stand-in for MusicLibrary (com.lzx.musiclibrary.aidl.listener): player events, called on the main looper.
package com.lzx.musiclibrary.aidl.listener;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public interface OnPlayerEventListener {
    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayCompletion();

    void onPlayerStop();

    void onError(String errorMsg);

    /** false when a song starts loading, true when it is loaded. */
    void onAsyncLoading(boolean isFinishLoading);
}
