/*
 * Public-field holder for a grade with its Total head count and the list of its Clazz entries.
 */
package com.ixdador.friend.pojo;

import java.util.List;

/**
 * 年级及其班级
 */
public class Grade {

    public String geadeId;
    public String geadeName;
    public int Total;//	年级总人数
    public List<Clazz> clazzList;
}
