/*
 * Binds SignFragment's views and click handlers: the constructor looks up each required view in
 * the source, stores it in the fragment's field, and gives the clickable views debouncing
 * listeners that call the matching fragment method. The clickable views are also kept here so
 * unbind can detach their listeners, and unbind clears the fragment fields; it may be called only
 * once.
 */
package com.dalritra.app.ui.fragment.user.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  private View btnSignView;

  private View moreItemView;

  private View ruleLinkItemView;

  private View inviteItemView;

  private View shareReadItemView;

  @UiThread
  public SignFragment_ViewBinding(SignFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only labels that error.
    target.signView = Utils.findRequiredViewAsType(source, R.id.activity_main_cv, "field 'signView'", SignView.class);
    // btn_sign is both a field and a click target, so it is looked up once, then cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'signClicker'");
    target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", Button.class);
    btnSignView = view;
    // The debouncing listener drops a second click that arrives before the first click's reset is
    // posted back, so a fast double tap calls signClicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signClicker();
      }
    });
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // more_item has no field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.more_item, "method 'moreItemClick'");
    moreItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_link_item, "method 'ruleLinkItemClick'");
    ruleLinkItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ruleLinkItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_item, "method 'inviteItemClicker'");
    inviteItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_read_item, "method 'shareReadItemClicker'");
    shareReadItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReadItemClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    // target is set to null next, so a second unbind throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signView = null;
    target.btn_sign = null;
    target.msg_text = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    moreItemView.setOnClickListener(null);
    moreItemView = null;
    ruleLinkItemView.setOnClickListener(null);
    ruleLinkItemView = null;
    inviteItemView.setOnClickListener(null);
    inviteItemView = null;
    shareReadItemView.setOnClickListener(null);
    shareReadItemView = null;
  }
}
