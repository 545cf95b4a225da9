/*
 * Builds the settings screen: a toolbar titled 设置 and three rows whose taps post events to the
 * default EventBus instead of navigating directly, so whatever subscribes to those events opens
 * the page or changes the user view.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalritra.app.R;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: opens the about and contact pages, and signs the user out.
 */
public class SetingsFragment extends BaseFragment {

    /**
     * The arguments are an empty Bundle because the fragment takes no parameters.
     */
    public static SetingsFragment newInstance() {
        Bundle args = new Bundle();
        SetingsFragment fragment = new SetingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setings;
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        initToolbar((Toolbar) rootView.findViewById(R.id.toolbar), "设置");
        // Each tap builds a new fragment instance, so the page starts fresh every time.
        rootView.findViewById(R.id.appinfo_item).setOnClickListener(v ->
                EventBus.getDefault().post(new RedirectFragmentEvent(AppinfoFragment.newInstance())));
        rootView.findViewById(R.id.contactus_item).setOnClickListener(v ->
                EventBus.getDefault().post(new RedirectFragmentEvent(ContactUsFragment.newInstance())));
        rootView.findViewById(R.id.exit_login_item).setOnClickListener(v -> {
            // UserFragment signs out and shows its logged-out view.
            EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.EXIT_LOGIN));
            // The event is posted before going back, so the sign-out event is already on the bus
            // when this settings page is popped.
            _mActivity.onBackPressed();
        });
    }
}
