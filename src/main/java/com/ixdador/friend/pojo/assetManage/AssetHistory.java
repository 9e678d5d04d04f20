package com.ixdador.friend.pojo.assetManage;

public class AssetHistory {

    /**
     * operate : 20-选择计划
     * remark : 拟采购加湿器 1台(预算:1000.0元)
     * operateTime : 1490242478000
     */

    public String launch;
    public String executor;
    public String operate;
    public String remark;
    /**
     * operateTime is a long, as in the sample value 1490242478000.
     */
    public long operateTime;
}
