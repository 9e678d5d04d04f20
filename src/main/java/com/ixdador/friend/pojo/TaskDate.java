/*
 * Groups one date string with its tasks; taskList starts as an empty list, so a new instance never
 * holds null there.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class TaskDate implements Serializable{

	
	private static final long serialVersionUID = 1L;
	
	public String dateTime;
	public List<Task> taskList = new ArrayList<Task>();
}
