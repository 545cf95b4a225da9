/*
 * Fetches the current device's profit summary from the user API, keyed by AppContext's uuid, and
 * passes the UserProfit to the view's showProfit.
 */
package com.dalritra.app.api.presenter.user.profitDetail;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.model.UserProfit;
import com.dalritra.app.api.view.user.profitDetail.IProfitDetailMainView;

public class ProfitDetailMainPresenter extends
		BasePresenter<IProfitDetailMainView> {

	public ProfitDetailMainPresenter(IProfitDetailMainView view) {
		super(view);
	}

	public void getProfit() {
		addSubscription(ApiFactory.getUserAPI().profit(
				AppContext.getUuid()), new BaseCallback<UserProfit>() {
					// Only onNext is overridden, so errors and completion are left to
					// BaseCallback.
					@Override
					public void onNext(UserProfit userProfit) {
						mView.showProfit(userProfit);
					}
				});
	}
}
