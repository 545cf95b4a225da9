/*
 * Result page of PostUserHistory entries plus a more flag, on top of the shared success, num and
 * msg fields; the list is null until set.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.PostUserHistory;

import java.util.List;

public class PostHistoryResp extends BaseResult {


	private static final long serialVersionUID = 8869189469957156512L;
	private List<PostUserHistory> list;
	private boolean more;

	public List<PostUserHistory> getList() {
		return list;
	}

	public boolean isMore() {
		return more;
	}

	public void setList(List<PostUserHistory> list) {
		this.list = list;
	}

	public void setMore(boolean more) {
		this.more = more;
	}
}
