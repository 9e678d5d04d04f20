package com.ixdador.friend.pojo;

/**
 * 资讯频道
 * @Package com.ixdador.friend.pojo
 * @ClassName: Channel
 */
public class Channel {

	/**
	 * The ids are Strings, so compare them with equals rather than ==.
	 */
	public String id;
	public String name;
	public String code;
}
