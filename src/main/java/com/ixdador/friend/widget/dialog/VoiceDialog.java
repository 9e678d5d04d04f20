/*
 * Runs a bottom dialog for press-and-hold voice recording. Touching the voice image stops any
 * playback and starts AudioRecoderManager. A worker thread then ticks every 100 ms, adding 0.1 s
 * to recodeTime and reading the amplitude. The worker posts to a Handler, so setImage and stop run
 * on that Handler's looper, not on the worker. Lifting the finger, a cancelled touch or reaching
 * maxTime calls stop, which keeps the file path; OK then passes the path and duration to the
 * listener, and both buttons close the dialog.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.listener.VoiceBubbleListener;
import com.ixdador.friend.tools.AudioPlayManager;
import com.ixdador.friend.tools.AudioRecoderManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * 录音dialog
 */
public class VoiceDialog implements VoiceBubbleListener, View.OnTouchListener {

    @BindView(R.id.v_choose_tvTitle)
    TextView vChooseTvTitle;
    @BindView(R.id.v_choose_tvOK)
    TextView vChooseTvOK;
    @BindView(R.id.v_choose_tvcancle)
    TextView vChooseTvCancle;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    /**
     * Static, so every VoiceDialog shares it; holds seconds and is reset to 0 each time a
     * recording thread starts.
     */
    private static float recodeTime = 0.0f;
    private static int MIN_TIME = 1;
    private Thread recordThread;
    private Context mContext;
    private Dialog mDialog;
    private String voicePath;
    private double voiceValue;
    private onClickLisener lisener;
    /**
     * Volatile because the UI thread writes it and the worker reads it as its loop condition;
     * clearing it ends the loop within about one 100 ms tick.
     */
    private volatile boolean isRecording = false;
    /**
     * Recording limit in seconds; at 0.1 per tick it is reached after roughly 1800 ticks.
     */
    private float maxTime = 180f;

    /**
     * Receives the last recording's file path and its length in seconds.
     */
    public interface onClickLisener {
        void onClickLisener(String path, float time);
    }

    public void setLisener(onClickLisener lisener) {
        this.lisener = lisener;
    }

    public VoiceDialog(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.v_voice, null);
        ButterKnife.bind(this, v);
        mDialog = BaseDialogFactory.createBottomDialog(context);
        mDialog.setContentView(v);
        vChooseTvOK.setOnClickListener(v1 -> getVoice());
        vChooseTvCancle.setOnClickListener(v2 -> close());
        iv_voice.setOnTouchListener(this);
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }


    /**
     * The dialog closes whether or not a recording exists; with no path or no listener a toast is
     * shown instead of the callback.
     */
    public void getVoice() {
        if (voicePath != null && lisener != null) {
            lisener.onClickLisener(voicePath, recodeTime);
        } else {
            Toast.makeText(mContext, "请先录音!", Toast.LENGTH_SHORT).show();
        }
        mDialog.dismiss();
    }

    public void setTitle(String vaues) {
        vChooseTvTitle.setText(vaues);
    }

    /**
     * Playback callbacks are left empty; the dialog passes itself to AudioPlayManager only so it
     * can stop playback.
     */
    @Override
    public void playFail(View messageBubble) {

    }

    @Override
    public void playStoped(View messageBubble) {

    }

    @Override
    public void playStart(View messageBubble) {

    }

    @Override
    public void playDownload(View messageBubble) {

    }

    @Override
    public void playCompletion(View messageBubble) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        voiceTouch(event);
        // Returning true consumes ACTION_DOWN, which the view needs in order to go on delivering
        // ACTION_UP or ACTION_CANCEL for the same gesture.
        return true;
    }

    private void voiceTouch(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Any playing audio is stopped before the recorder starts.
                    AudioPlayManager.getInstance(mContext, this).stopPlay();
                    // The flag is set before the worker starts so its loop sees true; it is reset
                    // if start throws, so a later release does not call stop.
                    isRecording = true;
                    AudioRecoderManager.getInstance(mContext).start();
                    mythread();
                } catch (IOException e) {
                    e.printStackTrace();
                    isRecording = false;
                    Toast.makeText(mContext, "录音失败!", Toast.LENGTH_SHORT).show();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
        }
    }

    /**
     * Written by the worker when the limit is hit, then read and cleared by stop.
     */
    boolean showToast = false;

    private void stop() {
        // The guard turns repeat calls into no-ops: the worker may post message 2 on several ticks
        // before stop runs, and a finger release after the limit then finds the flag already
        // false.
        if (isRecording) {
            try {
                // Cleared first so the worker loop exits.
                isRecording = false;
                voicePath = AudioRecoderManager.getInstance(mContext).stop();
                voiceValue = 0.0f;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed stop leaves no path, so getVoice shows its toast instead of calling
                // back.
                voicePath = null;
            }
            AudioRecoderManager.destroy();
            if (showToast) {
                Toast.makeText(mContext, "已达到最长录音时间!", Toast.LENGTH_SHORT).show();
                // At the limit the reported duration becomes exactly maxTime instead of the summed
                // floats.
                recodeTime = maxTime;
                showToast = false;
            }
        }
    }

    /**
     * Each press starts a new Thread, and all of them run the same Runnable.
     */
    void mythread() {
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    private Runnable ImgThread = new Runnable() {

        // The no-argument Handler binds to the looper of the thread that builds this field, which
        // is the thread constructing the dialog. Message 1 refreshes the image and message 2 stops
        // recording.
        Handler imgHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setImage();
                        break;
                    case 2:
                        stop();
                        break;
                }
            }
        };

        @Override
        public void run() {
            recodeTime = 0.0f;
            while (isRecording == true) {
                try {
                    // Sleep comes before the add, so after five ticks recodeTime is about 0.5.
                    Thread.sleep(100);
                    recodeTime = (float) (recodeTime + 0.1);
                    voiceValue = AudioRecoderManager.getInstance(mContext).getAmplitude();
                    imgHandle.sendEmptyMessage(1);
                    // Once the limit is reached, each later tick posts message 2 again until stop
                    // clears isRecording.
                    if (recodeTime >= maxTime) {
                        showToast = true;
                        imgHandle.sendEmptyMessage(2);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps running while the flag stays
                    // true.
                    e.printStackTrace();
                }
            }
        }
    };

    void setImage() {
        Logger.e("Voice setImage");
        // For example, 7000 shows image 03. A value of exactly 200, 5000, 10000 or 15000 matches
        // no branch, so the current image stays.
        if (voiceValue < 200.0) {

            iv_voice.setImageResource(R.drawable.ic_voice_animate_01);

        } else if (voiceValue > 200.0 && voiceValue < 5000) {

            iv_voice.setImageResource(R.drawable.ic_voice_animate_02);

        } else if (voiceValue > 5000 && voiceValue < 10000) {

            iv_voice.setImageResource(R.drawable.ic_voice_animate_03);

        } else if (voiceValue > 10000 && voiceValue < 15000) {

            iv_voice.setImageResource(R.drawable.ic_voice_animate_04);

        } else if (voiceValue > 15000) {

            iv_voice.setImageResource(R.drawable.ic_voice_animate_05);

        }
    }
}
