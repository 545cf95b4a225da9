/*
 * Swaps a content view for loading, empty, error or no-network placeholders, and back again. Each
 * show call inflates a new placeholder through the IVaryViewHelper, fills in its message and icon,
 * and may make the whole placeholder clickable. It then passes the placeholder to showLayout, and
 * restore returns to the original view. The View constructor wraps the view in a VaryViewHelper;
 * the other constructor accepts any helper.
 */
package com.dalritra.app.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritra.app.R;

public class VaryViewHelperController {
  private IVaryViewHelper mHelper;

  public VaryViewHelperController(View view) {
    this(new VaryViewHelper(view));
  }

  public VaryViewHelperController(IVaryViewHelper helper) {
    this.mHelper = helper;
  }

  /**
   * Show loading view
   *
   * @param loadText the hint string when the data is loading
   */
  public void showLoading(String loadText) {
    // A new loading view is inflated on every call. A null or empty loadText keeps the text the
    // comm_loading layout already has.
    View loadingView = mHelper.inflate(R.layout.comm_loading);

    if (!TextUtils.isEmpty(loadText)) {
      TextView loadingMsgView = (TextView) loadingView.findViewById(R.id.loading_msg);
      loadingMsgView.setText(loadText);
    }

    mHelper.showLayout(loadingView);
  }

  /**
   * Show empty view
   *
   * @param s the hint string
   */
  public void showEmpty(String s, View.OnClickListener listener) {
    // The empty and error screens share comm_message and differ only in their defaults. Empty uses
    // comm_empty_msg with ic_exception, and error uses comm_error_msg with ic_error.
    View emptyView = mHelper.inflate(R.layout.comm_message);

    TextView infoView = (TextView) emptyView.findViewById(R.id.message_info);
    if (!TextUtils.isEmpty(s)) {
      infoView.setText(s);
    } else {
      infoView.setText(mHelper.getContext().getResources().getString(R.string.comm_empty_msg));
    }

    ImageView infoIcon = (ImageView) emptyView.findViewById(R.id.message_icon);
    infoIcon.setImageResource(R.drawable.ic_exception);

    // The listener goes on the whole placeholder, so a tap anywhere on it reaches the listener,
    // for example to retry. With null, no click listener is set by this method.
    if (listener != null) {
      emptyView.setOnClickListener(listener);
    }

    mHelper.showLayout(emptyView);
  }

  /**
   * Show error view
   *
   * @param s the hint string
   */
  public void showError(String s, View.OnClickListener listener) {
    View errorView = mHelper.inflate(R.layout.comm_message);

    TextView infoView = (TextView) errorView.findViewById(R.id.message_info);
    if (!TextUtils.isEmpty(s)) {
      infoView.setText(s);
    } else {
      infoView.setText(mHelper.getContext().getResources().getString(R.string.comm_error_msg));
    }

    ImageView infoIcon = (ImageView) errorView.findViewById(R.id.message_icon);
    infoIcon.setImageResource(R.drawable.ic_error);

    if (listener != null) {
      errorView.setOnClickListener(listener);
    }

    mHelper.showLayout(errorView);
  }

  /**
   * Uses the same layout as the error screen, but the message is always comm_no_network_msg and
   * the icon is ic_exception; no custom text can be passed.
   */
  public void showNetworkError(View.OnClickListener listener) {
    View errorView = mHelper.inflate(R.layout.comm_message);

    TextView infoView = (TextView) errorView.findViewById(R.id.message_info);
    infoView.setText(mHelper.getContext().getResources().getString(R.string.comm_no_network_msg));

    ImageView infoIcon = (ImageView) errorView.findViewById(R.id.message_icon);
    infoIcon.setImageResource(R.drawable.ic_exception);

    if (listener != null) {
      errorView.setOnClickListener(listener);
    }

    mHelper.showLayout(errorView);
  }

  /**
   * Restore to normal data view
   */
  public void restore() {
    mHelper.restoreView();
  }
}
