/*
 * Sign-in page driven by a presenter: setupViews sets the toolbar, hooks the calendar view's today
 * tap, asks the presenter for the sign list and then registers for EventBus events. The presenter
 * answers through showSingList, which fills the calendar, disables the button if today is already
 * signed and colors the message, and through showSign, which reacts to a sign attempt and requests
 * the list again on success. Taps on the side items post a RedirectFragmentEvent with a new target
 * fragment, and a MainFragmentSelectedEvent closes the page with a back press.
 */
package com.dalritra.app.ui.fragment.user.sign;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.sign.SignPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserSignListResp;
import com.dalritra.app.api.response.model.UserSign;
import com.dalritra.app.api.view.user.sign.ISignView;
import com.dalritra.app.ui.event.MainFragmentSelectedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.task.InviteRemarkFragment;
import com.dalritra.app.ui.fragment.user.task.ShareReadRemarkFragment;
import com.dalritra.app.ui.fragment.user.task.TaskMainFragment;
import com.dalritra.app.utils.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：签到页面
 */
public class SignFragment extends BaseMvpFragment<SignPresenter> implements ISignView {

    @BindView(R.id.activity_main_cv)
    SignView signView;
    @BindView(R.id.btn_sign)
    Button btn_sign;
    @BindView(R.id.msg_text)
    TextView msg_text;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the latest list from showSingList and stays null until the first reply arrives.
     */
    private List<UserSign> data;

    /**
     * Tapping today's cell in the sign view and tapping the sign button both end in
     * presenter.sign().
     */
    private SignView.OnTodayClickListener onTodayClickListener = new SignView.OnTodayClickListener() {
        @Override
        public void onTodayClick() {
            onSign();
        }
    };

    /**
     * Colors the text from the first '+' to the end with the primary color; for example, in
     * "abc+10" the '+' is at index 3, so "+10" (indices 3 to 6) is colored.
     */
    private SpannableString changeTextSize(String contentStr){
        SpannableString spannableString = new SpannableString(contentStr);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.colorPrimary)), contentStr.indexOf("+"),
                contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView() {
        if (signView != null){
            signView.setOnTodayClickListener(onTodayClickListener);
        }
    }

    public static SignFragment newInstance() {
        Bundle args = new Bundle();
        SignFragment fragment = new SignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs at setup and again after every successful sign, so the calendar and button reflect the
     * latest server state.
     */
    private void onReady() {
        presenter.getSignList();
    }

    private void onSign() {
        presenter.sign();
    }

    /**
     * No code in this class re-enables the button, so once disabled it stays disabled for the life
     * of this view.
     */
    private void setSignButtonDisabled(String message) {
        btn_sign.setEnabled(false);
        btn_sign.setText(message);
        btn_sign.setTextColor(ContextCompat.getColor(_mActivity, R.color.block));
    }

    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @OnClick(R.id.more_item)
    void moreItemClick(){
        EventBus.getDefault().post(new RedirectFragmentEvent(TaskMainFragment.newInstance()));
    }

    /**
     * Pairs with the register call in setupViews, so no further events reach this fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * While the fragment is registered, any MainFragmentSelectedEvent pops this page by simulating
     * a back press.
     */
    @Subscribe
    public void onEvent(MainFragmentSelectedEvent event) {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.rule_link_item)
    void ruleLinkItemClick(){
        EventBus.getDefault().post(new RedirectFragmentEvent(SignRuleFragment.newInstance()));
    }

    @Override
    protected void setupViews(View root, Bundle savedInstanceState) {
        initToolbar(toolbar, "签到");
        initView();
        onReady();
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.share_read_item)
    void shareReadItemClicker(){
        EventBus.getDefault().post(new RedirectFragmentEvent(ShareReadRemarkFragment.newInstance()));
    }

    @Override
    public void showSign(BaseResult baseResult) {
        if (baseResult.isSuccess()) {
            if (!TextUtils.isEmpty(baseResult.getMsg())) {
                new MaterialDialog.Builder(_mActivity)
                        .title("提示")
                        .content(baseResult.getMsg())
                        .positiveText("立即前往")
                        .negativeText("不了")
                        .onPositive(((dialog, which) -> {
                            EventBus.getDefault().post(new RedirectFragmentEvent(TaskMainFragment.newInstance()));
                        }))
                        .show();
            }
            // Runs right after show() returns, not after the dialog closes, so the list is
            // reloaded on every success whatever the user picks.
            onReady();
        } else {
            // On failure the list is not reloaded and the button keeps its state.
            ViewUtil.showMessage(R.drawable.tips_smile, baseResult.getMsg());
        }
    }

    @Override
    public void showSingList(UserSignListResp userSignListResp) {
        // The reply comes only while the views are bound: the presenter's request is unsubscribed
        // when the view is destroyed.
        data = userSignListResp.getList();
        signView.setData(data);
        // When today is not yet signed, the button is left untouched.
        if (userSignListResp.isNowSigned()) {
            setSignButtonDisabled("今日已签到");
        }
        msg_text.setText(changeTextSize(userSignListResp.getMsg()));
    }

    @OnClick(R.id.invite_item)
    void inviteItemClicker(){
        EventBus.getDefault().post(new RedirectFragmentEvent(InviteRemarkFragment.newInstance()));
    }

    @OnClick(R.id.btn_sign)
    void signClicker(){
        onSign();
    }
}
