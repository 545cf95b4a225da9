/*
 * Fetches a page of messages and sends an open request through the message API, both keyed by the
 * device uuid from AppContext, read anew on each call; results go to showMessageList and showOpen
 * on the view.
 */
package com.dalritra.app.api.presenter.user.message;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MessageListResp;
import com.dalritra.app.api.view.user.message.IMessageView;

public class MessagePresenter extends BasePresenter<IMessageView> {
	public MessagePresenter(IMessageView view) {
		super(view);
	}

	/**
	 * pageNum is passed unchanged, and nothing beyond BaseCallback handles errors or completion.
	 */
	public void getMessageList(int pageNum) {
		addSubscription(ApiFactory.getMessageAPI().list(
				AppContext.getUuid(), pageNum),
				new BaseCallback<MessageListResp>() {
					@Override
					public void onNext(MessageListResp messageListResp) {
						mView.showMessageList(messageListResp);
					}
				});
	}

	public void openMessage() {
		addSubscription(ApiFactory.getMessageAPI().open(
				AppContext.getUuid()), new BaseCallback<BaseResult>() {
					@Override
					public void onNext(BaseResult result) {
						mView.showOpen(result);
					}
				});
	}
}
