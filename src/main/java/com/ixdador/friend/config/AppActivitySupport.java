/*
 * Contract for activity-level helpers covering application and context access, a progress dialog,
 * toasts and exit handling. It also covers internet, GPS and network-location checks, a memory
 * card check, and notification setup from an icon, texts and a target class.
 */
package com.ixdador.friend.config;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 简介 : 提供最基本权限和功能支持
 */

public interface AppActivitySupport {

    WCApplication getWcApplication() ;

    Context getContext() ;

    boolean validateInternet();

    ProgressDialog getProgressDialog();

    void showToast(String message);

    void showToast(String message, int i);

    void isExit();

    boolean hasInternetConnected();

    boolean hasLocationGPS();

    boolean hasLocationNetWork();

    void checkMemoryCard();

    void setNotiType(int resIconId, String title, String message, Class clazz, String tickerText);
}
