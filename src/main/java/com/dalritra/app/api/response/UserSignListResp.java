/*
 * Carries a list of UserSign entries and the nowSigned flag under BaseResult. Because the flag is
 * primitive, an absent value reads as false, which means not signed today.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.UserSign;

import java.util.List;

public class UserSignListResp extends BaseResult {

	private static final long serialVersionUID = -5949448420332693425L;
	
	private List<UserSign> list;
	private boolean nowSigned; //今天是否已经签到
	
	public List<UserSign> getList() {
		return list;
	}

	public boolean isNowSigned() {
		return nowSigned;
	}

	public void setList(List<UserSign> list) {
		this.list = list;
	}

	public void setNowSigned(boolean nowSigned) {
		this.nowSigned = nowSigned;
	}
}
