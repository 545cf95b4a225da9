/*
 * Runs the feedback conversation: it loads pages of earlier questions and sends new text or image
 * messages for the user identified by AppContext's uuid. Each send method keeps the
 * FeedBackFragment message object it was given. It returns that object to the view with either the
 * reply or the failure, so the view can update that exact message.
 */
package com.dalritra.app.api.presenter.user.feedback;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.AddQuesitionResp;
import com.dalritra.app.api.response.QuesitionMessageResp;
import com.dalritra.app.api.view.user.feedback.IFeedbackView;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {

    public FeedbackPresenter(IFeedbackView mView) {
        super(mView);
    }

    /**
     * The type is never sent to the server; it is only handed back with the list so the view can
     * tell which kind of load produced it.
     */
    public void getQuestionList(int page, final int type) {
        addSubscription(ApiFactory.getQuestionAPI().list(AppContext.getUuid(), page), new BaseCallback<QuesitionMessageResp>() {
            @Override
            public void onNext(QuesitionMessageResp resp) {
                mView.showQuestionList(resp, type);
            }
        });
    }

    public void sendTextMessage(final FeedBackFragment.QuesitionMessage message) {
        addSubscription(ApiFactory.getQuestionAPI().add(AppContext.getUuid(), message.getMessage().getContext()), new BaseCallback<AddQuesitionResp>() {
            // super.onError runs first so the base callback's error step still happens, and then
            // the view is told which message failed.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showSendTextMessageError(message);
            }

            @Override
            public void onNext(AddQuesitionResp addQuesitionResp) {
                mView.showSendTextMessage(addQuesitionResp, message);
            }
        });
    }

    /**
     * Here the message content is a local file path, not text. The file is wrapped as a multipart
     * part named pic under its own file name and uploaded, and failures are reported the same way
     * as for text.
     */
    public void sendImageMessage(final FeedBackFragment.QuesitionMessage message) {

        File file = new File(message.getMessage().getContext());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part head = MultipartBody.Part.createFormData("pic", file.getName(), requestFile);
        addSubscription(ApiFactory.getQuestionAPI().upimg(AppContext.getUuid(), head)
                , new BaseCallback<AddQuesitionResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showSendImageMessageError(message);
                    }

                    @Override
                    public void onNext(AddQuesitionResp addQuesitionResp) {
                        mView.showSendImageMessage(addQuesitionResp, message);
                    }
                });
    }

}
