/*
 * Holds five contact strings (ercode, qqgroup, business_qq, qqgroupkey and wechat), each null
 * until set. It extends nothing and has no logic; each getter returns exactly what its setter
 * stored.
 */
package com.dalritra.app.api.response;

public class ContachResp {
	
	private String ercode;
	private String qqgroup;
	private String business_qq;
	private String qqgroupkey;
	private String wechat;
	/**
	 * The underscored accessor names give the JavaBeans property business_qq, matching the field.
	 */
	public String getBusiness_qq() {
		return business_qq;
	}
	public String getErcode() {
		return ercode;
	}
	public String getQqgroup() {
		return qqgroup;
	}
	public String getQqgroupkey() {
		return qqgroupkey;
	}
	public String getWechat() {
		return wechat;
	}
	public void setBusiness_qq(String business_qq) {
		this.business_qq = business_qq;
	}
	public void setErcode(String ercode) {
		this.ercode = ercode;
	}
	public void setQqgroup(String qqgroup) {
		this.qqgroup = qqgroup;
	}
	public void setQqgroupkey(String qqgroupkey) {
		this.qqgroupkey = qqgroupkey;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	
	

}
