/*
 * Serializable news group: id, creation time, name and its list of News, all marked @Expose. Under
 * exposure-filtered Gson, each nested News still contributes only its own exposed fields.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class Newsgroup implements Serializable {

	@Expose
	private int newsgroupid;
	@Expose
	private Date createtime;
	@Expose
	private String newsgroupname;
	/**
	 * Serializing a group also serializes every News in this list.
	 */
	@Expose
	private List<News> newsList;

	/**
	 * Static accessor for the class's serialVersionUID constant; it is not a bean property of the
	 * group.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getNewsgroupid() {
		return newsgroupid;
	}

	public void setNewsgroupid(int newsgroupid) {
		this.newsgroupid = newsgroupid;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getNewsgroupname() {
		return newsgroupname;
	}

	public void setNewsgroupname(String newsgroupname) {
		this.newsgroupname = newsgroupname;
	}

	public List<News> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}

	private static final long serialVersionUID = 1112222L;
}
