/*
 * Read-only leave request: applicant name, start and end as Strings, int type and auditStatus
 * codes, and the audit time and remark.
 */
package com.ixdador.friend.pojo.leave;

/**
 * 请假条
 */
public class LeaveNote {

    private String userName;
    private String startTime;
    private String endTime;
    /**
     * Both int codes read 0 when absent, so 0 cannot be told apart from a missing value.
     */
    private int type;//	请假类型
    private int auditStatus;//	审核状态
    private String auditTime;
    private String auditRemark;

    public String getUserName() {
        return userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getAuditRemark() {
        return auditRemark;
    }
}
