/*
 * Serializable name and url pair for one help-and-feedback entry, with getters only.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 帮助与反馈的功能项
 */
public class Function implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
