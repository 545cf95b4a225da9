package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridFragmentOnClickListener implements android.view.View.OnClickListener {
    private final Object fragment;

    /**
     * The cast runs on every click; a constructor argument other than an ImageGridFragment fails
     * only when the view is clicked, not at construction.
     */
    private final void dispatchClick(View view) {
        ((ImageGridFragment) this.fragment).onToolbarNavigationClick(view);
    }

    public ImageGridFragmentOnClickListener(Object fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
