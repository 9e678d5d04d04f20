package com.ixdador.friend.pojo.inandout;

/**
 * 请销假审批记录
 */
public class TransferApply {
    /**
     * studentName : 青鸟国际２０１８一级建造师项目经理培训会
     * applyId : 193
     * status : 1
     * startTime : 2018-07-30 14:59
     * typeName : 事假
     * applyReason : 事假
     * parentName :
     */

    public String studentName;
    /**
     * Unlike Apply, status here uses the wider range from -2 to 3 given below.
     */
    public int applyId;
    public int status; //状态： -1：审批失败，-2：撤回 0：未提交	1：待审批	2：审批中	3：审批完成
    public String auditName;
    public String startTime;
    public String typeName;
    public String applyReason;
    public String parentName;
}
