package com.ixdador.friend.bean.contact;

import com.ixdador.friend.bean.User;

/**
 * 群成员表
 */
public class GroupMember extends User {
    /**
     * Boxed Integer fields start as null rather than 0, so an unset id can be told apart from
     * zero.
     */
    public Integer groupId;            //群id
    public Integer userId;             //用户id
    public Integer type;                //身份类别 0 班级群创建者 1师生群成员 2班级群群主 3班级群成员 4社团群群主 5社团群成员
    public String viewName;            //该用户在群内的昵称
    public String createTime;          //入群时间
}
