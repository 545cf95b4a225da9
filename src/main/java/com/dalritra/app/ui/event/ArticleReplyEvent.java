package com.dalritra.app.ui.event;

/**
 * 评论回复事件: posted by the reply screen so the comment list updates the row at position; type
 * 1 is a new reply, 2 a like.
 */
public class ArticleReplyEvent {
    private int position;
    private int type;

    /**
     * position must match the row index in the list that shows the comment.
     */
    public ArticleReplyEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
