// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk.im): the body of a voice message.
package com.yuntongxun.ecsdk.im;

public class ECVoiceMessageBody extends ECFileMessageBody {
    private int duration;

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
