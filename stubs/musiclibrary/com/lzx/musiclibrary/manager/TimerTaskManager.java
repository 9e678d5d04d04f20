// Stand-in for MusicLibrary (com.lzx.musiclibrary.manager): runs the progress task every second on the main looper.
package com.lzx.musiclibrary.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeats by posting mTick on the main looper again one second after each run, so a slow task
 * pushes the next tick back.
 */
public class TimerTaskManager {
    private static final long INTERVAL_MS = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTask != null) {
                mTask.run();
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        mTask = task;
    }

    public void scheduleSeekBarUpdate() {
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stopSeekBarUpdate() {
        mHandler.removeCallbacks(mTick);
    }

    public void onRemoveUpdateProgressTask() {
        stopSeekBarUpdate();
        mTask = null;
    }
}
