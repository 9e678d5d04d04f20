package com.ixdador.friend.listener;

/**
 * 对话框回调
 * @Package com.ixdador.friend.listener
 * @ClassName: DialogListener
 */
public interface DialogListener {

    /**
     * The argument is an untyped Object, so each dialog decides what it passes back and the
     * receiver must cast it.
     */
    void okCallBack(Object obj);

    void cancleCallBack(Object obj);
}
