/*
 * Lists and deletes the user's post history through the post-history API, keyed by AppContext's
 * user id rather than the device uuid the other presenters send; results go to showHistoryList and
 * showDeleteHistory.
 */
package com.dalritra.app.api.presenter.user.settings;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostHistoryResp;
import com.dalritra.app.api.view.user.settings.IPostUserHistoryView;

import java.util.List;

public class PostUserHistoryPresenter extends
		BasePresenter<IPostUserHistoryView> {
	public PostUserHistoryPresenter(IPostUserHistoryView view) {
		super(view);
	}

	public void getHistoryList(int pageNum) {
		addSubscription(ApiFactory.getPostUserHistoryAPI().list(
				AppContext.getUserId(), pageNum),
				new BaseCallback<PostHistoryResp>() {
					@Override
					public void onNext(PostHistoryResp result) {
						mView.showHistoryList(result);
					}
				});
	}

	public void delete(List<String> postIds) {
		// A null or empty list returns before any request is made, so showDeleteHistory is not
		// called and the view gets no result for it.
		if (postIds == null || postIds.isEmpty()) {
			return;
		}

		addSubscription(ApiFactory.getPostUserHistoryAPI().delete(
				AppContext.getUserId(), postIds), new BaseCallback<BaseResult>() {
					@Override
					public void onNext(BaseResult result) {
						mView.showDeleteHistory(result);
					}
				});
	}
}
