/*
 * Stands apart from HttpHelperBase but carries the same doPost, doGet and apiKey parameter logic,
 * plus extra getters for more service paths. Every getter passes its fixed address through
 * HttpHelperBase.url, so all requests go to BACKEND_URL's host and keep only the path of the fixed
 * address. Because this class does not extend HttpHelperBase, subclasses of one class do not
 * inherit the other's getters.
 */
package com.ixdador.friend.http;

import android.content.Context;

import com.ixdador.friend.config.WCApplication;

import dev.tools.afinal.FinalHttp;
import dev.tools.afinal.http.AjaxParams;

public class HttpHelperzBase {
    /**
     * Equals HttpHelperBase.HTTP_FILE_URL, since both pass the same address through url().
     */
    public final static String HTTP_FILE_URL = HttpHelperBase.url("http://login.app.example:18086/wcftp/");

    //服务器地址
    private static String HTTP_URL_BASE_WEB = "http://192.168.0.247:7080/RichBook/";
    private static String HTTP_URL_BASE = "http://192.168.0.247:7080/";
    public static String HTTP_URL_BASE_TEST = "http://192.168.0.247:7080/";
    private static String HTTP_KINGS_URL_BASE = "http://192.168.0.247:7080/";
    private static String HTTP_KINGS_URL_Ticket = "http://192.168.0.247:7080/";
    private static String HTTP_URL_RecipeList = "http://192.168.0.247:7080/recipe/api/RecipeResource/";
    private static String HTTP_URL_RecipeList1 = "http://192.168.0.247:7080/";
    private static String HTTP_URL_AlbumList = "http://192.168.0.247:7080/api/PhotoAlbumResource/";

    private static String HTTP_URL_TIMELINE = "http://192.168.0.247:7080/RichFriend/api/";
    private static String HTTP_URL_WISDOMCAMPUS = "http://192.168.0.247:7080/WisdomCampus/";
    public static String HTTP_URL_RICH_CLOUD = "http://192.168.0.247:7080/RichCloud/";
    public static String HTTP_URL_RICH_OA = "http://192.168.0.247:7080/RichOA/a/app/";
    public static String HTTP_URL_RICH_NEWS = "http://192.168.0.247:7080/RichNews/a/app/news/";
    public static String HTTP_URL_RICH_NEWS_PUBLIC = "http://192.168.0.247:7080/RichNews/a/app/public/news/";
    public static String HTTP_URL_RICH_ELEARN_NEWS = "http://192.168.0.247:7080/elearn/pad/";

    //生产环境服务器地址
    public static String getHttpUrlBaseWeb() {
        return HttpHelperBase.url("http://book.app.example/RichBook/");
    }

    /**
     * Returns BACKEND_URL itself: the fixed address has nothing after the host's slash, so url()
     * strips it all and appends an empty path.
     */
    public static String getHttpUrl() {
        return HttpHelperBase.url("http://203.0.113.10:7080/");
    }

    /**
     * Resolves to the same URL as getHttpUrl.
     */
    public static String getHttpKingsUrl() {
        return HttpHelperBase.url("http://203.0.113.10:7080/");
    }

    /**
     * Also resolves to plain BACKEND_URL.
     */
    public static String getHttpKingsUrlTicket() {
        return HttpHelperBase.url("http://203.0.113.10:7080/");
    }
    public static String getHTTPURLRecipeList() {
        return HttpHelperBase.url("http://203.0.113.10:7080/recipe/api/RecipeResource/");
    }

    /**
     * Also resolves to plain BACKEND_URL.
     */
    public static String getHTTPURLRecipeList1() {
        return HttpHelperBase.url("http://203.0.113.10:7080/");
    }

    public static String getHTTPURLAlbumList() {
        return HttpHelperBase.url("http://203.0.113.10:7080/recipe/api/PhotoAlbumResource/");
    }
    /**
     * Resolves to the same URL as HttpHelperBase.getHttpUrlTimeline.
     */
    public static String getHttpUrlTimeline() {
        return HttpHelperBase.url("http://book.app.example/RichFriend/api/");
    }

    public static String getHttpUrlWisdomCampus() {
        return HttpHelperBase.url("http://login.app.example/");
    }

    public static String getHttpUrlRichCloud() {
        return HttpHelperBase.url("http://resource.app.example/");
    }

    public static String getHttpUrlRichOA() {
        return HttpHelperBase.url("http://oa.app.example/a/app/");
    }

    /**
     * Yields BACKEND_URL followed by a/app/news/, while HttpHelperBase.getHttpUrlRichNews keeps
     * BaseNews/a/app/news/, because url() drops the host and port but keeps the path.
     */
    public static String getHttpUrlRichNews() {
        return HttpHelperBase.url("http://news.app.example/a/app/news/");
    }


    public static String getHttpUrlRichPublicNews() {
        return HttpHelperBase.url("http://news.app.example/a/app/public/news/");
    }

    public static String getHttpUrlRichElearnNews() {
        return HttpHelperBase.url("http://elearn.app.example/pad/");
    }

    /**
     * Creates a new FinalHttp for each call with no timeout set, as HttpHelperBase.doPost does.
     */
    protected static void doPost(String url, AjaxParams params, AjaxCallBackString callBackString) {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(url, params, callBackString);
    }

    /**
     * Passes null params, so only the URL itself reaches FinalHttp.get.
     */
    public static void doGet(String url, AjaxCallBackString callBackString) {
        doGet(url, null, callBackString);
    }

    protected static void doGet(String url, AjaxParams params, AjaxCallBackString callBackString) {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(url, params, callBackString);
    }

    /**
     * context is not used; the parameters begin with apiKey, as in HttpHelperBase.
     */
    protected static AjaxParams getAjaxParams(Context context) {
        AjaxParams params = new AjaxParams();
        appendApikey(params);
        return params;
    }

    protected static void appendApikey(AjaxParams params) {
        params.put("apiKey", WCApplication.getInstance().getLoginApiKey());
    }

}
