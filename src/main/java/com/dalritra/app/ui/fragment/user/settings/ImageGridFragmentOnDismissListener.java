/*
 * Popup dismiss listener that calls the fragment's onFolderPopupDismiss with no arguments; the
 * fragment reference is its only state, so one instance behaves the same on every dismissal.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.widget.PopupWindow;

final class ImageGridFragmentOnDismissListener implements PopupWindow.OnDismissListener {
    private final ImageGridFragment fragment;

    /**
     * Runs each time the popup is dismissed.
     */
    private final void dispatchDismiss() {
        this.fragment.onFolderPopupDismiss();
    }

    public ImageGridFragmentOnDismissListener(ImageGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        this.dispatchDismiss();
    }
}
