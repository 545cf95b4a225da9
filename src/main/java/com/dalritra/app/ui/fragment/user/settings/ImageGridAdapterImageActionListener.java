package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

import com.dalritra.app.bean.ImageItem;

final class ImageGridAdapterImageActionListener implements android.view.View.OnClickListener {
    private final Object adapter;
    private final Object item;

    /**
     * Same captured-item rule as the image click listener: the item is fixed at construction, and
     * a wrong adapter or item type throws only when clicked.
     */
    private final void dispatchClick(View view) {
        ((ImageGridFragment.ImageGridAdapter) this.adapter).onCheckPanelClick(((ImageItem) this.item), view);
    }

    public ImageGridAdapterImageActionListener(Object adapter, Object item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
