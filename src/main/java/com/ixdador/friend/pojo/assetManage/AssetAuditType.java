/*
 * Pairs one audit type's name with its type code, both as strings.
 */
package com.ixdador.friend.pojo.assetManage;

public class AssetAuditType {

    /**
     * name : 资产领用
     * type : 2
     */

    public String name;
    public String type;
}
