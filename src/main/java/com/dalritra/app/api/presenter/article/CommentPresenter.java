/*
 * Handles the comment list screen: loading pages of a post's comments, liking a comment and
 * posting a new one, with each result forwarded from a BaseCallback's onNext to ICommentView. The
 * three methods match the comment calls in ArticleDetailPresenter and use the same API methods.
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
import com.dalritra.app.api.view.article.ICommentView;

public class CommentPresenter extends BasePresenter<ICommentView> {

    public CommentPresenter(ICommentView mView) {
        super(mView);
    }

    public void getCommentList(String post_id, int page,int flag) {
        // page is sent to the server with the user id; flag stays local and is given back to
        // onGetCommentSuccess.
        addSubscription(ApiFactory.getCommentAPI().list(post_id, AppContext.getUserId(), page), new BaseCallback<PostCommentListResp>() {
            @Override
            public void onNext(PostCommentListResp resp) {
                mView.onGetCommentSuccess(resp,flag);
            }
        });
    }

    public void startLike(int position, PostComment comment) {
        // The comment id is narrowed with intValue(), and AppContext.user must be set since its
        // nickname and picture are read here.
        addSubscription(ApiFactory.getPostLikeAPI().commentLike(comment.getId().intValue(), AppContext.getUserId(),
                AppContext.user.getNickname(), AppContext.user.getPic()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.onStartLikeSuccess(baseResult, position, comment);
            }
        });
    }

    public void startComment(String postId, String commentContent) {
        addSubscription(ApiFactory.getCommentAPI().add(postId, AppContext.getUserId(), AppContext.user.getPic(),
                AppContext.user.getNickname(), commentContent), new BaseCallback<PostCommentAddResp>() {
            @Override
            public void onNext(PostCommentAddResp resp) {
                mView.onStartCommentSuccess(resp);
            }
        });
    }
}
