/*
 * Explains the invite-friends reward. Its button closes this screen and then posts a
 * RedirectFragmentEvent that carries a new InviteMainFragment, so a listener can open the invite
 * screen.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritra.app.R;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseFragment;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;

import org.greenrobot.eventbus.EventBus;

public class InviteRemarkFragment extends BaseFragment {

    /**
     * Takes no inputs, so the argument bundle stays empty.
     */
    public static InviteRemarkFragment newInstance() {
        Bundle args = new Bundle();
        InviteRemarkFragment fragment = new InviteRemarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_remark;
    }

    @OnClick(R.id.button)
    void buttonClicker() {
        _mActivity.onBackPressed();
        EventBus.getDefault().post(new RedirectFragmentEvent(InviteMainFragment.newInstance()));
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar, "邀请好友奖励说明");
    }

}
