/*
 * Holds only the authorization code string, set and read through plain accessors.
 */
package com.ixdador.friend.ui.login.entity;

/**
 * 微信授权登录回调(SendAuth.Resp)中用到的字段
 */
public class WXBaseRespEntity {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
