package com.ixdador.friend.bean.home;

/**
 * 用户的首页菜单项（id、menuId、menuName）。点击时按 WisdomAppMenu 与汇总的菜单对照并传给打开的页面，故继承它。
 */
public class AppMenu extends WisdomAppMenu {
}
