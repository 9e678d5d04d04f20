/*
 * Holds one class with its name, grade name, full name and leader id, serializable for storage or
 * passing.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 班级对象
 * @Package com.ixdador.friend.pojo
 * @ClassName: CClass
 */
public class CClass implements Serializable {

    public int id;
    public String clazzName;
    public int leaderId;
    public String gradeName;
    public String fullClazzName;
}
