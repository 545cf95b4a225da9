/*
 * Result page of Post entries with a more flag, on top of the shared success, num and msg fields.
 */
package com.dalritra.app.api.response;

import java.util.List;

public class PostList extends BaseResult {


	private static final long serialVersionUID = -8822535117948042612L;
	
	private boolean more;
	private List<Post> list;
	
	public List<Post> getList() {
		return list;
	}
	public boolean isMore() {
		return more;
	}
	public void setList(List<Post> list) {
		this.list = list;
	}
	public void setMore(boolean more) {
		this.more = more;
	}

}
