// A working replacement for ShineButton (com.sackcentury.shinebuttonlib), because the only served
// version is built on androidx and this app uses the support library: a checkable button that
// shines when it is checked.
package com.sackcentury.shinebuttonlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A tap flips the checked state, tells the OnCheckedChangeListener, then runs the click listener;
 * setChecked only sets the state. Checked, the image (or, with none, a dot) is red,
 * else grey; checked by a tap it pops, and shines over the activity given to init.
 */
public class ShineButton extends ImageView {

    /**
     * These colours are fixed: the library's own XML attributes, such as btn_color, btn_fill_color
     * and shine_count, which it reads, have no effect here.
     */
    private static final int CHECKED_COLOR = 0xFFE53935;
    private static final int NORMAL_COLOR = 0xFF9E9E9E;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private Activity mActivity;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        showState();
    }

    /** The activity whose window shows the shine. */
    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        showState();
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        if (mChecked) {
            shine();
        }
        return super.performClick();
    }

    private void showState() {
        int color = mChecked ? CHECKED_COLOR : NORMAL_COLOR;
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mPaint.setColor(color);
        mPaint.setStyle(mChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            float radius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 0), mPaint);
        }
        super.onDraw(canvas);
    }

    /** The button pops; dots burst out of it over the activity's window. */
    private void shine() {
        animate().cancel();
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        if (mActivity == null || getWidth() == 0) {
            return;
        }
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] at = new int[2];
        int[] decorAt = new int[2];
        getLocationInWindow(at);
        decor.getLocationInWindow(decorAt);
        int size = Math.max(getWidth(), getHeight()) * 2;
        final ShineView shineView = new ShineView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = at[0] - decorAt[0] + getWidth() / 2 - size / 2;
        lp.topMargin = at[1] - decorAt[1] + getHeight() / 2 - size / 2;
        decor.addView(shineView, lp);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shineView.progress = (float) animation.getAnimatedValue();
                shineView.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(shineView);
            }
        });
        animator.start();
    }

    /** Eight dots moving out from the middle and fading. */
    private static class ShineView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float progress;

        ShineView(Context context) {
            super(context);
            paint.setColor(CHECKED_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float center = getWidth() / 2f;
            float distance = center * (0.4f + 0.5f * progress);
            float radius = center * 0.08f * (1f - progress) + 1f;
            paint.setAlpha((int) (255 * (1f - progress)));
            for (int i = 0; i < 8; i++) {
                double angle = Math.PI * i / 4;
                canvas.drawCircle(center + (float) (distance * Math.cos(angle)),
                        center + (float) (distance * Math.sin(angle)), radius, paint);
            }
        }
    }
}
