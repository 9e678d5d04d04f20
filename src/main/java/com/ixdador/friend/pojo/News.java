/*
 * News article bean with getter/setter pairs over private fields, a list of NewsComment objects
 * and a public comment count. Six fields carry Gson's @Expose: id, title, creation time, group id,
 * photo path and pictures path. A Gson set to honour only exposed fields therefore leaves out
 * content, comments and the rest.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

import com.ixdador.friend.pojo.news.NewsComment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class News implements Serializable{
	@Expose
	private int newsid;
	@Expose
	private String title;
	@Expose
	private Date createtime;
	@Expose
	private int newsgroupid;
	@Expose
	private String photopath;
	@Expose
	private String picturespath;
	private int ziid;
	private String founder;
	private String titlehref;
	private String content;
	private String sendip;
	private int status;
	private int support;
	private int newstype;
	private String secondary;
	/**
	 * Serializing a News whose list is non-null also serializes each NewsComment, so those
	 * elements must be serializable too.
	 */
	private List<NewsComment> newsCommentList;

	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getFounder() {
		return founder;
	}

	public void setFounder(String founder) {
		this.founder = founder;
	}

	public int getZiid() {
		return ziid;
	}

	public void setZiid(int ziid) {
		this.ziid = ziid;
	}

	public String getTitlehref() {
		return titlehref;
	}

	public void setTitlehref(String titlehref) {
		this.titlehref = titlehref;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicturespath() {
		return picturespath;
	}

	public void setPicturespath(String picturespath) {
		this.picturespath = picturespath;
	}

	public String getSendip() {
		return sendip;
	}

	public void setSendip(String sendip) {
		this.sendip = sendip;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSupport() {
		return support;
	}

	public void setSupport(int support) {
		this.support = support;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getSecondary() {
		return secondary;
	}

	public void setSecondary(String secondary) {
		this.secondary = secondary;
	}

	public int getNewsgroupid() {
		return newsgroupid;
	}

	public void setNewsgroupid(int newsgroupid) {
		this.newsgroupid = newsgroupid;
	}

	public List<NewsComment> getNewsCommentList() {
		return newsCommentList;
	}

	public void setNewsCommentList(List<NewsComment> newsCommentList) {
		this.newsCommentList = newsCommentList;
	}
	/**
	 * commentCount is public as well as having accessors, and is stored apart from
	 * newsCommentList. Nothing here keeps it equal to that list's size.
	 */
	public int commentCount;
	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Changing this value stops previously serialized News objects from deserializing.
	 */
	private static final long serialVersionUID = 1112222L;
}
