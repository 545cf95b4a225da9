package com.dalritra.app.api.response.model;

/**
 * Entry of the user's reading history: the post read (its code, type, title and thumbnail) and
 * when.
 */
public class PostUserHistory {

	private String code;
	/**
	 * The read time, kept as the server's text.
	 */
	private String create_time;
	private String thumb;
	private String title;
	private String type;

	public String getCode() {
		return code;
	}
	public String getCreate_time() {
		return create_time;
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
}
