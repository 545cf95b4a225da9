/*
 * Shows the explanation screen from fragment_share_read_remark, with a toolbar title and a single
 * button. The button pops this screen and then posts MainFragmentSelectedEvent(0) on the default
 * EventBus, and a registered TaskMainFragment reacts to that event by popping itself too.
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

public class ShareReadRemarkFragment extends BaseFragment {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Takes no parameters; setArguments is given an empty Bundle.
   */
  public static ShareReadRemarkFragment newInstance() {
    Bundle args = new Bundle();
    ShareReadRemarkFragment fragment = new ShareReadRemarkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.button)
  void buttonClicker() {
    // The event is posted only after the back press, so subscribers run once this fragment has
    // left.
    _mActivity.onBackPressed();
    EventBus.getDefault().post(new MainFragmentSelectedEvent(0));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_share_read_remark;
  }

  @Override
  protected void setupViews(View rootView, Bundle savedInstanceState) {
    initToolbar(toolbar, "分享被阅读奖励说明");
  }
}
