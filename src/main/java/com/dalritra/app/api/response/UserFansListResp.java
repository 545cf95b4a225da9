/*
 * One page of UserFans entries plus a more flag, extending BaseResult.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.UserFans;

import java.util.List;

public class UserFansListResp extends BaseResult {

	private List<UserFans> list;
	/**
	 * A boxed Boolean can be null, and unboxing a null getMore() into a boolean throws
	 * NullPointerException.
	 */
	private Boolean more;
	public List<UserFans> getList() {
		return list;
	}
	public Boolean getMore() {
		return more;
	}
	public void setList(List<UserFans> list) {
		this.list = list;
	}
	public void setMore(Boolean more) {
		this.more = more;
	}
}
