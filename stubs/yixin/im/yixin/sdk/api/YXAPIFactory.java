// Stand-in for the Yixin SDK (im.yixin.sdk.api). This build has no Yixin SDK: the API answers as on
// a phone without Yixin (not installed, nothing registered, nothing sent).
package im.yixin.sdk.api;

import android.content.Context;

public class YXAPIFactory {

    public static IYXAPI createYXAPI(Context context, String appId) {
        return new IYXAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public void unRegisterApp() {
            }

            @Override
            public boolean isYXAppInstalled() {
                return false;
            }

            @Override
            public boolean isSupportOauth() {
                return false;
            }

            @Override
            public boolean sendRequest(SendMessageToYX.Req req) {
                return false;
            }
        };
    }
}
