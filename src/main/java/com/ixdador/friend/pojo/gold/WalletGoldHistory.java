package com.ixdador.friend.pojo.gold;

/**
 * 金币收支记录
 */
public class WalletGoldHistory {
    /**
     * 操作代码，如 REGI 注册、INFO 完善资料
     */
    public String operateCode;
    /**
     * 1 收入，其他 支出
     */
    public int type;
    public Long operateGold;
    public String createTime;
}
