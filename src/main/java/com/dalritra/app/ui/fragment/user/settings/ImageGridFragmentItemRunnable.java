/*
 * Deferred call that shows the chosen folder: the AdapterView and position are captured at
 * construction, and the fragment's showChosenFolder receives them only when run() executes.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.widget.AdapterView;

final class ImageGridFragmentItemRunnable implements Runnable {
    private final ImageGridFragment fragment;
    private final AdapterView adapterView;
    private final int position;

    private final void dispatchRun() {
        this.fragment.showChosenFolder(this.adapterView, this.position);
    }

    /**
     * Argument order differs from field order: position comes first.
     */
    public ImageGridFragmentItemRunnable(int position, ImageGridFragment fragment, AdapterView adapterView) {
        super();
        this.position = position;
        this.fragment = fragment;
        this.adapterView = adapterView;
    }

    @Override
    public final void run() {
        this.dispatchRun();
    }
}
