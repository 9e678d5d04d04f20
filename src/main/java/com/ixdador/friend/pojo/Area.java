/*
 * Holds one area record and loads its child areas on demand from the area database. It links each
 * child back to this area so that toString can print the full path.
 */
package com.ixdador.friend.pojo;

import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperArea;

import java.io.Serializable;
import java.util.List;

/**
 * 地区对象
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: Area
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;
	public String areaId;
	public String areaName;
	public String parentAreaId;
	public String areaLevel;
	public String areaCode;

	public Area parentArea;

	private List<Area> areaList;

	public List<Area> getAreaList() {

		// The list is loaded once and cached, so later calls return the same list, including any
		// placeholder added below.
		if (areaList == null) {

			areaList = DBHelperArea.getAreaList(WCApplication.getInstance(), areaId);

			// An area with no children gets one entry named 无, with no level and no parent;
			// toString prints just that name.
			if (areaList.isEmpty()) {
				Area area = new Area();
				area.areaName = "无";
				areaList.add(area);
			} else {
				for (Area area : areaList) {
					area.parentArea = this;
				}
			}
		}

		return areaList;
	}

	@Override
	public String toString() {

        if (areaLevel == null){
            return areaName;
        }else if(areaLevel.equals("1")){	// 省份
            return areaName;
        }else if(areaLevel.equals("2")){	// 城市
            // Levels 2 and 3 need parentArea set, and for level 3 its parent too, as getAreaList
            // does. For example, C at level 3 under B under A prints "A B C".
            return parentArea.areaName + " " + areaName;
        }else if(areaLevel.equals("3")){	// 地区
            return parentArea.parentArea.areaName + " " + parentArea.areaName + " " + areaName;
        }else {
            // Any other level falls back to Object's default text.
            return super.toString();
        }
	}
}
