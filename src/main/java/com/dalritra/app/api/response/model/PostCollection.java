/*
 * Holds one PostCollection entry: its own id, the post and users numbers, and code, title, thumb,
 * type and create_time as strings. It does not implement Serializable.
 */
package com.dalritra.app.api.response.model;

public class PostCollection {
	
	private String code;
	private String create_time;
	/**
	 * id, post and users are primitive longs, so an absent value reads as 0 and cannot be told
	 * apart from a real 0.
	 */
	private long id;
	private long post;
	private String thumb;
	private String title;
	/**
	 * type is a plain String rather than Post.PostType, so no enum check is applied to it.
	 */
	private String type;
	private long users;
	
	public String getCode() {
		return code;
	}
	public String getCreate_time() {
		return create_time;
	}
	public long getId() {
		return id;
	}
	public long getPost() {
		return post;
	}
	public String getThumb() {
		return thumb;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public long getUsers() {
		return users;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setPost(long post) {
		this.post = post;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsers(long users) {
		this.users = users;
	}
}
