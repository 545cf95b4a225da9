/*
 * Click listener for an image's check panel: onClick passes the clicked view to the grid adapter's
 * onCheckPanelClick, along with the item captured at construction, so each instance is tied to one
 * adapter and one item.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

import com.dalritra.app.bean.ImageItem;

final class ImageGridAdapterImageActionListener implements android.view.View.OnClickListener {
    private final ImageGridFragment.ImageGridAdapter adapter;
    private final ImageItem item;

    /**
     * Same captured-item rule as the image click listener: the item is fixed at construction.
     */
    private final void dispatchClick(View view) {
        this.adapter.onCheckPanelClick(this.item, view);
    }

    public ImageGridAdapterImageActionListener(ImageGridFragment.ImageGridAdapter adapter, ImageItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
