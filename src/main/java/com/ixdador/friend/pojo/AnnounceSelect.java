package com.ixdador.friend.pojo;

/**
 * 对象标识选修者
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: AnnounceSelect
 */
public class AnnounceSelect {

    public String itemId;
    public String itemName;
    /**
     * type and userId are boxed Integers, so they can be null when absent.
     */
    public Integer type;
    public Integer userId;

}
