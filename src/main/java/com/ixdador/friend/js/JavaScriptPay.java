/*
 * Bridges page script to payment and to a sign position report. The four pay methods fill a
 * PayOrder and hand it to PayHelper. The AliPay ones do this at once with a fixed notify URL. The
 * WxPay ones first ask the server for a unified order and pay only when the reply parses with
 * ResponseCode 0. sign restarts one LocationClient field per call, and its listener stores the
 * fix, stops the client and posts message 273. mhandler turns that message into a
 * "wifi&&coords&&brand" string for WcWebAty.setLocation, and a 3000 ms timer posts zero
 * coordinates when no fix has arrived.
 */
package com.ixdador.friend.js;

import android.app.Activity;
import android.content.Context;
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
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperRichCloud;
import com.ixdador.friend.pay.PayHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.WcWebAty;

import dev.gson.GsonHelper;
import dev.pay.IPayListener;
import dev.pay.PayOrder;
import dev.pay.PayPlatform;
import dev.pay.wx.Prepay;
import dev.util.StringHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class JavaScriptPay extends JavaScriptCommon {

    public JavaScriptPay(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void onAliPay(String orderSubject, String orderId, String orderAmount) {
        // An amount that StringHelper.isNullOrEmpty rejects skips the whole payment, so nothing is
        // started.
        if (!StringHelper.isNullOrEmpty(orderAmount)) {
            PayOrder po = new PayOrder();
            po.OrderSubject = orderSubject;
            po.OrderId = orderId;
            po.OrderAmount = orderAmount;
            po.OrderNotifyUrl = "http://192.168.0.47:8083/api/recipe_controller/loadFavoriteFood";
            PayHelper.pay(mActivity, PayPlatform.AliPay, po, new IPayListener() {

                @Override
                public void onPaySuccess() {
                }

                @Override
                public void onPayFailure() {
                }
            });
        }
    }

    @JavascriptInterface
    public void onWxPay(final String orderSubject, final String orderId,
                        final String orderAmount) {
        if (!StringHelper.isNullOrEmpty(orderAmount)) {

            // Server round trip first: the order id and the fixed argument 0 go to
            // getUnifiedOrders, and payment starts only inside the success callback.
            HttpHelper.getUnifiedOrders(mActivity, orderId, 0,
                    new AjaxCallBackString(mActivity) {
                        @Override
                        public void onSuccess(String str) {
                            super.onSuccess(str);
                            try {
                                // Parses the reply as RichHttpResponse<Prepay>; ResponseObject
                                // carries the prepay data the WxPay path needs.
                                RichHttpResponse<Prepay> pay = GsonHelper.fromJson(str,
                                        new TypeToken<RichHttpResponse<Prepay>>() {
                                        }.getType());
                                // A null parse or any ResponseCode other than 0 ends here without
                                // paying.
                                if (pay != null && pay.ResponseCode == 0) {
                                    PayOrder po = new PayOrder();
                                    po.OrderSubject = orderSubject;
                                    po.OrderId = orderId;
                                    po.OrderAmount = orderAmount;
                                    po.prepay = pay.ResponseObject;
                                    // JavaScriptPay.this reaches the outer field from inside the
                                    // callback class; the null listener means no result callback
                                    // is registered.
                                    PayHelper.pay(JavaScriptPay.this.mActivity,
                                            PayPlatform.WxPay, po, null);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only printed, so the page hears nothing back.
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * Same as onAliPay except for the notify URL set on the order.
     */
    @JavascriptInterface
    public void onAliPayRichCloud(String orderSubject, String orderId, String orderAmount) {
        if (!StringHelper.isNullOrEmpty(orderAmount)) {
            PayOrder po = new PayOrder();
            po.OrderSubject = orderSubject;
            po.OrderId = orderId;
            po.OrderAmount = orderAmount;
            po.OrderNotifyUrl = "http://resource.paynotify.example/jsp/alipay/notify_url_app.jsp";
            PayHelper.pay(mActivity, PayPlatform.AliPay, po, new IPayListener() {

                @Override
                public void onPaySuccess() {
                }

                @Override
                public void onPayFailure() {
                }
            });
        }
    }

    /**
     * Same flow as onWxPay, but the unified order comes from HttpHelperRichCloud, which takes only
     * the order id.
     */
    @JavascriptInterface
    public void onWxPayRichCloud(final String orderSubject, final String orderId,
                                 final String orderAmount) {
        if (!StringHelper.isNullOrEmpty(orderAmount)) {

            HttpHelperRichCloud.getUnifiedOrders(mActivity, orderId,
                    new AjaxCallBackString(mActivity) {
                        @Override
                        public void onSuccess(String str) {
                            super.onSuccess(str);
                            try {
                                RichHttpResponse<Prepay> pay = GsonHelper.fromJson(str,
                                        new TypeToken<RichHttpResponse<Prepay>>() {
                                        }.getType());
                                if (pay != null && pay.ResponseCode == 0) {
                                    PayOrder po = new PayOrder();
                                    po.OrderSubject = orderSubject;
                                    po.OrderId = orderId;
                                    po.OrderAmount = orderAmount;
                                    po.prepay = pay.ResponseObject;
                                    PayHelper.pay(JavaScriptPay.this.mActivity,
                                            PayPlatform.WxPay, po, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * Shared with the handler and the timer and never cleared, so a later sign can find an earlier
     * fix already stored.
     */
    private String currentLocation;
    private boolean isSend = false;
    /**
     * One client per object: each sign replaces it, and the listener stops whichever client the
     * field holds at that moment.
     */
    private LocationClient locClient;

    @JavascriptInterface
    public String sign() {
        // Stops any client left from an earlier call before the field is replaced, since the
        // listener can only stop the one the field holds.
        if (locClient != null) {
            locClient.stop();
        }
        locClient = new LocationClient(mActivity);
        locClient.registerLocationListener(locationLisener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locClient.setLocOption(option);
        // Tells the listener to post 273 for the next fix; the listener clears the flag after
        // posting.
        isSend = true;
        locClient.start();
        time();
        // Returns null when no fix has been stored yet; the fix taken by this call reaches the
        // page later through setLocation.
        return StringHelper.isNullOrEmpty(currentLocation) ? null : currentLocation;
    }

    public BDLocationListener locationLisener() {
        BDLocationListener l = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                currentLocation = location.getLatitude() + "," + location.getLongitude();
                // Stops after the first fix despite the 1000 ms scan span.
                if (locClient != null) {
                    locClient.stop();
                }

                // Only a fix that follows a sign call is forwarded, and clearing isSend keeps
                // later fixes from posting again.
                if (isSend) {
                    Message msg = Message.obtain();
                    msg.what = 273;
                    mhandler.sendMessage(msg);
                    isSend = false;
                }
            }
        };
        return l;
    }

    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that constructs this
     * object, not on the timer or location thread.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 273) {
                String brand = getBrand();
                String wifiName = getWifiName();
                String info = "";
                // Example: SSID "HomeNet", fix "31.2,121.5" and device "Brand Model" give
                // "HomeNet&&31.2,121.5&&Brand Model"; with no fix the middle part is
                // "0.000000,0.000000".
                if (currentLocation != null) {
                    info = wifiName + "&&" + currentLocation + "&&" + brand;
                } else {
                    info = wifiName + "&&" + "0.000000,0.000000" + "&&" + brand;
                }
                // For any other host activity the string is built and dropped.
                if(mActivity instanceof WcWebAty){
                    ((WcWebAty) mActivity).setLocation(info);
                }
            }
        }
    };

    public String getBrand() {
        String brand = Build.BRAND;//手机品牌
        String model = Build.MODEL;//手机型号
        // Device name as brand and model joined by one space.
        return brand + " " + model;
    }

    public String getWifiName() {
        String result = "";
        WifiManager wm = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnable = wm.isWifiEnabled();
        if (isWifiEnable) {
            WifiInfo winfo = wm.getConnectionInfo();
            // Removes the double quotes around the SSID, so "\"HomeNet\"" gives HomeNet; with
            // Wi-Fi off the result is "NoWifi".
            result = winfo.getSSID().replace("\"", "");
        } else {
            result = "NoWifi";
        }
        return result;
    }

    /**
     * One-shot fallback: after 3000 ms, if currentLocation is still null or empty, it posts 273 so
     * the page gets a zero-coordinate reply.
     */
    public void time() {
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (currentLocation == null || currentLocation.equals("")) {
                    Message msg = Message.obtain();
                    msg.what = 273;
                    mhandler.sendMessage(msg);
                }
                // Cancels the timer after its single run so its thread ends.
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 3000);
    }
}
