package com.dalritra.app.api.response.model;

/**
 * QQ account bound to the user; null in the user info when none is bound.
 */
public class UserBindQq {

	private String nickname;

	/**
	 * Reachable only once the user info's binding is not null.
	 */
	public String getNickname() {
		return nickname;
	}
}
