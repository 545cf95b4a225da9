/*
 * Callbacks for an article list; like and collection results carry the row position, and a like
 * also carries its type string and item.
 */
package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostList;
import com.dalritra.app.bean.ArticleItem;

public interface IArticleListView {
    void showArticleList(PostList postResp, int type);

    void showLike(BaseResult baseResult, String type, int position, ArticleItem articleItem);

    void showCollection(BaseResult baseResult, int position);
}
