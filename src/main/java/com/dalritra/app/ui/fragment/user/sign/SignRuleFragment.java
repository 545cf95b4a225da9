/*
 * Static rules page: newInstance creates it with an empty arguments bundle, getLayoutId names its
 * layout, and setupViews only sets the toolbar title; there is no presenter, data loading or event
 * subscription.
 */
package com.dalritra.app.ui.fragment.user.sign;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.dalritra.app.R;
import com.dalritra.app.ui.fragment.BaseFragment;

/**
 * 功能：签到规则页面
 */
public class SignRuleFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static SignRuleFragment newInstance() {
        Bundle args = new Bundle();
        SignRuleFragment fragment = new SignRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_rule;
    }

    @Override
    protected void setupViews(View root, Bundle savedInstanceState) {
        initToolbar(toolbar, "签到说明");
    }
}
