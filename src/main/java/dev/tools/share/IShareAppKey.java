package dev.tools.share;

/**
 * 授权和分享必须的KEY
 * 
 */
public interface IShareAppKey {

    /** 微信 */
    String getWeiXinKey();
    /** 易信 */
    String getYiXinKey();
    /** 新浪微博 */
    String getSinaWeiBoKey();
    /** 腾讯微博 */
    String getTWeiboKey();
    /** QZone */
    String getQZoneKey();
    /** 人人网 */
    String getRenrenKey();


}
