/*
 * Click listener that passes the clicked view to the fragment's onToolbarNavigationClick; it holds
 * only the fragment reference and adds no logic of its own.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridFragmentOnClickListener implements android.view.View.OnClickListener {
    private final ImageGridFragment fragment;

    private final void dispatchClick(View view) {
        this.fragment.onToolbarNavigationClick(view);
    }

    public ImageGridFragmentOnClickListener(ImageGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
