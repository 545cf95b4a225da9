/*
 * Connects PhoneAddFragment's layout to its fields and handlers. The constructor looks up each
 * required view in source and assigns it to the matching target field. Two buttons get click
 * listeners and four edit texts get text watchers, all of which call back into the fragment.
 * unbind reverses all of this. The binder keeps its own reference to every view that carries a
 * listener, and to each watcher, because detaching a TextWatcher needs the exact instance that was
 * added. unbind may run only once after construction.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.ClearableEditText;

public class PhoneAddFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the binding was released, so a
   * second unbind throws.
   */
  private PhoneAddFragment target;

  /**
   * Only views that received a listener are kept here; titleLab, toolbar, mobilePanel and pwdPanel
   * are assigned to the target but not remembered, since nothing has to be detached from them.
   */
  private View codeBtnView;
  private TextWatcher codeTextWatcher;
  private View codeTextView;
  private View btnOkView;
  private TextWatcher confimPwdTextWatcher;
  private View confimPwdTextView;
  private TextWatcher pwdTextWatcher;
  private View pwdTextView;
  private TextWatcher mobileTextWatcher;
  private View mobileTextView;

  @UiThread
  public PhoneAddFragment_ViewBinding(final PhoneAddFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a layout missing
    // R.id.codeBtn fails at bind time with a message saying what depended on it.
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'codeBtnClick'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", Button.class);
    codeBtnView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's
    // re-enable has run on the main thread, so a fast double tap calls codeBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeBtnClick();
      }
    });
    target.titleLab = Utils.findRequiredViewAsType(source, R.id.titleLab, "field 'titleLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.codeText, "field 'codeText' and method 'vodeTextChanger'");
    target.codeText = Utils.castView(view, R.id.codeText, "field 'codeText'", ClearableEditText.class);
    codeTextView = view;
    // Only onTextChanged does anything, so vodeTextChanger runs on every edit, including pastes
    // and programmatic setText, before the Editable settles.
    codeTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.vodeTextChanger();
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'buttonClicker'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicker();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // confimPwdText and pwdText both route to pwdTextChanger, so the fragment gets the same
    // callback whichever password field changes and must read both fields itself.
    view = Utils.findRequiredView(source, R.id.confimPwdText, "field 'confimPwdText' and method 'pwdTextChanger'");
    target.confimPwdText = Utils.castView(view, R.id.confimPwdText, "field 'confimPwdText'", ClearableEditText.class);
    confimPwdTextView = view;
    confimPwdTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.pwdTextChanger();
      }
    };
    ((TextView) view).addTextChangedListener(confimPwdTextWatcher);
    target.mobilePanel = Utils.findRequiredViewAsType(source, R.id.mobilePanel, "field 'mobilePanel'", LinearLayout.class);
    // Bound after mobilePanel is assigned; the order only matters for which missing view is
    // reported first when the layout lacks several.
    view = Utils.findRequiredView(source, R.id.pwdText, "field 'pwdText' and method 'pwdTextChanger'");
    target.pwdText = Utils.castView(view, R.id.pwdText, "field 'pwdText'", ClearableEditText.class);
    pwdTextView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.pwdTextChanger();
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.mobileText, "field 'mobileText' and method 'mobileChanger'");
    target.mobileText = Utils.castView(view, R.id.mobileText, "field 'mobileText'", ClearableEditText.class);
    mobileTextView = view;
    // mobileChanger is triggered the same way as the other watchers, once per text change, with no
    // arguments passed along.
    mobileTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.mobileChanger();
      }
    };
    ((TextView) view).addTextChangedListener(mobileTextWatcher);
    target.pwdPanel = Utils.findRequiredViewAsType(source, R.id.pwdPanel, "field 'pwdPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAddFragment target = this.target;
    // Guards against double unbind; the local copy lets the fields be cleared after this.target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeBtn = null;
    target.titleLab = null;
    target.codeText = null;
    target.btnOk = null;
    target.toolbar = null;
    target.confimPwdText = null;
    target.mobilePanel = null;
    target.pwdText = null;
    target.mobileText = null;
    target.pwdPanel = null;

    // Detaching listeners stops views that outlive the binding from calling a fragment whose
    // fields are now null.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    ((TextView) codeTextView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeTextView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ((TextView) confimPwdTextView).removeTextChangedListener(confimPwdTextWatcher);
    confimPwdTextWatcher = null;
    confimPwdTextView = null;
    ((TextView) pwdTextView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdTextView = null;
    ((TextView) mobileTextView).removeTextChangedListener(mobileTextWatcher);
    mobileTextWatcher = null;
    mobileTextView = null;
  }
}
