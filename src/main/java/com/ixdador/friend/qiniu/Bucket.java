/*
 * Lists the storage buckets the app uploads to. Each constant pairs the bucket name, which is sent
 * when requesting an upload token, with a base URL that is put in front of an uploaded file's key
 * to form its address.
 */
package com.ixdador.friend.qiniu;

import com.ixdador.friend.http.HttpHelperBase;

public enum Bucket {

    communicate("communicate", "http://img1.cdn.example/"),
    exploratorium("exploratorium", "http://img2.cdn.example/"),
    //教学资源
    teach_center("teachcenter", "http://img3.storage.example/"),
    //测评
    evaluation("evaluation", "http://img4.cdn.example/"),
    //食谱
    recipe("recipe", "http://img5.cdn.example/"),
    //相册
    photoalbum("photoalbum", "http://img6.cdn.example/"),
    //新闻
    news("news", "http://img7.cdn.example/");

    Bucket(String name, String url) {
        this.name = name;
        this.url = url;
    }

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    /**
     * The stored base URL is passed through HttpHelperBase.url on every call rather than returned
     * as stored.
     */
    public String getUrl() {
        return HttpHelperBase.url(url);
    }
}
