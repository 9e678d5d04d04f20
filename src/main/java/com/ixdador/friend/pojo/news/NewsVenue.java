/*
 * Groups one venue's id, name, sort and status with its channel list.
 */
package com.ixdador.friend.pojo.news;

import java.util.List;

/**
 * 新闻场馆 V
 */
public class NewsVenue {
    public String id;
    public String name;
    public int sort;
    public int status;
    public List<NewsType> categories;

}
