package com.ixdador.friend.pojo.inandout;

import java.io.Serializable;

public class TransferStatus implements Serializable {

    /**
     * id : 2640530166059197111
     * name : 审核人
     * type : 2
     * createTime : 2018-07-25 19:30:46
     * count : 12
     */

    public String appUrl;
    /**
     * appUrl is absent from the sample above and stays null unless set.
     */
    public long id;
    public String name;
    /**
     * 审批状态 -1：审批失败，-2：撤回 0：未提交	1：待审批	2：审批中	3：审批完成
     */
    public int type;
    public String createTime;
    public int count;
}
