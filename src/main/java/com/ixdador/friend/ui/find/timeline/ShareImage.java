/*
 * Serializable image of a share, with small and full-size paths and its dimensions; the boxed
 * Integer fields may be null, and only the paths and size carry @Expose.
 */
package com.ixdador.friend.ui.find.timeline;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShareImage implements Serializable {

    private static final long serialVersionUID = 1L;

    public Integer imageId; // 图片ID

    public Integer shareId; // 分享ID

    @Expose
    public String shortPath; // 小图路径

    @Expose
    public String fullPath; // 大图路径

    @Expose
    public Integer width;// 图片尺寸

    @Expose
    public Integer height;// 图片尺寸
}
