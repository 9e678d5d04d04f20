/*
 * Holds a user's account state as public fields; only applyBalance is private and goes through its
 * float getter and setter. isSmsValidate starts at 0.
 */
package com.ixdador.friend.pojo;

public class UserAccount {
    public int userId;
    public int isSmsValidate = 0;
    public int status;
    public String balance;
    public String password;
    private float applyBalance;
    public String createTime;
    public String updateTime;
    public String endTime;

    public float getApplyBalance() {
        return applyBalance;
    }

    public void setApplyBalance(float applyBalance) {
        this.applyBalance = applyBalance;
    }
}
