package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridAdapterOnClickListener implements android.view.View.OnClickListener {
    private final Object adapter;

    /**
     * The stored target is cast on every click, so passing anything but an ImageGridAdapter fails
     * with ClassCastException only when a view is clicked.
     */
    private final void dispatchClick(View view) {
        ((ImageGridFragment.ImageGridAdapter) this.adapter).onCameraClick(view);
    }

    public ImageGridAdapterOnClickListener(Object adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
