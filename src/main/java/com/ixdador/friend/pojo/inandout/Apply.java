package com.ixdador.friend.pojo.inandout;

import java.io.Serializable;

public class Apply implements Serializable {

    /**
     * applyId : 1
     * applyType : 1
     * status : 3
     * applyUserName : 1234
     * studentName : a
     * typeId : 1
     * typeName : 病假
     * reason : test
     * startTime : 2017-04-21 00:00:00
     * endTime : 2017-04-25 00:00:00
     * remark : test
     */
    public String studentName;
    /**
     * The ids, status and types are ints. The times are strings in the form shown in the sample.
     * auditName and parentName are absent from the sample.
     */
    public int applyId;
    //请销假状状态 status 1 待审核 2已通过 3未通过
    public int status;
    public String applyUserName;
    public int typeId;
    public String typeName;
    public String reason;
    public String auditName;
    public String startTime;
    public String endTime;
    public String remark;
    public String parentName;
    public int applyType;
}
