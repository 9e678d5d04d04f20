package com.ixdador.friend.pojo;

/**
 * App 版本信息
 * @Package com.ixdador.friend.pojo
 * @ClassName: AppVersion
 */
public class AppVersion {

    public int id;
    public int deviceType;
    /**
     * An integer code kept apart from the display text in versionName.
     */
    public int versionCode;

    public String versionName;
    public String appUrl;
    public String versionDesc;
}
