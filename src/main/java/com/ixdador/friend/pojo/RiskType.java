/*
 * Risk category: numeric id, display name and the users assigned to it.
 */
package com.ixdador.friend.pojo;

import java.util.List;

/**
 * 安全管家，风险类型
 */

public class RiskType {
    public int id; // 类型，1：食品安全，2：校车安全，3：放学安全，4：消防安全，5：人身安全，6：设施安全，7：卫生安全，8：校园舆情，9：网络安全
    public String name;
    public List<UserDetail> userList;
}
