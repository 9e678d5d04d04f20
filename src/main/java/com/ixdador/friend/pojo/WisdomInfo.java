/*
 * A name and value pair, both Strings, with getters only.
 */
package com.ixdador.friend.pojo;

/**
 * 智慧校园信息项（名称和值，多个值以逗号分隔）
 */
public class WisdomInfo {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
