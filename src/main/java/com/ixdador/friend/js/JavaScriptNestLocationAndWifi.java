/*
 * Lets page script request position fixes, Wi-Fi and device details, and open the patrol-log
 * screen. getLocation, sign and location each build their own Baidu LocationClient, wrapped by
 * stopAfterFix so it stops after one fix. The shared listener writes currentLocation. When sign or
 * location has set isSend or locationSend, the listener also posts message 273 or 274 to mhandler.
 * mhandler turns 273 into a "wifi&&coords&&brand" string for WcWebAty.setLocation and 274 into
 * bare coordinates for setPatrolLocation. time and time1 post the same messages after 3000 ms when
 * no fix is stored yet.
 */
package com.ixdador.friend.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.AddPatrolLogActivity;
import com.ixdador.friend.ui.WcWebAty;

import dev.util.StringHelper;

import java.util.Timer;
import java.util.TimerTask;

public class JavaScriptNestLocationAndWifi extends JavaScriptCommon {
    /**
     * Last fix as "latitude,longitude", shared by every call and never cleared, so a later call
     * can return an earlier position.
     */
    private String currentLocation;
    private boolean isFirst = true;
    /**
     * Set by sign and cleared by the listener once it has posted message 273, so one sign call
     * makes the listener post at most once.
     */
    private boolean isSend = false;

    public JavaScriptNestLocationAndWifi(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public String getLocation() {
        final LocationClient locClient = new LocationClient(mActivity);
        locClient.registerLocationListener(stopAfterFix(locClient, locationLisener()));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locClient.setLocOption(option);
        locClient.start();
        // Returns before the new client reports, so this gives the fix stored by an earlier
        // request, or null when none exists.
        return StringHelper.isNullOrEmpty(currentLocation) ? null : currentLocation;
    }

    public BDLocationListener locationLisener() {
        BDLocationListener l = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                currentLocation = location.getLatitude() + "," + location.getLongitude();

                if (isSend) {
                    Message msg = Message.obtain();
                    msg.what = 273;
                    mhandler.sendMessage(msg);
                    isSend = false;
                }

                if (locationSend) {
                    Message msg = Message.obtain();
                    msg.what = 274;
                    mhandler.sendMessage(msg);
                    locationSend = false;
                }
            }
        };
        return l;
    }

    /**
     * Wraps a listener so each fix is first handled and then stops the client that produced it;
     * with a 1000 ms scan span the client would otherwise keep reporting every second.
     */
    private BDLocationListener stopAfterFix(final LocationClient client, final BDLocationListener listener) {
        return new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onReceiveLocation(location);
                client.stop();
            }
        };
    }

    @JavascriptInterface
    public String sign() {
        final LocationClient locClient = new LocationClient(mActivity);
        locClient.registerLocationListener(stopAfterFix(locClient, locationLisener()));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locClient.setLocOption(option);
        isSend = true;
        locClient.start();
        // Fallback: posts 273 after 3000 ms if no fix is stored by then, so the page still gets a
        // reply.
        time();
        // With no stored fix the caller gets "0.000000,0.000000"; the fix taken by this call
        // reaches the page later through setLocation.
        return StringHelper.isNullOrEmpty(currentLocation) ? "0.000000,0.000000" : currentLocation;
    }

    @JavascriptInterface
    public String location() {
        final LocationClient locClient = new LocationClient(mActivity);
        locClient.registerLocationListener(stopAfterFix(locClient, locationLisener()));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locClient.setLocOption(option);
        // Makes the listener post 274, which hands bare coordinates to setPatrolLocation instead
        // of the Wi-Fi and brand string.
        locationSend = true;
        locClient.start();
        time1();
        return StringHelper.isNullOrEmpty(currentLocation) ? "0.000000,0.000000" : currentLocation;
    }

    @JavascriptInterface
    public void addlog() {
        Intent intent=new Intent(mActivity, AddPatrolLogActivity.class);
        // Passes the current user's school id as a string. Request code 1024 is what the hosting
        // activity receives in onActivityResult.
        intent.putExtra("schoolId",String.valueOf(WCApplication.getUserDetailInstance().school.schoolId));
        mActivity.startActivityForResult(intent,1024);
    }

    boolean locationSend =false;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object and runs page updates there rather than on the timer or location threads.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 273) {
                String brand = getBrand();
                String wifiName = getWifiName();
                String info = "";
                if (currentLocation != null) {
                    info = wifiName + "&&" + currentLocation + "&&" + brand;
                } else {
                    // Example: Wi-Fi "HomeNet", fix "31.2,121.5" and device "Brand Model" give
                    // "HomeNet&&31.2,121.5&&Brand Model"; without a fix the middle part is
                    // "0.000000,0.000000".
                    info = wifiName + "&&" + "0.000000,0.000000" + "&&" + brand;
                }
                // For any other host activity the string is built and dropped.
                if(mActivity instanceof WcWebAty) {
                    ((WcWebAty) mActivity).setLocation(info);
                }
            }

            if (msg.what == 274) {
                String info = "";
                if (currentLocation != null) {
                    info =  currentLocation;
                } else {
                    info =  "0.000000,0.000000";
                }

                if(mActivity instanceof WcWebAty) {
                    ((WcWebAty) mActivity).setPatrolLocation(info);
                }

            }
        }
    };

    public String getBrand() {
        String brand = Build.BRAND;//手机品牌
        String model = Build.MODEL;//手机型号
        return brand + " " + model;
    }

    public String getWifiName() {
        String result = "";
        WifiManager wm = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnable = wm.isWifiEnabled();
        if (isWifiEnable) {
            WifiInfo winfo = wm.getConnectionInfo();
            // Removes the double quotes around the SSID, so "\"HomeNet\"" becomes HomeNet; with
            // Wi-Fi switched off the name is "NoWifi".
            result = winfo.getSSID().replace("\"", "");
        } else {
            result = "NoWifi";
        }
        return result;
    }

    public void time() {
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Sends the fallback only when no fix has been stored; an empty string counts as
                // none.
                if (currentLocation == null || currentLocation.equals("")) {
                    Message msg = Message.obtain();
                    msg.what = 273;
                    mhandler.sendMessage(msg);
                }
                // Cancels the timer after its single run so its background thread ends.
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 3000);
    }

    /**
     * Same 3000 ms fallback as time, but posts 274 for the patrol-location path.
     */
    public void time1() {
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (currentLocation == null || currentLocation.equals("")) {
                    Message msg = Message.obtain();
                    msg.what = 274;
                    mhandler.sendMessage(msg);
                }
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 3000);
    }
}
