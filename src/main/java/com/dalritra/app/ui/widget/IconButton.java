/*
 * A button whose setmIcon places a bitmap as its left compound drawable.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with an icon left of its text.
 */
public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmIcon(Bitmap icon) {
        // The icon takes its size from the bitmap itself, and the top, right and bottom drawables
        // are cleared to null.
        setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), icon), null, null, null);
    }
}
