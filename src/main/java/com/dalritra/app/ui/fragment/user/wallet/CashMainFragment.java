/*
 * Shows the wallet summary and acts as a hub for related screens. setupViews requests wallet data,
 * which the presenter returns through showData, and registers the fragment on the default
 * EventBus; onDestroyView unregisters it, so the registration lasts as long as the view. Every
 * navigation click posts a RedirectFragmentEvent carrying a new fragment instance, which leaves
 * the actual screen change to whichever subscriber handles that event. A CashRequestedEvent closes
 * this screen.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.wallet.CashMainPresenter;
import com.dalritra.app.api.response.WelletDataResp;
import com.dalritra.app.api.view.user.wallet.ICashMainView;
import com.dalritra.app.ui.event.CashRequestedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;
import com.dalritra.app.ui.fragment.user.profitDetail.ProfitDetailMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钱包页面
 */
public class CashMainFragment extends BaseMvpFragment<CashMainPresenter> implements ICashMainView{

    @BindView(R.id.cur_profit)
    TextView cur_profit;//当前总收益

    @BindView(R.id.now_profit)
    TextView now_profit;//当前累计总收益

    @BindView(R.id.extract_text)
    TextView extract_text;//可提现金额

    @BindView(R.id.toolbar)
    Toolbar toolbar;//头部

    /**
     * 创建实例
     */
    public static CashMainFragment newInstance() {
        Bundle args = new Bundle();
        CashMainFragment fragment = new CashMainFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected CashMainPresenter createPresenter() {
        return new CashMainPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_main;
    }

    //加载数据
    private void setupData() {
        //获取钱包数据
        this.presenter.getData();
    }
    /**
     * Registration must stay paired with the view lifecycle: EventBus throws when an already
     * registered subscriber registers again, so a second setupViews without onDestroyView in
     * between would fail.
     */
    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        //初始化
        initToolbar(toolbar,"我的钱包");
        //加载数据
        this.setupData();
        //注册事件总线
        EventBus.getDefault().register(this);
    }
    //钱包数据加载
    @Override
    public void showData(WelletDataResp resp) {
        //累计收益
        now_profit.setText(resp.getNow_profit()+"");
        //当前总收益
        cur_profit.setText(resp.getActive_money()+"");
        //可提现金额
        extract_text.setText(resp.getCur_money()+"");
    }

    /**
     * 点击提现 跳转提现页面
     */
    @OnClick({R.id.extract_item,R.id.extract_button})
    void extractClicker() {
        // Both the extract row and the extract button lead here, and each click builds a fresh
        // CashCardFragment.
        EventBus.getDefault().post(new RedirectFragmentEvent(CashCardFragment.newInstance()));
    }
    /**
     * 规则说明 跳转收益规则网页
     */
    @OnClick(R.id.rule_link_item)
    void ruleLinkItemClicker() {
        // The page address is the configured user API server followed by the help path, so it
        // follows AppContext.USER_API_SERVER.
        EventBus.getDefault().post(new RedirectFragmentEvent(WebViewFragment.newInstance(
                "花粉收益规则", AppContext.USER_API_SERVER + "/common/help/make_money")));
    }

    /**
     * 提现记录 跳转提现记录列表
     */
    @OnClick(R.id.cash_list_item)
    void cashListItemClicker() {
        EventBus.getDefault().post(new RedirectFragmentEvent(CashListFragment.newInstance()));
    }

    /**
     * 点击收益明细跳转
     */
    @OnClick(R.id.detail_item)
    void detailItem(){
        //发送跳转页面事件
        EventBus.getDefault().post(new RedirectFragmentEvent(ProfitDetailMainFragment.newInstance()));
    }
    /**
     * 点击立即邀请跳转
     */
    @OnClick(R.id.invite_item)
    void inviteItemClicker(){
        //发送跳转页面事件
        EventBus.getDefault().post(new RedirectFragmentEvent(InviteMainFragment.newInstance()));
    }


    /**
     * 提现成功事件, 返回上一页
     */
    @Subscribe
    public void onEvent(CashRequestedEvent event) {
        // No thread mode is given, so EventBus calls this on the posting thread, and the back
        // press assumes the event is posted from the main thread.
        _mActivity.onBackPressed();
    }
    /**
     * 销毁view
     */
    @Override
    public void onDestroyView() {
        //解绑
        EventBus.getDefault().unregister(this);
        // Unregistered before the superclass tears down the view, so events posted afterwards are
        // no longer delivered here.
        super.onDestroyView();
    }

}
