// A working replacement for CircleButton (at.markushi.ui), because no registry serves that
// library: a round image button.
package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button drawn on a filled circle. The circle takes the colour of android:background
 * when that is a colour (grey otherwise) and darkens while pressed; the image sits in its middle.
 */
public class CircleButton extends ImageView {

    private static final int DEFAULT_COLOR = 0xFF9E9E9E;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = DEFAULT_COLOR;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colour comes from android:background here; the library reads cb_color (black by default)
        // and shows an animated ring when pressed.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            mColor = ((ColorDrawable) background).getColor();
        }
        setBackground(null);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
        setFocusable(true);
        mCirclePaint.setColor(mColor);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int color = mColor;
        if (isPressed()) {
            float[] hsv = new float[3];
            Color.colorToHSV(mColor, hsv);
            hsv[2] *= 0.8f;
            color = Color.HSVToColor(Color.alpha(mColor), hsv);
        }
        if (mCirclePaint.getColor() != color) {
            mCirclePaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
        super.onDraw(canvas);
    }
}
