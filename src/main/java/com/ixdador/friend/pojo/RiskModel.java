/*
 * One page of risk entries, with paging counters and flags, holding RiskBean rows.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 安全管家，风险列表
 */

public class RiskModel implements Serializable {
    public int currentPage;
    /**
     * These four paging flags have package access instead of public, so code outside this package
     * cannot read them directly.
     */
    boolean hasNextPage;
    boolean hasPreviousPage;
    boolean isFirstPage;
    boolean isLastPage;
    public int pageSize;
    public int totalPage;
    public int allRow;
    public List<RiskBean> list;

    /**
     * RiskBean is a non-static inner class, so creating one needs an enclosing RiskModel instance.
     */
    public class RiskBean implements Serializable {
        public int id;//	id
        public int sdId;//	风险标识
        public int type;//	类型，1：食品安全，2：校车安全，3：放学安全，4：消防安全，5：人身安全，6：设施安全，7：卫生安全，8：校园舆情，9：网络安全
        public String typeName;//	类型名称
        public int createUserId;//	创建人id
        public String userName;//	昵称
        public String phone;//	电话
        public String desc;//	风险描述
        public int status;//	风险状态 1：有风险，2：风险暂不明确，由人员确定
        public String createTime;//	创建时间yyyy-MM-dd HH:mm:ss
    }
}
