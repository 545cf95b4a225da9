// A working replacement for the fragmentation library's SupportActivity (me.yokeyword:fragmentation),
// because no registry serves that library: the host of SupportFragments on the support
// FragmentManager (support library 25.3.1).
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Loads the root fragment, finds fragments by class and hands the back key to the fragment on top
 * before it pops the back stack or finishes.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    /** The animator of every fragment started in this activity; the default moves nothing. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // The library's SupportActivity returns a DefaultVerticalAnimator here; this stub's
        // default animator moves nothing.
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /** Adds the first fragment into containerId, tagged with its class name, off the back stack. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commit();
    }

    /** The latest fragment of that class in this activity's fragment manager, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /**
     * The fragment on top may take the back key (onBackPressedSupport); otherwise the activity pops
     * its back stack or, with none, finishes.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = SupportFragment.topOf(getSupportFragmentManager());
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        super.onBackPressed();
    }
}
