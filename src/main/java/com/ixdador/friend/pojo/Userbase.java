/*
 * Links an account's int userId and type to its full UserDetail, plus a selected flag toggled
 * through setSelected. userId and userDetail are also public fields.
 */
package com.ixdador.friend.pojo;

/**
 * 关联账号（用户基本信息及其详情）
 */
public class Userbase {

    public int userId;
    public int type;
    public UserDetail userDetail;
    private boolean selected;

    public int getUserId() {
        return userId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
