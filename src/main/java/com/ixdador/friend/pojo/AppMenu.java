/*
 * Groups the school menu entries into a top list and a middle list.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * App学校菜单
 * @Package com.ixdador.friend.pojo
 * @ClassName: AppMenu
 */
public class AppMenu implements Serializable {

    public List<WisdomCampusMenu> topMenuList;
    public List<WisdomCampusMenu> middleMenuList;

}
