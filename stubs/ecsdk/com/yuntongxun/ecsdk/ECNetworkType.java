// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): the network a signed-in user is on.
package com.yuntongxun.ecsdk;

public enum ECNetworkType {
    ECNetwork_WIFI, ECNetwork_LAN, ECNetwork_other, ECNetwork_NONE
}
