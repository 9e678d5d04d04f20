// Stand-in for MusicLibrary (com.lzx.musiclibrary.manager): sets up MusicManager. This stand-in plays
// in the app's own process with Android's MediaPlayer, so there is no player service to start.
package com.lzx.musiclibrary.manager;

import android.content.Context;

public class MusicLibrary {
    private final Context mContext;

    private MusicLibrary(Context context) {
        mContext = context.getApplicationContext();
    }

    public void init() {
        MusicManager.get().init(mContext);
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public MusicLibrary build() {
            return new MusicLibrary(mContext);
        }
    }
}
