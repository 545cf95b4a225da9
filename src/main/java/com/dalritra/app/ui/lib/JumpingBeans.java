/*
 * Builder reads the TextView's current text, wraps each chosen character in its own
 * JumpingBeanSpan and sets the spanned copy back on the view. Each span owns an endlessly
 * repeating ValueAnimator; on each frame the span stores a pixel shift and invalidates the
 * TextView, then applies that shift to the baseline when the text is measured and drawn. The
 * JumpingBeans object keeps the spans only so stopJumping can cancel their animators.
 */
package com.dalritra.app.ui.lib;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Makes a range of a TextView's characters jump up and down in a loop, one after another when in
 * a wave, all together otherwise; stopJumping puts the plain text back.
 */
public final class JumpingBeans {

    private final JumpingBeanSpan[] spans;
    private final TextView textView;

    private JumpingBeans(JumpingBeanSpan[] spans, TextView textView) {
        this.spans = spans;
        this.textView = textView;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        for (JumpingBeanSpan span : spans) {
            span.stop();
        }
        // Removes every JumpingBeanSpan in the current text, not only this object's spans, and
        // keeps all other spans.
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            SpannableStringBuilder plain = new SpannableStringBuilder(text);
            for (JumpingBeanSpan span : plain.getSpans(0, plain.length(), JumpingBeanSpan.class)) {
                plain.removeSpan(span);
            }
            textView.setText(plain);
        }
    }

    public static class Builder {
        private final TextView textView;
        private int startPos;
        private int endPos;
        private boolean wave;
        private int loopDuration = 1300;

        Builder(TextView textView) {
            this.textView = textView;
            // By default the whole text jumps; with empty text no spans are made.
            this.endPos = textView.getText().length();
        }

        /** The characters from startPos (included) to endPos (excluded) jump. */
        public Builder makeTextJump(int startPos, int endPos) {
            CharSequence text = textView.getText();
            // The range is checked against the text as it is now, so the text must be set before
            // this call.
            if (startPos < 0 || endPos > text.length() || startPos >= endPos) {
                throw new IllegalArgumentException("No such range " + startPos + ".." + endPos + " in \"" + text + "\"");
            }
            this.startPos = startPos;
            this.endPos = endPos;
            return this;
        }

        public Builder setIsWave(boolean wave) {
            this.wave = wave;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
            int count = endPos - startPos;
            JumpingBeanSpan[] spans = new JumpingBeanSpan[count];
            for (int i = 0; i < count; i++) {
                // Wave delays spread the starts over the first third of a loop: with 1300 ms and 3
                // characters they are 0, 144 and 288 ms (integer division).
                int delay = wave ? loopDuration * i / (count * 3) : 0;
                spans[i] = new JumpingBeanSpan(textView, loopDuration, delay);
                text.setSpan(spans[i], startPos + i, startPos + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The view shows the copy that carries the spans; a later setText replaces it.
            textView.setText(text);
            return new JumpingBeans(spans, textView);
        }
    }

    /** One character's jump: its baseline goes up by a third of the text size and back. */
    static final class JumpingBeanSpan extends MetricAffectingSpan implements ValueAnimator.AnimatorUpdateListener {
        private final TextView textView;
        private final ValueAnimator animator;
        private int shift;

        JumpingBeanSpan(TextView textView, int loopDuration, int delay) {
            this.textView = textView;
            // The value rises over the first third of the loop, falls over the second, and rests
            // for the last third.
            animator = ValueAnimator.ofFloat(0f, 1f, 0f, 0f);
            animator.setDuration(loopDuration);
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // At the peak the shift is a third of the text size, for example 14 px for 42 px text.
            shift = (int) ((Float) animation.getAnimatedValue() * textView.getTextSize() / 3);
            // Redraws so updateDrawState picks up the new shift.
            textView.invalidate();
        }

        void stop() {
            animator.cancel();
            // The shift is zeroed so a redraw puts the character back on the baseline.
            shift = 0;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            // Subtracting moves the baseline up, since a negative baselineShift raises the text.
            tp.baselineShift -= shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift -= shift;
        }
    }
}
