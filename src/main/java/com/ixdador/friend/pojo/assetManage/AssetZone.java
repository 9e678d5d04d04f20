/*
 * Plain holder for one zone option: label, numeric client, value and a nullable boxed new-record
 * flag.
 */
package com.ixdador.friend.pojo.assetManage;

public class AssetZone {

//    "label":"厂区",
//    "client":"3",
//    "value":null,
//    "isNewRecord":false

    public String label;
    public int client;
    public String value;
    public Boolean isNewRecord;
}
