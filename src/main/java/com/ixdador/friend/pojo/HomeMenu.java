package com.ixdador.friend.pojo;

import com.ixdador.friend.bean.home.WisdomAppMenu;

import java.util.List;

/**
 *
 * @Description: 主页菜单
 * @Package com.ixdador.friend.pojo
 * @ClassName: HomeMenu
 */
public class HomeMenu {

    public String name;
    public int type;
    /**
     * subMenu stays null until set, so check it before iterating.
     */
    public List<WisdomAppMenu> subMenu;
}
