// Stand-in for com.snappydb.SnappydbException: the served snappydb-lib AAR needs its Android-only native library.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
