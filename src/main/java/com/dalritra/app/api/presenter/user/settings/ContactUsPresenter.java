/*
 * Requests contact details from the common API for the device uuid in AppContext and passes the
 * ContachResp to the view's showContach.
 */
package com.dalritra.app.api.presenter.user.settings;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.ContachResp;
import com.dalritra.app.api.view.user.settings.IContactUsView;

public class ContactUsPresenter extends BasePresenter<IContactUsView> {
	public ContactUsPresenter(IContactUsView view) {
		super(view);
	}

	public void contach() {
		addSubscription(ApiFactory.getCommonAPI().contach(
				AppContext.getUuid()), new BaseCallback<ContachResp>() {
					// Errors and completion are left to BaseCallback, since only onNext is
					// overridden here.
					@Override
					public void onNext(ContachResp contachResp) {
						mView.showContach(contachResp);
					}
				});
	}
}
