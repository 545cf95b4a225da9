package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridAdapterPositionClickListener implements android.view.View.OnClickListener {
    private final int position;
    private final Object adapter;

    /**
     * The position is copied at construction, so it stays fixed even if the list later shifts; a
     * recycled view needs a fresh listener.
     */
    private final void dispatchClick(View view) {
        ((ImageGridFragment.ImageGridAdapter) this.adapter).onThumbPositionClick(this.position, view);
    }

    public ImageGridAdapterPositionClickListener(int position, Object adapter) {
        super();
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.dispatchClick(view);
    }
}
