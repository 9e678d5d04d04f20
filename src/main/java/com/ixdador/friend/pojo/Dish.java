/*
 * Holds one dish from a recipe, with its name, type, picture and timestamps.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 基础食谱
 * @Package com.ixdador.friend.pojo
 * @ClassName: Dish
 */
public class Dish implements Serializable {

    public int dishId;
    public String dishName;
    public String dishType;
    public int recipeId;
    public String picName;
    public String picPath;
    /**
     * Unlike the int ids, praiseCount is an Integer and stays null when absent.
     */
    public Integer praiseCount;
    public String createTime;
    public String pushDate;
}
