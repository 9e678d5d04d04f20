/*
 * Public-field holder for one dish of a recipe, tied by recipeId, with its picture name, path and
 * push date. The ids are boxed, so they may be null.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 食谱中的菜品
 */
public class Dishz implements Serializable {

    public Integer dishId;
    public String dishName;
    public String dishType;
    public Integer recipeId;
    public String picName;
    public String picPath;
    public String pushDate;
}
