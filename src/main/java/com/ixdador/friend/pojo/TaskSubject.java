/*
 * Holds one task subject's name and its boxed Integer id, which stays null until it is assigned.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TaskSubject implements Serializable{
	
	//	"subjectName": "语文", -------------------科目名称
	//  "taskSubjectId": 1---------------科目id
	private static final long serialVersionUID = 1L;
	
	public String subjectName;
	public Integer taskSubjectId;

}
