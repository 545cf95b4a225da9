/*
 * Plain data holder for share settings: a host, a share type, the share URL, and a zhushouAPK
 * string with its version code. Every value goes in and out through its own setter and getter,
 * with no checks or conversion.
 */
package com.dalritra.app.api.response;

public class ShareConfigResp {

	private String host;
	private String shareType;
	//分享的URL地址
	private String shareUrl;
	//助手APK
	private String zhushouAPK;
	//助手版本号
	private int zhushouAPKVersionCode;
	
	public String getHost() {
		return host;
	}
	public String getShareType() {
		return shareType;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getZhushouAPK() {
		return zhushouAPK;
	}
	/**
	 * The version code is a primitive int, so an unset value reads as 0 and cannot be told apart
	 * from a real 0.
	 */
	public int getZhushouAPKVersionCode() {
		return zhushouAPKVersionCode;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setZhushouAPK(String zhushouAPK) {
		this.zhushouAPK = zhushouAPK;
	}
	public void setZhushouAPKVersionCode(int zhushouAPKVersionCode) {
		this.zhushouAPKVersionCode = zhushouAPKVersionCode;
	}
	
}
