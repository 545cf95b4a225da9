/*
 * Connects LoginFragment's annotated fields and handler methods to the views of its layout, and
 * undoes those connections in unbind. The constructor looks up each required view by id in the
 * source view. Where the fragment has a matching field, it casts the view into that field. It then
 * attaches a text watcher or click listener that calls back into the fragment. Every view that
 * receives a listener is also kept in a private field, so unbind can detach exactly what was
 * attached. unbind works once; a second call throws because target is already null.
 */
package com.dalritra.app.ui.fragment.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings; set to null in unbind, which makes it the
     * bound-or-unbound marker.
     */
    private LoginFragment target;

    private View cedtPhoneNumberView;
    /**
     * The watcher instance is kept because removeTextChangedListener in unbind needs the same
     * object that was added.
     */
    private TextWatcher view2131755267TextWatcher;
    private View cancelBtnView;
    private View btnLoginView;
    private View cedtPasswordView;
    private TextWatcher view2131755268TextWatcher;
    private View qqBtnView;
    private View wechatBtnView;
    private View tvRecoverPasswordView;
    private View tvRegisterView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description names the field and
        // method that depend on it, so a layout without this view fails at bind time.
        view = Utils.findRequiredView(source, R.id.cedt_phone_number, "field 'mCedtPhoneNumberView' and method 'phoneNumberChanger'");
        // castView checks that the found view is a ClearableEditText before assigning it to the
        // fragment field.
        target.mCedtPhoneNumberView = Utils.castView(view, R.id.cedt_phone_number, "field 'mCedtPhoneNumberView'", ClearableEditText.class);
        cedtPhoneNumberView = view;
        view2131755267TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.phoneNumberChanger();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131755267TextWatcher);
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn' and method 'cancel'");
        target.cancel_btn = Utils.castView(view, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
        cancelBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // current one, so a fast double tap calls cancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.cedt_password, "field 'mCedtPasswordView' and method 'passwordChanger'");
        target.mCedtPasswordView = Utils.castView(view, R.id.cedt_password, "field 'mCedtPasswordView'", ClearableEditText.class);
        cedtPasswordView = view;
        view2131755268TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the phone field: every password edit reruns the fragment's
                // button check.
                target.passwordChanger();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131755268TextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'loginClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClick();
            }
        });
        // qqBtn has no fragment field, only a click handler, so only the view holding the listener
        // is kept.
        view = Utils.findRequiredView(source, R.id.qqBtn, "method 'qqBtnClicker'");
        qqBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqBtnClicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'wechatBtnClicker'");
        wechatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechatBtnClicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recover_password, "method 'recoverPasswordClick'");
        tvRecoverPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recoverPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'registerClick'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // target is the only marker of the bound state, so checking it first makes a repeated
        // unbind fail loudly instead of dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields are nulled so the fragment keeps no view references after its view
        // is torn down.
        target.mCedtPhoneNumberView = null;
        target.cancel_btn = null;
        target.mCedtPasswordView = null;
        target.btnLogin = null;

        ((TextView) cedtPhoneNumberView).removeTextChangedListener(view2131755267TextWatcher);
        // The watcher was removed from the field just above, so the view no longer calls back into
        // the fragment.
        view2131755267TextWatcher = null;
        cedtPhoneNumberView = null;
        // Clearing each click listener breaks the path from the view back to the fragment through
        // the anonymous listener.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        ((TextView) cedtPasswordView).removeTextChangedListener(view2131755268TextWatcher);
        view2131755268TextWatcher = null;
        cedtPasswordView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        qqBtnView.setOnClickListener(null);
        qqBtnView = null;
        wechatBtnView.setOnClickListener(null);
        wechatBtnView = null;
        tvRecoverPasswordView.setOnClickListener(null);
        tvRecoverPasswordView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
    }
}
