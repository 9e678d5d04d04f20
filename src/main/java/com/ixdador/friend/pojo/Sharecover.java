package com.ixdador.friend.pojo;

/** 免费领实物列表 */
public class Sharecover {

	/**
	 * status 1 means the item is owned and 0 means it is not.
	 */
	public int sharecoverId;
	/**
	 * 全地址
	 */
	public String fullPath;
	/**
	 * 用户Id
	 */
	public int userId;
	/**
	 * 短地址
	 */
	public String shortPath;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 状态（0，没有，1，拥有）
	 */
	public int status;

}
