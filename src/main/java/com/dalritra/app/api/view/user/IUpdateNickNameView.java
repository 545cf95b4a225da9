package com.dalritra.app.api.view.user;

import com.dalritra.app.api.response.BaseResult;

/**
 * Callback for the nickname change; name is the value that was sent.
 */
public interface IUpdateNickNameView {
    /**
     * name is handed back so the view can show it without reading the result.
     */
    void showUpdateNickname(BaseResult result, String name);
}
