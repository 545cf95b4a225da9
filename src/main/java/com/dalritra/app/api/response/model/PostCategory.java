package com.dalritra.app.api.response.model;

/**
 * Article or video category; id is what the list requests send as "category".
 */
public class PostCategory {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
