/*
 * Plain bean of seven fields with matching getters and setters and no validation; unlike PostVideo
 * and ProfitDetail it does not implement Serializable.
 */
package com.dalritra.app.api.response.model;

public class UserBindWechat {
	private String addr;
	private String gender;
	private String nickname;
	private String openid;
	private String pic;
	private String unionid;
	/**
	 * users is a boxed Long that stays null until set, while every other field is a String that
	 * also defaults to null.
	 */
	private Long users;

	public String getAddr() {
		return addr;
	}

	public String getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public String getPic() {
		return pic;
	}

	public String getUnionid() {
		return unionid;
	}

	public Long getUsers() {
		return users;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setUsers(Long users) {
		this.users = users;
	}

}
