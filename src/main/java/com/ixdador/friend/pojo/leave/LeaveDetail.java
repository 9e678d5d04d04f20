package com.ixdador.friend.pojo.leave;

import com.ixdador.friend.pojo.asset.Page;

/**
 * 封装请假通知
 */
public class LeaveDetail {

    /**
     * 权限判断
     */
    public boolean isAdmin;
    /**
     * 分页需要
     */
    public Page<LeaveNote> pages;
}
