/*
 * Singleton around MediaRecorder that records one AMR-NB clip from the microphone into a
 * timestamped file in the app's audio folder. start creates the folder and a fresh recorder, and
 * stop finishes the recording and returns the path. getAmplitude can be polled in between for a
 * level meter, and destroy releases any recorder and drops the instance.
 */
package com.ixdador.friend.tools;

import android.content.Context;
import android.media.MediaRecorder;

import com.ixdador.friend.config.WCApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records one AMR voice clip at a time into the user's audio folder.
 */
public class AudioRecoderManager {

    private static AudioRecoderManager mInstance;
    private final Context mContext;
    private MediaRecorder mRecorder;
    private String mFilePath;

    private AudioRecoderManager(Context context) {
        // Keeps the application context rather than the caller's, because the singleton outlives
        // any Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized AudioRecoderManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioRecoderManager(context);
        }
        return mInstance;
    }

    public void start() throws IOException {
        File dir = new File(WCApplication.getAudioFilePath(mContext));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name is voice_ plus the current millisecond count plus .amr, so it is unique unless
        // two starts fall in the same millisecond.
        mFilePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        // A recorder left over from an unfinished start is released first, and its file is
        // abandoned.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled before rethrowing, so a later stop
            // returns null.
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
    }

    /**
     * Ends the recording and returns the file path, or null when nothing was recording.
     */
    public String stop() throws IOException {
        if (mRecorder == null) {
            return null;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() records nothing usable
            throw new IOException(e);
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
        return mFilePath;
    }

    /**
     * Peak level since the last call, 0..32767.
     */
    public double getAmplitude() {
        // Returns 0 when no recorder is active rather than throwing.
        return mRecorder != null ? mRecorder.getMaxAmplitude() : 0;
    }

    public static synchronized void destroy() {
        if (mInstance != null && mInstance.mRecorder != null) {
            mInstance.mRecorder.release();
            mInstance.mRecorder = null;
        }
        mInstance = null;
    }
}
