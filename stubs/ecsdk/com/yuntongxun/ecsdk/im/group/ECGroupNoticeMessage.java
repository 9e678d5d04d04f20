// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk.im.group): a group system notice.
// The app only names the type in OnChatReceiveListener; this IM sends none.
package com.yuntongxun.ecsdk.im.group;

public abstract class ECGroupNoticeMessage {
}
