/*
 * Callbacks for a photo post: its loaded PostData, then the results of favoring it and of adding a
 * comment.
 */
package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.model.PostData;

public interface IPhotoView {
    void onGetPhotoSuccess(PostData result);

    void onStartFavorSuccess(BaseResult result);

    void onStartCommentSuccess(PostCommentAddResp result);
}
