/*
 * A page of UserPostComment entries under BaseResult; unlike UserFansListResp, its more flag is a
 * primitive that reads false when never set.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.UserPostComment;

import java.util.List;

public class UserPostCommentResp extends BaseResult {

	/**
	 * If this class is serialized, changing this value makes forms written before the change fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 2547812747049383033L;
	
	private List<UserPostComment> list;
	private boolean more;
	
	public List<UserPostComment> getList() {
		return list;
	}
	public boolean isMore() {
		return more;
	}
	public void setList(List<UserPostComment> list) {
		this.list = list;
	}
	public void setMore(boolean more) {
		this.more = more;
	}
}
