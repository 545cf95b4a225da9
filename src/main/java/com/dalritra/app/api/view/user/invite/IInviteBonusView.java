package com.dalritra.app.api.view.user.invite;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.BonusResp;

/**
 * Invite bonus callbacks; position is the row of the package that was claimed.
 */
public interface IInviteBonusView {
    void showBonusData(BonusResp resp);

    /**
     * position lets the view update just the claimed row.
     */
    void showAddFansPackage(BaseResult result, int position);
}
