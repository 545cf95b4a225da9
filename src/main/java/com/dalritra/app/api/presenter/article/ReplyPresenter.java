/*
 * Serves the reply screen for one comment: listing its replies page by page, liking the comment or
 * a reply, and adding a reply, each as an addSubscription call whose BaseCallback forwards onNext
 * to IReplyView. Like and add requests read nickname and picture from AppContext.user.
 */
package com.dalritra.app.api.presenter.article;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostReplyAddResp;
import com.dalritra.app.api.response.PostReplyListResp;
import com.dalritra.app.api.response.model.PostReply;
import com.dalritra.app.api.view.article.IReplyView;

public class ReplyPresenter extends BasePresenter<IReplyView> {

    public ReplyPresenter(IReplyView mView) {
        super(mView);
    }

    public void getReply(int comment_id, int page,int flag) {
        // flag is not sent; it returns with the page of replies to onGetReplySuccess.
        addSubscription(ApiFactory.getReplyAPI().list(comment_id, AppContext.getUserId(), page), new BaseCallback<PostReplyListResp>() {
            @Override
            public void onNext(PostReplyListResp resp) {
                mView.onGetReplySuccess(resp, flag);
            }
        });
    }

    public void commentLike(int comment_id) {
        // Takes the comment id directly, unlike replyLike, and reports through
        // onStartCommentLikeSuccess with no position.
        addSubscription(ApiFactory.getPostLikeAPI().commentLike(comment_id, AppContext.getUserId(), AppContext.user.getNickname(),
                AppContext.user.getPic()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.onStartCommentLikeSuccess(baseResult);
            }
        });
    }

    public void replyLike(int position, PostReply reply) {
        // reply.getId() is unboxed with intValue(), so a reply without an id throws; position and
        // reply are handed back unchanged.
        addSubscription(ApiFactory.getPostLikeAPI().replyLike(reply.getId().intValue(), AppContext.getUserId(),
                AppContext.user.getNickname(), AppContext.user.getPic()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.onStartReplyLikeSuccess(baseResult, position, reply);
            }
        });
    }

    public void reply(int comment_id, String replyContent,int flag) {
        // flag is echoed to onStartReplySuccess the same way as in getReply.
        addSubscription(ApiFactory.getReplyAPI().add(comment_id, AppContext.getUserId(), AppContext.user.getPic(),
                AppContext.user.getNickname(), replyContent), new BaseCallback<PostReplyAddResp>() {
            @Override
            public void onNext(PostReplyAddResp resp) {
                mView.onStartReplySuccess(resp,flag);
            }
        });
    }
}
