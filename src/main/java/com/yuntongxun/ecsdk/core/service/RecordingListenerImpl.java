/*
 * Forwards VoiceRecorder events to ChatServiceStub.callbackSender, tagging each one with the
 * stub's current serialNumber. Completion and timeout end the recording by setting serialNumber to
 * -1, which makes isRecording false, while amplitude reports leave it unchanged.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.media.voice.VoiceRecorder;

final class RecordingListenerImpl implements VoiceRecorder.RecorderListener {
    final ChatServiceStub chatService;

    RecordingListenerImpl(final ChatServiceStub stub) {
        chatService = stub;
    }

    @Override
    public final void onRecordingComplete() {
        try {
            ChatServiceStub.callbackSender.onRecordingComplete(chatService.serialNumber);
            // The reset runs only after the callback is sent, so a RemoteException leaves the
            // serial in place.
            chatService.serialNumber = -1;
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.error(ChatServiceStub.TAG, e, "get RemoteException onRecordingComplete");
        }

    }

    @Override
    public final void onRecordingAmplitude(final double amplitude) {
        try {
            ChatServiceStub.callbackSender.onRecordingAmplitude(chatService.serialNumber, amplitude);
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.error(ChatServiceStub.TAG, e, "get RemoteException onRecordingAmplitude");
        }

    }

    @Override
    public final void onRecordingTimeOut() {
        try {
            // The timeout is reported with a fixed value of 60000 ms.
            ChatServiceStub.callbackSender.onRecordingTimeOut(chatService.serialNumber, 60000L);
            chatService.serialNumber = -1;
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.error(ChatServiceStub.TAG, e, "get RemoteException onRecordingTimeOut");
        }

    }
}
