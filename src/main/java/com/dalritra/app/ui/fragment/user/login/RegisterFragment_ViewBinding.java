/*
 * Binds the views of a RegisterFragment layout to the fragment's fields and routes their text and
 * click events to the fragment's handler methods, then undoes both on unbind. The constructor
 * finds each view in the source view by resource id, casts it to the field's type and stores it on
 * the target. Views that also carry a handler are kept in the bound fields, together with any
 * TextWatcher, so unbind can detach exactly the listener instances that were attached. Call unbind
 * at most once after construction; a second call throws.
 */
package com.dalritra.app.ui.fragment.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.ClearableEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and the handler calls. unbind sets it to null, which
   * marks the bindings as cleared and drops the reference to the fragment.
   */
  private RegisterFragment target;

  /**
   * Each view and watcher pair holds the view that got a listener and the exact TextWatcher
   * instance added to it, because removeTextChangedListener needs that same instance to remove it.
   */
  private View boundConfimPwdView;
  private TextWatcher boundConfimPwdWatcher;

  /**
   * Click-bound views keep only the view, since unbind clears their listener by setting it to
   * null.
   */
  private View boundAppLinkView;

  private View boundCodeBtnView;

  private View boundMobileTextView;
  private TextWatcher boundMobileTextWatcher;

  private View boundPwdTextView;
  private TextWatcher boundPwdTextWatcher;

  private View boundBtnOkView;

  private View boundCodeTextView;
  private TextWatcher boundCodeTextWatcher;

  private View boundCancelBtnView;

  /**
   * Runs on the UI thread. If any required id is missing from source, findRequiredView fails. A
   * view of the wrong type fails in castView. The description strings name the field or method in
   * that error.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mobilePanel = Utils.findRequiredViewAsType(source, R.id.mobilePanel, "field 'mobilePanel'", LinearLayout.class);
    target.titleLab = Utils.findRequiredViewAsType(source, R.id.titleLab, "field 'titleLab'", TextView.class);
    // The view is fetched once as a plain View so one reference can be cast for the field, saved
    // for unbind and given a watcher.
    view = Utils.findRequiredView(source, R.id.confimPwdText, "field 'confimPwdText' and method 'pwdTextChanger'");
    target.confimPwdText = Utils.castView(view, R.id.confimPwdText, "field 'confimPwdText'", ClearableEditText.class);
    boundConfimPwdView = view;
    // Only onTextChanged forwards to the fragment, so pwdTextChanger runs on every edit of this
    // field. The other two callbacks are empty.
    boundConfimPwdWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwdTextChanger();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundConfimPwdWatcher);
    view = Utils.findRequiredView(source, R.id.appLink, "field 'appLink' and method 'linkClicker'");
    target.appLink = Utils.castView(view, R.id.appLink, "field 'appLink'", TextView.class);
    boundAppLinkView = view;
    // Routing the tap through DebouncingOnClickListener drops a rapid repeated tap, so it does not
    // call linkClicker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkClicker();
      }
    });
    target.invite_code_text = Utils.findRequiredViewAsType(source, R.id.invite_code_text, "field 'invite_code_text'", ClearableEditText.class);
    // codeBtn is bound in the same way as appLink, with the tap going to codeBtnClick.
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'codeBtnClick'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", Button.class);
    boundCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeBtnClick();
      }
    });
    target.pwdPanel = Utils.findRequiredViewAsType(source, R.id.pwdPanel, "field 'pwdPanel'", LinearLayout.class);
    // Every edit of mobileText calls mobileChanger through its own watcher.
    view = Utils.findRequiredView(source, R.id.mobileText, "field 'mobileText' and method 'mobileChanger'");
    target.mobileText = Utils.castView(view, R.id.mobileText, "field 'mobileText'", ClearableEditText.class);
    boundMobileTextView = view;
    boundMobileTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.mobileChanger();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundMobileTextWatcher);
    // pwdText and confimPwdText share the handler pwdTextChanger, but each needs its own watcher
    // instance so each can be removed from its own view.
    view = Utils.findRequiredView(source, R.id.pwdText, "field 'pwdText' and method 'pwdTextChanger'");
    target.pwdText = Utils.castView(view, R.id.pwdText, "field 'pwdText'", ClearableEditText.class);
    boundPwdTextView = view;
    boundPwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwdTextChanger();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'okBtnClicker'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    boundBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnClicker();
      }
    });
    // Edits of codeText call vodeTextChanger, the method named in the description string.
    view = Utils.findRequiredView(source, R.id.codeText, "field 'codeText' and method 'vodeTextChanger'");
    target.codeText = Utils.castView(view, R.id.codeText, "field 'codeText'", ClearableEditText.class);
    boundCodeTextView = view;
    boundCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.vodeTextChanger();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundCodeTextWatcher);
    target.appTips = Utils.findRequiredViewAsType(source, R.id.appTips, "field 'appTips'", TextView.class);
    target.appCheckbox = Utils.findRequiredViewAsType(source, R.id.appCheckbox, "field 'appCheckbox'", CheckBox.class);
    // cancel_btn has no field on the fragment, only a click handler. Its view is saved here for
    // unbind, but no target field is cleared for it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelClicker'");
    boundCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing this.target lets the rest of the method still null
    // out the fragment's fields.
    RegisterFragment target = this.target;
    // Because the first call set target to null, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding views of a layout that is being
    // torn down.
    target.mobilePanel = null;
    target.titleLab = null;
    target.confimPwdText = null;
    target.appLink = null;
    target.invite_code_text = null;
    target.codeBtn = null;
    target.pwdPanel = null;
    target.mobileText = null;
    target.pwdText = null;
    target.btnOk = null;
    target.codeText = null;
    target.appTips = null;
    target.appCheckbox = null;

    ((TextView) boundConfimPwdView).removeTextChangedListener(boundConfimPwdWatcher);
    boundConfimPwdWatcher = null;
    boundConfimPwdView = null;
    // Setting a null listener detaches the debouncing click handler, so the view no longer
    // references the fragment.
    boundAppLinkView.setOnClickListener(null);
    boundAppLinkView = null;
    boundCodeBtnView.setOnClickListener(null);
    boundCodeBtnView = null;
    ((TextView) boundMobileTextView).removeTextChangedListener(boundMobileTextWatcher);
    boundMobileTextWatcher = null;
    boundMobileTextView = null;
    ((TextView) boundPwdTextView).removeTextChangedListener(boundPwdTextWatcher);
    boundPwdTextWatcher = null;
    boundPwdTextView = null;
    boundBtnOkView.setOnClickListener(null);
    boundBtnOkView = null;
    ((TextView) boundCodeTextView).removeTextChangedListener(boundCodeTextWatcher);
    boundCodeTextWatcher = null;
    boundCodeTextView = null;
    boundCancelBtnView.setOnClickListener(null);
    boundCancelBtnView = null;
  }
}
