package com.dalritra.app.api.presenter.user.profitDetail;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.model.ProfitDetail;
import com.dalritra.app.api.view.user.profitDetail.IProfitDetailListView;

import java.util.List;

/**
 * Lists bonus entries for the device uuid, one page at a time.
 */
public class ProfitDetailListPresenter extends
		BasePresenter<IProfitDetailListView> {

	public ProfitDetailListPresenter(IProfitDetailListView view) {
		super(view);
	}

	/**
	 * type, groupId and page go to bonusList unchanged, so the caller owns the paging and any
	 * limits on them.
	 */
	public void getList(int type, int groupId, int page) {
		addSubscription(ApiFactory.getInviteAPI().bonusList(
				AppContext.getUuid(), type, groupId, page),
				new BaseCallback<List<ProfitDetail>>() {
					@Override
					public void onNext(List<ProfitDetail> lists) {
						// The list is handed over as received; whether it may be empty or null is
						// up to the server.
						mView.showList(lists);
					}
				});
	}
}
