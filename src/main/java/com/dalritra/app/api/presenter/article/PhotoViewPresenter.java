/*
 * Drives the photo view: fetches a post by id, adds it to the user's collection and posts a
 * comment, each via addSubscription with a BaseCallback forwarding onNext to IPhotoView. Errors
 * and completion are left to BaseCallback because only onNext is overridden.
 */
package com.dalritra.app.api.presenter.article;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.api.view.article.IPhotoView;

public class PhotoViewPresenter extends BasePresenter<IPhotoView> {

    public PhotoViewPresenter(IPhotoView mView) {
        super(mView);
    }

    public void getPhoto(String post_id) {
        // Uses the same byid call as ArticleDetailPresenter; the photo view receives the whole
        // PostData.
        addSubscription(ApiFactory.getArticleAPI().byid(post_id, AppContext.getUserId()), new BaseCallback<PostData>() {
            @Override
            public void onNext(PostData data) {
                mView.onGetPhotoSuccess(data);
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
        // Reads picture and nickname from AppContext.user, so calling this with no user set throws
        // a NullPointerException.
        addSubscription(ApiFactory.getCommentAPI().add(postId, AppContext.getUserId(), AppContext.user.getPic(),
                AppContext.user.getNickname(), commentContent), new BaseCallback<PostCommentAddResp>() {
            @Override
            public void onNext(PostCommentAddResp resp) {
                mView.onStartCommentSuccess(resp);
            }
        });
    }
}
