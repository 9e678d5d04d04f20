/*
 * Serializable push-notification payload: routing ids, a type and content type, sender details,
 * group name, free-form content and data, and an aps map. getSnapshotUrl turns a relative
 * pushImage into an absolute URL.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.HashMap;

public class PushItem implements Serializable {
	private static final long serialVersionUID = 4585566806228697136L;
	public String schoolId;
	public String channels;
	public Integer pushId;
	public String oaApplyId;
	public Integer pushGroupId;
	public Integer pushContentType;
	public Integer pushType;
	public String pushGroupName;
	public String pushUrl;
	public String pushContent;
	public String pushSender;
	public String pushSenderVoipAccount;
	public String pushData;
	public String pushImage;
	public Integer pushSenderId;
	public Integer pushOwnerId;
	public Integer receiverId;
	public Integer operationapplyId;
	// 操作结果：
	//	申请好友：
	//	1申请添加好友
	//	2正在申请好友
	//	3好友申请被通过
	//	4好友申请被拒绝

	//	申请入群：
	//	1申请加入群
	//	2你的群加入申请被通过
	//	3你的群加入申请被拒绝

	//	邀请入群：
	//	4被圈群
	//	5圈群被通过
	//	6圈群被拒绝

	//	群组控制：
	//	7群组被解散
	//	9群管理被设置
	//	10群组成员被踢除
	public Integer operationResult;
	public String deviceType;
	public String title;
	public String createTime;
	/**
	 * A null pushImage returns null. A value starting with "http" (which also covers https) is
	 * returned as is. Otherwise the relative path is appended to the base from HttpHelperBase.url,
	 * so "a/b.jpg" becomes that base followed by "a/b.jpg".
	 */
	public String getSnapshotUrl() {
		String snapshotUrl = pushImage;
		if (snapshotUrl != null && !snapshotUrl.startsWith("http"))
			snapshotUrl = com.ixdador.friend.http.HttpHelperBase.url("http://files.example:18086/wcftp/") + snapshotUrl;
		return snapshotUrl;
	}
	public HashMap<String,Object> aps;
}
