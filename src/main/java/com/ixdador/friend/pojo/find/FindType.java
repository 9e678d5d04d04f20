package com.ixdador.friend.pojo.find;

/**
 * 发现主页数据
 */
public class FindType implements java.io.Serializable {
    public String name;
    /**
     * id starts as empty text rather than null, so it is non-null until assigned.
     */
    public String id="";
    public int itemType;//1: 正文 2：梯形介绍 3 标题
}
