/*
 * Describes one upload record: who uploaded it, to which album, and with which photos, comments
 * and praises. The three lists start empty, so a new instance can be appended to without null
 * checks. recordsType, recordsDesc, position and headImg are plain fields next to them.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class UploadRecords implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public Integer recordsId;
	public String createTime;
	public Integer uploadUserId;
	public String uploadUserName;
	public Integer albumId;
	public String albumName;
	public List<Photo> photoList = new ArrayList<Photo>();
	public List<RecordsComment> commentList = new ArrayList<RecordsComment>();
	public List<RecordsComment> praiseList = new ArrayList<RecordsComment>();
	public int recordsType;
	public String recordsDesc;
	
	public int position;

	public String headImg;

}
