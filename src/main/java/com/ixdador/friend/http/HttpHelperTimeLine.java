/*
 * Client calls for the share feed, comments, praise, collections, the user's own share list and
 * the feed cover image, all under the timeline base URL. Each method appends an endpoint path to a
 * fresh StringBuilder, starts its params with the apiKey through getAjaxParams and posts
 * asynchronously. The server's string reply goes to the given callback. Objects are sent as JSON
 * form fields through GsonHelper. The two paged share lists and the two share uploads build their
 * own FinalHttp with a set timeout, while the rest go through doPost.
 */
package com.ixdador.friend.http;

import android.content.Context;

import com.ixdador.friend.ui.find.timeline.Share;
import com.ixdador.friend.ui.find.timeline.ShareComment;
import com.ixdador.friend.ui.mine.collect.Collect;

import dev.gson.GsonHelper;
import dev.tools.afinal.FinalHttp;
import dev.tools.afinal.http.AjaxParams;

public class HttpHelperTimeLine extends HttpHelperBase {
    /**
     * A new builder on each call stops appended paths from piling up across requests.
     */
    private static StringBuilder getUrlStringBuilder() {
        return new StringBuilder(getHttpUrlTimeline());
    }

    //---------------------------------定义正文：工作圈相关------------------------------
    //获取朋友圈列表
    public static void getShareList(Context context, int startShareId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/getShareList.do?");
        AjaxParams params = getAjaxParams(context);
        //分享开始id,此 id 以前的分享不用获取。 表示取最新的分享集合
        params.put("startShareId", startShareId);
        //获取个数
        params.put("amount", 10);
        FinalHttp finalHttp = new FinalHttp();
        // Sets a 20-second timeout on its own FinalHttp instead of calling doPost, which sets
        // none.
        finalHttp.configTimeout(20 * 1000);
        finalHttp.post(urlStringBuilder.toString(), params, callBackString);
    }

    //发布分享 主要是json自动
    public static void addShare(Context context, Share share, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        AjaxParams params = getAjaxParams(context);
        params.put("shareJson", GsonHelper.toJson(share));
        urlStringBuilder.append("share/share.do?");
        FinalHttp finalHttp = new FinalHttp();
        // 60 seconds, three times the 20 used for the list requests.
        finalHttp.configTimeout(60 * 1000);
        finalHttp.post(urlStringBuilder.toString(), params, callBackString);
    }

    //转发的时候使用json模式
    public static void forward(Context context, Share share, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        AjaxParams params = getAjaxParams(context);
        // The annotation-aware serializer is the only difference from addShare besides the
        // endpoint path.
        params.put("shareJson", GsonHelper.toJsonWithAnnotation(share));
        urlStringBuilder.append("share/forward.do?");
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(60 * 1000);
        finalHttp.post(urlStringBuilder.toString(), params, callBackString);
    }

    //删除自己的分享 包括分享下的点赞、分享评论
    public static void deleteShareItem(Context context, int shareId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/delete.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("shareId", shareId);
        // Sends only the share id; the server is expected to remove that share's praise and
        // comments with it.
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //给分享评论
    public static void addShareComment(Context context, ShareComment shareComment, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/addComment.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("commentJson", GsonHelper.toJson(shareComment));
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //删除分享评论
    public static void deleteShareComment(Context context, int commentId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/deleteComment.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("commentId", commentId);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //点赞分享
    public static void addSharePraise(Context context, int shareId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/addPraise.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("shareId", shareId);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //取消点赞
    public static void deleteSharePraise(Context context, int commentId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/deletePraise.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("commentId", commentId);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //---------------------------------定义正文：我的收藏------------------------------

    //收藏
    public static void addCollectItem(Context context, Collect share, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("collect/collect.do?");
        AjaxParams params = getAjaxParams(context);
        // The Collect argument, despite its parameter name share, is sent as collectJson.
        params.put("collectJson", GsonHelper.toJson(share));
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //获取我的收藏列表
    public static void getMyCollectList(Context context, int startPosition, int amount, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("collect/getCollectList.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("startPosition", startPosition);
        params.put("amount", amount);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //删除收藏
    public static void deleteCollectItem(Context context, int collectId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("collect/delete.do?");
        AjaxParams params = getAjaxParams(context);
        params.put("collectId", collectId);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //---------------------------------定义正文：我的相册------------------------------

    //我的分享列表 参数同朋友圈一样 与上面列表返回一致
    public static void getMyAlbumList(Context context, int startShareId, AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/getMyShareList.do?");
        AjaxParams params = getAjaxParams(context);
        //分享开始id,此 id 以前的分享不用获取。 表示取最新的分享集合
        params.put("startShareId", startShareId);
        //获取个数
        params.put("amount", 10);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(20 * 1000);
        finalHttp.post(urlStringBuilder.toString(), params, callBackString);
    }

    //获取背景图片
    public static void getShareCover(Context context,AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/getShareCover.do?");
        AjaxParams params = getAjaxParams(context);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }

    //上传图片修改
    public static void updateShareCover(Context context,String imageUrl,AjaxCallBackString callBackString) {
        StringBuilder urlStringBuilder = getUrlStringBuilder();
        urlStringBuilder.append("share/uploadShareCover.do?");
        AjaxParams params = getAjaxParams(context);
        // imageUrl is sent as fullPath; this call sends an address and no file bytes.
        params.put("fullPath",imageUrl);
        doPost(urlStringBuilder.toString(), params, callBackString);
    }
}
