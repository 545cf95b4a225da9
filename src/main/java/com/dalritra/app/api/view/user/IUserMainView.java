package com.dalritra.app.api.view.user;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MenuItem;
import com.dalritra.app.api.response.UserInfoResp;

import java.util.List;

/**
 * Callbacks for the user tab: menu, avatar, message count and registration reward.
 */
public interface IUserMainView {
    void showMenu(List<MenuItem> result);

    /**
     * Reads the avatar from the full user info answer, the same type the profile screen uses.
     */
    void showUserPic(UserInfoResp resp);

    void showMessageNum(BaseResult baseResult);

    void showRegisterPrifit(BaseResult baseResult);
}
