package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * Every id here is a string, authId and stuUserId included.
 */
public class SmartSchoolUser implements Serializable {
    public String headImg;// 头像   用户或学生
    public String applyName;//  真实姓名   用户或学生 ：以前称realName
    public String stuName;//	 学生真实姓名
    public String applyPhone;//	用户号码
    public String authId;//	申请人id
    public String remark;//	备注
    public int type;//	借鉴提醒 1 新增 2 删除 3 申请  4同意 5 拒绝 6已失效
    public String auditor;//	审核人
    public String fullClazzName;//	班级
    public String stuUserId;//	学生userId
}
