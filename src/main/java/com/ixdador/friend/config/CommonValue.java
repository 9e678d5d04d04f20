package com.ixdador.friend.config;

/**
 * File hosts that relative image paths are resolved against.
 */
public class CommonValue {

    /** 校园新闻图片 */
    public static final String BASE_NEWS_FILE_URL = com.ixdador.friend.http.HttpHelperBase.url("http://img.newsdesk.example/");

    public static class Friends {
        /** 朋友圈图片 */
        public static final String BASE_FILE_URL = com.ixdador.friend.http.HttpHelperBase.url("http://img-tl.example/");
    }
}
