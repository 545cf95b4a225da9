/*
 * Shows the task center: counts for daily reading and sharing, plus the state of four one-time
 * tasks. setupData asks the presenter for data. The presenter answers through showInitData, which
 * stores the response and fills the labels, and through showRegister, which shows a message and
 * reloads. Item clicks post RedirectFragmentEvent with a new explanation fragment. For the bind,
 * first-share and invite-code items this happens only once data is loaded and that task's flag is
 * 0. From setupViews until onDestroyView, the fragment is subscribed to the default EventBus,
 * where a TASK_UPDETE change reloads the data.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.task.TaskMainPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.TaskCompletedResp;
import com.dalritra.app.api.response.model.UserDayReward;
import com.dalritra.app.api.response.model.UserOneReward;
import com.dalritra.app.api.view.user.task.ITaskMainView;
import com.dalritra.app.ui.event.MainFragmentSelectedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskMainFragment extends BaseMvpFragment<TaskMainPresenter> implements ITaskMainView {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.read_article_num_text)
  TextView read_article_num_text;

  @BindView(R.id.share_article_num_text)
  TextView share_article_num_text;

  @BindView(R.id.register_text)
  TextView register_text;

  @BindView(R.id.bind_account_text)
  TextView bind_account_text;

  @BindView(R.id.first_share_text)
  TextView first_share_text;

  @BindView(R.id.add_invite_code_text)
  TextView add_invite_code_text;

  /**
   * Stays null until the first showInitData, so until then the three one-time task items ignore
   * clicks.
   */
  private TaskCompletedResp data;

  public static TaskMainFragment newInstance(){
    Bundle args = new Bundle();
    TaskMainFragment fragment = new TaskMainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected TaskMainPresenter createPresenter() {
    return new TaskMainPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_task_main;
  }

  @Override
  protected void setupViews(View rootView, Bundle savedInstanceState) {
    initToolbar(toolbar, "任务中心");
    // Paired with unregister in onDestroyView; EventBus rejects registering the same subscriber
    // twice, so setupViews must not run again before the view is destroyed.
    EventBus.getDefault().register(this);
    setupData();

  }

  @Override
  public void onDestroyView(){
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onEvent(MainFragmentSelectedEvent mainFragmentSelectedEvent){
    // The remark screens post this event after popping themselves, so handling it here pops the
    // task center too, for example going from ReadRemarkFragment back past this screen.
    _mActivity.onBackPressed();
  }

  @Subscribe
  public void onChangEvent(UserViewChangeEvent event){
    // Any other status is ignored; only TASK_UPDETE triggers a reload.
    if (event.getStatus().equals(UserViewChangeEvent.TASK_UPDETE)){
      setupData();
    }
  }

  @OnClick(R.id.invite_item)
  void inviteItemClicker(){
    EventBus.getDefault().post(new RedirectFragmentEvent(InviteRemarkFragment.newInstance()));
  }

  @OnClick(R.id.read_article_item)
  void readArticleItemClicker(){
    EventBus.getDefault().post(new RedirectFragmentEvent(ReadRemarkFragment.newInstance()));
  }

  @OnClick(R.id.share_artile_item)
  void shareArtileItemClicker(){
    EventBus.getDefault().post(new RedirectFragmentEvent(ShareRemarkFragment.newInstance()));
  }

  @OnClick(R.id.share_read_item)
  void shareReadItemClicker(){
    EventBus.getDefault().post(new RedirectFragmentEvent(ShareReadRemarkFragment.newInstance()));
  }

  @OnClick(R.id.register_item)
  void registerItemClicker(){
    // Unlike the other one-time items, this click is not gated on data; the presenter handles it
    // and reports through showRegister.
    presenter.registerClick();
  }

  @OnClick(R.id.bind_account_item)
  void bindAccountItemClicker(){
    // A flag of 0 opens the bind screen; any other value makes the click do nothing, matching the
    // label, which reads completed when the flag is above 0.
    if (data != null && data.getOne().getBind() == 0) {
      EventBus.getDefault().post(new RedirectFragmentEvent(UserBindAccountFragment.newInstance()));
    }
  }

  @OnClick(R.id.first_share_item)
  void firstShareItemClicker(){
    if (data != null && data.getOne().getFirst_share() == 0) {
      EventBus.getDefault().post(new RedirectFragmentEvent(FirstShareRemarkFragment.newInstance()));
    }
  }

  @OnClick(R.id.add_invite_code_item)
  void addInviteCodeItemClicker(){
    if (data != null && data.getOne().getInvite_code() == 0) {
      EventBus.getDefault().post(new RedirectFragmentEvent(AddInviteCodeFragment.newInstance()));
    }
  }

  public void setupData() {
    presenter.initData();
  }

  @Override
  public void showInitData(TaskCompletedResp taskCompletedResp) {
    data = taskCompletedResp;
    UserDayReward dayReward = taskCompletedResp.getDay();
    // The counts are shown over fixed denominators: read_count 4 becomes "4/10", and share_count 2
    // becomes "2/3".
    read_article_num_text.setText(dayReward.getRead_count() + "/10");
    share_article_num_text.setText(dayReward.getShare_count()+ "/3");

    UserOneReward userOneReward = taskCompletedResp.getOne();
    // Each one-time flag above 0 selects the completed label; 0 selects the call-to-action label.
    register_text.setText(userOneReward.getRegister() > 0 ? "已完成" : "点击领取");
    bind_account_text.setText(userOneReward.getBind() > 0 ? "已完成" : "点击绑定");
    first_share_text.setText(userOneReward.getFirst_share() > 0 ? "已完成" : "点击做任务");
    add_invite_code_text.setText(userOneReward.getInvite_code() > 0 ? "已完成" : "点击填写");
  }

  @Override
  public void showRegister(BaseResult baseResult) {
    // Both branches show a message and call setupData, so the labels are refreshed after a
    // register click whether or not it succeeded; on failure the message is the server's msg.
    if (!baseResult.isSuccess()){
      ViewUtil.showMessage(R.drawable.tips_smile, baseResult.getMsg());
      setupData();
    } else {
      ViewUtil.showMessage(R.drawable.tips_smile, "");
      setupData();
    }
  }
}
