/*
 * Click listener that reports a grid position rather than an item: onClick passes the captured
 * position and the clicked view to the adapter's onThumbPositionClick.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridAdapterPositionClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction, so a click reports the position the listener was built with, not the
     * view's current one.
     */
    private final int position;
    private final ImageGridFragment.ImageGridAdapter adapter;

    private final void dispatchClick(View view) {
        this.adapter.onThumbPositionClick(this.position, view);
    }

    public ImageGridAdapterPositionClickListener(int position, ImageGridFragment.ImageGridAdapter adapter) {
        super();
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
