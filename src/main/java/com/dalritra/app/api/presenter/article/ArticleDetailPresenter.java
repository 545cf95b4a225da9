/*
 * Backs the article detail screen: loads a post and its comments, and sends likes, favorites and
 * new comments, each through addSubscription with a BaseCallback that forwards the result to
 * IArticleDetailView. Every request carries AppContext.getUserId(), and the like and comment
 * requests also read nickname and picture from AppContext.user, so a user must be set before those
 * are called.
 */
package com.dalritra.app.api.presenter.article;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.api.view.article.IArticleDetailView;

public class ArticleDetailPresenter extends BasePresenter<IArticleDetailView> {

    public ArticleDetailPresenter(IArticleDetailView mView) {
        super(mView);
    }

    public void getArticleDetail(String post_id) {
        addSubscription(ApiFactory.getArticleAPI().byid(post_id, AppContext.getUserId()), new BaseCallback<PostData>() {
            @Override
            public void onNext(PostData data) {
                mView.onGetArticleDetailSuccess(data);
            }
        });
    }

    public void getCommentList(String post_id, int page,int flag) {
        // flag is not sent to the server; it is handed back to onGetCommentSuccess unchanged
        // together with the response.
        addSubscription(ApiFactory.getCommentAPI().list(post_id, AppContext.getUserId(), page), new BaseCallback<PostCommentListResp>() {
            @Override
            public void onNext(PostCommentListResp resp) {
                mView.onGetCommentSuccess(resp, flag);
            }
        });
    }

    public void startLike(int position, PostComment comment) {
        // comment.getId() is unboxed with intValue(), so a comment without an id throws before any
        // request is made; position and comment are returned with the result unchanged.
        addSubscription(ApiFactory.getPostLikeAPI().commentLike(comment.getId().intValue(), AppContext.getUserId(),
                AppContext.user.getNickname(), AppContext.user.getPic()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.onStartLikeSuccess(baseResult, position, comment);
            }
        });
    }

    public void startFavor(String post_id, String post_title) {
        addSubscription(ApiFactory.getCollectionAPI().add(post_id, AppContext.getUserId(), post_title), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.onStartFavorSuccess(baseResult);
            }
        });
    }

    public void startComment(String postId, String commentContent) {
        // Author picture and nickname are read from the current user at call time and sent in that
        // order after the user id.
        addSubscription(ApiFactory.getCommentAPI().add(postId, AppContext.getUserId(), AppContext.user.getPic(),
                AppContext.user.getNickname(), commentContent), new BaseCallback<PostCommentAddResp>() {
            @Override
            public void onNext(PostCommentAddResp resp) {
                mView.onStartCommentSuccess(resp);
            }
        });
    }
}
