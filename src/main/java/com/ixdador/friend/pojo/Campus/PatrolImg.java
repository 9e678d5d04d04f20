/*
 * Wraps the single photo path string of one patrol image.
 */
package com.ixdador.friend.pojo.Campus;

public class PatrolImg {
	public String photoPath;
}
