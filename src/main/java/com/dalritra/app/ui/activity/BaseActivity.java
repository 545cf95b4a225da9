package com.dalritra.app.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: sets the layout of getLayoutId, binds its views and hands on to
 * setupViews.
 */
public abstract class BaseActivity extends SupportActivity {

  private Unbinder unbinder;

  protected abstract int getLayoutId();

  protected abstract void setupViews(Bundle savedInstanceState);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Layout first: binding looks up the views in it, so binding earlier would find none.
    setContentView(getLayoutId());
    unbinder = ButterKnife.bind(this);
    setupViews(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding clears the bound views; nothing after this may touch them.
    unbinder.unbind();
  }
}
