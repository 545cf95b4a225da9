package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

import com.dalritra.app.bean.ImageItem;

final class ImageGridAdapterImageClickListener implements android.view.View.OnClickListener {
    private final ImageGridFragment.ImageGridAdapter adapter;
    private final ImageItem item;

    /**
     * The item is captured when the listener is built, so a recycled view keeps the old item until
     * a new listener is set.
     */
    private final void dispatchClick(View view) {
        this.adapter.onThumbClick(this.item, view);
    }

    public ImageGridAdapterImageClickListener(ImageGridFragment.ImageGridAdapter adapter, ImageItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
