/*
 * Serializable record of one comment on a post: its text, time string, nickname and picture, reply
 * and up counts, and an up flag. Every numeric and flag field is boxed, so any of them can be
 * null.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

public class PostComment implements Serializable {

	/**
	 * Changing this value makes forms serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 3898460945325733745L;
	
	private String context;
	private String create_time;
	private Long id;
	private String nickname;
	private String pic;
	private Long post;
	private Long reply_count;
	/**
	 * A Boolean has three states: null, TRUE and FALSE. A check such as if (getUp()) throws
	 * NullPointerException when it is null, while Boolean.TRUE.equals(getUp()) treats null as
	 * false.
	 */
	private Boolean up;
	/**
	 * up_count and reply_count are Longs; unboxing them while null, for example in getUp_count() +
	 * 1, throws NullPointerException.
	 */
	private Long up_count;
	private Long users;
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
	public Long getPost() {
		return post;
	}
	public Long getReply_count() {
		return reply_count;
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
	public void setPost(Long post) {
		this.post = post;
	}
	public void setReply_count(Long reply_count) {
		this.reply_count = reply_count;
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
