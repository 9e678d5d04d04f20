// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): base of the message bodies in im.*.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
