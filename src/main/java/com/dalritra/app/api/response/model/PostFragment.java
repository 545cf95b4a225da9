/*
 * Serializable content of a fragment post: context, resource and thumbnail strings and a post
 * value as a nullable Long. It has no serialVersionUID, so one is derived from the class shape.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

public class PostFragment implements Serializable {

	private String context;
	
	private Long post;
	
	private String resource;
	
	private String thumbnail;

	public String getContext() {
		return context;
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

	public void setContext(String context) {
		this.context = context;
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

	
}
