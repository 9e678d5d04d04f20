/*
 * Holds one chat message as a database row with an auto-increment ID and an owner, plus the fields
 * marked @Expose for Gson. The constants give the intent keys, the broadcast action, the single
 * and group types, and the send states. toString renders the item as JSON through GsonHelper, and
 * copy gives each recipient its own instance.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

import dev.gson.GsonHelper;
import dev.sqlite.annotation.PrimaryKey;
import dev.sqlite.annotation.Transient;

import java.io.Serializable;

/**
 * 对话项
 *
 * @Description: 对话项
 * @Package com.ixdador.friend.pojo
 * @ClassName: MessageItem
 */
public class MessageItem implements Serializable, Cloneable {

	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * 消息体对象
	 */
	@Transient
	public static final String KEY_MESSAGE_ITEM = "MessageItem";
	/**
	 * 消息对象的配对ID
	 */
	@Transient
	public static final String KEY_MESSAGE_TO_ID = "ToID";
	/**
	 * 消息来源的昵称
	 */
	@Transient
	public static final String KEY_MESSAGE_TO_NICKNAME = "MessageToNickname";
	/**
	 * 消息来源的VoipAccount
	 */
	@Transient
	public static final String KEY_MESSAGE_TO_VOIPACCOUNT = "MessageToVoipAccount";
	/**
	 * 消息来源的头像
	 */
	@Transient
	public static final String KEY_MESSAGE_TO_AVATAR = "MessageToAvatar";
	/**
	 * 接收新消息action
	 */
	@Transient
	public static final String ACTION_MESSAGE_NEW = "message_new";

	/**
	 * 消息类型：0=单人 1=群组
	 */
	@Transient
	public static final int MESSAGE_TYPE_SINGLE = 0;
	/**
	 * Type holds one of these two values.
	 */
	@Transient
	public static final int MESSAGE_TYPE_GROUP = 1;
	
	/**
	 * 消息状态
	 */
	@Transient
	public static final int MESSAGE_STATUS_RECEIVED = 0;
	/**
	 * Status moves among these values: 0 received, 1 waiting, 2 sending, 3 sent, 4 failed.
	 */
	@Transient
	public static final int MESSAGE_STATUS_WAIT = 1;
	@Transient
	public static final int MESSAGE_STATUS_SENDING = 2;
	@Transient
	public static final int MESSAGE_STATUS_SENDED = 3;
	@Transient
	public static final int MESSAGE_STATUS_FAILED = 4;
	
	@PrimaryKey(autoIncrement = true)
	public int ID;
	public int OwnerID;	// 消息拥有ID
	@Expose
	public int FromID; // 发送对象ID（群ID）
	@Expose
	public int ToID; // 接收对象ID（群ID）
	@Expose
	public String CreateTime; // 对话时间 
	public String Content; // 对话内容
	@Expose
	public String Location; // 位置
	@Expose
	public int Type; // 消息类型
	@Expose
	public int ContentType; // 消息内容类型
	@Expose
	public int VoiceDuration; // 语音时长
	@Expose
	public String FileUrl; // 文件下载路径
	public String FilePath; // 本地路径
	@Expose
	public int Status; // 状态
	@Expose
	public String FromNickname;
	@Expose
	public String FromAvatar;
	@Expose
	public String ToNickname;
	@Expose
	public String ToAvatar;
	/**
	 * Integers, so the photo size stays null when absent.
	 */
	@Expose
	public Integer PhotoWidth;
	@Expose
	public Integer PhotoHeight;
	public String videoThum;

	/**
	 * Renders the item as JSON through GsonHelper.
	 */
	@Override
	public String toString() {
		return GsonHelper.toJsonWithAnnotation(this);
	}

	/** A field-by-field copy: each recipient of a shared item gets its own, since send callbacks write Status on it. */
	public MessageItem copy() {
		// Every field is a primitive, a String or an Integer, so the shallow clone is enough;
		// setting Status on the copy leaves the original unchanged.
		try {
			return (MessageItem) clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch cannot run; AssertionError marks it
			// as unreachable.
			throw new AssertionError(e);
		}
	}
}
