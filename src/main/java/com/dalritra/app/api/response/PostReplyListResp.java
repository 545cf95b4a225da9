/*
 * List of PostReply entries with more and success flags; it does not extend BaseResult, so it has
 * its own success field and no num or msg.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.PostReply;

import java.util.List;

public class PostReplyListResp {
	
	
	private List<PostReply> list;
	private boolean more;
	private boolean success;
	public List<PostReply> getList() {
		return list;
	}
	public boolean isMore() {
		return more;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setList(List<PostReply> list) {
		this.list = list;
	}
	public void setMore(boolean more) {
		this.more = more;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	

}
