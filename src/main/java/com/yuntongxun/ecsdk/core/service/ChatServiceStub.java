/*
 * Serves chat requests that arrive through the IChatService binder stub and relays native engine
 * reports back to clients. Voice recording runs through startVoiceRecording, which fetches or
 * creates a cached VoiceRecorder, hands it to the ChatEngine and stores a serial number.
 * stopVoiceRecording ends it, and RecordingListenerImpl reads and clears that same serialNumber as
 * recorder events arrive. onMessageReport maps numeric report commands onto the shared static
 * callbackSender. setChatEngine must be called before the methods that use chatEngine without a
 * null check, and destroy tears down the callback list, the engine and the sound-processing
 * object, then clears the static instance.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.Parameters;
import com.yuntongxun.ecsdk.core.ChatEngine;
import com.yuntongxun.ecsdk.core.ResultMessages;
import com.yuntongxun.ecsdk.core.cache.RecorderCache;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.media.voice.ProgressInfo;
import com.yuntongxun.ecsdk.core.media.voice.VoiceRecorder;
import com.yuntongxun.ecsdk.core.state.RecordStatus;
import com.yuntongxun.ecsdk.core.util.StringUtils;
import com.yuntongxun.ecsdk.core.jni.ISoundTouch;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.exception.ECRecordException;

import java.io.File;

public class ChatServiceStub extends IChatService.Stub
        implements ChatEngine.ChatEngineApi {
    static final String TAG = Logger2.getTag(ChatServiceStub.class);
    /**
     * Client callbacks registered and unregistered over the binder; destroy kills this list.
     */
    final RemoteCallbackList<ChatCallback> callbacks = new RemoteCallbackList<ChatCallback>();
    /**
     * A single static sender shared by every instance and by RecordingListenerImpl; all report and
     * recording events go out through it.
     */
    static final ChatCallback.ChatCallbackProxy callbackSender = new DefaultChatCallback();
    /**
     * Points at the most recently constructed stub; destroy resets it to null.
     */
    static ChatServiceStub instance;


    public ChatServiceStub() {
        instance = this;
        Logger2.debug(TAG, "ChatServiceStub init");
    }

    /**
     * Uses chatEngine without a null check, so setChatEngine must have been called first;
     * releaseRecorder and setCaptureParams have the same precondition.
     */
    public final RecordStatus getRecordStatus() {
        return chatEngine.getRecordStatus();
    }

    @Override
    public final String encodeMessage(ECMessage ecMessage) {
        return ChatEngine.encodeMessage(ecMessage);
    }

    @Override
    public final String startRecordingWithParams(Parameters parameters) {
        String result;
        // The sound-processing object is created lazily on first use and reused until destroy
        // releases it.
        if (soundTouch == null) {
            soundTouch = new ISoundTouch(new SoundTouchCallback(this));
        }

        // A processing id other than -1 means an earlier job is still running, so a second request
        // fails with code 170022 instead of starting.
        if (soundTouch.getProcessingId() != -1) {
            result = ResultMessages.failure(170022);
        } else {
            File file = new File(parameters.outFileName);
            // An existing parent directory is reused, otherwise it is created; the call returns
            // code 170011 only when creation fails, and on success the id returned by process
            // becomes the success payload.
            if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                result = ResultMessages.success(soundTouch.process(parameters));
            } else {
                Logger2.error(TAG, "mkdirs fail.");
                result = ResultMessages.failure(170011);
            }
        }

        return result;
    }

    @Override
    public final String encodeString(String text) {
        return ChatEngine.encodeString(text);
    }

    @Override
    public final String encodeStringWithCode(String text, int code) {
        return ChatEngine.encodeStringWithCode(text, code);
    }

    @Override
    public final String encodeStringPair(String first, String second) {
        return ChatEngine.encodeStringPair(first, second);
    }

    @Override
    public final String encodeStringTriple(String first, String second, int code) {
        return ChatEngine.encodeStringTriple(first, second, code);
    }

    @Override
    public final String encodeStringWithFlag(String text, boolean flag) {
        return ChatEngine.encodeStringWithFlag(text, flag);
    }

    @Override
    public final String encodeMessageWithFlag(boolean flag, ECMessage message) {
        return ChatEngine.encodeMessageWithFlag(flag, message);
    }

    @Override
    public final void setRecordingMode(final int mode) {
        // A static call on ChatEngine, so it does not go through the engine set by setChatEngine.
        ChatEngine.setRecordingMode(mode);
    }

    public final void setCaptureParams(int first, int second) {
        chatEngine.setCaptureParams(first, second);
    }

    public final void setChatEngine(ChatEngine engine) {
        chatEngine = engine;
    }

    @Override
    public final void registerCallback(ChatCallback chatCallback) {
        callbacks.register(chatCallback);
    }

    public final void setControllerCallback(ControllerCallback controllerCallback) {
        this.controllerCallback = controllerCallback;
    }

    @Override
    public final boolean onMessageReport(int command, String strResult, int result, int id, String um) {
        // Starts true and only the default branch clears it, so unknown commands return false,
        // while every handled command and a RemoteException return true.
        boolean handled = true;
        try {
            switch (command) {
                case 7: {
                    // Command 7 goes to the controller callback first; if that returns true, the
                    // command is consumed and clients are not notified.
                    if (this.controllerCallback != null && this.controllerCallback.onController(id, result)) {
                        Logger2.debug(ChatServiceStub.TAG, "onController command callback .");
                        break;
                    }

                    ChatServiceStub.callbackSender.onControllerCommand(id, result, "");
                    break;
                }

                case 20: 
                case 28: {
                    boolean up;
                    // Command 20 sets up to true and command 28 sets it to false; both then share
                    // the same status and value handling.
                    if (command == 20) {
                        up = true;
                    } else {
                        up = false;
                    }

                    // 0 and 200 are both reported as 200
                    int status = 200;
                    if (result != 0 && result != 200) {
                        status = result;
                    }

                    // the number after the first ':' in strResult is forwarded, 0 if absent
                    String[] parts;
                    int value;
                    // Example: strResult "a:42:7" splits into three parts and parts[1] "42" gives
                    // value 42.
                    if (!StringUtils.isEmpty(strResult) && (parts = strResult.split(":")).length > 1) {
                        value = StringUtils.parseInt(parts[1], 0);
                    } else {
                        value = 0;
                    }

                    ChatServiceStub.callbackSender.onTransferResult(id, up, value, status, um);
                    // The log prints the raw result rather than the mapped status.
                    Logger2.debug(ChatServiceStub.TAG, "[notifyByteProgress] serialNumber %d: ,status %d , %s , up %b ", new Object[]{Integer.valueOf(id), Integer.valueOf(result), strResult, Boolean.valueOf(up)});
                    return true;
                }

                case 33: {
                    ChatServiceStub.callbackSender.notifyStatus(id, result);
                    break;
                }

                case 257: {
                    ChatServiceStub.callbackSender.notifyResult(id, result);
                    break;
                }

                case 258: {
                    ChatServiceStub.callbackSender.notifyStatusWithText(id, result, strResult);
                    break;
                }

                case 260: {
                    ChatServiceStub.callbackSender.notifyResultWithText(id, result, strResult);
                    break;
                }

                case 544: {
                    ChatServiceStub.callbackSender.notifyText(id, strResult);
                    break;
                }

                case 25: {
                    // result and command are reused to hold the total and progress byte counts, so
                    // their original values are gone after this point.
                    ProgressInfo info = ProgressInfo.parse(strResult);
                    result = info.totalByte;
                    command = info.progressByte;
                    Logger2.debug(ChatServiceStub.TAG, "[notifyByteProgress] msgId :" + id + " , totalByte:" + result + " ," + "progressByte:" + command);
                    ChatServiceStub.callbackSender.onByteProgress(id, result, command);
                    break;
                }

                default: {
                    handled = false;
                    break;
                }
            }

            return handled;
        } catch (RemoteException e) {
            // A RemoteException from any client notification is logged, and the report still
            // counts as handled.
            Logger2.error(ChatServiceStub.TAG, e, "get RemoteException on message send report");
        }

        return true;
    }

    @Override
    public final String startVoiceRecording(String path) {
        String result;
        int serial;
        try {
            // The recorder is set up only when an engine exists; the recorder cached in
            // RecorderCache is reused across calls, and each call re-attaches this stub's
            // listener.
            if (chatEngine != null) {
                VoiceRecorder recorder = RecorderCache.getVoiceRecorder();
                if (recorder == null) {
                    recorder = VoiceRecorder.create();
                    RecorderCache.setVoiceRecorder(recorder);
                }

                recorder.setListener(this.recordingListener);
                chatEngine.setVoiceRecorder(recorder);
            }

            // A positive serialNumber means a recording is active, so a second start fails with
            // code 170005 and leaves the current recording alone.
            if (this.isRecording()) {
                Logger2.error(ChatServiceStub.TAG, "SDK is recording now.");
                result = ResultMessages.failure(170005);
                return result;
            }

            // The serial is stored before startRecording is called and becomes the success
            // payload; if the engine is missing or refuses, it is set back to -1.
            serial = NativeInterface.getSerialNumber();
            this.serialNumber = serial;
            if (this.chatEngine != null && this.chatEngine.startRecording(serial, path)) {
                result = ResultMessages.success(this.serialNumber);
                return result;
            }

            this.serialNumber = -1;
        } catch (ECRecordException e) {
            Logger2.error(TAG, e, "get ECRecordException on startVoiceRecording");
        }

        // Reached on engine refusal, on a missing engine or after an ECRecordException; all three
        // are reported as code 170010.
        result = ResultMessages.failure(170010);
        return result;
    }

    public final void releaseRecorder() {
        this.chatEngine.releaseRecorder();
    }

    @Override
    public final void unregisterCallback(ChatCallback chatCallback) {
        this.callbacks.unregister(chatCallback);
    }

    @Override
    public final boolean isRecording() {
        // Only positive serials count, so the initial field value 0 and the reset value -1 both
        // mean idle.
        boolean recording = this.serialNumber > 0 ? true : false;
        return recording;
    }

    @Override
    public final synchronized void stopVoiceRecording() throws RemoteException {
        boolean recording = this.isRecording();
        // After a successful stop this method sends nothing itself; only when no recording was
        // active or the engine failed to stop does it report completion directly, with the current
        // serialNumber, which it leaves unchanged.
        if (recording) {
            boolean stopped = this.chatEngine.stopRecording();
            if (stopped) {
                return;
            }

            Logger2.info(ChatServiceStub.TAG, "stopVoiceRecording stopResult %b", new Object[]{Boolean.valueOf(stopped)});
        }

        Logger2.info(ChatServiceStub.TAG, "stopVoiceRecording fail ,isRecording %b", new Object[]{Boolean.valueOf(recording)});
        ChatServiceStub.callbackSender.onRecordingComplete(this.serialNumber);
    }

    @Override
    public final String getSdkVersion() {
        return ChatEngine.getSdkVersion();
    }

    @Override
    public final String getDeviceInfo() {
        return ChatEngine.getDeviceInfo();
    }

    public final void destroy() {
        // Each teardown step is guarded, so destroy can run with no engine or sound object set;
        // soundTouch is nulled so that a later startRecordingWithParams creates a fresh one.
        if (callbacks != null) {
            callbacks.kill();
        }

        if (chatEngine != null) {
            chatEngine.destroy();
        }

        if (soundTouch != null) {
            soundTouch.release();
        }

        soundTouch = null;
        instance = null;
        Logger2.debug(TAG, "ChatServiceStub destroy");
    }

    private ControllerCallback controllerCallback;
    /**
     * Serial of the active voice recording, positive while recording and -1 after a reset; it is
     * package-private so RecordingListenerImpl can read and clear it.
     */
    int serialNumber;
    private ISoundTouch soundTouch;

    private ChatEngine chatEngine;
    /**
     * Bound to this stub; startVoiceRecording attaches it to every recorder it hands to the
     * engine.
     */
    private final VoiceRecorder.RecorderListener recordingListener = new RecordingListenerImpl(this);

    interface ReportCallback {
        void invoke(ChatCallback callback) throws RemoteException;
    }

    public interface ControllerCallback {
        /**
         * Returns true to consume a command-7 report so it is not forwarded to clients.
         */
        boolean onController(int serialNumber, int status);
    }
}
