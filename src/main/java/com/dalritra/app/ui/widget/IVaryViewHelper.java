package com.dalritra.app.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * Puts another view in the place of a content view, and the content view back.
 */
public interface IVaryViewHelper {

    void restoreView();

    void showLayout(View view);

    /**
     * Inflates layoutId for a view to pass to showLayout.
     */
    View inflate(int layoutId);

    Context getContext();
}
