/*
 * Counts down on a TextView used as a resend button, disabling it on each tick while showing the
 * seconds left, then re-enabling it as '重新发送' when done.
 */
package com.ixdador.friend.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer{

    private TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval,
                     TextView textView) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.textView = textView;

    }

    @Override
    public void onFinish() {// 计时完毕时触发
        textView.setText("重新发送");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        textView.setClickable(false);
        // Integer division truncates, so 59999 ms shows 59.
        textView.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
    }
}
