package com.dalritra.app.api.view.user.invite;

import com.dalritra.app.api.response.InviteDataResp;

/**
 * Callback for the invite overview.
 */
public interface IInviteMainView {
    /**
     * Receives the whole overview answer in one call.
     */
    void showData(InviteDataResp resp);
}
