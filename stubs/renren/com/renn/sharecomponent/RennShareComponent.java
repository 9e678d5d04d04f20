// Stand-in for the Renren share component (com.renn.sharecomponent). This build has no Renren SDK:
// a share ends as on a phone without the Renren app, in the listener's onSendMessageFailed.
package com.renn.sharecomponent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renn.sharecomponent.message.RennImgTextMessage;

/**
 * Sends nothing, unlike the library, which passes the share on to Renren: sendMessage ignores the
 * message and posts onSendMessageFailed to the main thread, or does nothing when no listener is
 * set.
 */
public class RennShareComponent {

    public interface SendMessageListener {
        void onSendMessageSuccess(String messageKey, Bundle data);

        void onSendMessageFailed(String messageKey, Bundle data);

        void onSendMessageCanceled(String messageKey);
    }

    private static RennShareComponent sInstance;
    private SendMessageListener mListener;

    public static synchronized RennShareComponent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RennShareComponent();
        }
        return sInstance;
    }

    public void init(String appId, String apiKey, String secretKey) {
    }

    public void setSendMessageListener(SendMessageListener listener) {
        mListener = listener;
    }

    public void sendMessage(RennImgTextMessage message, final MessageTarget target) {
        final SendMessageListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putString("error", "未安装人人客户端");
                listener.onSendMessageFailed(target.name(), data);
            }
        });
    }
}
