package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * Field names match the JSON keys listed below. The ids are Integer, so an id that is never set
 * stays null rather than 0.
 */
@SuppressWarnings("serial")
public class Task implements Serializable{
	
//	"taskContentImage" ---------任务内容（图片地址）
//    "sendUserName": "发布者名称或老师权限名称",-----老师名称
//    "createTime": "17:39:00",------------------------发送时间
//    "createDate": "2017-01-17",-----------------发送日期
//    "taskContent" -----任务内容（文字）
//    "historyId": 10,-----------------------------任务ID（整型）
//    "sendUserId": 1,----------------------------发布者ID（整型）
//    "taskSubjectId": 1,-------------------------任务科目ID（整型）
//    "taskSubjectName": "语文"-----------------任务科目名称

	private static final long serialVersionUID = 1L;
	
	public String taskContentImage;
	public String sendUserName;
	public String createTime;
	public String createDate;
	public String taskContent;
	public Integer historyId;
	public Integer sendUserId;
	public Integer taskSubjectId;
	public String taskSubjectName;

}
