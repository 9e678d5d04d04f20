/*
 * Models one menu entry that can hold nested sub-menus. It plugs into the expandable RecyclerView
 * library as a parent row whose children are subMenuList, and every row starts collapsed. copy
 * builds a new menu with the same field values, but the new menu shares the same subMenuList
 * object, so changing the children through either menu changes both.
 */
package com.ixdador.friend.pojo;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.io.Serializable;
import java.util.List;

public class WisdomCampusMenu implements Serializable, ParentListItem {

	private static final long serialVersionUID = 1L;

	public String menuId;
	public String menuName;
	public Integer menuPageType;
	public int menuStatus;
	public int status;
	public String menuUrl;
	public String menuIcon;
	public Integer menuType;
	public Integer menuOrder;
	public List<WisdomCampusMenu> subMenuList;

	@Override
	public List<?> getChildItemList() {
		return subMenuList;
	}

	@Override
	public boolean isInitiallyExpanded() {
		return false;
	}

	public WisdomCampusMenu copy() {
		WisdomCampusMenu result = new WisdomCampusMenu();

		result.menuId = menuId;
		result.menuName = menuName;
		result.menuPageType = menuPageType;
		result.menuStatus = menuStatus;
		result.status = status;
		result.menuType = menuType;
		result.menuOrder = menuOrder;
		result.menuUrl = menuUrl;
		result.menuIcon = menuIcon;
		result.subMenuList = subMenuList;

		return result;
	}
}
