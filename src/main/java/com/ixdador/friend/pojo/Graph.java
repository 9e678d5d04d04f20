/*
 * Holds one graph record with its owner, title, description, link, path, time, and Integer type,
 * status and count fields.
 */
package com.ixdador.friend.pojo;

/**
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: Graph
 */
public class Graph {
    public Integer graphId;
    public Integer userId;
    public String realName;
    public String title;
    public String desc;
    public String url;
    public String path;
    public String createTime;
    public Integer type;
    public Integer status;
    /**
     * All Integer fields stay null when absent, not 0.
     */
    public Integer count;
}
