/*
 * Recipe built from Dishz entries, with an id and no weekday. Each of its five dish lists starts
 * as an empty ArrayList.
 */
package com.ixdador.friend.pojo;

import java.util.ArrayList;
import java.util.List;

public class Recipez {
    public int id;//	id
    public String pushDate;//	推送日期
    public String createTime;//	创建时间
    public List<Dishz> dishes = new ArrayList<>();//	菜单
    public List<Dishz> breakfastList = new ArrayList<>();//		早饭
    public List<Dishz> lunchList = new ArrayList<>();//		午饭
    public List<Dishz> snackList = new ArrayList<>();//		零食
    public List<Dishz> otherList = new ArrayList<>();
}
