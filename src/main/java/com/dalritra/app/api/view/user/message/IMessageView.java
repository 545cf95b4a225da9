/*
 * The message list arrives as a MessageListResp, while showOpen gets only the common BaseResult.
 */
package com.dalritra.app.api.view.user.message;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MessageListResp;

/**
 * Message list callbacks.
 */
public interface IMessageView {
    void showMessageList(MessageListResp listResp);

    void showOpen(BaseResult resp);
}
