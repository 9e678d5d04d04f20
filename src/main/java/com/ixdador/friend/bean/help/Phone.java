/*
 * A customer-service contact: a display name and its telephone number.
 */
package com.ixdador.friend.bean.help;

/**
 * 客服电话
 */
public class Phone {
    public String name;
    public String telephone;
}
