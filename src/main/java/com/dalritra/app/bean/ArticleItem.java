package com.dalritra.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalritra.app.api.response.Post;

/**
 * A post of the article list with the item type that picks its row layout in ArticleAdapter.
 */
public class ArticleItem implements MultiItemEntity {

    private int itemType;
    private Post post;

    /**
     * itemType is fixed at creation and picks the layout; setPost swaps the post but keeps that
     * layout.
     */
    public ArticleItem(int itemType, Post post) {
        this.itemType = itemType;
        this.post = post;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
