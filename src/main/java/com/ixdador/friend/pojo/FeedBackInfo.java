/*
 * Holds two lists of user details, phone and voip, behind getters and setters.
 */
package com.ixdador.friend.pojo;

import java.util.List;

/**
 * 反馈信息
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: FeedBackInfo
 */
public class FeedBackInfo {
	/**
	 * Both lists are null until set.
	 */
	private List<UserDetail> phoneList;
	private List<UserDetail> voipList;
	public List<UserDetail> getPhoneList() {
		return phoneList;
	}
	/**
	 * Stores the given list itself, not a copy, so the caller's later changes show through.
	 */
	public void setPhoneList(List<UserDetail> phoneList) {
		this.phoneList = phoneList;
	}
	public List<UserDetail> getVoipList() {
		return voipList;
	}
	public void setVoipList(List<UserDetail> voipList) {
		this.voipList = voipList;
	}
	
}
