package com.dalritra.app.api.response;

/**
 * Answer of login, register, cookie check and the QQ and WeChat logins: the account's fields next
 * to the common result. uid is the key that the user requests send as "users".
 */
public class LoginResp extends BaseResult {

	/**
	 * Fixed so serialized copies stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 4310729356712290437L;

	private int id;
	private String uid;
	private String phone_number;
	private String password;
	private String portrait;
	private String nickname;
	private String gender;

	public int getId() {
		return id;
	}
	public String getUid() {
		return uid;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public String getPassword() {
		return password;
	}
	public String getPortrait() {
		return portrait;
	}
	public String getNickname() {
		return nickname;
	}
	public String getGender() {
		return gender;
	}
}
