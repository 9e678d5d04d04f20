/*
 * Holds the path of one repair image as a read-only String.
 */
package com.ixdador.friend.pojo.asset;

/**
 * 报修图片
 */
public class AssetImage {

    private String path;

    public String getPath() {
        return path;
    }
}
