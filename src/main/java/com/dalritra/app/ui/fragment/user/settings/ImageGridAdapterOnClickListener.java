package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;

final class ImageGridAdapterOnClickListener implements android.view.View.OnClickListener {
    private final Object adapter;

    /**
     * The stored target is cast on every click, so passing anything but an ImageGridAdapter fails
     * with ClassCastException only when a view is clicked.
     */
    private final void dispatchClick(View view) {
        ((ImageGridFragment.ImageGridAdapter) this.adapter)._lambda$_com_dalritra_app_ui_fragment_user_settings_ImageGridFragment$ImageGridAdapter_lambda$0(view);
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
