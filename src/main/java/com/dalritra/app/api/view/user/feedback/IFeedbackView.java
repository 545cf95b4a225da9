package com.dalritra.app.api.view.user.feedback;

import com.dalritra.app.api.response.AddQuesitionResp;
import com.dalritra.app.api.response.QuesitionMessageResp;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;

/**
 * Feedback chat callbacks. The message object of a send comes back with its result, so the view
 * can mark that entry.
 */
public interface IFeedbackView {
    void showQuestionList(QuesitionMessageResp resp, int type);

    void showSendTextMessage(AddQuesitionResp resp, FeedBackFragment.QuesitionMessage message);

    /**
     * Gets the same message object as the success callback, so the view can find the failed entry
     * and mark it.
     */
    void showSendTextMessageError(FeedBackFragment.QuesitionMessage message);

    void showSendImageMessage(AddQuesitionResp resp, FeedBackFragment.QuesitionMessage message);

    void showSendImageMessageError(FeedBackFragment.QuesitionMessage message);
}
