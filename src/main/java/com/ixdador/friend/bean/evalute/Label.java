/*
 * An evaluation label: its id and display name.
 */
package com.ixdador.friend.bean.evalute;

/**
 * 评价标签
 */
public class Label {
    public Integer id;
    public String labelName;
}
