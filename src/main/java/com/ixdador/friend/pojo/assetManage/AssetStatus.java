package com.ixdador.friend.pojo.assetManage;

/**
 * Plain holder, not Parcelable. time is kept as a string and never parsed here.
 */
public class AssetStatus {

    //name: 设备状态名称
    //time: 时间
    public String name;
    public String time;
}
