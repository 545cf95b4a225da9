/*
 * A dialog fragment that offers three ways to sign in: phone, QQ and WeChat. onCreateView inflates
 * the layout and sends clicks on all three buttons to this fragment's onClick. onStart then widens
 * the window to three quarters of the screen. A phone click posts a redirect event on the default
 * EventBus; a QQ or WeChat click creates a progress dialog and launches that login activity.
 */
package com.dalritra.app.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalritra.app.R;
import com.dalritra.app.ui.activity.login.QQLoginActivity;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.user.login.LoginFragment;
import com.dalritra.app.utils.ViewUtil;
import com.dalritra.app.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends DialogFragment implements View.OnClickListener {
  public static LoginDialog newInstance() {
    return new LoginDialog();
  }

  /**
   * The id checks are separate ifs with no else, and a view has one id, so one branch runs per
   * click. Whichever branch runs, dismiss() is called afterwards.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.phoneLogin) EventBus.getDefault()
        .post(new RedirectFragmentEvent(LoginFragment.newInstance()));
    if (v.getId() == R.id.qqLogin) {
      ViewUtil.createProgressDialog(getActivity(), "QQ登录中...");
      QQLoginActivity.launch(getActivity(), 0);
    }
    if (v.getId() == R.id.wechatLogin) {
      ViewUtil.createProgressDialog(getActivity(), "微信登录中...");
      WXEntryActivity.launch(getActivity(), 0);
    }
    dismiss();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // A window feature has to be requested before any content is set on the dialog, so this call
    // comes ahead of inflation. The transparent background lets the layout's own shape show
    // without the default dialog frame.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = inflater.inflate(R.layout.dialog_login, container);
    view.findViewById(R.id.phoneLogin).setOnClickListener(this);

    view.findViewById(R.id.qqLogin).setOnClickListener(this);
    view.findViewById(R.id.wechatLogin).setOnClickListener(this);
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // getDialog() returns null when this fragment is used as an embedded view rather than shown as
    // a dialog, and the sizing is then skipped.
    if (dialog != null) {
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      // Example: on a screen 1080 pixels wide, 1080 * 0.75 = 810.0, which casts to 810 pixels; the
      // height wraps the content.
      int width = (int) (dm.widthPixels * 0.75); //使用屏幕的百分之75作为对话框的宽度
      dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
