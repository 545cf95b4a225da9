/*
 * Connects AddInviteCodeFragment's fields and handlers to views in its inflated layout, and later
 * removes those links. The constructor looks up the toolbar, OK button and invite-code field, and
 * fails if any is missing or has the wrong type. It then sends button clicks to okClicker through
 * a debouncing listener and every text change to textChanger. unbind may run only once: it clears
 * the fragment's view fields and detaches both listeners, so the views no longer refer back to the
 * fragment.
 */
package com.dalritra.app.ui.fragment.user.task;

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

public class AddInviteCodeFragment_ViewBinding implements Unbinder {
  private AddInviteCodeFragment target;

  private View btnOkView;
  /**
   * Kept so that unbind can remove this same watcher instance from the field.
   */
  private TextWatcher inviteCodeTextWatcher;
  private View inviteCodeTextView;

  @UiThread
  public AddInviteCodeFragment_ViewBinding(final AddInviteCodeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'okClicker'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_code_text, "field 'invite_code_text' and method 'textChanger'");
    target.invite_code_text = Utils.castView(view, R.id.invite_code_text, "field 'invite_code_text'", ClearableEditText.class);
    inviteCodeTextView = view;
    inviteCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment; the other two callbacks do nothing.
        target.textChanger();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inviteCodeTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInviteCodeFragment target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnOk = null;
    target.invite_code_text = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ((TextView) inviteCodeTextView).removeTextChangedListener(inviteCodeTextWatcher);
    inviteCodeTextWatcher = null;
    inviteCodeTextView = null;
  }
}
