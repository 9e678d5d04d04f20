// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk.im): a message-state notice (read, recalled).
// The app only names the type in OnChatReceiveListener; this IM sends none.
package com.yuntongxun.ecsdk.im;

public abstract class ECMessageNotify {
}
