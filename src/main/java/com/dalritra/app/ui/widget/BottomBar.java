package com.dalritra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom menu: tabs side by side, one selected at a time (the first at start);
 * a tap tells the listener which tab was selected and which was before, or that the selected one
 * was tapped again.
 */
public class BottomBar extends LinearLayout {
    private List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * An index into mTabs; it starts at 0, so the first tab added is selected.
     */
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // A tab's position is its index when added.
        tab.setTabPosition(mTabs.size());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tab.getTabPosition();
                if (mCurrentPosition == position) {
                    if (mListener != null) {
                        mListener.onTabReselected(position);
                    }
                } else {
                    // The old index is kept before select overwrites it.
                    int prePosition = mCurrentPosition;
                    select(position);
                    if (mListener != null) {
                        // onTabSelected comes before onTabUnselected, and both run after the bar's
                        // selection has changed.
                        mListener.onTabSelected(position, prePosition);
                        mListener.onTabUnselected(prePosition);
                    }
                }
            }
        });
        // Only the tab whose index equals the current position starts selected.
        tab.setSelected(mTabs.size() == mCurrentPosition);
        mTabs.add(tab);
        // Width 0 with weight 1 gives every tab an equal share.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /** Selects the tab at position without telling the listener. */
    public void setCurrentItem(int position) {
        // The position must be the index of an added tab, or get throws IndexOutOfBoundsException.
        select(position);
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    private void select(int position) {
        mTabs.get(mCurrentPosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
