/*
 * Describes one fan entry as a bean of an active flag with its remark, a first_share count and
 * several string fields, each with a getter and setter that do no checks.
 */
package com.dalritra.app.api.response.model;

public class UserFans {
	private String activeRemark;
	/**
	 * The boolean getter is named isActive, so bean-style tools see the property as active; it
	 * defaults to false.
	 */
	private boolean active;
	private int first_share;
	public String nickname;
	private String phone_number;
	private String pic;
	/**
	 * users is a String in this class rather than a number, so code comparing it with the Long
	 * users of other models must convert it first.
	 */
	private String users;
	private String wechat;

	public String getActiveRemark() {
		return activeRemark;
	}

	public int getFirst_share() {
		return first_share;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public String getPic() {
		return pic;
	}

	public String getUsers() {
		return users;
	}

	public String getWechat() {
		return wechat;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setActiveRemark(String activeRemark) {
		this.activeRemark = activeRemark;
	}

	public void setFirst_share(int first_share) {
		this.first_share = first_share;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

}
