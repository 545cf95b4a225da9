/*
 * Result page of the model package's Message entries (not the nested QuesitionMessageResp.Message)
 * plus a more flag, on top of the shared success, num and msg fields.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.Message;

import java.util.List;

/**
 * 消息列表响应
 *
 */
public class MessageListResp extends BaseResult {

	private static final long serialVersionUID = 617500446407966042L;

	private List<Message> list;
	private boolean more;

	public List<Message> getList() {
		return list;
	}

	public boolean isMore() {
		return more;
	}

	public void setList(List<Message> list) {
		this.list = list;
	}

	public void setMore(boolean more) {
		this.more = more;
	}
}
