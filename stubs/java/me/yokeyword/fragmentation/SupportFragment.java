// A working replacement for the fragmentation library's SupportFragment (me.yokeyword:fragmentation),
// because no registry serves that library: starting, popping and showing fragments with the
// support FragmentManager (support library 25.3.1).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;

import java.util.List;

/**
 * A fragment hosted by a SupportActivity. A started fragment is added over the visible one in the
 * same container, which is hidden, as a back stack entry named (and tagged) with its class name; a
 * pop removes it and shows the one below again.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    private SupportFragment mRequester;
    private int mRequestCode;
    private int mResultCode;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /** Starts toFragment over the fragment on top of this fragment's container. */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        SupportFragment top = topOf(fm);
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(getId(), toFragment, tag);
        ft.hide(top != null ? top : this);
        ft.addToBackStack(tag).commit();
    }

    /**
     * Starts toFragment like start; once it is popped, this fragment's onFragmentResult gets
     * requestCode with what it set in setFragmentResult (RESULT_CANCELED 0 and null when nothing).
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mRequester = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** The result handed to the fragment that started this one for a result, when this is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /** Called when a fragment started with startForResult is popped. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed by a pop (not torn down with the activity): the requester gets the result once.
        if (isRemoving() && mRequester != null) {
            SupportFragment requester = mRequester;
            mRequester = null;
            if (requester.isAdded()) {
                requester.onFragmentResult(mRequestCode, mResultCode, mResultData);
            }
        }
    }

    /**
     * Adds the fragments into containerId of this fragment's view (child fragments, tagged with
     * their class names) and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commit();
    }

    /** Shows one child fragment and hides another (nothing is hidden when both are the same). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        ft.commit();
    }

    /** The latest child fragment of that class, or null. */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getChildFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /**
     * The back key, when this fragment is on top: pops the top back stack entry and returns true, or
     * returns false when there is none (the activity then finishes).
     */
    public boolean onBackPressedSupport() {
        // The library's onBackPressedSupport returns false by default and leaves popping to the
        // activity; this stub pops the back stack itself.
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            return true;
        }
        return false;
    }

    /** Plays the activity's FragmentAnimator on starts (TRANSIT_FRAGMENT_OPEN) and their pops. */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (_mActivity != null && (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                || transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)) {
            return _mActivity.getFragmentAnimator()
                    .createAnimation(enter, transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * The fragment on top of fm: the one of the top back stack entry, else the shown one that is not
     * on the back stack (the root).
     */
    static SupportFragment topOf(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
            if (f instanceof SupportFragment) {
                return (SupportFragment) f;
            }
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                    return (SupportFragment) f;
                }
            }
        }
        return null;
    }
}
