/*
 * Holds one announcement with its author, department, class and content fields, serializable so it
 * can be stored or passed whole.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 公告
 * @Package com.ixdador.friend.pojo
 * @ClassName: Announcement
 */
public class Announcement implements Serializable {

    public Integer announcementId;
    public Integer id;
    public Integer userId;
    public Integer departmentId;
    public Integer clazzId;
    public String apic;
    public String realName;
    public String departmentName;
    public String clazzName;
    public String content;
    public String createTime;
    /**
     * Unlike the Integer ids, which stay null when absent, type is a primitive int and defaults to
     * 0.
     */
    public int type;
    public String typeName;
}
