/*
 * Carries one PostReply beside the shared success, num and msg fields.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.PostReply;

public class PostReplyAddResp extends BaseResult {

	private PostReply reply;

	public PostReply getReply() {
		return reply;
	}

	public void setReply(PostReply reply) {
		this.reply = reply;
	}
	
	
}
