/*
 * Serializable holder of a person's identifiers, name, parent name, phone, class, lead teacher and
 * head image path, all kept as public fields with no behavior.
 */
package com.ixdador.friend.ui.home.examine.data;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * 日期时间
     */
    public String createTime;
    /**
     * 主键
     */
    public int userId;
    public String cardCode;
    /**
     * 姓名
     */
    public String name;
    /**
     * 家长姓名
     */
    public String parentName;
    /**
     * 手机号
     */
    public String phone;
    public String teacherCardCode;
    /**
     * 班级
     */
    public String clazzName;
    /**
     * 主班老师
     */
    public String leaderName;
    /**
     * 头像
     */
    public String headImgPath;
	
    
}
