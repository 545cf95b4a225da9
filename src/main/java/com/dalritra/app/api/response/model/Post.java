/*
 * Serializable core record of a post. It holds numeric category, species, source and users fields,
 * counts for comments, views, ups and downs, and several text fields. Its state and type come from
 * the two nested enums. All fields are primitive except the strings and enums, so an unset count
 * reads as 0 while an unset state or type reads as null.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is derived from the class shape, and any field change
 * alters it.
 */
public class Post implements Serializable {

	private int category;

	private String code;

	private int comment_count;
	/**
	 * 踩的数量
	 */
	private int down_count;

	/**
	 * id is an int, so values above Integer.MAX_VALUE do not fit, unlike the long and Long ids in
	 * PostCollection and PostComment.
	 */
	private int id;

	private String keywords;
	/**
	 * 浏览次数
	 */
	private int show_count;

	/**
	 * 文件来源 ID
	 */
	private int source;

	private String source_url;

	private int species;

	private PostState state;

	private String thumb;

	private String title;

	private PostType type;

	/**
	 * 赞的总数
	 */
	private int up_count;

	private int users;

	public int getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}

	public int getComment_count() {
		return comment_count;
	}

	public int getDown_count() {
		return down_count;
	}

	public int getId() {
		return id;
	}

	public String getKeywords() {
		return keywords;
	}

	public int getShow_count() {
		return show_count;
	}

	public int getSource() {
		return source;
	}

	public String getSource_url() {
		return source_url;
	}

	public int getSpecies() {
		return species;
	}

	public PostState getState() {
		return state;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public PostType getType() {
		return type;
	}

	public int getUp_count() {
		return up_count;
	}

	public int getUsers() {
		return users;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setDown_count(int down_count) {
		this.down_count = down_count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setShow_count(int show_count) {
		this.show_count = show_count;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public void setSpecies(int species) {
		this.species = species;
	}

	public void setState(PostState state) {
		this.state = state;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(PostType type) {
		this.type = type;
	}

	public void setUp_count(int up_count) {
		this.up_count = up_count;
	}

	public void setUsers(int users) {
		this.users = users;
	}

	/**
	 * The constant names are the exact lowercase text. Enum.valueOf and Java enum serialization
	 * both match by name, case-sensitively. Renaming a constant, for example to DRAFT, stops
	 * existing text or serialized forms from mapping to it.
	 */
	public static enum PostState {
		draft, normal, shielded, deleted;
	}

	/**
	 * The same name-based rule applies here. Code that stores ordinal() values also depends on
	 * constant order, so append new constants at the end rather than inserting them.
	 */
	public static enum PostType {
		text_image, video, albums, fragment;
	}
}
