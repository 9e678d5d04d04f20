/*
 * Carries one campus user's real name, phone and id as public strings.
 */
package com.ixdador.friend.pojo.Campus;

import java.io.Serializable;

public class CampusUser implements Serializable{
	public String realName;
	public String phone;
	public String userId;
}
