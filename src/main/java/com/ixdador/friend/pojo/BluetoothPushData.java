/*
 * The ids of a Bluetooth heartbeat-warning push, all held as strings. The class has getters only.
 */
package com.ixdador.friend.pojo;

/**
 * 蓝牙心跳预警推送的数据
 */
public class BluetoothPushData {

    private String userId;
    private String bluetoothCourseTimeId;
    private String clazzId;

    public String getUserId() {
        return userId;
    }

    public String getBluetoothCourseTimeId() {
        return bluetoothCourseTimeId;
    }

    public String getClazzId() {
        return clazzId;
    }
}
