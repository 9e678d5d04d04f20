/*
 * Downloads an APK on a background thread while a notification shows its percent, then hands the
 * file to the system installer. onStartCommand checks the intent, picks a file in the internal
 * cache and starts one thread per request. download streams the body and reports success, and the
 * result is posted to the main looper, which installs the file or shows a toast. mRunning counts
 * downloads in flight so the service stops itself after the last one.
 */
package com.ixdador.friend.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.ixdador.friend.R;

import dev.widget.DevToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包: downloads the APK at "key_apkurl" into the cache as "key_apkname", shows the
 * progress as a notification and opens the installer when it is complete.
 */
public class UpdateService extends Service {
    private static final int NOTIFY_ID = 0x5570;
    /**
     * Results are posted here so that install, the toast and the mRunning decrement all run on the
     * main thread, where onStartCommand also increments the count.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent or no URL there is nothing to do. Stopping this startId and returning
        // START_NOT_STICKY keeps the system from restarting the service idle.
        if (intent == null || intent.getStringExtra("key_apkurl") == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String apkUrl = intent.getStringExtra("key_apkurl");
        String name = intent.getStringExtra("key_apkname");
        final File apk = new File(getCacheDir(), name == null ? "update.apk" : name);
        mRunning++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(apkUrl, apk);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            install(apk);
                        } else {
                            DevToast.showShortToast(UpdateService.this, "下载失败,请稍后重试");
                        }
                        // Two starts raise the count to 2, so only the second finish reaches 0 and
                        // stops the service.
                        if (--mRunning == 0) {
                            stopSelf();
                        }
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean download(String apkUrl, File apk) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(apk.getName())
                .setContentText("正在下载...")
                .setOngoing(true);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when no length is sent; total <= 0 then shows an
            // indeterminate bar.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: 4096 bytes done of 8192 gives 50. The product is taken in long, so
                    // large files do not overflow.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Notifying only when the whole percent changes keeps updates to about 101,
                    // instead of one per 8 KB read.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        builder.setProgress(100, percent, total <= 0);
                        nm.notify(NOTIFY_ID, builder.build());
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            // With a known length, the bytes received must match it exactly; with no length,
            // reaching the end of the stream counts as success.
            return total <= 0 || done == total;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // The progress notification is removed on every outcome.
            nm.cancel(NOTIFY_ID);
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N a file URI cannot be passed to another app, so a FileProvider content URI
        // with a read grant is used. Its authority is the package name plus .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // This flag is required because the activity is started from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
