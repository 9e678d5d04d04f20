package com.ixdador.friend.ui.chat.core;

import android.content.Context;

import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

import dev.alog.ALog;

/**
 * Signs the logged-in user in to the IM service (云通讯) with the user's voip account and keeps
 * the connection state for the screens.
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {
    public static final String APP_KEY = "YOUR_YTX_APP_KEY";
    /** The SDK's error code when the same account signed in on another device. */
    public static final int ERROR_KICKED_OFF = 175004;

    private static SDKCoreHelper sInstance;
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
    private boolean mKickOff;

    private SDKCoreHelper() {
    }

    private static synchronized SDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    public static void init(Context context) {
        SDKCoreHelper helper = getInstance();
        helper.mKickOff = false;
        helper.mConnect = ECDevice.ECConnectState.CONNECTING;
        if (ECDevice.isInitialized()) {
            helper.onInitialized();
        } else {
            ECDevice.initial(context, helper);
        }
    }

    @Override
    public void onInitialized() {
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(LocalStorageHelper.getVoipAccount());
        params.setAppKey(APP_KEY);
        params.setToken(LocalStorageHelper.getAccessToken());
        ECDevice.setOnDeviceConnectListener(this);
        ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
        ECDevice.login(params);
    }

    @Override
    public void onError(Exception e) {
        ALog.e("IM init failed: " + e);
        mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        mConnect = state;
        if (state == ECDevice.ECConnectState.CONNECT_FAILED && error != null) {
            mKickOff = error.errorCode == ERROR_KICKED_OFF;
            ALog.e("IM connect failed: " + error);
        }
    }

    public static ECDevice.ECConnectState getConnectState() {
        return getInstance().mConnect;
    }

    public static boolean isKickOff() {
        return getInstance().mKickOff;
    }

    public static ECChatManager getECChatManager() {
        return ECDevice.getECChatManager();
    }

    /**
     * Signs the user out and drops the chat listener. isNotice: whether the IM server should
     * still push notices to this device once signed out; this IM service pushes none.
     */
    public static void logout(boolean isNotice) {
        getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        ECDevice.logout(null);
        IMChattingHelper.getInstance().destroy();
        ECDevice.unInitial();
    }
}
