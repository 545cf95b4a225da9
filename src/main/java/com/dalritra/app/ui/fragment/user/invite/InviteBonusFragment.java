/*
 * Shows the user's fan reward summary and a list of fan packages that can be claimed. setupViews
 * asks the presenter for the bonus data, and showBonusData fills the header texts and builds a
 * fresh adapter from the returned list. packageButtonClick takes the adapter and position of a
 * clicked item child and asks the presenter to add that package, passing the position along.
 * showAddFansPackage uses that position to mark the same row as claimed. The link and button
 * handlers navigate by posting a RedirectFragmentEvent on the default EventBus, to a web page of
 * rules or to a profit detail list.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.invite.InviateBonusPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.BonusResp;
import com.dalritra.app.api.response.model.FansPackageConfig;
import com.dalritra.app.api.view.user.invite.IInviteBonusView;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.profitDetail.ProfitDetaiListFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class InviteBonusFragment extends BaseMvpFragment<InviateBonusPresenter> implements IInviteBonusView {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.fans_commission_text)
    TextView fans_commission_text;
    @BindView(R.id.fans_num_text)
    TextView fans_num_text;
    @BindView(R.id.nickname_text)
    TextView nickname_text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pic_img)
    CircleImageView pic_img;
    @BindView(R.id.fans_active_text)
    TextView fans_active_text;
    @BindView(R.id.sum_text)
    TextView sum_text;

    /**
     * Stays null until the first showBonusData, and showAddFansPackage reads rows from it, so a
     * claim result must follow a bonus response.
     */
    private FnansPackageAdapter adapter;

    public static InviteBonusFragment newInstance() {
        Bundle args = new Bundle();
        InviteBonusFragment fragment = new InviteBonusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected InviateBonusPresenter createPresenter() {
        return new InviateBonusPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_bonus;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar, "粉丝奖励");
        setupData();

        recycler_view.setLayoutManager( new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL,false));
    }

    private void setupData() {
        presenter.getBonusData();
    }

    @Override
    public void showBonusData(BonusResp resp) {
        Glide.with(_mActivity).load(resp.getPic()).into(pic_img);
        nickname_text.setText(resp.getNickname());
        // Numbers get their unit appended as text; for example, an all value of 50 is displayed as
        // "50花粉".
        fans_num_text.setText(resp.getFans_num() + "人");
        sum_text.setText(resp.getAll() + "花粉");
        fans_active_text.setText(resp.getFans_active() + "花粉");
        fans_commission_text.setText(resp.getFans_commission() + "花粉");

        // Each response builds a new adapter and replaces the previous one, so the list shows only
        // the latest package data.
        adapter = new FnansPackageAdapter(_mActivity);
        adapter.setNewData(resp.getList());
        recycler_view.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new InviteBonusItemChildClickListener(this));
    }

    void packageButtonClick(BaseQuickAdapter quickAdapter, View mview, int position) {
            // The item is read from the adapter that raised the click, and the position is sent
            // with the request so the result can find the same row.
            FansPackageConfig config = (FansPackageConfig) quickAdapter.getItem(position);
            presenter.addFansPackage(config.getId(), position);
    }

    @Override
    public void showAddFansPackage(BaseResult result, int position) {
        if (result.isSuccess()) {
            ViewUtil.showMessage(R.drawable.tips_smile, result.getMsg());
            // Setting the status to "already" and calling setData rebinds the row, so convert
            // enables the point indicator and disables the claim button.
            FansPackageConfig config = adapter.getItem(position);
            config.setStatus("already");
            adapter.setData(position, config);
        } else {
            ViewUtil.showMessage(R.drawable.tips_error, result.getMsg());
        }
    }

    @OnClick(R.id.rule_link)
    void ruleLinkClick() {
        // The rule page address is built by appending a path to AppContext.USER_API_SERVER.
        EventBus.getDefault().post(new RedirectFragmentEvent(WebViewFragment.newInstance("邀请好友奖励规则", AppContext.USER_API_SERVER + "/common/invite/fans_rule")));
    }

    @OnClick(R.id.fans_active_button)
    void fansActiveButtonClick() {
        EventBus.getDefault().post(new RedirectFragmentEvent(ProfitDetaiListFragment.newInstance("邀请粉丝奖励明细", 4, 0)));
    }

    @OnClick(R.id.package_rule_link)
    void packageRuleClick() {
        EventBus.getDefault().post(new RedirectFragmentEvent(WebViewFragment.newInstance("礼包奖励规则", AppContext.USER_API_SERVER + "/common/invite/fans_package_rule")));
    }

    @OnClick(R.id.fans_commission_button)
    void commissionButtonClick() {
        EventBus.getDefault().post(new RedirectFragmentEvent(ProfitDetaiListFragment.newInstance("粉丝提成明细", 3, 0)));
    }


    /**
     * Binds one package row: the name, a button label from toStatusString, and the enabled state
     * of the point and button, which is derived from the status.
     */
    private class FnansPackageAdapter extends BaseQuickAdapter<FansPackageConfig, BaseViewHolder> {

        public FnansPackageAdapter(Context context) {
            super(R.layout.item_fans_package);
        }

        @Override
        protected void convert(BaseViewHolder helper, FansPackageConfig item) {
            helper.setText(R.id.package_name_text, item.getName())
                    .setText(R.id.package_button, item.toStatusString());

            // The point indicator is enabled only when the status is "already" and the button only
            // when it is "ok"; any other status, or null, disables both.
            helper.getView(R.id.package_point).setEnabled("already".equals(item.getStatus()));
            helper.getView(R.id.package_button).setEnabled("ok".equals(item.getStatus()));
            // Registering the button as a clickable child routes its taps to the adapter's
            // item-child click listener instead of a plain item click.
            helper.addOnClickListener(R.id.package_button);

        }
    }
}
