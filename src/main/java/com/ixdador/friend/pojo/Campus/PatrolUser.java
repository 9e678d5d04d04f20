/*
 * Pairs an int type with a name for one patrol user.
 */
package com.ixdador.friend.pojo.Campus;

public class PatrolUser {
	public int type;
	public String name;
}
