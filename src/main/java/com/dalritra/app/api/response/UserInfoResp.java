/*
 * Extends LoginResp with a UserProfit and the user's QQ and WeChat bindings. Each is a reference
 * that stays null until its setter runs, and no method here checks or combines them.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.UserBindQq;
import com.dalritra.app.api.response.model.UserBindWechat;
import com.dalritra.app.api.response.model.UserProfit;

public class UserInfoResp extends LoginResp {
	
	private UserProfit profit;
	private UserBindQq qq;
	private UserBindWechat wechat;
	
	public UserProfit getProfit() {
		return profit;
	}
	public UserBindQq getQq() {
		return qq;
	}
	public UserBindWechat getWechat() {
		return wechat;
	}
	public void setProfit(UserProfit profit) {
		this.profit = profit;
	}
	public void setQq(UserBindQq qq) {
		this.qq = qq;
	}
	public void setWechat(UserBindWechat wechat) {
		this.wechat = wechat;
	}
}
