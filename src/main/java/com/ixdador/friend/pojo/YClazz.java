/*
 * Holds one class with its id, name and member list. Only those three fields carry @Expose;
 * studentTotal and parentTotal do not.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;
import com.ixdador.friend.bean.User;

import java.util.ArrayList;

public class YClazz {
    @Expose
    public Integer clazzId;//: 17
    @Expose
    public String clazzName;//: "6(1)"
    @Expose
    public ArrayList<User> userList;

    public int studentTotal;
    public int parentTotal;
}
