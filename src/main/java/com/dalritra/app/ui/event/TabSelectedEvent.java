/*
 * Carries the bottom-bar index that MainFragment posts when a tab is reselected.
 */
package com.dalritra.app.ui.event;

/**
 * 页面Tab切换事件
 */

public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
