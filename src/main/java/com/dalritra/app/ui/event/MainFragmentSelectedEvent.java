/*
 * Carries a tab index; MainFragment switches to that child page and bottom-bar item.
 */
package com.dalritra.app.ui.event;

/**
 * 主页Fragment切换事件
 */

public class MainFragmentSelectedEvent {
    public int position;

    public MainFragmentSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
