package com.dalritra.app.api.view.user.invite;

import com.dalritra.app.api.response.UserFansListResp;

/**
 * Callback for one page of fans.
 */
public interface IFansListView {
    /**
     * Called once per page of fans requested.
     */
    void showList(UserFansListResp resp);
}
