// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk.im): the body of a picture message,
// a file message whose type tells the receiver to show it as a picture.
package com.yuntongxun.ecsdk.im;

public class ECImageMessageBody extends ECFileMessageBody {
}
