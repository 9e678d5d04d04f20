/*
 * Describes one news channel and also serves as a list item whose view type is itemType, set
 * through setItemType and read back by getItemType.
 */
package com.ixdador.friend.pojo.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新闻频道 V
 */
public class NewsType implements MultiItemEntity {
    public static final int TYPE_MY = 1;//我的频道
    public static final int TYPE_OTHER = 2;//其他频道
    public static final int TYPE_MY_CHANNEL = 3;//我的频道小布局
    public static final int TYPE_OTHER_CHANNEL = 4;//其他频道小布局

    public String id = "";
    public String name;
    public int client;
    public int sort;
    public String createDate;
    public String updateDate;
    public String remarks;
    public boolean isNewRecord;

    /**
     * Defaults to 0, which none of the four TYPE constants use, until setItemType is called.
     */
    public int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
