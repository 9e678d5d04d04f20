// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): the kind of device a user is signed in on.
package com.yuntongxun.ecsdk;

public enum ECDeviceType {
    ANDROID_PHONE, IPHONE, PC, WEB, UN_KNOW
}
