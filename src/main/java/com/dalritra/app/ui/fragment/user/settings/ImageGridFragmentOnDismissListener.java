package com.dalritra.app.ui.fragment.user.settings;

import android.widget.PopupWindow;

final class ImageGridFragmentOnDismissListener implements PopupWindow.OnDismissListener {
    private final Object fragment;

    /**
     * Runs each time the popup is dismissed; the stored object must be an ImageGridFragment or the
     * cast throws inside the dismiss callback.
     */
    private final void dispatchDismiss() {
        ((ImageGridFragment) this.fragment).onFolderPopupDismiss();
    }

    public ImageGridFragmentOnDismissListener(Object fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        this.dispatchDismiss();
    }
}
