/*
 * Serializable item of a post album, holding digest, resource and thumbnail strings plus post and
 * users values as nullable Longs; PostData keeps a list of these.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, adding or removing a field changes the derived one.
 */
public class PostAlbums implements Serializable {

	private String digest;

	private Long post;

	private String resource;

	private String thumbnail;

	private Long users;

	public String getDigest() {
		return digest;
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

	public void setDigest(String digest) {
		this.digest = digest;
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

}
