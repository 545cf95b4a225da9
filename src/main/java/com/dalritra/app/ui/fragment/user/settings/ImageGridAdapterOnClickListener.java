/*
 * Click listener that passes the clicked view to the grid adapter's onCameraClick; it holds only
 * the adapter and carries no item or position, so any instance behaves the same for any view.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridAdapterOnClickListener implements android.view.View.OnClickListener {
    private final ImageGridFragment.ImageGridAdapter adapter;

    private final void dispatchClick(View view) {
        this.adapter.onCameraClick(view);
    }

    public ImageGridAdapterOnClickListener(ImageGridFragment.ImageGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
