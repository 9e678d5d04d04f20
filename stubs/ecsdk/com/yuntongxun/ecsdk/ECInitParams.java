// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): the account ECDevice.login signs in with.
package com.yuntongxun.ecsdk;

public class ECInitParams {
    String userId;
    String appKey;
    String token;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userId) {
        this.userId = userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
