/*
 * Builds backend URLs and sends requests through FinalHttp for the helpers that extend this class.
 * Each getter passes a fixed address to url(), which replaces its scheme and host with
 * BACKEND_URL, read from the backend.url system property. doPost and doGet create a new FinalHttp
 * for each call. getAjaxParams starts every parameter set with the login apiKey taken from
 * WCApplication.
 */
package com.ixdador.friend.http;

import android.content.Context;

import com.ixdador.friend.config.WCApplication;

import dev.tools.afinal.FinalHttp;
import dev.tools.afinal.http.AjaxParams;

public class HttpHelperBase {
    // 后端地址：系统属性 backend.url 替换下面各地址的主机部分，路径保持不变
    public final static String BACKEND_URL = System.getProperty("backend.url", "http://127.0.0.1:18080/").replaceFirst("/*$", "/");

    public static String url(String fixed) {
        return BACKEND_URL + fixed.replaceFirst("^\\w+://[^/]+/", "");
    }

    /**
     * The port in the fixed address is removed along with the host, so the file server shares
     * BACKEND_URL's host and port.
     */
    public final static String HTTP_FILE_URL = url("http://login.app.example:18086/wcftp/");

    //服务器地址
    private static String HTTP_URL_BASE_WEB = "http://192.168.0.247:9080/RichBook/";
    private static String HTTP_URL_BASE = "http://192.168.0.247:9080/RichBook/api/";
    private static String HTTP_URL_TIMELINE = "http://192.168.0.247:9080/RichFriend/api/";
    private static String HTTP_URL_WISDOMCAMPUS = "http://192.168.0.247:9080/WisdomCampus/";
    public static String HTTP_URL_RICH_CLOUD = "http://192.168.0.247:9080/RichCloud/";
    public static String HTTP_URL_RICH_OA = "http://192.168.0.247:9080/RichOA/a/app/";
    public static String HTTP_URL_RICH_NEWS = "http://192.168.0.111:7002/BaseNews/a/app/news/";
    public static String HTTP_URL_RICH_NEWS_PUBLIC = "http://192.168.0.247:9080/RichNews/a/app/public/news/";
    public static String HTTP_URL_RICH_ELEARN_NEWS = "http://192.168.0.247:9080/elearn/pad/";

    //生产环境服务器地址
    public static String getHttpUrlBaseWeb() {
        return url("http://book.app.example/RichBook/");
    }

    public static String getHttpUrl() {
        return url("http://book.app.example/RichBook/api/");
    }

    public static String getHttpUrlTimeline() {
        return url("http://book.app.example/RichFriend/api/");
    }

    public static String getHttpUrlWisdomCampus() {
        return url("http://login.app.example/");
    }

    public static String getHttpUrlRichCloud() {
        return url("http://resource.app.example/");
    }

    public static String getHttpUrlRichOA() {
        return url("http://oa.app.example/a/app/");
    }

    public static String getHttpUrlRichNews() {
        return url("http://appnews.portal.example:9080/BaseNews/a/app/news/");
    }


    public static String getHttpUrlRichPublicNews() {
        return url("http://news.app.example/a/app/public/news/");
    }

    public static String getHttpUrlRichElearnNews() {
        return url("http://elearn.app.example/pad/");
    }

    /**
     * Uses a new FinalHttp with no timeout set; callers that need a set timeout build their own.
     */
    protected static void doPost(String url, AjaxParams params, AjaxCallBackString callBackString) {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(url, params, callBackString);
    }

    public static void doGet(String url, AjaxCallBackString callBackString) {
        doGet(url, null, callBackString);
    }

    protected static void doGet(String url, AjaxParams params, AjaxCallBackString callBackString) {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(url, params, callBackString);
    }

    /**
     * context is not used; the parameters always begin with apiKey.
     */
    protected static AjaxParams getAjaxParams(Context context) {
        AjaxParams params = new AjaxParams();
        appendApikey(params);
        return params;
    }

    protected static void appendApikey(AjaxParams params) {
        // The key is read from the application singleton each time params are built.
        params.put("apiKey", WCApplication.getInstance().getLoginApiKey());
    }

}
