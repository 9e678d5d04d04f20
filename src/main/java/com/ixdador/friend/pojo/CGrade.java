/*
 * Holds one grade record, with ids, creation year, name, state, type and timestamps. The int
 * fields default to 0 when absent.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 年级对象
 * @Package com.ixdador.friend.pojo
 * @ClassName: CGrade
 */
public class CGrade implements Serializable {

    public int id;
    public String gradeId;
    public String createYear;
    public String name;
    public int state;
    public int type;
    public String createTime;
    public String updateTime;
}
