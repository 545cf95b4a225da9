/*
 * Holds the fields of one post video as a plain bean: each private field has a getter and setter
 * of matching name, with nothing computed or checked. The accessor names keep the underscores, so
 * bean-style property names match the field names, for example getDuration_time gives the property
 * duration_time.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PostVideo implements Serializable {
	private String context;
	private String digest;
	/**
	 * duration is a BigDecimal, so fractional values are kept exactly; duration_time is a separate
	 * String and is not derived from it here.
	 */
	private BigDecimal duration;
	private String duration_time;
	/**
	 * The numeric fields use boxed Long, so an unset value stays null rather than 0, and unboxing
	 * one that is still null throws a NullPointerException.
	 */
	private Long height;
	private Long length;
	private Long play_count;
	private Long post;
	private String resource;
	private String thumbnail;
	private Long users;
	private Long width;

	public String getContext() {
		return context;
	}

	public String getDigest() {
		return digest;
	}

	public BigDecimal getDuration() {
		return duration;
	}

	public String getDuration_time() {
		return duration_time;
	}

	public Long getHeight() {
		return height;
	}

	public Long getLength() {
		return length;
	}

	public Long getPlay_count() {
		return play_count;
	}

	public Long getPost() {
		return post;
	}

	public String getResource() {
		return resource;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public Long getUsers() {
		return users;
	}

	public Long getWidth() {
		return width;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public void setDuration(BigDecimal duration) {
		this.duration = duration;
	}

	public void setDuration_time(String duration_time) {
		this.duration_time = duration_time;
	}

	public void setHeight(Long height) {
		this.height = height;
	}

	public void setLength(Long length) {
		this.length = length;
	}

	public void setPlay_count(Long play_count) {
		this.play_count = play_count;
	}

	public void setPost(Long post) {
		this.post = post;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUsers(Long users) {
		this.users = users;
	}

	public void setWidth(Long width) {
		this.width = width;
	}

}
