/*
 * Read-only id and name pair for one asset type.
 */
package com.ixdador.friend.pojo.asset;

/**
 * 资产类型
 */
public class AssetType {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
