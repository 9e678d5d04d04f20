/*
 * Supplies the per-platform share keys that the share library reads through IShareAppKey. Each
 * method returns a fixed string, and getTWeiboKey and getQZoneKey return the same one.
 */
package com.ixdador.friend.config;

import dev.tools.share.IShareAppKey;

/**
 * 各分享平台的KEY
 */
public class ShareAppKey implements IShareAppKey {

    @Override
    public String getWeiXinKey() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public String getYiXinKey() {
        return "YOUR_YIXIN_APP_ID";
    }

    @Override
    public String getSinaWeiBoKey() {
        return "YOUR_SINA_APP_KEY";
    }

    @Override
    public String getTWeiboKey() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getQZoneKey() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getRenrenKey() {
        return "YOUR_RENREN_APP_ID";
    }
}
