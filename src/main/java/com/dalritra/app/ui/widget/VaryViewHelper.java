/*
 * Lets a caller put another view, often one made with inflate, in the content view's place and
 * later put the content view back with restoreView. The parent, index and layout params are
 * captured on the first showLayout, so the content view must be attached to a ViewGroup by then.
 * currentView tracks which view fills the slot, so showing the same view twice does nothing.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps the content view with another view in the content view's parent, at its index and with
 * its layout params.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * This must run while the content view is still in its parent, because once a substitute has
     * taken the slot, the content view's parent and index are gone.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            init();
        }
        if (currentView != view) {
            currentView = view;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The slot index stays fixed, so whatever view is there now gets replaced. The
            // incoming view is detached from its old parent first, since addView refuses a child
            // that already has one.
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}
