package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 当前设备保存的账号信息
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: AcountUser
 */
public class AcountUser implements Serializable {

	/**
	 * This class is Serializable because Acount, which holds it, is serialized as a whole.
	 */
	public String headImg;
	public String name;
	public String password;
}
