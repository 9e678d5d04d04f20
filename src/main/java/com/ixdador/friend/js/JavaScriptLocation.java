/*
 * Gives page script the device position as a "latitude,longitude" string through one Baidu
 * LocationClient kept for the object's life. getLocation builds and configures the client on its
 * first call and starts it whenever it is stopped. The listener stores each fix in currentLocation
 * and then stops the client again.
 */
package com.ixdador.friend.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import dev.util.StringHelper;

public class JavaScriptLocation extends JavaScriptCommon {
    private String currentLocation;
    private LocationClient locClient;

    public JavaScriptLocation(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public String getLocation() {
        if (locClient == null) {
            locClient = new LocationClient(mActivity.getApplicationContext());
            locClient.registerLocationListener(locationLisener());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a fix every 1000 ms while running, though the listener stops the client
            // after the first fix arrives.
            option.setScanSpan(1000);
            locClient.setLocOption(option);
        }
        if (!locClient.isStarted()) {
            locClient.start();
        }
        // The fix arrives later on a callback, so a first call returns null and later calls return
        // the fix from an earlier start, for example "31.2,121.5".
        return StringHelper.isNullOrEmpty(currentLocation) ? null : currentLocation;
    }

    public BDLocationListener locationLisener() {
        BDLocationListener l = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                currentLocation = location.getLatitude() + "," + location.getLongitude();
                if (locClient != null) {
                    locClient.stop();
                }
            }
        };
        return l;
    }

}
