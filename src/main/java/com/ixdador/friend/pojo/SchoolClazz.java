/*
 * School-class record with id, name, grade and two user lists, wrapped in getter/setter pairs over
 * public fields. Only clazzId, clazzName and userList carry @Expose, so exposure-filtered Gson
 * omits gradeId and studentList.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 指定绑定家长时，家长绑定的班级指定或学生创建
 */
public class SchoolClazz {
    @Expose
    public Integer clazzId;			//班级id
    @Expose
    public String clazzName;		//班级名字
    public int gradeId;
    @Expose
    public ArrayList<UserDetail> userList;
    public ArrayList<UserDetail> studentList;
    public Integer getClazzId() {
        return clazzId;
    }
    public void setClazzId(Integer clazzId) {
        this.clazzId = clazzId;
    }
    public String getClazzName() {
        return clazzName;
    }
    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public ArrayList<UserDetail> getUserList() {
        return userList;
    }
    public void setUserList(ArrayList<UserDetail> userList) {
        this.userList = userList;
    }
    public ArrayList<UserDetail> getStudentList() {
        return studentList;
    }
    public void setStudentList(ArrayList<UserDetail> studentList) {
        this.studentList = studentList;
    }

}
