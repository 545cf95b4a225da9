package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

import com.dalritra.app.bean.ImageItem;

final class ImageGridAdapterImageClickListener implements android.view.View.OnClickListener {
    private final Object adapter;
    private final Object item;

    /**
     * The item is captured when the listener is built, so a recycled view keeps the old item until
     * a new listener is set; both casts fail at click time if mismatched.
     */
    private final void dispatchClick(View view) {
        ((ImageGridFragment.ImageGridAdapter) this.adapter).onThumbClick(((ImageItem) this.item), view);
    }

    public ImageGridAdapterImageClickListener(Object adapter, Object item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
