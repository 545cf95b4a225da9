/*
 * Holds three host strings, for ads, content and users, each set on its own and null until set;
 * nothing here checks or joins them.
 */
package com.dalritra.app.api.response;

public class InitServerHostResp {

	/** 广告服务器 */
	private String adHost;
	/** 内容服务器 */
	private String contentHost;
	/** 用户服务器 */
	private String usersHost;

	public String getAdHost() {
		return adHost;
	}

	public String getContentHost() {
		return contentHost;
	}

	public String getUsersHost() {
		return usersHost;
	}

	public void setAdHost(String adHost) {
		this.adHost = adHost;
	}

	public void setContentHost(String contentHost) {
		this.contentHost = contentHost;
	}

	public void setUsersHost(String usersHost) {
		this.usersHost = usersHost;
	}
	
	

}
