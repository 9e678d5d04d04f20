/*
 * One block of a news article for a multi-type list adapter. getItemType returns type, which
 * matches TEXT, IMG, VIDEO or IMG_SMALL.
 */
package com.ixdador.friend.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新闻内容项
 */

public class SchoolNewsContent implements MultiItemEntity {
    public static final int TEXT = 0;
    public static final int IMG = 1;
    public static final int VIDEO = 2;
    public static final int IMG_SMALL = 3;
    public String content;
    public int type;// 0 文字 1 图片 2 视频 3 小图

    @Override
    public int getItemType() {
        return type;
    }
}
