// A working replacement for the fragmentation library's FragmentAnimator (me.yokeyword:fragmentation),
// because no registry serves that library: the animations of a fragment start and pop, built in code.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * How fragments move when one is started over another and when it is popped again. Each value is
 * the horizontal offset, as a fraction of the view's own width, where the move starts (enter) or
 * ends (exit); this base animator moves nothing.
 */
public class FragmentAnimator {

    protected float enterFromX;
    protected float exitToX;
    protected float popEnterFromX;
    protected float popExitToX;
    protected long duration = 300;

    /**
     * The animation of a fragment view that enters (or leaves) when a fragment is started, or when
     * one is popped (pop true).
     */
    public Animation createAnimation(boolean enter, boolean pop) {
        float from = enter ? (pop ? popEnterFromX : enterFromX) : 0f;
        float to = enter ? 0f : (pop ? popExitToX : exitToX);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(from == to ? 0 : duration);
        return animation;
    }
}
