/*
 * A screen for changing the user's nickname: the OK button is enabled only while the field has
 * text, and a tap sends the typed text to the presenter. The presenter answers through
 * showUpdateNickname with the result and the name. On success the new name is broadcast on the
 * EventBus, the server message shown, the keyboard hidden and the screen closed; on failure only
 * the message is shown and the user can edit and retry.
 */
package com.dalritra.app.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.UpdateNickNamePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.IUpdateNickNameView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdateNickNameFragment extends BaseMvpFragment<UpdateNickNamePresenter>
    implements IUpdateNickNameView {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.nickname_text) ClearableEditText nickname_text;
  @BindView(R.id.btnOk) Button btnOk;

  public static UpdateNickNameFragment newInstance() {
    Bundle args = new Bundle();
    UpdateNickNameFragment fragment = new UpdateNickNameFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected UpdateNickNamePresenter createPresenter() {
    return new UpdateNickNamePresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_update_nickname;
  }

  @OnClick(R.id.btnOk) void onBtnClicker() {
    String name = nickname_text.getText().toString();
    // The text is sent exactly as typed; no trimming or length check happens here.
    presenter.udpateNickname(name);
  }

  @Override protected void setupViews(View view, Bundle savedInstanceState) {
    initToolbar(toolbar, "修改昵称");
  }

  @Override public void showUpdateNickname(BaseResult result, String name) {
    if (result.isSuccess()) {
      // The event's User carries only the nickname; its other fields keep their defaults.
      User user = new User();
      user.setNickname(name);
      EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.UPDATE_INFO, user));
      ViewUtil.showMessage(R.drawable.tips_smile,result.getMsg());
      hideInput();
      _mActivity.onBackPressed();
    } else {
      ViewUtil.showMessage(R.drawable.tips_error,result.getMsg());
    }
  }

  @OnTextChanged(R.id.nickname_text)
  void textChanger(){
    // Runs on each text change, so clearing the field disables the button again.
    btnOk.setEnabled(nickname_text.length()>0);
  }
}
