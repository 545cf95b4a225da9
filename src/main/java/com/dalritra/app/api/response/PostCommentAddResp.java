/*
 * Result of posting a comment, carrying one PostComment beside the shared success, num and msg
 * fields.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.PostComment;

/**
 * 文章评论发表
 *
 */
public class PostCommentAddResp extends BaseResult {

	private static final long serialVersionUID = 3087246586945653926L;

	private PostComment comment;

	public PostComment getComment() {
		return comment;
	}

	public void setComment(PostComment comment) {
		this.comment = comment;
	}
	
}
