/*
 * List of PostCollection entries with more and success flags; it does not extend BaseResult, so it
 * keeps its own success field and has no num or msg.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.PostCollection;

import java.util.List;

public class CollectionListResp {
	
	
	private List<PostCollection> list;
	private boolean more;
	private boolean success;
	
	public List<PostCollection> getList() {
		return list;
	}
	public boolean isMore() {
		return more;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setList(List<PostCollection> list) {
		this.list = list;
	}
	public void setMore(boolean more) {
		this.more = more;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	
}
