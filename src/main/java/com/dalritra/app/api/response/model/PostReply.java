/*
 * One reply, whose fields mirror PostComment's text, time, nickname, picture and up fields, with
 * comment in place of post and reply_count. Unlike PostComment, it does not implement
 * Serializable.
 */
package com.dalritra.app.api.response.model;

public class PostReply {
	/**
	 * 被回复的评论编号
	 */
	private Long comment;

	private String context;

	private String create_time;

	private Long id;

	private String nickname;

	private String pic;

	/**
	 * up is a nullable Boolean; check it for null before unboxing, or compare with
	 * Boolean.TRUE.equals.
	 */
	private Boolean up;

	private Long up_count;

	private Long users;

	public Long getComment() {
		return comment;
	}

	public String getContext() {
		return context;
	}

	public String getCreate_time() {
		return create_time;
	}

	public Long getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPic() {
		return pic;
	}

	public Boolean getUp() {
		return up;
	}

	public Long getUp_count() {
		return up_count;
	}

	public Long getUsers() {
		return users;
	}

	public void setComment(Long comment) {
		this.comment = comment;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setUp(Boolean up) {
		this.up = up;
	}

	public void setUp_count(Long up_count) {
		this.up_count = up_count;
	}

	public void setUsers(Long users) {
		this.users = users;
	}
}
