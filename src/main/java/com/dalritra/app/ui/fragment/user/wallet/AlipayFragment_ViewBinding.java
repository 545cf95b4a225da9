/*
 * Connects AlipayFragment's annotated fields and handlers to views in the inflated layout. The
 * constructor finds each required view by id, casts it, stores it in the fragment, and attaches
 * listeners that call textChanger or okClicker. It keeps its own references to those views and
 * listeners so unbind can detach exactly what it added. unbind clears the fragment's fields and
 * listeners, and it can succeed only once.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.ClearableEditText;

public class AlipayFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private AlipayFragment target;

  private View alipayView;
  private TextWatcher alipayWatcher;
  private View realnameView;
  private TextWatcher realnameWatcher;
  private View okView;

  @UiThread
  public AlipayFragment_ViewBinding(final AlipayFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler that need this id, and it is
    // used in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.alipay_text, "field 'alipay_text' and method 'textChanger'");
    target.alipay_text = Utils.castView(view, R.id.alipay_text, "field 'alipay_text'", ClearableEditText.class);
    alipayView = view;
    alipayWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment, which matches the TEXT_CHANGED callback
        // declared there; the other two callbacks do nothing.
        target.textChanger();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(alipayWatcher);
    view = Utils.findRequiredView(source, R.id.alipay_realname_text, "field 'alipay_realname_text' and method 'textChanger'");
    target.alipay_realname_text = Utils.castView(view, R.id.alipay_realname_text, "field 'alipay_realname_text'", ClearableEditText.class);
    realnameView = view;
    realnameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanger();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(realnameWatcher);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'okClicker'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    okView = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a fast double tap
    // calls okClicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClicker();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayFragment target = this.target;
    // A second call fails here instead of running removeTextChangedListener on views whose
    // references are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first. Then each listener is detached using the instance
    // stored at bind time, because removeTextChangedListener needs that same watcher object.
    target.alipay_text = null;
    target.alipay_realname_text = null;
    target.btnOk = null;
    target.toolbar = null;

    ((TextView) alipayView).removeTextChangedListener(alipayWatcher);
    alipayWatcher = null;
    alipayView = null;
    ((TextView) realnameView).removeTextChangedListener(realnameWatcher);
    realnameWatcher = null;
    realnameView = null;
    // Clearing the click listener drops the anonymous listener, which holds the fragment as its
    // captured target.
    okView.setOnClickListener(null);
    okView = null;
  }
}
