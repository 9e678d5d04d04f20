/*
 * Holds one saved favourite as plain public fields; collectType decides how CollectAty and
 * CollectionAdapter read the title, content and image strings.
 */
package com.ixdador.friend.ui.mine.collect;

import java.io.Serializable;
import java.sql.Timestamp;

public class Collect implements Serializable {
	
	public int collectId;
	public int userId;
	public int collectType;
	public Timestamp createTime;
	public String collectTitle;
	public String collectContent;
	public String collectImage;
	public String publisher;
	public String publisherAvatar;
}
