/*
 * Lets the user edit the Alipay account and real name used for withdrawals. Setup asks the
 * presenter for the user's profit record, and showProfit fills both fields from it. Typing into
 * either field re-checks whether the OK button may be enabled, and OK sends both strings to the
 * presenter. showSaveAlipay shows the returned message and leaves the screen only when the save
 * succeeded.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.wallet.AlipayPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.model.UserProfit;
import com.dalritra.app.api.view.user.wallet.IAlipayView;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.ViewUtil;

public class AlipayFragment extends BaseMvpFragment<AlipayPresenter> implements IAlipayView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.alipay_text)
    ClearableEditText alipay_text;
    @BindView(R.id.alipay_realname_text)
    ClearableEditText alipay_realname_text;
    @BindView(R.id.btnOk)
    Button btnOk;

    /**
     * The arguments Bundle is left empty because the fragment needs no parameters; everything it
     * shows comes from the presenter.
     */
    public static AlipayFragment newInstance() {

        Bundle args = new Bundle();

        AlipayFragment fragment = new AlipayFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected AlipayPresenter createPresenter() {
        return new AlipayPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_alipay;
    }
    @OnClick(R.id.btnOk)
    void okClicker(){
        String alipay = alipay_text.getText().toString();
        String alipay_realname = alipay_realname_text.getText().toString();

        presenter.saveAlipay(alipay,alipay_realname);
    }
    /**
     * The request only starts here; the answer arrives later through showProfit.
     */
    void setupData() {

        presenter.profit();
    }
    @OnTextChanged(value ={R.id.alipay_realname_text,R.id.alipay_text},callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChanger(){
        String name = alipay_realname_text.getText().toString();
        String alipay = alipay_text.getText().toString();
        // TextUtils.isEmpty treats null and "" alike. For example, an account with an empty name
        // gives false, so the button stays disabled until both fields hold text.
        boolean enabled = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(alipay);
        btnOk.setEnabled(enabled);
    }
    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {

        initToolbar(toolbar,"填写支付宝信息");

        setupData();
    }
    @Override
    public void showSaveAlipay(BaseResult value) {
        if(value.isSuccess()){
            ViewUtil.showMessage(R.drawable.tips_success,value.getMsg());
            // Going back only on success keeps the form open after a failure, so the user can
            // correct the input.
            _mActivity.onBackPressed();
        }else{
            ViewUtil.showMessage(R.drawable.tips_error,value.getMsg());
        }
    }

    @Override
    public void showProfit(UserProfit value) {
        // setText fires the text watchers, so textChanger runs here and enables OK when both
        // loaded values are non-empty.
        alipay_text.setText(value.getAlipay_account());
        alipay_realname_text.setText(value.getFull_name());
    }

}
