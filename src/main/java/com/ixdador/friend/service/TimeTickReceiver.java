/*
 * On each broadcast it receives, restarts the background polling service if a user is logged in
 * and the service is not already running.
 */
package com.ixdador.friend.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // isServiceWork is given the service's fully qualified class name as text, so the string
        // must change if RichService is renamed or moved.
        if (LocalStorageHelper.isLogin() && !WCApplication.getInstance().isServiceWork(context, "com.ixdador.friend.service.RichService")) {
            Intent intent2 = new Intent(context.getApplicationContext(), RichService.class);
            context.startService(intent2);
        }
    }

}
