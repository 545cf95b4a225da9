/*
 * Item click listener for an AdapterView that hands every click to the fragment's
 * onFolderItemClick; it keeps no state besides the fragment, so the fragment decides what a given
 * position means.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.view.View;
import android.widget.AdapterView;

final class ImageGridFragmentOnItemClickListener implements AdapterView.OnItemClickListener {
    private final ImageGridFragment fragment;

    /**
     * All four arguments are forwarded unchanged, so position and id keep the meaning AdapterView
     * gives them.
     */
    private final void dispatchItemClick(AdapterView adapterView, View view, int position, long id) {
        this.fragment.onFolderItemClick(adapterView, view, position, id);
    }

    /**
     * The fragment must not be null, because onItemClick dereferences it without a check.
     */
    public ImageGridFragmentOnItemClickListener(ImageGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.dispatchItemClick(adapterView, view, position, id);
    }
}
