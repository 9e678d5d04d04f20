/*
 * Holds the class fields used when listing albums by class.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 相册显示班级
 * @Package com.ixdador.friend.pojo
 * @ClassName: ClazzAlbum
 */
public class ClazzAlbum implements Serializable {

    /**
     * The int ids default to 0 when absent.
     */
    public int clazzId;
    public String clazzName;
    public int gradeId;
    public int leaderId;
    public String fullClazzName;
}
