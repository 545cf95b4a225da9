/*
 * Connects UpdateNickNameFragment's fields to views found under the given root view. Edits in the
 * nickname field are routed to textChanger, and clicks on the OK button to onBtnClicker. The
 * constructor keeps the nickname view, its watcher and the button view in fields so that unbind
 * can detach exactly those listeners later. unbind may run only once; a second call throws because
 * target is already null.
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

public class UpdateNickNameFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private UpdateNickNameFragment target;

  private View nicknameTextView;

  private TextWatcher nicknameTextWatcher;

  private View btnOkView;

  @UiThread
  public UpdateNickNameFragment_ViewBinding(final UpdateNickNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing under source, so a
    // layout without nickname_text breaks at bind time.
    view = Utils.findRequiredView(source, R.id.nickname_text, "field 'nickname_text' and method 'textChanger'");
    target.nickname_text = Utils.castView(view, R.id.nickname_text, "field 'nickname_text'", ClearableEditText.class);
    nicknameTextView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks stay empty, so
    // textChanger runs once per edit.
    nicknameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(nicknameTextWatcher);
    // Toolbar has no listener, so unbind only needs to clear the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onBtnClicker'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener filters rapid repeated clicks, so onBtnClicker is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNickNameFragment target = this.target;
    // Guards against a second unbind, since the stored views below are already null then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to views of the destroyed layout.
    target.nickname_text = null;
    target.toolbar = null;
    target.btnOk = null;

    ((TextView) nicknameTextView).removeTextChangedListener(nicknameTextWatcher);
    // The watcher is removed with the same stored reference that was added, and only then
    // released.
    nicknameTextWatcher = null;
    nicknameTextView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
