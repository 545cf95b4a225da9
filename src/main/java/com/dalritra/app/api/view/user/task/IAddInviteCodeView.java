package com.dalritra.app.api.view.user.task;

import com.dalritra.app.api.response.BaseResult;

/**
 * Callback for adding an invite code.
 */
public interface IAddInviteCodeView {
    /**
     * Only the common result; the code that was sent is not handed back.
     */
    void showAddInviteCode(BaseResult result);
}
