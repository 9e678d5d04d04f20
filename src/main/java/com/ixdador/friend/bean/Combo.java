/*
 * Two int fields with no logic: a price and an hour count.
 */
package com.ixdador.friend.bean;

/**
 * 课时套餐
 */
public class Combo {
    public int price;
    public int creditHour;//课时数
}
