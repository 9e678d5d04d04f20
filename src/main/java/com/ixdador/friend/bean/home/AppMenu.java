package com.ixdador.friend.bean.home;

import com.ixdador.friend.pojo.WisdomCampusMenu;

/**
 * 用户的首页菜单项（id、menuId、menuName）。打开的页面按 WisdomCampusMenu 读取 "menu"，故继承它。
 */
public class AppMenu extends WisdomCampusMenu {
    public String id;
}
