package com.dalritra.app.ui.fragment.user.settings;

import android.widget.AdapterView;

final class ImageGridFragmentItemRunnable implements Runnable {
    private final Object fragment;
    private final Object adapterView;
    private final int position;

    /**
     * Position and adapter view are captured when the runnable is created, so a delayed run works
     * on those values even if the list changed meanwhile.
     */
    private final void dispatchRun() {
        ((ImageGridFragment) this.fragment).showChosenFolder(((AdapterView) this.adapterView), this.position);
    }

    public ImageGridFragmentItemRunnable(int position, Object fragment, Object adapterView) {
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
