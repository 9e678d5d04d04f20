/*
 * Holds a chat group id, name and member list, all marked @Expose for Gson.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 群组对象
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: HGroup
 */
public class HGroup {

	/**
	 * A primitive int, so a missing id reads as 0.
	 */
	@Expose
	public int groupId;
	@Expose
	public String groupName;
	@Expose
	public ArrayList<UserDetail> userList;

}
