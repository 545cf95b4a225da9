/*
 * Shows which login accounts (phone, WeChat, QQ) are linked to the current user and starts linking
 * for any that are not. setupViews sets the toolbar title, asks the presenter to load the profile,
 * and registers on the default EventBus. The presenter answers through showInitData, which fills
 * the header and rows, hides the arrow on each linked row, and then asks the presenter for the
 * bind-account reward, whose result arrives in showBindAccountProfit. A UserViewChangeEvent with
 * status UPDATE_INFO reloads the profile, and onDestroyView unregisters from the bus.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.task.UserBindAccountPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.view.user.task.IUserBindAccountView;
import com.dalritra.app.ui.activity.login.QQLoginActivity;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.utils.ViewUtil;
import com.dalritra.app.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserBindAccountFragment extends BaseMvpFragment<UserBindAccountPresenter> implements IUserBindAccountView {
   @BindView(R.id.toolbar)
   Toolbar toolbar;
   @BindView(R.id.pic_img)
   CircleImageView pic_img;
   @BindView(R.id.phone_arrow_img)
   ImageView phone_arrow_img;
   @BindView(R.id.wechat_arrow_img)
   ImageView wechat_arrow_img;
   @BindView(R.id.qq_arrow_img)
   ImageView qq_arrow_img;
   @BindView(R.id.nickname_text)
   TextView nickname_text;
   @BindView(R.id.phone_text)
   TextView phone_text;
   @BindView(R.id.wechat_text)
   TextView wechat_text;
   @BindView(R.id.qq_text)
   TextView qq_text;
   /**
    * Last profile from a successful load. It is null until then, and the click handlers do nothing
    * while it is null; a failed reload leaves the previous value in place.
    */
   private UserInfoResp data;

   /**
    * The fragment is always created with an empty arguments bundle.
    */
   public static UserBindAccountFragment newInstance() {
      Bundle args = new Bundle();
      UserBindAccountFragment fragment = new UserBindAccountFragment();
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Called after every profile load, successful or not, so the reward request is repeated on each
    * reload triggered by UPDATE_INFO.
    */
   private void bindAccountProfit() {
      presenter.bindAccountProfit();
   }

   /**
    * Shows a loading dialog and then starts the presenter's request; the result comes back in
    * showInitData.
    */
   private void initData() {
      ViewUtil.createProgressDialog(_mActivity,"正在加载...");
      presenter.initData();
   }

   @Override
   protected UserBindAccountPresenter createPresenter() {
      return new UserBindAccountPresenter(this);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_user_bind_account;
   }

   @Override
   public void onDestroyView() {
      // Matches the register call in setupViews; without it the bus keeps this fragment reachable
      // and keeps delivering reload events to it.
      EventBus.getDefault().unregister(this);
      super.onDestroyView();
   }

   @Subscribe
   public void onEvent(UserViewChangeEvent event){
      String status = event.getStatus();
      // Only UPDATE_INFO is acted on; other statuses, such as the TASK_UPDETE this fragment posts
      // itself, are ignored here.
      if(status.equals(UserViewChangeEvent.UPDATE_INFO)){
         initData();
      }
   }

   @Override
   protected void setupViews(View rootView,Bundle savedInstantState) {
      initToolbar(toolbar,"账号绑定");
      initData();
      // Registration happens after the first initData call; events posted before this line are not
      // received.
      EventBus.getDefault().register(this);
   }

   @Override
   public void showBindAccountProfit(BaseResult data) {
      ViewUtil.showMessage(R.drawable.tips_smile,data.getMsg());
      // Notifies other bus subscribers that task state may have changed after the reward request.
      EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.TASK_UPDETE));
   }

   @Override
   public void showInitData(UserInfoResp data) {
      if(data.isSuccess()){
         this.data = data;
         nickname_text.setText(data.getNickname());
         Glide.with(_mActivity).load(data.getPortrait()).into(pic_img);
         // A non-empty phone number marks the phone as linked; the arrow is hidden because
         // phoneItemClicker no longer opens the add-phone screen.
         if(!TextUtils.isEmpty(data.getPhone_number())){
            phone_text.setText(data.getPhone_number());
            phone_arrow_img.setVisibility(View.GONE);
         }

         // Linked QQ and WeChat accounts are detected by a non-null sub-object, and the row shows
         // that account's nickname.
         if(data.getQq() != null){
            qq_text.setText(data.getQq().getNickname());
            qq_arrow_img.setVisibility(View.GONE);
         }

         if(data.getWechat() != null){
            wechat_text.setText(data.getWechat().getNickname());
            wechat_arrow_img.setVisibility(View.GONE);
         }
      }
      // Runs whether or not the load succeeded.
      bindAccountProfit();
   }

   /**
    * 绑定手机
    */
   @OnClick(R.id.phone_item)
   void phoneItemClicker() {
      // Opens PhoneAddFragment only when no phone is linked; the event carries the new fragment to
      // whichever subscriber performs the navigation.
      if(data != null && TextUtils.isEmpty(data.getPhone_number())){
         EventBus.getDefault().post(new RedirectFragmentEvent(PhoneAddFragment.newInstance()));
      }
   }

   /**
    * 微信
    */
   @OnClick(R.id.wechat_item)
   void wechatItemClicker() {
      // Launches the WeChat flow with the current user id only when no WeChat account is linked.
      if(data != null && data.getWechat() == null){
         WXEntryActivity.launch(_mActivity,AppContext.getUserId());
      }
   }

   /**
    * 绑定QQ
    */
   @OnClick(R.id.qq_item)
   void qqItemClicker() {
      // Launches the QQ login flow with the current user id only when no QQ account is linked.
      if(data != null && data.getQq() == null){
         QQLoginActivity.launch(_mActivity,AppContext.getUserId());
      }
   }
}
