package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 当前设备保存的用户列表对象
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: Acount
 */
public class Acount implements Serializable {

	/**
	 * This object is serialized along with its list, so AcountUser must stay Serializable.
	 */
	public List<AcountUser> userList;
}
