/*
 * Holds the app's custom permission name strings as constants, so code can refer to them by field
 * instead of repeating the literal text.
 */
package com.ixdador.friend;

public final class Manifest {

    public static final class permission {
        public static final String INCOMING_CALL = "com.ixdador.friend.permission.INCOMING_CALL";
        public static final String RECEIVE_MSG = "com.ixdador.friend.permission.RECEIVE_MSG";
        public static final String friend = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.kings.friend";
    }
}
