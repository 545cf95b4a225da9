/*
 * Draws a month calendar as rows of seven equal cells inside a vertical LinearLayout, and rebuilds
 * every child view on each render. The constructor renders once with no signed days, and setData
 * replaces the set of signed days and renders again. The month shown is the current one at the
 * moment of rendering. Today's cell carries a click listener that forwards to OnTodayClickListener
 * only if one has been set.
 */
package com.dalritra.app.ui.fragment.user.sign;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritra.app.R;
import com.dalritra.app.api.response.model.UserSign;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 签到日历: this month's days by week, the days signed on (each UserSign of dayType 0, on its
 * dayOfMonth) filled in the primary colour, today's number in it; a tap on today tells the
 * OnTodayClickListener.
 */
public class SignView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private OnTodayClickListener onTodayClickListener;
    /**
     * Holds day-of-month numbers in a set, so duplicate records for one day count once.
     */
    private Set<Integer> signedDays = new HashSet<>();

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        render();
    }

    public void setOnTodayClickListener(OnTodayClickListener onTodayClickListener) {
        this.onTodayClickListener = onTodayClickListener;
    }

    public void setData(List<UserSign> data) {
        // Null data leaves the set empty, so the calendar shows no signed days.
        signedDays.clear();
        if (data != null) {
            for (UserSign sign : data) {
                if (sign.getDayType() == 0) {
                    signedDays.add(sign.getDayOfMonth());
                }
            }
        }
        render();
    }

    private void render() {
        removeAllViews();
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // This is 0 when the 1st is a Sunday, up to 6 for a Saturday, which matches WEEK's order
        // starting on 日.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        LinearLayout row = newRow();
        for (String name : WEEK) {
            row.addView(newCell(name));
        }
        // Example: a 30-day month starting on a Wednesday has offset 3, so cells run 0 to 32.
        // Cells 0 to 2 give day 0 or less and stay blank, and new rows start at cells 0, 7, 14, 21
        // and 28, the first of them separate from the header row.
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = newRow();
            }
            int day = cell - offset + 1;
            TextView view = newCell(day > 0 ? String.valueOf(day) : "");
            // A signed day takes the fill over today's colouring, but today stays clickable either
            // way.
            if (day > 0 && signedDays.contains(day)) {
                view.setBackgroundResource(R.color.colorPrimary);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else if (day == today) {
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
            if (day == today) {
                view.setOnClickListener(v -> {
                    if (onTodayClickListener != null) {
                        onTodayClickListener.onTodayClick();
                    }
                });
            }
            row.addView(view);
        }
        // Pads the last row to seven cells so its weighted cells keep the same width as the rows
        // above; in the example the last row holds days 26 to 30 plus two blanks.
        while (row.getChildCount() < 7) {
            row.addView(newCell(""));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.block));
        // Width 0 with weight 1 shares each row equally among its cells.
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public interface OnTodayClickListener {
        void onTodayClick();
    }
}
