package com.dalritra.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A panel that rises from the bottom of the screen over a dimmed activity; the subclass makes its
 * view for the bitmap it is about. A tap outside closes it.
 */
public abstract class BottomPopup<T> {
    /**
     * Kept for subclasses building their views.
     */
    protected Context context;
    private Bitmap bitmap;
    private Dialog dialog;

    public BottomPopup(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    protected abstract View generateCustomView(Bitmap bitmap);

    /**
     * Each call makes a new dialog, and dismiss closes only the latest one.
     */
    public void show(FragmentActivity activity) {
        dialog = new Dialog(activity);
        // Has to come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(generateCustomView(bitmap));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, with the height of the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Does nothing before the first show.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
