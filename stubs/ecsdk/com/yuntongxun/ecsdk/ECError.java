// Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk): a result code, 200 for success.
package com.yuntongxun.ecsdk;

public class ECError {
    public static final int SUCCESS = 200;
    /** The link to the IM server failed (connection refused, timeout). */
    public static final int NETWORK_ERROR = 171139;
    /** Sent before the user logged in. */
    public static final int NOT_LOGGED_IN = 171000;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ECError{" + errorCode + ", " + errorMsg + "}";
    }
}
