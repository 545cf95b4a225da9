/*
 * Loads pages of articles and sends post likes and collection adds for the IArticleListView given
 * at construction, each as an addSubscription call whose onNext hands the result to the view.
 * Values such as mode, position and item are not sent to the server; they travel back to the view
 * with the response.
 */
package com.dalritra.app.api.presenter.article;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostList;
import com.dalritra.app.api.view.article.IArticleListView;
import com.dalritra.app.bean.ArticleItem;

public class ArticleListPresenter extends BasePresenter<IArticleListView> {

    public ArticleListPresenter(IArticleListView mView) {
        super(mView);
    }

    public void getArticleList(int page, int lastid,int category,int mode) {
        addSubscription(ApiFactory.getArticleAPI().getArticles(page, lastid,category, AppContext.getUserId()), new BaseCallback<PostList>() {
            @Override
            public void onNext(PostList postList) {
                mView.showArticleList(postList,mode);
            }
        });
    }

    public void startLike(String postid, String type, int position, ArticleItem item) {
        // type is both sent with the like request and handed back to showLike, together with
        // position and item; nickname and picture come from AppContext.user, which must be
        // non-null.
        addSubscription(ApiFactory.getPostLikeAPI().postLike(postid, AppContext.getUserId(), type,
                AppContext.user.getNickname(), AppContext.user.getPic()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showLike(baseResult, type, position, item);
            }
        });
    }

    public void startCollection(String postid, String title, int position) {
        addSubscription(ApiFactory.getCollectionAPI().add(postid, AppContext.getUserId(), title), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showCollection(baseResult, position);
            }
        });
    }

}
