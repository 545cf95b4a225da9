/*
 * Data holder for one private message: its text, a creation-time string, sender and receiver
 * numbers, the sender's nickname and picture key, a type string and a users number. It does not
 * implement Serializable, unlike several model classes beside it.
 */
package com.dalritra.app.api.response.model;

/**
 * 后台会员私信信件（Bean-UserMessage）
 */
public class Message {
	
	private String context;
	private String create_time_str;
	/**
	 * ms, receiver and users are boxed Longs and may be null; unboxing an unset one throws
	 * NullPointerException.
	 */
	private Long ms;
	private Long receiver;
	
	private Long sender;//发信人 ID
	private String senderNickName;
	private String senderPic;//发信人头像 文件KEY
	private String type;
	//标识信件所属用户也是一个会员
	private Long users;
	
	/**
	 * An explicit no-argument constructor that does nothing beyond Object's. It stays available
	 * even if constructors with arguments are added, which would otherwise remove the implicit
	 * one.
	 */
	public Message() {
		super();
	}
	public String getContext() {
		return context;
	}
	public String getCreate_time_str() {
		return create_time_str;
	}
	public Long getMs() {
		return ms;
	}
	public Long getReceiver() {
		return receiver;
	}
	public Long getSender() {
		return sender;
	}
	public String getSenderNickName() {
		return senderNickName;
	}
	public String getSenderPic() {
		return senderPic;
	}
	public String getType() {
		return type;
	}
	public Long getUsers() {
		return users;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setCreate_time_str(String create_time_str) {
		this.create_time_str = create_time_str;
	}
	public void setMs(Long ms) {
		this.ms = ms;
	}
	public void setReceiver(Long receiver) {
		this.receiver = receiver;
	}
	public void setSender(Long sender) {
		this.sender = sender;
	}
	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}
	public void setSenderPic(String senderPic) {
		this.senderPic = senderPic;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsers(Long users) {
		this.users = users;
	}
}
