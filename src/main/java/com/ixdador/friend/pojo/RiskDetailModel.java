/*
 * Risk detail: type and status codes as listed on the fields, reporter id, name and phone,
 * description, sub-risk details, handling records and attachments.
 */
package com.ixdador.friend.pojo;

import java.util.List;

/**
 * 安全管家 风险详情
 */

public class RiskDetailModel {
    public int id;
    public int sdId;//	id
    public int type;// 类型，1：食品安全，2：校车安全，3：放学安全，4：消防安全，5：人身安全，6：设施安全，7：卫生安全，8：校园舆情，9：网络安全
    public String typeName;//	类型名称
    public int createUserId;//	创建人id
    public String userName;// 昵称
    public String phone;//	电话
    public String desc;//	风险描述
    public int status;// 风险状态，1：确定有风险，2：风险暂不明确，由人员确定
    public String createTime;//	创建时间
    public List<UserDetail> details;// 子风险
    public List<Handle> handle;// 处理人
    public List<AttachmentModel> attachments;

    /**
     * Handle and AttachmentModel are non-static inner classes, so each instance needs an enclosing
     * RiskDetailModel.
     */
    public class Handle {
        public int id;
        public String createTime;
        public String url;
        public String dangerId;
        public int handleUserId;
        public String handleResult;
    }
    public class AttachmentModel{
        public int id;
        public int parentId;//	父id
        public String url;
    }
}
