package com.ixdador.friend.pojo.inandout;

/**
 * 访客邀约记录
 */
public class TransferVisitInvite {
    /**
     * studentName : 理信ICD电气设计技术研讨会
     * status : 0
     * inviteReason : 啊轩轩轩轩轩轩轩轩轩轩轩轩轩轩轩轩轩轩
     * startTime : 2018-07-25 16:04:00
     * parentName :
     */

    public String studentName;
    /**
     * inviteUserName is absent from the sample above and stays null unless set.
     */
    public String inviteUserName;
    public int status; //访客邀约访客动态状态: 0：生成(此状态家长需要同意才能来访) 1：失效(过期)  2：使用（来访） 3:家长拒绝
    public String inviteReason;
    public String startTime;
    public String parentName;
}
