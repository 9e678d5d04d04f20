/*
 * Holds one message record, with sender, receiver, content, status and send type. It is
 * serializable with a fixed serialVersionUID.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 消息接口
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: Message
 */
public class Message implements Serializable {

	/**
	 * A fixed id keeps older serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 542860603522325326L;

	public String MessageId;
	public String SendTime;
	public String ReceiveTime;
	public String SenderName;
	public String SenderDepartmant;
	public String Receiver;
	public int ReceiverCount;
	public String Content;
	/**
	 * SchoolId is a Long and may be null, while ReceiverCount and Status default to 0.
	 */
	public Long SchoolId;
	public int Status;
	public String sendType;
}
