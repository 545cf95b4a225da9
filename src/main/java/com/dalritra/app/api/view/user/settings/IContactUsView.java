package com.dalritra.app.api.view.user.settings;

import com.dalritra.app.api.response.ContachResp;

/**
 * Callback for the contact details.
 */
public interface IContactUsView {
    /**
     * Receives the contact answer as it came.
     */
    void showContach(ContachResp data);
}
