/*
 * Holds one tree group: a department name for the group header and the users shown beneath it,
 * with the list kept by reference.
 */
package com.ixdador.friend.widget.treeview;

import com.ixdador.friend.bean.User;

import java.util.ArrayList;
import java.util.List;

public class Department {

    ArrayList<User> mPartnerList;
    //要加载的treeview的头部  部门
    private String department;

    public String getDepartment() {
        return department;
    }

    public Department(List<User> list,String department) {
        // The cast throws ClassCastException unless the list passed in is an ArrayList.
        mPartnerList = (ArrayList<User>) list;
       this.department=department;
    }

    public ArrayList<User> getUserList() {
        return mPartnerList;
    }

    @Override
    public String toString() {
        return mPartnerList.toString();
    }
}
