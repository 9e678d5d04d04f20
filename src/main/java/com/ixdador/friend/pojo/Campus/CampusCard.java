/*
 * Holds display and identity data for one card holder as public strings, including role, card code
 * and class name.
 */
package com.ixdador.friend.pojo.Campus;

import java.io.Serializable;

/**
 * 老师 家长 学生卡片实体用户
 */
public class CampusCard implements Serializable{
	public String userId;//: -1

	public String realName;
	public String nickName;
	public String headImg;
	public String phone;
	public String roleCode;//: "administrator"
	public String cardCode;
	public String cardId;
	public String clazzName;//: ""

}
