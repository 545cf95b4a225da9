/*
 * Shows a static explanation screen from fragment_read_remark, with a titled toolbar and one
 * button that leaves it. The button pops back and then posts MainFragmentSelectedEvent(0) on the
 * default EventBus. While TaskMainFragment is registered, it receives that event and pops itself
 * as well.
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

public class ReadRemarkFragment extends BaseFragment {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Arguments are an empty Bundle; the screen needs no input.
   */
  public static ReadRemarkFragment newInstance() {
    Bundle args = new Bundle();
    ReadRemarkFragment fragment = new ReadRemarkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.button)
  void buttonClicker() {
    // Back is pressed before posting, so subscribers react after this screen has already been
    // popped.
    _mActivity.onBackPressed();
    EventBus.getDefault().post(new MainFragmentSelectedEvent(0));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_read_remark;
  }

  @Override
  protected void setupViews(View rootView, Bundle savedInstanceState) {
    initToolbar(toolbar, "阅读文章奖励说明");
  }
}
