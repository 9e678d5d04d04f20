// Stand-in for the MIPC camera launcher library (com.mining.lib_skiptomipc): opens the MIPC camera app
// on the camera given. No MIPC app is part of this build, so on a phone without it this reports it is not installed.
package com.mining.lib_skiptomipc;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MipcCtrl {

    public MipcCtrl(MipcCtrlCtx ctx) {
        Uri uri = new Uri.Builder().scheme(ctx.target).authority(ctx.host)
                .appendQueryParameter("user", ctx.user)
                .appendQueryParameter("pass", ctx.pass)
                .appendQueryParameter("sn", ctx.sn)
                .appendQueryParameter("disableAll", String.valueOf(ctx.disableAll))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ctx.context.getPackageManager().resolveActivity(intent, 0) == null) {
            Toast.makeText(ctx.context, "未安装MIPC摄像头应用", Toast.LENGTH_SHORT).show();
            return;
        }
        ctx.context.startActivity(intent);
    }
}
