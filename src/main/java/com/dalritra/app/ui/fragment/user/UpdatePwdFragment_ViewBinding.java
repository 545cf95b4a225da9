/*
 * Connects UpdatePwdFragment's fields to views under the given root view. Each of the three
 * password fields gets its own watcher, and every watcher calls textChanger, so any edit
 * re-evaluates the OK button. Clicks on OK call okClicker, and line1 and the toolbar are bound as
 * plain fields. Each watcher is stored next to its view so unbind can remove it from that same
 * view. unbind clears the fragment's view fields and all listeners, and throws if it is called
 * again.
 */
package com.dalritra.app.ui.fragment.user;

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

public class UpdatePwdFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind is detected by this.
   */
  private UpdatePwdFragment target;

  private View oldPwdTextView;

  private TextWatcher oldPwdTextWatcher;

  private View pwdTextView;

  private TextWatcher pwdTextWatcher;

  private View btnOkView;

  private View confimPwdTextView;

  private TextWatcher confimPwdTextWatcher;

  @UiThread
  public UpdatePwdFragment_ViewBinding(final UpdatePwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout missing any of these views fails when binding.
    view = Utils.findRequiredView(source, R.id.old_pwd_text, "field 'old_pwd_text' and method 'textChanger'");
    target.old_pwd_text = Utils.castView(view, R.id.old_pwd_text, "field 'old_pwd_text'", ClearableEditText.class);
    oldPwdTextView = view;
    // A separate watcher per field is needed because each must be removed from its own view in
    // unbind.
    oldPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; beforeTextChanged and afterTextChanged are empty, so each
        // edit triggers textChanger once.
        target.textChanger();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(oldPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.pwd_text, "field 'pwd_text' and method 'textChanger'");
    target.pwd_text = Utils.castView(view, R.id.pwd_text, "field 'pwd_text'", ClearableEditText.class);
    pwdTextView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanger();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    // The XML id is btnOk while the fragment field is btnOK; both names appear as written.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOK' and method 'okClicker'");
    target.btnOK = Utils.castView(view, R.id.btnOk, "field 'btnOK'", Button.class);
    btnOkView = view;
    // The debouncing listener drops rapid repeated clicks, so okClicker is not sent twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.confim_pwd_text, "field 'confim_pwd_text' and method 'textChanger'");
    target.confim_pwd_text = Utils.castView(view, R.id.confim_pwd_text, "field 'confim_pwd_text'", ClearableEditText.class);
    confimPwdTextView = view;
    confimPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanger();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(confimPwdTextWatcher);
    // line1 is bound without a cast because the fragment declares it as a plain View.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    // The toolbar has no listener, so unbind only nulls the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdFragment target = this.target;
    // Stops a second unbind, when the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the destroyed layout.
    target.old_pwd_text = null;
    target.pwd_text = null;
    target.btnOK = null;
    target.confim_pwd_text = null;
    target.line1 = null;
    target.toolbar = null;

    ((TextView) oldPwdTextView).removeTextChangedListener(oldPwdTextWatcher);
    // Each watcher is removed with the reference that was added, and only then released.
    oldPwdTextWatcher = null;
    oldPwdTextView = null;
    ((TextView) pwdTextView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdTextView = null;
    // Clearing the click listener releases the anonymous listener, which holds target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ((TextView) confimPwdTextView).removeTextChangedListener(confimPwdTextWatcher);
    confimPwdTextWatcher = null;
    confimPwdTextView = null;
  }
}
