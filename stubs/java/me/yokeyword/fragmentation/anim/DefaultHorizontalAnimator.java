// A working replacement for the fragmentation library's DefaultHorizontalAnimator
// (me.yokeyword:fragmentation), because no registry serves that library.
package me.yokeyword.fragmentation.anim;

/**
 * A started fragment slides in from the right over the one it covers, which slides a little to
 * the left; a pop plays it backwards.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        enterFromX = 1f;
        exitToX = -0.3f;
        popEnterFromX = -0.3f;
        popExitToX = 1f;
    }
}
