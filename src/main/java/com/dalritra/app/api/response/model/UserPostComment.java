package com.dalritra.app.api.response.model;

/**
 * One of the user's own comments with the post it belongs to: code, title, thumb and type are the
 * post's, context and create_time the comment's.
 */
public class UserPostComment {

	private String code;
	private String title;
	private String thumb;
	private String type;
	/**
	 * Holds the text of the comment itself; title and thumb belong to the post.
	 */
	private String context;
	private String create_time;

	public String getCode() {
		return code;
	}
	public String getTitle() {
		return title;
	}
	public String getThumb() {
		return thumb;
	}
	public String getType() {
		return type;
	}
	public String getContext() {
		return context;
	}
	public String getCreate_time() {
		return create_time;
	}
}
