// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): whether a user is online, and on what.
package com.yuntongxun.ecsdk;

public class ECUserState {
    private final boolean online;
    private final ECDeviceType deviceType;
    private final ECNetworkType networkType;

    ECUserState(boolean online, ECDeviceType deviceType, ECNetworkType networkType) {
        this.online = online;
        this.deviceType = deviceType;
        this.networkType = networkType;
    }

    public boolean isOnline() {
        return online;
    }

    public ECDeviceType getDeviceType() {
        return deviceType;
    }

    public ECNetworkType getNetworkType() {
        return networkType;
    }
}
