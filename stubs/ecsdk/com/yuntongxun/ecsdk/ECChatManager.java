// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): sends messages through the backend stand-in
// (POST im/send, files first through POST im/upload) and downloads message files.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECChatManager {

    public interface OnSendMessageListener {
        /** message is the message sent, also when the send failed; error tells whether it went (ECError.SUCCESS) and why not. */
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    public interface OnDownloadMessageListener {
        void onDownloadMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    private final ExecutorService sender = Executors.newSingleThreadExecutor(ECDevice.daemon("ecsdk-send"));

    ECChatManager() {
    }

    public ECMessage sendMessage(final ECMessage msg, final OnSendMessageListener listener) {
        final String user = ECDevice.loggedInUser();
        msg.from = user;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                ECError error;
                if (user == null) {
                    error = new ECError(ECError.NOT_LOGGED_IN, "not logged in");
                } else {
                    try {
                        if (msg.body instanceof ECFileMessageBody) {
                            ECFileMessageBody file = (ECFileMessageBody) msg.body;
                            if (file.getRemoteUrl() == null && file.getLocalUrl() != null) {
                                File local = new File(file.getLocalUrl());
                                if (file.getFileName() == null) {
                                    file.setFileName(local.getName());
                                }
                                file.setRemoteUrl(ImClient.upload(local, file.getFileName()));
                                int size = (int) local.length();
                                progress(listener, msg.msgId, size);
                            }
                        }
                        JSONObject r = ImClient.post("im/send", ImClient.toJson(msg));
                        error = new ECError(r.optInt("code"), r.optString("msg"));
                    } catch (Exception e) {
                        error = new ECError(ECError.NETWORK_ERROR, String.valueOf(e.getMessage()));
                    }
                }
                final ECError result = error;
                ECDevice.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSendMessageComplete(result, msg);
                        }
                    }
                });
            }
        });
        return msg;
    }

    public void downloadMediaMessage(final ECMessage msg, final OnDownloadMessageListener listener) {
        ECDevice.daemon("ecsdk-download").newThread(new Runnable() {
            @Override
            public void run() {
                ECError error;
                ECFileMessageBody file = (ECFileMessageBody) msg.body;
                try {
                    File local = new File(file.getLocalUrl());
                    ImClient.download(file.getRemoteUrl(), local);
                    final int size = (int) local.length();
                    ECDevice.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(msg.msgId, size, size);
                        }
                    });
                    error = new ECError(ECError.SUCCESS, "");
                } catch (Exception e) {
                    error = new ECError(ECError.NETWORK_ERROR, String.valueOf(e.getMessage()));
                }
                final ECError result = error;
                ECDevice.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadMessageComplete(result, msg);
                    }
                });
            }
        }).start();
    }

    /** Thumbnails are not kept apart here: this downloads the message's file. */
    public void downloadThumbnailMessage(ECMessage msg, OnDownloadMessageListener listener) {
        downloadMediaMessage(msg, listener);
    }

    private static void progress(final OnSendMessageListener listener, final String msgId, final int size) {
        if (listener != null) {
            ECDevice.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(msgId, size, size);
                }
            });
        }
    }
}
