package com.ixdador.friend.listener;

/**
 * A single callback that returns a result of any type as an Object.
 */
public interface SimpleListener {

    void callBack(Object newData);
}
