/*
 * Classifies each offset reported by the app bar as expanded, collapsed or in between, remembers
 * the last state, and calls onStateChanged only when it differs.
 */
package com.mivovio.mivovio.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offsets into three states and reports each change of state once.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts idle, so the first offset that is fully expanded or collapsed always reports, while
     * an in-between first offset reports nothing.
     */
    private State currentState = State.IDLE;

    /**
     * Offset 0 is fully expanded; an offset of the whole scroll range is fully collapsed; anything
     * between is idle.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Repeated offsets in the same state are swallowed here.
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
