package com.dalritra.app.ui.activity;

import android.os.Bundle;

import com.dalritra.app.api.base.BasePresenter;

/**
 * An activity with a presenter: createPresenter runs before setupViews, and the presenter lets go
 * of the view when the activity is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

  protected P presenter;

  protected abstract P createPresenter();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Made before super.onCreate, since that calls setupViews, which may already use the
    // presenter.
    presenter = createPresenter();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if createPresenter returned none.
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
