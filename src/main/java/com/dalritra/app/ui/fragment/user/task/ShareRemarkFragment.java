/*
 * Shows the explanation screen from fragment_share_remark with a titled toolbar. Its button pops
 * back and then posts MainFragmentSelectedEvent(0) through the default EventBus. TaskMainFragment,
 * while subscribed, handles that event by calling onBackPressed as well.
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

public class ShareRemarkFragment extends BaseFragment {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * An empty Bundle is attached; the fragment reads no arguments.
   */
  public static ShareRemarkFragment newInstance() {
    Bundle args = new Bundle();
    ShareRemarkFragment fragment = new ShareRemarkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.button)
  void buttonClicker() {
    // The back press happens first and the event second, so subscribers see this screen already
    // gone.
    _mActivity.onBackPressed();
    EventBus.getDefault().post(new MainFragmentSelectedEvent(0));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_share_remark;
  }

  @Override
  protected void setupViews(View rootView, Bundle savedInstanceState) {
    initToolbar(toolbar, "分享文章奖励说明");
  }
}
