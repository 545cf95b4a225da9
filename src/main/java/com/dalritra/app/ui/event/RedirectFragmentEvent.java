/*
 * Carries a fragment to open; MainFragment, while registered, receives it and starts that
 * fragment.
 */
package com.dalritra.app.ui.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 跳转新的Fragment
 */
public class RedirectFragmentEvent {
    public SupportFragment targetFragment;

    public RedirectFragmentEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
