/*
 * Serializable profile shared by several kinds of user. It holds ids, names, avatar, phones, sex,
 * area, description, voip account and class name as public fields. It also holds a current School,
 * a list of Schools and a list of Parent entries.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情（登录用户、联系人、学生、家长）
 */
public class UserDetail implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies still be read after compatible field
     * changes, because Java serialization checks this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * userId is an int and uuserId a String. Both are public, so the getters and setters are not
     * the only way in.
     */
    public int userId;
    public String uuserId;
    public String userName;
    public String realName;
    public String nickName;
    public String headImg;
    public String phone;
    public String bindPhone;
    public String sex;
    public String areaId;
    public String userDescription;
    public String voipAccount;
    public String clazzName;
    public int receive;
    public School school;
    public List<School> schoolList;
    public List<Parent> parentList;
    /**
     * selected is the only private field and is reached only through isSelected and setSelected.
     */
    private boolean selected;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public String getClazzName() {
        return clazzName;
    }

    public List<Parent> getParentList() {
        return parentList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** 学生的家长 */
    public static class Parent implements Serializable {
        public String parentname;

        public String getParentname() {
            return parentname;
        }
    }
}
