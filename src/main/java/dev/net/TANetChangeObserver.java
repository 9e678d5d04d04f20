/*
 * Empty network-change hooks; subclasses override onConnect or onDisConnect to react.
 */
package dev.net;

/**
 * 网络状态观察者，用来监听网络状态的改变
 * 外部使用者可以在有网连接或者断开连接的时候做出相应的处理
 *
 */
public class TANetChangeObserver {

    public void onConnect(TANetWorkUtil.netType type) {
    }

    public void onDisConnect() {
    }

}
