package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * Article or video category; id is what the list requests send as "category".
 */
public class PostCategory implements Serializable {

	/**
	 * No fixed serialVersionUID, so changing the fields breaks copies serialized before.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
