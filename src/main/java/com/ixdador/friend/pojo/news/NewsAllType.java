package com.ixdador.friend.pojo.news;

import java.util.List;

/**
 *    desc   : 新闻频道 V
 */
public class NewsAllType {
    /**
     * Both lists group channels by venue; each NewsVenue carries its own categories.
     */
    public List<NewsVenue> models;//我的频道
    public List<NewsVenue> list;//其他频道
}
