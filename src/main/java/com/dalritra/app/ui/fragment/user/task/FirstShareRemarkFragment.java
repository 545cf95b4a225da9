/*
 * Explains the first-share reward on a screen with a titled toolbar and one button. Pressing the
 * button posts a MainFragmentSelectedEvent with index 0 and then goes back, so a listener can
 * select main fragment 0 while this screen closes.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritra.app.R;
import com.dalritra.app.ui.event.MainFragmentSelectedEvent;
import com.dalritra.app.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class FirstShareRemarkFragment extends BaseFragment {

    /**
     * Takes no inputs, so the argument bundle stays empty.
     */
    public static FirstShareRemarkFragment newInstance() {
        Bundle args = new Bundle();
        FirstShareRemarkFragment fragment = new FirstShareRemarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_share_remark;
    }

    @OnClick(R.id.button)
    void buttonClicker() {
        EventBus.getDefault().post(new MainFragmentSelectedEvent(0));
        _mActivity.onBackPressed();
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar, "首次分享文章奖励说明");
    }

}
