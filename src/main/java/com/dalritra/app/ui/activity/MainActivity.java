/*
 * Hosts the app's fragment stack under MainFragment and turns push-notification extras into
 * navigation. On setup it requests storage write permission on Android 6 and later and loads
 * MainFragment as root unless one already exists. One second later it reads the launch intent, and
 * onNewIntent does the same for intents delivered to the running activity. onPushMessage does not
 * navigate by itself. It posts a RedirectFragmentEvent carrying the target fragment on the default
 * EventBus, and whichever subscriber receives it does the switch.
 */
package com.dalritra.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalritra.app.R;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;
import com.dalritra.app.ui.fragment.user.message.MessageFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MainActivity extends BaseActivity {

  /**
   * 接收点击推送消息的类型
   */
  private void onPushMessage(Intent intent) {
    if(intent == null) {
      return;
    }
    if (!intent.hasExtra("msgType")) {
      return;
    }
    // The msgType checks below are separate ifs, but any one value matches at most one of them. An
    // unknown type posts nothing and only has its extra removed.
    String msgType = intent.getStringExtra("msgType");
    if("post".equals(msgType)){
      String code = intent.getStringExtra("code");
      String postContentType = intent.getStringExtra("postType");
      // Returning here skips the removeExtra at the end, so msgType stays in the intent.
      if(TextUtils.isEmpty(code) || TextUtils.isEmpty(postContentType)) return;
      // Any postType other than video or albums, including unknown ones, opens the article detail.
      if("video".equals(postContentType)){
        EventBus.getDefault().post(new RedirectFragmentEvent(VideoDetailFragment.newInstance(code)));
      } else if ("albums".equals(postContentType)) {
        EventBus.getDefault().post(new RedirectFragmentEvent(PhotoViewFragment.newInstance(code)));
      } else {
        EventBus.getDefault().post(new RedirectFragmentEvent(ArticleDetailFragment.newInstance(code)));
      }

    }
    if("msg".equals(msgType)){
      EventBus.getDefault().post(new RedirectFragmentEvent(MessageFragment.newInstance()));
    }
    if("web".equals(msgType)){
      String title = intent.getStringExtra("title");
      String url = intent.getStringExtra("url");
      EventBus.getDefault().post(new RedirectFragmentEvent(WebViewFragment.newInstance(title, url)));
    }
    if("help".equals(msgType)){
      EventBus.getDefault().post(new RedirectFragmentEvent(FeedBackFragment.newInstance()));
    }
    // Removing msgType makes a later call with the same intent stop at the hasExtra check, so one
    // notification navigates at most once.
    intent.removeExtra("msgType");
  }


  // ========================================================================================
  //  活动的生命周期
  // ========================================================================================

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void setupViews(Bundle savedInstanceState) {
    permission();
    // After recreation the fragment manager has already restored MainFragment, so loading it again
    // would stack a second copy.
    if (findFragment(MainFragment.class) == null) {
      loadRootFragment(R.id.fl_container, MainFragment.newInstance());
    }
    // RxJava's timer emits on its computation scheduler, so onPushMessage and its EventBus posts
    // run off the main thread, one second after the root fragment load was requested.
    Observable.timer(1000, TimeUnit.MILLISECONDS)
        .subscribe(aLong -> onPushMessage(getIntent()));
  }

  @Override
  public FragmentAnimator onCreateFragmentAnimator() {
    return new DefaultHorizontalAnimator();
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    onPushMessage(intent);
  }


  public void permission() {
    // Runtime permission requests exist only from API 23; older versions grant the permission at
    // install time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      AndPermission.with(this)
          .requestCode(100)
          .permission("android.permission.WRITE_EXTERNAL_STORAGE")
          .rationale((requestCode, rationale) -> {
            // In the rationale dialog, the positive button resumes the system permission request
            // and the negative button cancels it.
            AlertDialog.newBuilder(MainActivity.this)
                .setTitle("友情提示")
                .setMessage("您没有开通保存图片到SD卡的权限，无法保存图片，APP无法正常运作！")
                .setPositiveButton("好，开通", (dialog, which) -> rationale.resume())
                .setNegativeButton("拒绝", (dialog, which) -> rationale.cancel())
                .show();
          })
          .start();
    }
  }


}
