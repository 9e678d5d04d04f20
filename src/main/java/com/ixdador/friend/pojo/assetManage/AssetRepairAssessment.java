/*
 * Plain data holder for one sign-off: signer name and id, client, time text and average star
 * rating.
 */
package com.ixdador.friend.pojo.assetManage;

public class AssetRepairAssessment {

    public String userName;   //谁签收的     userName
    public String userId;   //谁签收的     userId
    public String client;
    public String time;   //时间
    public boolean isNewRecord;
    public float avgStar;

}
