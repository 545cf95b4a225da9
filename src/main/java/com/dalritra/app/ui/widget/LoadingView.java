package com.dalritra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritra.app.R;

/**
 * A spinning wheel above "加载中..." that a list shows over itself while its first page loads.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        // Both constructors build the same children.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(getResources().getColor(R.color.comm_msg_color));
        addView(text);
    }

    /** Shows the wheel. */
    public void showLoading() {
        // Nothing in this class hides the wheel again; its visibility stays as callers set it.
        setVisibility(VISIBLE);
    }
}
