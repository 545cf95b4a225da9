/*
 * Holds invite data: a code with its picture and text, a long and a short url, a link text, the
 * user's picture and nickname, and a fan count. It implements Serializable directly rather than
 * extending BaseResult, so it has no success flag or message.
 */
package com.dalritra.app.api.response;

import java.io.Serializable;

public class InviteDataResp implements Serializable {
	
	private String code;
	private String url;
	private String code_pic;
	private String link_text;
	private String code_text;
	private String pic;
	private String nickname;
	/**
	 * The only numeric field; an int that reads 0 when never set.
	 */
	private int fans_num;
	/**
	 * Kept apart from url; setting one never changes the other.
	 */
	private String short_url;
	
	
	
	public String getCode() {
		return code;
	}

	public String getCode_pic() {
		return code_pic;
	}

	public String getCode_text() {
		return code_text;
	}

	public int getFans_num() {
		return fans_num;
	}

	public String getLink_text() {
		return link_text;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPic() {
		return pic;
	}

	public String getShort_url() {
		return short_url;
	}

	public String getUrl() {
		return url;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCode_pic(String code_pic) {
		this.code_pic = code_pic;
	}

	public void setCode_text(String code_text) {
		this.code_text = code_text;
	}

	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}

	public void setLink_text(String link_text) {
		this.link_text = link_text;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setShort_url(String short_url) {
		this.short_url = short_url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
