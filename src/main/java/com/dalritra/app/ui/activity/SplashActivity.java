/*
 * Runs the startup chain on the splash screen, where each presenter callback starts the next step.
 * setupViews requests the splash text and creates the app folders. Either splash result then
 * requests the server hosts, and showBaseUrl stores them, resets the Retrofit managers and
 * ApiFactory, and waits until at least three seconds have passed since that request. The cookie
 * check then logs the user in or out. Both cookie results start MainActivity with this activity's
 * extras copied over, then finish the splash.
 */
package com.dalritra.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.ContentRetrofitManager;
import com.dalritra.app.api.UserRetrofitManager;
import com.dalritra.app.api.presenter.SplashPresenter;
import com.dalritra.app.api.response.InitServerHostResp;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.response.SplashResp;
import com.dalritra.app.api.view.ISplashView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.lib.JumpingBeans;
import com.dalritra.app.utils.ViewUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 应用启动类
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements ISplashView {

  /**
   * Minimum time in milliseconds between requesting the hosts and starting the cookie check.
   */
  private static final int WAIT_TIME = 3000;

  @BindView(R.id.welcome_source_text) TextView welcome_source_text;
  @BindView(R.id.welcome_text) TextView welcome_text;

  private JumpingBeans jumpingBeans;
  /**
   * Set in loadBaseUrl; showBaseUrl measures the elapsed wait from it.
   */
  private long mCurrentTime;


  private void createAppFolder() {
    File file = new File(AppContext.getBasePath());
    // mkdirs creates the base path along with any missing parents.
    if (!file.exists()) {
      file.mkdirs();
    }
    File tmpFloder = new File(AppContext.getTmpFolderPath());
    // mkdir creates only the last folder, so the tmp and cache folders are made only when their
    // parent already exists.
    if (!tmpFloder.exists()) {
      tmpFloder.mkdir();
    }

    File cacheFolder = new File(AppContext.getCacheFolderPath());
    if (!cacheFolder.exists()) {
      cacheFolder.mkdir();
    }
  }

  private void initJumpingBeans() {
    if (!TextUtils.isEmpty(welcome_text.getText().toString())) {
      int length = welcome_text.getText().toString().length();
      // Only the last six characters jump. Because showSplash makes the text end in six dots,
      // these are the dots: for a 12-character text, positions 6 to 12 animate.
      jumpingBeans = JumpingBeans.with(welcome_text)
          .makeTextJump(length - 6, length)
          .setIsWave(true)
          .setLoopDuration(1000)
          .build();
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void setupViews(Bundle savedInstanceState) {
    loadSplash();
    // Runs while the splash request started by loadSplash is still in flight.
    createAppFolder();
  }

  @Override
  protected SplashPresenter createPresenter() {
    return new SplashPresenter(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (null != jumpingBeans) {
      jumpingBeans.stopJumping();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Restarts the animation stopped in onPause. showSplash calls this again once text arrives.
    initJumpingBeans();
  }

  private void loadSplash() {
    presenter.splash();
  }

  private void loadBaseUrl() {
    mCurrentTime = System.currentTimeMillis();
    presenter.getBaseUrl();
  }

  private void next() {
    presenter.checkCookie();
  }

  // ========================================================================================
  //  获取后端的相关数据
  // ========================================================================================

  @Override
  public void showSplash(SplashResp splashResp) {
    if (!TextUtils.isEmpty(splashResp.getSplash_text())) {
      // Appending only when the dots are missing keeps exactly one run of six at the end, which is
      // the part initJumpingBeans animates.
      if (!splashResp.getSplash_text().endsWith("......")) {
        splashResp.setSplash_text(splashResp.getSplash_text() + "......");
      }
      welcome_text.setText(splashResp.getSplash_text());
      welcome_source_text.setText(splashResp.getSplash_source_text());
      initJumpingBeans();
    }

    // Success and error of the splash request each go on to loadBaseUrl once, so startup continues
    // whatever the outcome.
    loadBaseUrl();
  }

  @Override
  public void showSplashError() {
    loadBaseUrl();
  }

  @Override
  public void showSplashCompleted() {
  }

  @Override
  public void showBaseUrl(InitServerHostResp initServerHostResp) {
    AppContext.USER_API_SERVER = initServerHostResp.getUsersHost();
    AppContext.AD_SERVER = initServerHostResp.getAdHost();
    AppContext.CONTENT_API_SERVER = initServerHostResp.getContentHost();
    // The resets run only after all three host fields are assigned, so anything rebuilt afterwards
    // reads the new hosts.
    ContentRetrofitManager.reset();
    UserRetrofitManager.reset();
    ApiFactory.reset();
    long next = System.currentTimeMillis();
    long time = (next - mCurrentTime);
    // Example: if the hosts arrive 1,200 ms after loadBaseUrl, the timer waits the remaining 1,800
    // ms. At 3,000 ms or more, next runs immediately; the timed call itself runs on RxJava's
    // computation scheduler.
    if (time < WAIT_TIME) {
      Observable.timer((WAIT_TIME - time), TimeUnit.MILLISECONDS).subscribe(aLong -> next());
    } else {
      next();
    }
  }

  // ========================================================================================
  //  获取后端的相关数据
  // ========================================================================================
  @Override
  public void showCheckCookie(LoginResp loginResp) {
    // On success, a User is built from the response fields plus uid, stored through
    // AppContext.login, and announced to subscribers with a LOGINED event.
    if (loginResp.isSuccess()) {
      User user = new User(loginResp.getId(),
          loginResp.getPhone_number(),
          loginResp.getPassword(),
          loginResp.getPortrait(),
          loginResp.getNickname(),
          loginResp.getGender());
      user.setUid(loginResp.getUid());
      AppContext.login(user);
      EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.LOGINED, user));
    } else {
      ViewUtil.dismissProgressDialog();
      AppContext.logout();
    }
    // putExtras copies the launch intent's extras, so push keys such as msgType and code reach
    // MainActivity's onPushMessage.
    startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
    finish();
  }

  @Override
  public void showCheckCookieError() {
    // A failed cookie request is handled like a rejected check: the user is logged out and startup
    // still moves on to MainActivity.
    ViewUtil.dismissProgressDialog();
    AppContext.logout();
    startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
    finish();
  }

}
