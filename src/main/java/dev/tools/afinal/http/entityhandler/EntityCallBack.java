/*
 * Progress listener given the total, the amount so far and the direction.
 */
package dev.tools.afinal.http.entityhandler;

public interface EntityCallBack {
    void callBack(long count, long current, boolean isUploading);
}
