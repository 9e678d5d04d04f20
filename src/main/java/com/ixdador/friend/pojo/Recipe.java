/*
 * One day's recipe: id, push date, weekday and creation time, with dishes split into meal lists.
 * Each list starts empty, not null.
 */
package com.ixdador.friend.pojo;

import java.util.ArrayList;
import java.util.List;

public class Recipe {
    public int recipeId;//	食谱id
    public String pushDate;//	推送日期
    public String week;//	周几
    public String createTime;//	创建时间
    public List<Dish> dishList = new ArrayList<>();//	菜单
    public List<Dish> breakfastList = new ArrayList<>();//		早饭
    public List<Dish> lunchList = new ArrayList<>();//		午饭
    public List<Dish> snackList = new ArrayList<>();//		零食
    public List<Dish> otherList = new ArrayList<>();//		其他
}
